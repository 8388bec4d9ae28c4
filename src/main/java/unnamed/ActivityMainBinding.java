/*
 * Abstract binding for the main layout. It holds the fragment container and the bottom tab strip
 * as final fields, with the MainViewModel beside them. ActivityMainBindingImpl supplies the views
 * and stores the model.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.quasaza.patriarch.ui.MainViewModel;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/** Base for activity_main: the fragment frame and the bottom tab strip. */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final PageNavigationView pagerBottomTabStrip;
    @Bindable
    protected MainViewModel viewModel;

    /**
     * The implementation passes 0 for localFieldCount, since it observes no fields.
     */
    protected ActivityMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  FrameLayout frameLayout, PageNavigationView pagerBottomTabStrip) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.pagerBottomTabStrip = pagerBottomTabStrip;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
