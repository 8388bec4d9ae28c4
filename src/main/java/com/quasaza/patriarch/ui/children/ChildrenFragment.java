/*
 * Shows the student list screen. It gets its view model from the shared factory, binds an adapter
 * whose rows report taps, and loads the list on start and again on pull-to-refresh. Tapping a row
 * opens a small popup beside it, and the popup's one action asks the view model to make that
 * student the default. View-model events drive the UI back: refresh and load-more completion stop
 * the refresh layout's spinners, and the empty flag toggles the empty view.
 */
package com.quasaza.patriarch.ui.children;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quasaza.patriarch.BR;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.app.ViewModelFactory;
import com.quasaza.patriarch.view.OnItemClickListener;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.DisplayUtils;
import unnamed.FragmentChildrenBinding;

public class ChildrenFragment extends BaseFragment<FragmentChildrenBinding, ChildrenViewModel> {
    private PopupWindow mMorePopupWindow;
    /**
     * Measured once, when the popup is first built, and reused to offset every later showing.
     */
    private int mShowMorePopupWindowWidth;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_children;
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
    public ChildrenViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(ChildrenViewModel.class);
    }

    @Override
    public void initData() {
        viewModel.initToolbar();
        ChildrenItemClickAdapter adapter = new ChildrenItemClickAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks up the row's view model by its bound adapter position and hands that
                // student's id to the popup.
                showMore(view, viewModel.items.get(position).student.get().id);
            }
        });
        binding.setAdapter(adapter);
        // Pull-to-refresh reloads the whole list. The spinner is stopped later by refreshEvent,
        // which the view model fires on both success and failure.
        binding.refreshLayout.setOnRefreshListener(layout -> viewModel.requestNetWork());
        // Initial load, the same request that pull-to-refresh triggers.
        viewModel.requestNetWork();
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

        viewModel.uiEvents.emptyEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                // The view model posts true when the response has no students and false when it
                // has at least one.
                binding.emptyView.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showMore(View anchor, String id) {
        // The popup and its measured width are built lazily on the first tap and then kept for the
        // fragment's life.
        if (mMorePopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_more, null, false);
            mMorePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background, here transparent, together with outside-touchable lets a
            // touch outside the popup dismiss it.
            mMorePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mMorePopupWindow.setOutsideTouchable(true);
            mMorePopupWindow.setTouchable(true);
            //对view进行布局
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mShowMorePopupWindowWidth = view.getMeasuredWidth();
        }

        // 点击事件
        View contentView = mMorePopupWindow.getContentView();
        // The listener is replaced on every call so that the action uses the id of the row just
        // tapped, not the row that first built the popup.
        contentView.findViewById(R.id.like).setOnClickListener((View v) -> {
            viewModel.changeDefault(id);

            if (mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
            }
        });

        // If the popup is already showing, this tap closes it instead of moving it to the new row.
        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            // 显示位置
            int animHeight = anchor.getHeight();
            // Starting from the end-aligned drop-down position, the x offset shifts the popup left
            // by its own width plus 13dp. The y offset lifts it by half of (anchor height + 13dp).
            // For example, with a 100px anchor, 13dp equal to 39px and a 120px-wide popup, the
            // offsets are -159 and -139/2 = -69.
            mMorePopupWindow.showAsDropDown(anchor, -(DisplayUtils.dp2px(13.0F) + mShowMorePopupWindowWidth),
                    -(animHeight + DisplayUtils.dp2px(13.0F)) / 2, Gravity.END);
        }
    }
}
