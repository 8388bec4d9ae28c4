/*
 * Backs MainActivity in two ways. It asks the repository for update info and forwards the result
 * as JSON for the update dialog. While its bus subscription is registered, it reacts to a
 * session-ended event by dropping the stored token and opening the login screen.
 */
package com.quasaza.patriarch.ui;

import android.app.Application;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.quasaza.patriarch.ui.login.LoginActivity;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.SessionEndedEvent;

import unnamed.MainRepository;
import io.reactivex.functions.Consumer;
import unnamed.RxBus;
import unnamed.RxSubscriptions;
import unnamed.LogUtils;

public class MainViewModel extends BaseViewModel<MainRepository> {
    private Disposable disposable;

    public MainViewModel(@NonNull Application application, MainRepository repository) {
        super(application, repository);
    }

    public String getUserId() {
        return model.getUserName();
    }

    public void checkUpdate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("device_type", "1");
        // The result object is re-serialized with Gson into a string. MainActivity's update-dialog
        // observer parses that string back into UpdateResponse, so the field names must line up.
        request(model.checkUpdate(map), 0, response -> {
            String json = new Gson().toJson(response.getResult());
            showUpdateDialog(json);
        }, null, null, this);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The Disposable is kept in a field so that removeRxBus can drop this exact subscription.
        disposable = RxBus.getDefault().toObservable(SessionEndedEvent.class).subscribe(new Consumer<SessionEndedEvent>() {
            @Override
            public void accept(SessionEndedEvent loginOutEventBus) throws Exception {
                LogUtils.d("http", "退出了");
                model.removeToken();
                startLoginActivity(LoginActivity.class, null);
            }
        });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(disposable);
    }
}
