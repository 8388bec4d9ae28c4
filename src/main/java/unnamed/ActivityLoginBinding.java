/*
 * Abstract binding for the login layout. It holds the eight views found in the layout as final
 * fields, along with the bound LoginViewModel. ActivityLoginBindingImpl sets the model, runs the
 * bindings and passes the views in by position.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasaza.patriarch.ui.login.LoginViewModel;
import com.quasaza.patriarch.view.XEditText;
import com.quasaza.patriarch.view.widget.NextButton;

/** Base for activity_login: phone and password fields, the agreement box and the login button. */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final XEditText mobileEdit;
    @NonNull
    public final ImageView clearImage;
    @NonNull
    public final XEditText passwordEdit;
    @NonNull
    public final ImageView passwordToggle;
    @NonNull
    public final TextView forgetText;
    @NonNull
    public final CheckBox agreeCheck;
    @NonNull
    public final TextView agreementView;
    @NonNull
    public final NextButton loginButton;
    @Bindable
    protected LoginViewModel viewModel;

    /**
     * localFieldCount sizes the base class's table of observed fields; the implementation passes
     * 4, one per observed view-model field.
     */
    protected ActivityLoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   XEditText mobileEdit, ImageView clearImage, XEditText passwordEdit,
                                   ImageView passwordToggle, TextView forgetText, CheckBox agreeCheck,
                                   TextView agreementView, NextButton loginButton) {
        super(bindingComponent, root, localFieldCount);
        this.mobileEdit = mobileEdit;
        this.clearImage = clearImage;
        this.passwordEdit = passwordEdit;
        this.passwordToggle = passwordToggle;
        this.forgetText = forgetText;
        this.agreeCheck = agreeCheck;
        this.agreementView = agreementView;
        this.loginButton = loginButton;
    }

    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
