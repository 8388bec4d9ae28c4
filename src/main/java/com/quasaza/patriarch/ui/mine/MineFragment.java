/*
 * Screen that shows the default student's name, the mobile number and the avatar. It is bound to
 * MineViewModel through the fragment_mine layout's viewModel variable, and initData asks the view
 * model to load the default user.
 */
package com.quasaza.patriarch.ui.mine;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasaza.patriarch.BR;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.app.ViewModelFactory;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.FragmentMineBinding;

public class MineFragment extends BaseFragment<FragmentMineBinding, MineViewModel> {

    @Override
    public MineViewModel initViewModel() {
        // The factory is what lets MineViewModel be built with its Application and AppRepository
        // constructor arguments.
        ViewModelFactory factory = ViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(MineViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public boolean initStatusBar() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the header once here; later refreshes come from the ChangeDefaultUserSucc
        // subscription in MineViewModel.
        viewModel.getDefaultUser();
    }
}
