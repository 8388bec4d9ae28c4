/*
 * Declares the typed binding for the fragment_base_pager layout. It exposes that layout's
 * TabLayout and ViewPager as final fields and holds a bindable BaseViewModel whose setter each
 * subclass supplies. Callers get an instance through the static inflate or bind overloads. Each
 * overload passes the same layout id to DataBindingUtil or ViewDataBinding.bind, so the concrete
 * class is looked up from that layout rather than constructed here.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.goldze.mvvmhabit.base.BaseViewModel;

public abstract class BasePagerBinding extends ViewDataBinding {

    /**
     * Only readable from here; writes go through the abstract setViewModel, so each subclass
     * decides whether a new model schedules a rebind.
     */
    @Bindable
    protected BaseViewModel viewModel;


    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager viewPager;


    /**
     * Takes views the subclass has already located; localFieldCount is the number of observable
     * slots the base class reserves for change listeners.
     */
    protected BasePagerBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TabLayout tabs
        , ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable BaseViewModel viewModel);

    @Nullable
    public BaseViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static BasePagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BasePagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<BasePagerBinding>inflate(inflater, com.quasaza.patriarch.R.layout.fragment_base_pager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BasePagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BasePagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The parent is null and attachToRoot is false, so the caller must add the returned root
        // view itself.
        return android.databinding.DataBindingUtil.<BasePagerBinding>inflate(inflater, com.quasaza.patriarch.R.layout.fragment_base_pager, null, false, bindingComponent);
    }
    public static BasePagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BasePagerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only for a view inflated from fragment_base_pager, because the binding
        // class is chosen by that layout id.
        return (BasePagerBinding)bind(bindingComponent, view, com.quasaza.patriarch.R.layout.fragment_base_pager);
    }

}
