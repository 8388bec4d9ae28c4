/*
 * Holds the login form state as observable fields that binding commands update. It prefills the
 * mobile number from the repository and builds the agreement sentence with clickable links that
 * open the in-app web view. The text change commands recompute whether login is allowed, and the
 * toggle command flips password visibility; both post through UiState events that LoginActivity
 * observes. Pressing login checks the inputs in a fixed order and stops at the first failure with
 * a toast. It then sends the mobile number and an md5 of the password through the repository and,
 * on success, stores the user name and token and opens the main screen.
 */
package com.quasaza.patriarch.ui.login;

import android.app.Application;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.quasaza.patriarch.ui.MainActivity;
import com.quasaza.patriarch.ui.forgetpwd.ForgetPwdFragment;
import com.quasaza.patriarch.ui.webview.WebViewFragment;
import com.quasaza.patriarch.utils.SignUtil;
import com.quasaza.patriarch.utils.ValidateUtils;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;

import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.BindingConsumer;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class LoginViewModel extends BaseViewModel<AppRepository>{

    public ObservableField<String> mobile = new ObservableField<>("");

    public ObservableField<SpannableStringBuilder> agreementText = new ObservableField<>();

    /**
     * Defaults to false, so login is refused until the checkbox command reports true.
     */
    public ObservableField<Boolean> agreeChecked = new ObservableField<>(false);

    public ObservableField<String> password = new ObservableField<>("");

    /**
     * Starts at 0, which equals View.VISIBLE, so the clear button shows until the mobile field
     * first loses focus.
     */
    public ObservableInt clearVisibility = new ObservableInt();

    public UiState uiState = new UiState();

    public class UiState {
        public SingleLiveEvent<Boolean> passwordVisible = new SingleLiveEvent<>();

        public SingleLiveEvent<Boolean> loginEnabled = new SingleLiveEvent<>();
    }

    public LoginViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);

        //从本地取出用户名并显示
        mobile.set(model.getUserName());

        SpannableStringBuilder agreement = new SpannableStringBuilder("已阅读并同意");
        agreement.setSpan(new ForegroundColorSpan(Color.parseColor("#cccccc")), 0, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link span runs from the length before its title is appended to the length after;
        // the grey span covers only the lead-in words.
        int agreementPos = agreement.length();
        agreement.append("《用户服务协议》");
        agreement.setSpan(new InnerUrlSpan("http://coach.dev.appsite.example/appStatic/userAgreement.html"), agreementPos, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.append("和");
        int privacyPos = agreement.length();
        agreement.append("《隐私政策》");
        agreement.setSpan(new InnerUrlSpan("http://coach.dev.appsite.example/appStatic/privacyPolicy.html"), privacyPos, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.set(agreement);

        // Gives the toggle a starting value; togglePasswordCommand negates getValue, and unboxing
        // an unset value would throw.
        uiState.passwordVisible.setValue(false);
    }

    /**
     * Opens the link in the in-app web view through the base view model's container start, with an
     * empty title, and draws the link light grey without underline.
     */
    private class InnerUrlSpan extends URLSpan {

        public InnerUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("url", getURL());
            bundle.putString("title", "");
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#cccccc"));
        }
    }

    //清除手机号码
    public BindingCommand clearMobileCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            mobile.set("");
        }
    });


    //切换是否显示密码
    public BindingCommand togglePasswordCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flips the current value; LoginActivity reacts by switching the masking and the icon.
            uiState.passwordVisible.setValue(!uiState.passwordVisible.getValue());
        }
    });


    //忘记密码
    public BindingCommand forgetPasswordCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(ForgetPwdFragment.class.getName());
        }
    });

    public BindingCommand<Boolean> mobileFocusCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            // Focus leaving hides the clear button with INVISIBLE rather than GONE, so it keeps
            // its space and the layout does not shift.
            if (hasFocus) {
                clearVisibility.set(View.VISIBLE);
            } else {
                clearVisibility.set(View.INVISIBLE);
            }
        }
    });

    public BindingCommand<Boolean> agreeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean agreePolicy) {
            agreeChecked.set(agreePolicy);
        }
    });

    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            login();
        }
    });

    public BindingCommand<String> mobileChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            // Uses the incoming text for this field and the stored value of the other. For
            // example, typing "1" with an empty password posts false, and two non-empty fields
            // post true.
            if (TextUtils.isEmpty(s) || TextUtils.isEmpty(password.get())) {
                uiState.loginEnabled.setValue(false);
            } else {
                uiState.loginEnabled.setValue(true);
            }
        }
    });

    public BindingCommand<String> passwordChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            if (TextUtils.isEmpty(mobile.get()) || TextUtils.isEmpty(s)) {
                uiState.loginEnabled.setValue(false);
            } else {
                uiState.loginEnabled.setValue(true);
            }
        }
    });

    /**
     * 校验输入后发起登录请求，
     * 成功后保存用户名和token并进入主页
     */
    private void login() {
        // Checks run in the order mobile empty, mobile format, password empty, password length,
        // agreement. For example, an empty mobile shows only the first toast, even if the other
        // fields are also wrong.
        if (TextUtils.isEmpty(mobile.get())) {
            ToastUtils.showShort("请输入手机号！");
            return;
        }
        if (!ValidateUtils.isPhoneNumberValid(mobile.get())) {
            ToastUtils.showShort("请输入11位合法的手机号！");
            return;
        }
        if (TextUtils.isEmpty(password.get())) {
            ToastUtils.showShort("请输入密码！");
            return;
        }
        // A password shorter than six characters is refused; for example, "12345" stops here.
        if (password.get().length() < 6) {
            ToastUtils.showShort("请输入6-16位密码！");
            return;
        }
        if (!agreeChecked.get()) {
            ToastUtils.showShort("请阅读并勾选用户协议");
            return;
        }

        // The password is sent as SignUtil.md5 of the text, not as the raw value.
        HashMap map = new HashMap<>();
        map.put("mobile", mobile.get());
        map.put("password", SignUtil.md5(password.get()));

        // On success, the mobile number and the returned token are saved through the repository
        // before the main screen opens and this screen closes.
        request(model.login(map), 1, success -> {

                    model.saveUserName(mobile.get());
                    model.saveToken(success.getResult().token);
            startActivity(MainActivity.class);
            finish();
        }, null, null, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
