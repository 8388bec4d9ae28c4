/*
 * Supplies the settings screen's toolbar title and its binding commands. Three commands open
 * WebViewFragment with "url" and "title" arguments, which that fragment reads in initData. The
 * check-update command queries the repository and passes the result on as JSON. The logout command
 * only raises showLogoutDialogEvent; SettingFragment handles the confirmation and then calls
 * logout.
 */
package com.quasaza.patriarch.ui.setting;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.quasaza.patriarch.ui.base.viewmodel.ToolbarViewModel;
import com.quasaza.patriarch.ui.login.LoginActivity;
import com.quasaza.patriarch.ui.webview.WebViewFragment;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class SettingViewModel extends ToolbarViewModel<AppRepository> {

    public UIChangeObservable uc = new UIChangeObservable();
    public BindingCommand userAgreementCommand, privacyPolicyCommand, aboutUsCommand, checkUpdateCommand, logoutCommand;

    /**
     * SingleLiveEvent delivers each value once, so the logout dialog does not reappear when the
     * fragment observes again after a configuration change.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<Boolean> showLogoutDialogEvent = new SingleLiveEvent<>();
    }

    public SettingViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        userAgreementCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://app.example/appStatic/userAgreement.html");
                bundle.putString("title", "用户协议");
                startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
            }
        });
        privacyPolicyCommand = new BindingCommand<>(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://app.example/appStatic/privacyPolicy.html");
            bundle.putString("title", "隐私政策");
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        });

        aboutUsCommand = new BindingCommand<>(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://app.example/appStatic/appIntroduce.html");
            bundle.putString("title", "关于我们");
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        });

        checkUpdateCommand = new BindingCommand<>(() -> {
            checkUpdate();
        });

        logoutCommand = new BindingCommand<>(() -> uc.showLogoutDialogEvent.setValue(true));
    }

    public void initToolbar() {
        setTitleText("设置");
    }

    /**
     * The success and error paths do the same thing, so the local token is removed and the login
     * screen opened even when the server call fails.
     */
    public void logout() {
        request(model.logout(), 1, response -> {
            model.removeToken();
            startLoginActivity(LoginActivity.class, null);
        }, e -> {
            model.removeToken();
            startLoginActivity(LoginActivity.class, null);
        }, null, this);
    }

    /**
     * Every response is serialised to JSON and passed to showUpdateDialog, whatever its version.
     * Version code 2 or below also toasts that the app is current. With code 2, for example, both
     * the dialog event and the toast fire, while SettingFragment sets hasUpdate false.
     */
    public void checkUpdate(){
        Map<String, String> params = new HashMap<>();
        params.put("device_type", "1");
        request(model.checkUpdate(params), 1, response -> {
            Gson gson = new Gson();
            String json=gson.toJson(response.getResult());
            showUpdateDialog(json);
            if (response.getResult().version_code<=2){
                ToastUtils.showShort("已经是最新版本");
            }

        }, null, null, this);
    }
}
