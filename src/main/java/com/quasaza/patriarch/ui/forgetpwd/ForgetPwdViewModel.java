/*
 * Runs the password reset flow. A first send-code tap with a valid phone reveals the slider; the
 * slider token is verified with the server, after which a code is sent and later taps skip the
 * slider. A sent code starts a 60-second countdown that locks the button. Submit validates the
 * form, sends MD5 hashes of both passwords, and then either closes the screen in forgot mode or
 * clears the token and returns to login in change mode. forgetMode, set by initToolbar, selects
 * both the request type and that final step.
 */
package com.quasaza.patriarch.ui.forgetpwd;

import android.app.Application;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.quasaza.patriarch.ui.base.viewmodel.ToolbarViewModel;
import com.quasaza.patriarch.ui.login.LoginActivity;
import com.quasaza.patriarch.utils.ValidateUtils;
import com.quasaza.patriarch.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiService;
import unnamed.AppComponent;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.LogUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class ForgetPwdViewModel extends ToolbarViewModel<ApiService> {

    public class ForgetPwdEvents {
        public SingleLiveEvent<Boolean> sliderResult = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> submitClickable = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> phoneEnabled = new SingleLiveEvent<>();
    }
    /**
     * Starts empty rather than null, so the validation and request code read a string before any
     * input.
     */
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> code = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> rePassword = new ObservableField<>("");
    public ObservableField<String> sendCodeText = new ObservableField<>("获取验证码");
    /**
     * Hidden until the first valid send-code tap reveals the slider.
     */
    public ObservableInt sendCodeVisibility = new ObservableInt(View.GONE);
    public ForgetPwdEvents events = new ForgetPwdEvents();
    /**
     * True until a slider check passes; after that, codes are sent without the slider.
     */
    public ObservableField<Boolean> sendCodeReady = new ObservableField<>(true);
    /**
     * Defaults to true and must be settled by initToolbar before any request, since it picks type
     * "2" (forgot) or "1" (change).
     */
    boolean forgetMode = true;

    public ForgetPwdViewModel(@NonNull Application application, ApiService model) {
        super(application, model);
    }

    /**
     * An empty title means forgot mode. Any other title is used as the toolbar text, and the phone
     * is prefilled from the stored user name and locked.
     */
    public void initToolbar(String tit) {
        if (TextUtils.isEmpty(tit)) {
            forgetMode=true;
            setTitleText("找回密码");
            events.phoneEnabled.setValue(true);

        } else {
            setTitleText(tit);
            events.phoneEnabled.setValue(false);
            phone.set(model.getUserName());
            forgetMode=false;
        }
    }

    //获取验证码按钮的点击事件
    public BindingCommand sendCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // An invalid phone only shows a toast; nothing is sent or revealed.
            if (ValidateUtils.isPhoneNumberValid(phone.get())) {
                if(sendCodeReady.get()){
                    sendCodeVisibility.set(View.VISIBLE);
                }else{
                    ForgetPwdViewModel.this.sendCode(false,"");
                }
            } else if (!ValidateUtils.isPhoneNumberValid(phone.get())) {
                ToastUtils.showShort("请输入11位合法手机号");
            }
        }
    });

    /**
     * With isSlider true, token is the page's JSON carrying sessionId, token, sig and scene, which
     * are renamed to the server's keys. With isSlider false the token is ignored and a code is
     * sent directly.
     */
    public void sendCode(boolean isSlider,String token){
        if(isSlider){
            HashMap<String,String> params=AppComponent.instance.getGson().fromJson(token,HashMap.class);
            HashMap<String,String> sliderParams = new HashMap<String, String>();
            sliderParams.put("session_id",params.get("sessionId"));
            sliderParams.put("token",params.get("token"));
            sliderParams.put("sig",params.get("sig"));
            sliderParams.put("scene",params.get("scene"));
            request(model.slider(sliderParams), 1, baseResponse -> {
                // On slider success the slider is hidden and marked as passed before the code
                // request goes out.
                sendCodeVisibility.set(View.GONE);
                sendCodeReady.set(false);
                send_code();
            }, throwable -> events.sliderResult.setValue(false), null, this);
        }else{
            send_code();
        }
    }
    private void send_code(){
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone.get());
        if(forgetMode){
            params.put("type", "2");
        }else{
            params.put("type", "1");
        }
        // The countdown starts only after the server accepts the send.
        request(model.sendCode(params), 1, baseResponse -> {
            //开始计时
            countDownTimer.start();
            ToastUtils.showShort("发送成功");
        }, null, null, this);
    }

    private void resetPwd() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone.get());
        // Both passwords are sent as MD5 hashes, never as plain text.
        params.put("password", SignUtil.md5(password.get()));
        params.put("repassword", SignUtil.md5(rePassword.get()));
        params.put("code", code.get());
        if(forgetMode){
            params.put("type", "2");
        }else{
            params.put("type", "1");
        }
        request(model.resetPwd(params), 1, baseResponse -> {
            ToastUtils.showShort("修改成功");
            // Forgot mode just closes the screen; change mode logs out, since the password just
            // changed.
            if(forgetMode){
                finish();
            }else{
                //退出登录
                logout();
            }
        }, null, null, this);
    }



    /**
     * 退出登录
     */
    public void logout() {
        //清空用户数据
        model.removeToken();
        startLoginActivity(LoginActivity.class, null);
    }

    //提交按钮的点击事件
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            LogUtils.d("http",phone.get()+"===***--***");
            // Checks run in order and stop at the first failure: phone present, phone valid, code
            // present, password present, password length, then a match. Only when all pass is the
            // reset sent.
            if (TextUtils.isEmpty(phone.get())) {
                ToastUtils.showShort("请输入11位合法手机号");
            } else if (!ValidateUtils.isPhoneNumberValid(phone.get())) {
                ToastUtils.showShort("请输入11位合法手机号");
            } else if (TextUtils.isEmpty(code.get())) {
                ToastUtils.showShort("验证码不能为空");
            } else if (TextUtils.isEmpty(password.get())) {
                ToastUtils.showShort("密码不能为空");
            } else if (!ValidateUtils.isPasswordValid(password.get())) {
                ToastUtils.showShort("密码应为6-16位");
            } else if (!password.get().equals(rePassword.get())) {
                ToastUtils.showShort("密码不一致");
            } else {
                resetPwd();
            }
        }
    });

    /**
     * 60-second countdown with one-second ticks. millisUntilFinished 59,400 gives 59 through
     * integer division, so the text reads 59 seconds.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            events.submitClickable.setValue(false);
            sendCodeText.set(millisUntilFinished / 1000 + "秒后重试");
        }

        @Override
        public void onFinish() {
            events.submitClickable.setValue(true);
            sendCodeText.set("发送验证码");
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled on destroy so no tick updates the fields after the model is gone.
        countDownTimer.cancel();
    }

}
