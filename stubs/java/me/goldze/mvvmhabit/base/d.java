/*
 * Stand-in for the MVVMHabit library's item view model (no registry serves the library): a list
 * row's model that keeps its parent view model in k.
 */
package me.goldze.mvvmhabit.base;

import android.support.annotation.NonNull;

public class d<VM extends BaseViewModel> {
    protected VM k;

    public d(@NonNull VM viewModel) {
        this.k = viewModel;
    }
}
