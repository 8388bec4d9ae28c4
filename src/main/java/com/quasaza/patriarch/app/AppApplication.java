package com.quasaza.patriarch.app;

import android.app.Application;

import unnamed.AppPreferences;
import unnamed.ToastUtils;

/** Sets up the stored settings and toasts before any screen runs. */
public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.init(this);
        ToastUtils.init(this);
    }
}
