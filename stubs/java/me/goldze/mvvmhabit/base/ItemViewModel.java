/*
 * Stand-in for the MVVMHabit library's item view model (no registry serves the library): a list
 * row's model that keeps its parent view model.
 */
package me.goldze.mvvmhabit.base;

import android.support.annotation.NonNull;

public class ItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public ItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }
}
