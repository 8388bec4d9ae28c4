/*
 * Shows a lesson list with countdowns, locked to portrait, and follows the same fragment pattern
 * as the closed-lesson screen. initData binds a plain adapter and asks the view model to fetch the
 * default student. A selected lesson is either entered or explained. If its countdown is one hour
 * or less, the view model enters its live lesson; otherwise a toast shows the lesson's start date
 * and time.
 */
package com.quasaza.patriarch.ui.classroom;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasaza.patriarch.BR;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.app.ViewModelFactory;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import unnamed.FragmentClassesBinding;
import unnamed.ToastUtils;

public class ClassRoomFragment extends BaseFragment<FragmentClassesBinding, ClassRoomsViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_classes;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public boolean initStatusBar() {
        return false;
    }

    @Override
    public void initParam() {
        super.initParam();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public ClassRoomsViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(ClassRoomsViewModel.class);
    }

    @Override
    public void initData() {
        binding.setAdapter(new BindingRecyclerViewAdapter<>());
        //初始化页面但数据
        viewModel.getDefaultUser();
    }

    @Override
    public void initViewObservable() {
        //ui事件监听
        viewModel.uiEvents.dismissLoading.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                //刷新
                binding.refreshLayout.finishRefresh();
            }
        });
        viewModel.uiEvents.loadMoreEvent.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                //加载更多
                binding.refreshLayout.finishLoadMore();
            }
        });
        //监听ViewModel中条目点击事件
        viewModel.selectedItem.observe(this, new Observer<ClassRoomItemViewModel>() {
            @Override
            public void onChanged(@Nullable ClassRoomItemViewModel s) {
                int position = viewModel.getItemPosition(s);
                //倒计时
                if (s.countdownMillis.getValue() <= 60 * 60 * 1000) {
                    //进入上课
                    viewModel.intoLive(s.response.get().live_single_lesson_id);
                } else {
                    // For example, a two-hour countdown (7,200,000 ms) fails the check and only
                    // shows the start date and time.
                    ToastUtils.showShort("上课时间："+s.response.get().start_date+"  "+s.response.get().start_time);
                }
            }
        });

        viewModel.uiEvents.emptyVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                // Visible when emptyVisible is true and gone when it is false.
                binding.rootView.setVisibility(b? View.VISIBLE: View.GONE);
            }
        });
    }
}
