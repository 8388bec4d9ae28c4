/*
 * Gives typed access to a closed-class list item: its title TextView and the ClosedClassRoomItem
 * view model bound to it. Static factories inflate the item_class_close layout, or bind a view
 * already built from it, through DataBindingUtil or ViewDataBinding.bind with that layout id, then
 * cast the result to this type. setViewModel is left abstract, so the subclass that owns the dirty
 * flags decides how a new model triggers a rebind.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasaza.patriarch.ui.classroom.ClosedClassRoomItem;

public abstract class ClassCloseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView titleView;
    // variables
    @Bindable
    protected ClosedClassRoomItem viewModel;

    /**
     * localFieldCount sizes the observable-listener slots the subclass fills through
     * updateRegistration; the subclass passes 3.
     */
    protected ClassCloseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView titleView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable ClosedClassRoomItem ViewModel);

    @Nullable
    public ClosedClassRoomItem getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ClassCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which stays null unless one was set on
        // DataBindingUtil; the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ClassCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ClassCloseBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.quasaza.patriarch.R.layout.item_class_close, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ClassCloseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ClassCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attach false inflates the item detached, so layout params on the
        // layout's root element are not resolved against any parent.
        return (ClassCloseBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.quasaza.patriarch.R.layout.item_class_close, null, false, bindingComponent);
    }
    public static ClassCloseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ClassCloseBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from item_class_close instead of inflating a new one.
        return (ClassCloseBinding)bind(bindingComponent, view, com.quasaza.patriarch.R.layout.item_class_close);
    }
}
