/*
 * Stand-in for the MVVMHabit library's activity base (no registry serves the library); own code
 * written from the app's callers.
 */
package me.goldze.mvvmhabit.base;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private final UiEventHandler uiEvents = new UiEventHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) ViewModelProviders.of(this).get(ViewModelTypes.viewModelClass(getClass()));
        }
        binding.setVariable(initVariableId(), viewModel);
        if (initStatusBar()) {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true, 0f).statusBarColor("#FFFFFF").init();
        }
        uiEvents.observe(this, viewModel, this);
        // Unlike MVVMHabit, which calls initParam first, before the binding and view model exist,
        // this stub calls it only after both are set up.
        initParam();
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiEvents.release(viewModel, binding);
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public VM initViewModel() {
        return null;
    }

    public boolean initStatusBar() {
        return false;
    }

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }
}
