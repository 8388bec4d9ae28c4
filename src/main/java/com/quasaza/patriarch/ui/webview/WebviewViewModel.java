/*
 * Toolbar view model for the web page screen that sets its title text.
 */
package com.quasaza.patriarch.ui.webview;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.quasaza.patriarch.ui.base.viewmodel.ToolbarViewModel;

public class WebviewViewModel extends ToolbarViewModel {

    public WebviewViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Shows the right-hand toolbar text and sets the title, turning a null or empty title into "".
     */
    public void initToolbar(String title) {
        setRightTextVisible(View.VISIBLE);
        if (TextUtils.isEmpty(title)){
            setTitleText("");
        }else {
            setTitleText(title);
        }
    }
}
