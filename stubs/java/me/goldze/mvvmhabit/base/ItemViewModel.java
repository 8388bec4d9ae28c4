/*
 * Stand-in for the MVVMHabit library (no registry serves it): ItemViewModel is the item view
 * model d under its other name.
 */
package me.goldze.mvvmhabit.base;

import android.support.annotation.NonNull;

public class ItemViewModel<VM extends BaseViewModel> extends d<VM> {
    public ItemViewModel(@NonNull VM viewModel) {
        super(viewModel);
    }
}
