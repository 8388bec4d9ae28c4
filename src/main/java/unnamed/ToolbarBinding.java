/*
 * Exposes the toolbar layout's views as public fields (back icon, right icon, the Toolbar itself,
 * right text and title) together with the ToolbarViewModel bound to them. Static factories inflate
 * layout_toolbar, or bind an existing view, through DataBindingUtil and cast the result to this
 * type. setToolbarViewModel is left abstract for the subclass that tracks dirty bits and rebinds.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.quasaza.patriarch.ui.base.viewmodel.ToolbarViewModel;

public abstract class ToolbarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final TextView titleText;
    // variables
    @Bindable
    protected ToolbarViewModel toolbarViewModel;

    /**
     * The subclass passes the views unpacked from its mapBindings array and 4 as localFieldCount,
     * one slot for each observable it listens to.
     */
    protected ToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView backIcon
        , ImageView rightIcon
        , android.support.v7.widget.Toolbar toolbar
        , TextView rightText
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.backIcon = backIcon;
        this.rightIcon = rightIcon;
        this.toolbar = toolbar;
        this.rightText = rightText;
        this.titleText = titleText;
    }

    public abstract void setToolbarViewModel(@Nullable ToolbarViewModel ToolbarViewModel);

    @Nullable
    public ToolbarViewModel getToolbarViewModel() {
        return toolbarViewModel;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which stays null unless one was set on
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ToolbarBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.quasaza.patriarch.R.layout.layout_toolbar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attach false inflates the toolbar detached; the caller adds it to a
        // parent itself.
        return (ToolbarBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.quasaza.patriarch.R.layout.layout_toolbar, null, false, bindingComponent);
    }
    public static ToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ToolbarBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from layout_toolbar rather than inflating a new one.
        return (ToolbarBinding)bind(bindingComponent, view, com.quasaza.patriarch.R.layout.layout_toolbar);
    }
}
