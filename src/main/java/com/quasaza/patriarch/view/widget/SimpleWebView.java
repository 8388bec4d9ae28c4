package com.quasaza.patriarch.view.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;

import im.delight.android.webview.AdvancedWebView;

/** The app's web view: an AdvancedWebView that also takes a support Fragment as its host. */
public class SimpleWebView extends AdvancedWebView {
    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs an attached fragment: getActivity() returns null before attach and after detach.
     */
    public void setListener(Fragment fragment, Listener listener) {
        setListener(fragment.getActivity(), listener);
    }
}
