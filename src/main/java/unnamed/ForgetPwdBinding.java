/*
 * Abstract binding for the forgot-password layout. It holds twelve fields as final members: eleven
 * views plus the included toolbar's own binding. It also keeps a ForgetPwdViewModel. A subclass
 * passes the views in by position and implements setViewModel.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasaza.patriarch.ui.forgetpwd.ForgetPwdViewModel;
import com.quasaza.patriarch.view.XEditText;
import com.quasaza.patriarch.view.widget.NextButton;

/** Base for forget_pwd_fragment: the phone, code and two password fields, the toolbar include. */
public abstract class ForgetPwdBinding extends ViewDataBinding {
    @NonNull
    public final TextView areaCode;
    /**
     * The included toolbar's binding, not a view; the toolbar's views are reached through it.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;
    @NonNull
    public final LinearLayout compositeLoginPwdLayout;
    @NonNull
    public final ImageView loginLook;
    @NonNull
    public final ImageView loginReLook;
    @NonNull
    public final XEditText rePasswordText;
    @NonNull
    public final XEditText passwordText;
    @NonNull
    public final NextButton spfForgetOk;
    @NonNull
    public final XEditText userName;
    @NonNull
    public final TextView userSendCode;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final XEditText codeText;
    @Bindable
    protected ForgetPwdViewModel viewModel;

    /**
     * localFieldCount sizes the table of observed fields; the views arrive in the same order as
     * the field declarations.
     */
    protected ForgetPwdBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                               TextView areaCode, ToolbarBinding toolbarLayout, LinearLayout compositeLoginPwdLayout,
                               ImageView loginLook, ImageView loginReLook, XEditText rePasswordText,
                               XEditText passwordText, NextButton spfForgetOk, XEditText userName,
                               TextView userSendCode, TextView tvHint, XEditText codeText) {
        super(bindingComponent, root, localFieldCount);
        this.areaCode = areaCode;
        this.toolbarLayout = toolbarLayout;
        // Registers the toolbar binding as contained in this one, so a rebind it requests runs as
        // part of this binding's pass.
        setContainedBinding(this.toolbarLayout);
        this.compositeLoginPwdLayout = compositeLoginPwdLayout;
        this.loginLook = loginLook;
        this.loginReLook = loginReLook;
        this.rePasswordText = rePasswordText;
        this.passwordText = passwordText;
        this.spfForgetOk = spfForgetOk;
        this.userName = userName;
        this.userSendCode = userSendCode;
        this.tvHint = tvHint;
        this.codeText = codeText;
    }

    public abstract void setViewModel(@Nullable ForgetPwdViewModel viewModel);
}
