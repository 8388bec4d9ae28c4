/*
 * Stand-in for the MVVMHabit library (no registry serves it): b is BaseFragment under its other
 * name.
 */
package me.goldze.mvvmhabit.base;

import android.databinding.ViewDataBinding;

public abstract class b<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {
}
