/*
 * Login screen that binds its layout to LoginViewModel, created through the custom
 * ViewModelFactory. It reacts to two UI events from the view model: password visibility switches
 * the field between plain and masked text and changes the toggle icon, and login enablement
 * switches the button state and background. initData makes the agreement links clickable and
 * starts the button disabled, since enablement only arrives once the mobile or password text
 * changes.
 */
package com.quasaza.patriarch.ui.login;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;

import com.quasaza.patriarch.BR;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.app.ViewModelFactory;

import me.goldze.mvvmhabit.base.BaseActivity;

import unnamed.ActivityLoginBinding;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    /**
     * 初始化ViewModel的id
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public LoginViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(LoginViewModel.class);
    }

    @Override
    public boolean initStatusBar() {
        return false;
    }

    @Override
    public void initViewObservable() {
        viewModel.uiState.passwordVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Reads the event's current value rather than the argument. The view model sets it
                // to false at construction, so it has a value here.
                if (viewModel.uiState.passwordVisible.getValue()) {
                    binding.passwordToggle.setImageResource(R.mipmap.show_psw);
                    binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method moves the cursor, so it is put back at
                    // the end of the password text, which starts as an empty string in the view
                    // model.
                    binding.passwordEdit.setSelection(viewModel.password.get().length());
                } else {
                    binding.passwordToggle.setImageResource(R.mipmap.show_psw_press);
                    binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.passwordEdit.setSelection(viewModel.password.get().length());
                }
            }
        });

        viewModel.uiState.loginEnabled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // The view model posts true only when both the mobile and password fields are
                // non-empty, and false otherwise.
                binding.loginButton.setEnabled(aBoolean);
                if (aBoolean) {
                    binding.loginButton.text_view.setBackgroundResource(R.drawable.login_register_view);
                } else {
                    binding.loginButton.text_view.setBackgroundResource(R.drawable.login_register_view_disable);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // LinkMovementMethod makes the URL spans in the agreement text respond to taps; the
        // transparent highlight hides the tap background.
        binding.agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreementView.setHighlightColor(this.getResources().getColor(R.color.trans));

        // Starts disabled to match the empty fields, because loginEnabled has no value until a
        // text change command fires.
        binding.loginButton.setEnabled(false);
        binding.loginButton.text_view.setBackgroundResource(R.drawable.login_register_view_disable);
    }
}
