/*
 * Declares the typed binding for the fragment_children layout. It holds an empty-state view, an
 * included toolbar binding, a RecyclerView and a SmartRefreshLayout. It also holds two bindable
 * variables, a ChildrenViewModel and a ChildrenItemClickAdapter, whose setters the subclass
 * supplies. The static inflate and bind overloads all resolve through DataBindingUtil or
 * ViewDataBinding.bind with the fragment_children layout id, and they fall back to the default
 * binding component when none is given.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasaza.patriarch.ui.children.ChildrenItemClickAdapter;
import com.quasaza.patriarch.ui.children.ChildrenViewModel;

public abstract class FragmentChildrenBinding extends ViewDataBinding {

    /**
     * Read through getViewModel; the subclass writes it in setViewModel, which is where a rebind
     * gets scheduled.
     */
    @Bindable
    protected ChildrenViewModel viewModel;

    /**
     * When the RecyclerView adapter is set, this is paired with the model's item binding and items
     * list.
     */
    @Bindable
    protected ChildrenItemClickAdapter adapter;

    @NonNull
    public final View emptyView;

    /**
     * Binding for the included toolbar layout; its view model is set from the parent's model.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;


    protected FragmentChildrenBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , View emptyView
        , ToolbarBinding toolbarLayout
        , RecyclerView recyclerView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.toolbarLayout = toolbarLayout;
        // Makes this binding the toolbar binding's container, so the toolbar's work is run from
        // this binding's passes.
        setContainedBinding(this.toolbarLayout);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(@Nullable ChildrenViewModel viewModel);
    public abstract void setAdapter(@Nullable ChildrenItemClickAdapter adapter);

    @Nullable
    public ChildrenViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public ChildrenItemClickAdapter getAdapter() {
        return adapter;
    }

    @NonNull
    public static FragmentChildrenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChildrenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentChildrenBinding>inflate(inflater, com.quasaza.patriarch.R.layout.fragment_children, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentChildrenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChildrenBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent and not attached, so the caller must add the returned root view.
        return android.databinding.DataBindingUtil.<FragmentChildrenBinding>inflate(inflater, com.quasaza.patriarch.R.layout.fragment_children, null, false, bindingComponent);
    }
    public static FragmentChildrenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChildrenBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only for a view inflated from fragment_children.
        return (FragmentChildrenBinding)bind(bindingComponent, view, com.quasaza.patriarch.R.layout.fragment_children);
    }

}
