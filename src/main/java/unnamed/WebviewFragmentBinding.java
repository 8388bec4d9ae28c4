/*
 * Abstract data binding for a layout that holds an included toolbar binding and a web view. A
 * subclass stores the view model in the bindable field and pushes its toolbar part into the
 * included binding.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasaza.patriarch.ui.webview.WebviewViewModel;
import com.quasaza.patriarch.view.widget.SimpleWebView;

/** Base for web_view_fragment: the toolbar include and the web view. */
public abstract class WebviewFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding toolbarLayout;
    @NonNull
    public final SimpleWebView simpleWebView;
    @Bindable
    protected WebviewViewModel viewModel;

    protected WebviewFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     ToolbarBinding toolbarLayout, SimpleWebView simpleWebView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarLayout = toolbarLayout;
        // Registering the include as a contained binding makes the data binding framework treat
        // the toolbar as part of this binding, so the two rebind together.
        setContainedBinding(this.toolbarLayout);
        this.simpleWebView = simpleWebView;
    }

    public abstract void setViewModel(@Nullable WebviewViewModel viewModel);
}
