/*
 * Wires the login views to a LoginViewModel in both directions. The constructor finds the views by
 * tag, attaches listeners that call into whatever model is current, then schedules a first bind. A
 * new model, or a change in any of its four observed fields, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings clears the flags, re-registers the current model's fields and
 * pushes their values and the click commands onto the views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasaza.patriarch.ui.login.LoginViewModel;
import com.quasaza.patriarch.view.XEditText;
import com.quasaza.patriarch.view.widget.NextButton;

/**
 * Binds activity_login. Observed slots: 0 mobile, 1 password, 2 clearVisibility, 3 agreementText.
 * The phone and password fields write back into the view model (two-way) and then run its change
 * commands; focus, the agreement box and the clicks run the other commands.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {
    /**
     * Pending-rebind bits: 1 << slot for an observed field (slots 0 to 3), 0x10 for a new model,
     * 0x20 after invalidateAll. It starts at -1, so everything counts as pending before the first
     * bind.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 9 views: index 0 is the root and 1 to 8 are the fields in
        // constructor order. There is no include list and no id map, so views are found by their
        // binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (XEditText) bindings[1], (ImageView) bindings[2], (XEditText) bindings[3],
                (ImageView) bindings[4], (TextView) bindings[5], (CheckBox) bindings[6], (TextView) bindings[7],
                (NextButton) bindings[8]);
        // Every tag, the root's included, is cleared before setRootTag stores this binding on the
        // root; in the other order the root tag would be wiped.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        // The listeners read viewModel on each event, so they follow a model set later and do
        // nothing while it is null.
        TextViewBindingAdapter.setTextWatcher(mobileEdit, null, null, s -> {
            if (viewModel != null) {
                viewModel.mobileChangeCommand.execute(s.toString());
            }
        }, () -> {
            if (viewModel != null) {
                viewModel.mobile.set(TextViewBindingAdapter.getTextString(mobileEdit));
            }
        });
        TextViewBindingAdapter.setTextWatcher(passwordEdit, null, null, s -> {
            if (viewModel != null) {
                viewModel.passwordChangeCommand.execute(s.toString());
            }
        }, () -> {
            if (viewModel != null) {
                viewModel.password.set(TextViewBindingAdapter.getTextString(passwordEdit));
            }
        });
        mobileEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (viewModel != null) {
                viewModel.mobileFocusCommand.execute(hasFocus);
            }
        });
        agreeCheck.setOnCheckedChangeListener((v, checked) -> {
            if (viewModel != null) {
                viewModel.agreeCommand.execute(checked);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are dropped and 0x20 alone marks a full
            // pending bind.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.quasaza.patriarch.BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change reported with field id 0 marks the slot dirty; any other id causes no
        // rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // localFieldId is the slot given to updateRegistration: a password change (slot 1)
            // sets 0x2.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the model is read, so a change during the bind sets a
            // new bit and causes another pass. Every view is rebound, whichever bits were set.
            mDirtyFlags = 0;
        }
        LoginViewModel vm = viewModel;
        ObservableField<String> mobile = vm == null ? null : vm.mobile;
        ObservableField<String> password = vm == null ? null : vm.password;
        ObservableInt clearVisibility = vm == null ? null : vm.clearVisibility;
        ObservableField<SpannableStringBuilder> agreementText = vm == null ? null : vm.agreementText;
        // Re-registering each slot with the current model's field moves the listener off a
        // replaced model; a null field just unregisters the slot.
        updateRegistration(0, mobile);
        updateRegistration(1, password);
        updateRegistration(2, clearVisibility);
        updateRegistration(3, agreementText);
        TextViewBindingAdapter.setText(mobileEdit, mobile == null ? null : mobile.get());
        TextViewBindingAdapter.setText(passwordEdit, password == null ? null : password.get());
        // With no model, the clear icon is left visible.
        clearImage.setVisibility(clearVisibility == null ? View.VISIBLE : clearVisibility.get());
        TextViewBindingAdapter.setText(agreementView, agreementText == null ? null : agreementText.get());
        // false turns off the one-second throttle. With no model the command is null, and the
        // adapter leaves any earlier click listener in place.
        BindingAdapters.onClickCommand(clearImage, vm == null ? null : vm.clearMobileCommand, false);
        BindingAdapters.onClickCommand(passwordToggle, vm == null ? null : vm.togglePasswordCommand, false);
        BindingAdapters.onClickCommand(forgetText, vm == null ? null : vm.forgetPasswordCommand, false);
        BindingAdapters.onClickCommand(loginButton, vm == null ? null : vm.loginCommand, false);
    }
}
