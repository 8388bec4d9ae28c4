/*
 * Extends the binding adapter so that each bound row's root view reports taps, with the row's
 * bound position, to a single settable listener.
 */
package com.quasaza.patriarch.ui.children;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.quasaza.patriarch.view.OnItemClickListener;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class ChildrenItemClickAdapter extends BindingRecyclerViewAdapter {

    private OnItemClickListener itemClickListener;

    @Override
    public void onBindBinding(final ViewDataBinding binding, int bindingVariable, int layoutRes, final int position, Object item) {
        // The listener is set again on every bind, so a recycled view reports its latest position.
        // Taps before setOnItemClickListener is called are ignored.
        binding.getRoot().setOnClickListener(view -> {
            if(itemClickListener != null) {
                itemClickListener.onItemClick(view, position);
            }
        });
        super.onBindBinding(binding, bindingVariable, layoutRes, position, item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
