/*
 * Shows the closed-lesson list for the default student, with the screen locked to portrait.
 * initData binds a plain binding adapter and starts the view model's chain, which first fetches
 * the default student and then that student's lessons. View-model events then stop the refresh
 * layout's spinners and toggle the root view's visibility.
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

import unnamed.FragmentClassesCloseBinding;

public class ClassRoomCloseFragment extends BaseFragment<FragmentClassesCloseBinding, ClassRoomsCloseViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_classes_close;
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
        // Requests portrait on the host activity, so the lock applies to the whole activity, not
        // only to this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public ClassRoomsCloseViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(ClassRoomsCloseViewModel.class);
    }

    @Override
    public void initData() {
        // A plain adapter is enough because rows are bound through the view model's itemBinding.
        // Row taps are not wired up here the way they are in the children list.
        binding.setAdapter(new BindingRecyclerViewAdapter<>());
        //初始化页面但数据
        viewModel.getDefaultUser();
    }

    @Override
    public void initViewObservable() {
        //ui事件监听
        viewModel.uiEvents.refreshEvent.observe(this, new Observer() {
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
        viewModel.itemClickEvent.observe(this, new Observer<ClosedClassRoomItem>() {
            // Item taps are observed, but they produce no action.
            @Override
            public void onChanged(@Nullable ClosedClassRoomItem item) {

            }
        });

        viewModel.uiEvents.emptyEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                // Unlike the children screen, this toggles rootView: it is visible when emptyEvent
                // is true and gone when it is false.
                binding.rootView.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
    }
}
