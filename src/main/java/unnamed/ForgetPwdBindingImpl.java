/*
 * Keeps the password-reset form and its ForgetPwdViewModel in step in both directions.
 * Field-change callbacks and setViewModel OR bits into dirtyFlags and request a rebind.
 * executeBindings then takes the flags, rereads only the model fields whose bits are set,
 * re-registers listeners on them, and pushes their values into the text views, a layout's
 * visibility, two click commands and the included toolbar binding. In the other direction, four
 * InverseBindingListener instances copy edited text from the phone, code, password and
 * repeat-password inputs back into the matching ObservableField, and that field change marks its
 * own bit dirty.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasaza.patriarch.R;

public class ForgetPwdBindingImpl extends ForgetPwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots for mapBindings; the toolbar layout included inside the root (slot 0) is
        // stored in slot 8 as a nested ToolbarBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {8},
            new int[] {R.layout.layout_toolbar});
        // Views that have ids but no binding expressions take slots 9 to 12; slots 1 to 7 hold the
        // views the layout marks for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.areaCode, 9);
        sViewsWithIds.put(R.id.tv_hint, 10);
        sViewsWithIds.put(R.id.login_look, 11);
        sViewsWithIds.put(R.id.login_re_look, 12);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener rpPasswordListener = new android.databinding.InverseBindingListener() {
        // Runs when the repeat-password text changes: it reads the current text and stores it in
        // viewModel.rePassword, and does nothing when either the model or that field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.rePassword.get()
            //         is viewModel.rePassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(rePasswordText);
            // localize variables for thread safety
            com.quasaza.patriarch.ui.forgetpwd.ForgetPwdViewModel viewModel = ForgetPwdBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.rePassword
            android.databinding.ObservableField<java.lang.String> viewModelRePassword = null;
            // viewModel.rePassword.set((java.lang.String) callbackArg_0)
            boolean viewModelRePasswordGetJavaLangObjectNull = false;



            // With no model there is nowhere to keep the edit, so it is not stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRePassword = viewModel.rePassword;

                viewModelRePasswordGetJavaLangObjectNull = (viewModelRePassword) != (null);
                if (viewModelRePasswordGetJavaLangObjectNull) {




                    // This set reports a change on the field registered in slot 6, which sets bit
                    // 0x40 and schedules a pass that refreshes rePasswordText.
                    viewModelRePassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same shape as the repeat-password listener, but for passwordText and viewModel.password,
     * which is registered in slot 4 with bit 0x10.
     */
    private android.databinding.InverseBindingListener passwordListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(passwordText);
            // localize variables for thread safety
            com.quasaza.patriarch.ui.forgetpwd.ForgetPwdViewModel viewModel = ForgetPwdBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password
            android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel.password.set((java.lang.String) callbackArg_0)
            boolean viewModelPasswordGetJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.password;

                viewModelPasswordGetJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordGetJavaLangObjectNull) {




                    // Example: typing "abc" into passwordText stores "abc" here;
                    // onChangeViewModelPassword then sets 0x10, and the next pass rereads
                    // password.get().
                    viewModelPassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the userName input into viewModel.phone; the view is called userName but the model
     * field is phone, registered in slot 1 with bit 0x2.
     */
    private android.databinding.InverseBindingListener userNameListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(userName);
            // localize variables for thread safety
            com.quasaza.patriarch.ui.forgetpwd.ForgetPwdViewModel viewModel = ForgetPwdBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone
            android.databinding.ObservableField<java.lang.String> viewModelPhone = null;
            // viewModel.phone.set((java.lang.String) callbackArg_0)
            boolean viewModelPhoneGetJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.phone;

                viewModelPhoneGetJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneGetJavaLangObjectNull) {




                    // When phone is null the typed value is not recorded anywhere.
                    viewModelPhone.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies codeText into viewModel.code, which is registered in slot 0 with bit 0x1.
     */
    private android.databinding.InverseBindingListener codeListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code.get()
            //         is viewModel.code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(codeText);
            // localize variables for thread safety
            com.quasaza.patriarch.ui.forgetpwd.ForgetPwdViewModel viewModel = ForgetPwdBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.code
            android.databinding.ObservableField<java.lang.String> viewModelCode = null;
            // viewModel.code.set((java.lang.String) callbackArg_0)
            boolean viewModelCodeGetJavaLangObjectNull = false;



            // Same guard as the other listeners: both the model and the field must exist before
            // anything is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCode = viewModel.code;

                viewModelCodeGetJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeGetJavaLangObjectNull) {




                    viewModelCode.set(callbackArg_0);
                }
            }
        }
    };

    // one bit per observed field and variable, 0x100 forces a full rebind
    private long dirtyFlags = -1L;
    public ForgetPwdBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ForgetPwdBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 7 as localFieldCount, one slot for each id that onFieldChange handles (0 to 6),
        // and hands each collected view to the parent in declared order. These index pairs are
        // what tie each layout view to a field.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[9]
            , (ToolbarBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.quasaza.patriarch.view.XEditText) bindings[6]
            , (com.quasaza.patriarch.view.XEditText) bindings[5]
            , (com.quasaza.patriarch.view.widget.NextButton) bindings[7]
            , (com.quasaza.patriarch.view.XEditText) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.quasaza.patriarch.view.XEditText) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views, now that each one is held in
        // a field.
        this.compositeLoginPwdLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rePasswordText.setTag(null);
        this.passwordText.setTag(null);
        this.spfForgetOk.setTag(null);
        this.userName.setTag(null);
        this.userSendCode.setTag(null);
        this.codeText.setTag(null);
        setRootTag(root);
        // Requests a full rebind, so the first executeBindings reads every field and installs the
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only bit 0x100; every mask in executeBindings
                // includes 0x100, so all branches run.
                dirtyFlags = 0x100L;
        }
        // The toolbar binding keeps its own flags, so it has to be invalidated separately.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here because executeBindings ends by
        // running it.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and leaves the
        // binding unchanged.
        if (com.quasaza.patriarch.BR.viewModel == variableId) {
            setViewModel((com.quasaza.patriarch.ui.forgetpwd.ForgetPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quasaza.patriarch.ui.forgetpwd.ForgetPwdViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x80 is in every read mask, so a new model causes every field to be reread and
            // re-registered in the next pass, replacing the listeners on the old model's fields.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each registration slot back to its dirty bit: 0 is code (0x1), 1 is phone (0x2), 2
        // is sendCodeText (0x4), 3 is sendCodeVisibility (0x8), 4 is password (0x10), 5 is the
        // toolbar include (0x20) and 6 is rePassword (0x40).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSetCodeText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelClearBtnVisibility((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeInclude((ToolbarBinding) object, fieldId);
            case 6 :
                return onChangeViewModelRPpassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCode(android.databinding.ObservableField<java.lang.String> ViewModelCode, int fieldId) {
        // Only the whole-object change id sets the bit, and that is the id an ObservableField
        // reports on set(); any other id returns false, so the change is not treated as handled.
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(android.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSetCodeText(android.databinding.ObservableField<java.lang.String> ViewModelSetCodeText, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClearBtnVisibility(android.databinding.ObservableInt ViewModelClearBtnVisibility, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(android.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInclude(ToolbarBinding Include, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    // Bit 0x20 is in no mask of executeBindings, so a toolbar change leads to a
                    // pass whose only effect here is the final executeBindingsOn(toolbarLayout).
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRPpassword(android.databinding.ObservableField<java.lang.String> ViewModelRPpassword, int fieldId) {
        if (fieldId == com.quasaza.patriarch.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and zeroing under the lock means a change that arrives during this
            // pass sets fresh bits and starts another pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each value defaults to null or 0, and that default is what a view receives when the
        // model or the field is missing.
        java.lang.String viewModelCodeGet = null;
        java.lang.String viewModelUserNameGet = null;
        com.quasaza.patriarch.ui.base.viewmodel.ToolbarViewModel viewModelToolbarViewModel = null;
        java.lang.String viewModelPasswordGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelRPpassword = null;
        int viewModelClearBtnVisibilityGet = 0;
        // The model is read once into a local so that every branch sees the same model, even if
        // setViewModel runs meanwhile.
        com.quasaza.patriarch.ui.forgetpwd.ForgetPwdViewModel viewModel = this.viewModel;
        BindingCommand viewModelSetCodeSubmitOnClickCommand = null;
        java.lang.String viewModelRPpasswordGet = null;
        java.lang.String viewModelSetCodeTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelSetCodeText = null;
        android.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        BindingCommand viewModelSubmitOnClickCommand = null;
        android.databinding.ObservableField<java.lang.String> viewModelCode = null;
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        android.databinding.ObservableInt viewModelClearBtnVisibility = null;

        // 0x1df is every bit except the toolbar's 0x20, so when only the toolbar changed no model
        // field is read.
        if ((dirtyFlags & 0x1dfL) != 0) {


            // Runs when code changed (0x1), the model was replaced (0x80) or a full rebind was
            // requested (0x100).
            if (((dirtyFlags & 0x181L) != 0)) {

                    // read viewModel != null
                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.code;
                    }
                    // Moves the slot-0 listener to the current code field; with a null model it
                    // registers null, so an old field no longer triggers this binding.
                    updateRegistration(0, viewModelCode);


                    if (viewModelCode != null) {
                        // read viewModel.code.get()
                        viewModelCodeGet = viewModelCode.get();
                    }
            }
            if (((dirtyFlags & 0x182L) != 0)) {

                    // read viewModel != null
                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelUserName = viewModel.phone;
                    }
                    // Slot 1 watches phone, so a change to phone made anywhere re-enters this
                    // branch through bit 0x2.
                    updateRegistration(1, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.phone.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            if (((dirtyFlags & 0x184L) != 0)) {

                    // read viewModel != null
                    if (viewModel != null) {
                        // read viewModel.sendCodeText
                        viewModelSetCodeText = viewModel.sendCodeText;
                    }
                    updateRegistration(2, viewModelSetCodeText);


                    if (viewModelSetCodeText != null) {
                        // read viewModel.sendCodeText.get()
                        viewModelSetCodeTextGet = viewModelSetCodeText.get();
                    }
            }
            // The toolbar model and both commands are plain fields, not observables, so they are
            // reread only when the model is replaced or on a full rebind.
            if (((dirtyFlags & 0x180L) != 0)) {

                    // read viewModel != null
                    if (viewModel != null) {
                        // read viewModel.toolbarViewModel
                        viewModelToolbarViewModel = viewModel.toolbarViewModel;
                        // read viewModel.sendCodeCommand
                        viewModelSetCodeSubmitOnClickCommand = viewModel.sendCodeCommand;
                        // read viewModel.submitCommand
                        viewModelSubmitOnClickCommand = viewModel.submitCommand;
                    }
            }
            // sendCodeVisibility is an ObservableInt; its int value becomes the visibility of
            // compositeLoginPwdLayout below.
            if (((dirtyFlags & 0x188L) != 0)) {

                    // read viewModel != null
                    if (viewModel != null) {
                        // read viewModel.sendCodeVisibility
                        viewModelClearBtnVisibility = viewModel.sendCodeVisibility;
                    }
                    updateRegistration(3, viewModelClearBtnVisibility);


                    if (viewModelClearBtnVisibility != null) {
                        // read viewModel.sendCodeVisibility.get()
                        viewModelClearBtnVisibilityGet = viewModelClearBtnVisibility.get();
                    }
            }
            if (((dirtyFlags & 0x190L) != 0)) {

                    // read viewModel != null
                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    updateRegistration(4, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
            // Example: after rePassword.set("x"), dirtyFlags is 0x40, so only this branch and the
            // rePasswordText setText branch run and every other mask tests zero.
            if (((dirtyFlags & 0x1c0L) != 0)) {

                    // read viewModel != null
                    if (viewModel != null) {
                        // read viewModel.rePassword
                        viewModelRPpassword = viewModel.rePassword;
                    }
                    updateRegistration(6, viewModelRPpassword);


                    if (viewModelRPpassword != null) {
                        // read viewModel.rePassword.get()
                        viewModelRPpasswordGet = viewModelRPpassword.get();
                    }
            }
        }
        // Gives the toolbar its model and binds the submit and send-code clicks; with a null
        // model, all three values passed are null.
        if ((dirtyFlags & 0x180L) != 0) {

            this.toolbarLayout.setToolbarViewModel(viewModelToolbarViewModel);
            BindingAdapters.onClickCommand(this.spfForgetOk, viewModelSubmitOnClickCommand, false);
            BindingAdapters.onClickCommand(this.userSendCode, viewModelSetCodeSubmitOnClickCommand, false);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // With no model the value stays 0, which is View.VISIBLE, so the layout is shown.
            this.compositeLoginPwdLayout.setVisibility(viewModelClearBtnVisibilityGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.rePasswordText, viewModelRPpasswordGet);
        }
        // The watchers are installed only on a full rebind and stay attached to the views
        // afterwards, so later passes do not touch them.
        if ((dirtyFlags & 0x100L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.rePasswordText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, rpPasswordListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userNameListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordText, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.userName, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // userSendCode shows sendCodeText and is also the view bound to the send-code command
            // above.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userSendCode, viewModelSetCodeTextGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.codeText, viewModelCodeGet);
        }
        // Runs the toolbar's pending bindings in the same pass, after setToolbarViewModel above
        // has given it its model.
        executeBindingsOn(toolbarLayout);
    }

}
