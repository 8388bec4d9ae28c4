/*
 * Stand-in for the ByWebView library (no registry serves it): puts a WebView into a parent,
 * adds a JavaScript interface, loads a url, and calls JavaScript functions on the page.
 */
package me.jingbin.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class ByWebView {
    private final WebView webView;
    private final LoadJsHolder loadJsHolder;

    private ByWebView(Builder builder) {
        webView = builder.webView;
        loadJsHolder = new LoadJsHolder(webView);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    public LoadJsHolder getLoadJsHolder() {
        return loadJsHolder;
    }

    public static class Builder {
        private final WebView webView;

        @SuppressLint("SetJavaScriptEnabled")
        Builder(Activity activity) {
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
        }

        public Builder setWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            parent.addView(webView, params);
            return this;
        }

        @SuppressLint("JavascriptInterface")
        public Builder addJavascriptInterface(String name, Object bridge) {
            webView.addJavascriptInterface(bridge, name);
            return this;
        }

        public ByWebView loadUrl(String url) {
            webView.loadUrl(url);
            return new ByWebView(this);
        }
    }

    public static class LoadJsHolder {
        private final WebView webView;

        LoadJsHolder(WebView webView) {
            this.webView = webView;
        }

        /** Calls method('p1','p2',...) on the page. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
            for (int i = 0; i < params.length; i++) {
                js.append(i == 0 ? "" : ",").append('\'').append(params[i]).append('\'');
            }
            webView.evaluateJavascript(js.append(')').toString(), null);
        }
    }
}
