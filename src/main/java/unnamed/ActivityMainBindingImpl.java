/*
 * Looks up the main layout's two views by id and keeps a MainViewModel without binding anything to
 * it. There are no observed fields, so nothing marks the binding dirty, and a rebind runs an empty
 * executeBindings.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quasaza.patriarch.R;
import com.quasaza.patriarch.ui.MainViewModel;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/** Binds activity_main; the view model (variable 3) is only held, no view reads it. */
public class ActivityMainBindingImpl extends ActivityMainBinding {
    /**
     * Maps layout ids to positions in the bindings array; position 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.frameLayout, 1);
        sViewsWithIds.put(R.id.pagerBottomTabStrip, 2);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the frame and the tab strip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the root's tag is cleared here, before setRootTag stores this binding on it.
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1], (PageNavigationView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // With no dirty state to record, this only schedules the empty bind pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.quasaza.patriarch.BR.viewModel == variableId) {
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel viewModel) {
        // No rebind is requested, since no view depends on the model.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
