/*
 * Base for fragments that show a swipeable set of child pages under a tab strip. Subclasses return
 * the page fragments and their titles, and initData wires them into a pager adapter on the child
 * fragment manager, links the tabs to the pager and gives each tab a custom view. Selected tabs
 * are drawn at 18 sp bold in color_111111, and unselected ones at 15 sp normal in color_666666.
 */
package com.quasaza.patriarch.ui.base.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasaza.patriarch.BR;
import com.quasaza.patriarch.R;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

import unnamed.BasePagerBinding;
import unnamed.PagerFragmentAdapter;

public abstract class BasePagerFragment extends BaseFragment<BasePagerBinding, BaseViewModel> {

    private List<String> titlePager;
    private List<Fragment> mFragments;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_base_pager;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Both abstract lists are read once here. getTabView later indexes titlePager by tab
        // position, so it needs a title for every tab the adapter produces.
        mFragments = pagerFragment();
        titlePager = pagerTitleString();
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getChildFragmentManager(), mFragments, titlePager);
        binding.viewPager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabs));
        // Custom views replace the default tab labels, with the layout_tab text view carrying the
        // title.
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // The first tab is styled as selected directly here, because the selection listener is
        // only added below and does not see that initial selection. This expects at least one tab,
        // since getTabAt(0) is used without a check.
        View customView = binding.tabs.getTabAt(0).getCustomView();
        if (customView != null && customView instanceof TextView) {
            TextView textView = (TextView) customView;
            textView.setTextSize(18);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_111111));
        }
        // Both handlers restyle a tab only when its custom view is itself a TextView, since
        // getTabView returns the inflated layout root.
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTextSize(18);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_111111));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    // 15 sp normal in color_666666 undoes the 18 sp bold color_111111 look applied
                    // on selection.
                    textView.setTextSize(15);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initViewObservable() {

    }

    /**
     * Inflates a fresh layout_tab on each call with no parent, so each tab owns its own view.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tab, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(titlePager.get(position));
        return view;
    }

    /**
     * 页面 Fragment 列表
     */
    protected abstract List<Fragment> pagerFragment();

    /**
     * 标题
     */
    protected abstract List<String> pagerTitleString();
}
