package com.quasaza.patriarch.app;

import android.app.Application;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.AppPreferences;
import unnamed.ToastUtils;

/** Sets up the stored settings, toasts and the lists' refresh header and footer before any screen runs. */
public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any screen starts, so settings and toasts are ready when the first screen
        // uses them.
        AppPreferences.init(this);
        ToastUtils.init(this);
        // These are static defaults for every SmartRefreshLayout. They must be set before the
        // first layout is built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }
}
