/*
 * Wires a SettingViewModel into the settings screen. Its toolbar view model goes to the included
 * toolbar binding, and its five BindingCommand fields become click handlers on the logout text and
 * four SimpleItemView rows. setViewModel marks 0x2 and invalidateAll sets 0x4, and either one
 * makes executeBindings re-read every command. Flag 0x1, raised when the toolbar binding reports a
 * change, does not match the 0x6 mask. invalidateAll and hasPendingBindings also pass through to
 * the toolbar, and every pass ends with executeBindingsOn(toolbar).
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasaza.patriarch.R;

public class SettingFragmentBindingImpl extends SettingFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 9 slots: index 7 holds the toolbar included inside the view at index 1 (the
        // LinearLayout), and index 8 holds version_item, found by its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {7},
            new int[] { R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.version_item, 8);
    }
    // views
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.quasaza.patriarch.view.widget.SimpleItemView mboundView2;
    @NonNull
    private final com.quasaza.patriarch.view.widget.SimpleItemView mboundView3;
    @NonNull
    private final com.quasaza.patriarch.view.widget.SimpleItemView mboundView4;
    @NonNull
    private final com.quasaza.patriarch.view.widget.SimpleItemView mboundView5;

    public SettingFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SettingFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field, the toolbar binding, handled as case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (ToolbarBinding) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.quasaza.patriarch.view.widget.SimpleItemView) bindings[8]
            );
        this.logoutText.setTag(null);
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.quasaza.patriarch.view.widget.SimpleItemView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.quasaza.patriarch.view.widget.SimpleItemView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.quasaza.patriarch.view.widget.SimpleItemView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.quasaza.patriarch.view.widget.SimpleItemView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included toolbar is invalidated as well, so it refreshes fully along with this
        // binding.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts, even when this binding's own bits are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.quasaza.patriarch.BR.viewModel == variableId) {
            setViewModel((com.quasaza.patriarch.ui.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quasaza.patriarch.ui.setting.SettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 lies in the 0x6 mask, so replacing the view model, even with null, rebinds every
            // click command and the toolbar view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(ToolbarBinding Include, int fieldId) {
        // Sets flag 0 (0x1) only for BR._all. executeBindings tests only 0x6, so this bit sets no
        // views here, but the pass still reaches executeBindingsOn(toolbar).
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so a change made during the rest of the pass
        // leaves fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelCheckUpdateOnClickCommand = null;
        BindingCommand viewModelAboutUsOnClickCommand = null;
        com.quasaza.patriarch.ui.base.viewmodel.ToolbarViewModel viewModelToolbar = null;
        com.quasaza.patriarch.ui.setting.SettingViewModel viewModel = this.viewModel;
        BindingCommand viewModelUserAgreementOnClickCommand = null;
        BindingCommand viewModelLogoutOnClickCommand = null;
        BindingCommand viewModelPrivacyPolicyOnClickCommand = null;

        if ((dirtyFlags & 0x6L) != 0) {


                // With a null view model, every command and the toolbar view model stay null and
                // are passed on as null.
                if (viewModel != null) {
                    // read viewModel.checkUpdateCommand
                    viewModelCheckUpdateOnClickCommand = viewModel.checkUpdateCommand;
                    // read viewModel.aboutUsCommand
                    viewModelAboutUsOnClickCommand = viewModel.aboutUsCommand;
                    // read viewModel.toolbarViewModel
                    viewModelToolbar = viewModel.toolbarViewModel;
                    // read viewModel.userAgreementCommand
                    viewModelUserAgreementOnClickCommand = viewModel.userAgreementCommand;
                    // read viewModel.logoutCommand
                    viewModelLogoutOnClickCommand = viewModel.logoutCommand;
                    // read viewModel.privacyPolicyCommand
                    viewModelPrivacyPolicyOnClickCommand = viewModel.privacyPolicyCommand;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The toolbar view model is handed over before executeBindingsOn(toolbar) below, so
            // the nested pass runs after the new value is set.
            this.toolbar.setToolbarViewModel(viewModelToolbar);
            BindingAdapters.onClickCommand(this.logoutText, viewModelLogoutOnClickCommand, false);
            // mboundView2 to mboundView5 take the user agreement, privacy policy, about us and
            // check update commands, in that order.
            BindingAdapters.onClickCommand(this.mboundView2, viewModelUserAgreementOnClickCommand, false);
            BindingAdapters.onClickCommand(this.mboundView3, viewModelPrivacyPolicyOnClickCommand, false);
            BindingAdapters.onClickCommand(this.mboundView4, viewModelAboutUsOnClickCommand, false);
            BindingAdapters.onClickCommand(this.mboundView5, viewModelCheckUpdateOnClickCommand, false);
        }
        // Runs on every pass, whatever the flags, so the toolbar's own pending changes are applied
        // here too.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
