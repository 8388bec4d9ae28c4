package com.quasaza.patriarch.ui.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasaza.patriarch.BR;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.view.widget.SimpleWebView;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.WebviewFragmentBinding;

/**
 * Shows the page named by the url and title arguments. Payment app schemes are handed to other
 * apps, and any link outside http, https or those schemes is not loaded.
 */
public class WebViewFragment extends BaseFragment<WebviewFragmentBinding, WebviewViewModel> implements AdvancedWebView.Listener {

    private static final String KEY_URL = "url";
    private static final String TITLE_URL = "title";

    SimpleWebView simple_web_view;
    private String mUrl;
    private String mTitle;
    /**
     * Ensures the script redirect for the pay URL is written only once, so it does not loop when
     * the redirected URL comes back through shouldOverrideUrlLoading.
     */
    private boolean firstVisitWXH5PayUrl = true;

    @Override
    public void initData() {
        super.initData();
        // getArguments() must be non-null, or this throws. Either key may be absent: no url loads
        // nothing, and no title falls back to the page title.
        mUrl = getArguments().getString(KEY_URL);
        mTitle = getArguments().getString(TITLE_URL);
        viewModel.initToolbar(mTitle);
    }


    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} has
     * returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        simple_web_view = view.findViewById(R.id.simple_web_view);

        // Settings are applied before loadUrl so the first page already loads with them.
        initSetting();
        simple_web_view.setListener(this, this);
        simple_web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title passed in the arguments always wins. The page title is used only when
                // none was given.
                if (TextUtils.isEmpty(mTitle)) {
                    viewModel.initToolbar(title);
                } else {
                    viewModel.initToolbar(mTitle);
                }
            }
        });
        // The client must be set before loadUrl so navigation from the first page is routed
        // through it.
        simple_web_view.setWebViewClient(webViewClient);
        if (!TextUtils.isEmpty(mUrl)) {
            simple_web_view.loadUrl(mUrl);
        }
    }

    //兼容微信支付H5
    WebViewClient webViewClient = new WebViewClient() {
        /**
         * Give the host application a chance to take over the control when a new
         * url is about to be loaded in the current WebView.
         *
         * @param view The WebView that is initiating the callback.
         * @param url  The url to be loaded.
         * @return True if the host application wants to leave the current WebView
         * and handle the url itself, otherwise return false.
         * <p>
         * PS：通过拦截url地址，跳转到微信支付的界面，微信支付.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 微信支付链接
            if (url.startsWith("weixin://")) {
                try {
                    // Hands the URL to whichever app handles the scheme and closes the host
                    // activity. If none can handle it, the exception is swallowed and the WebView
                    // still does not load the URL.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    getActivity().finish();
                } catch (Exception e) {
                }
                return true;
                // 支付宝支付链接
            } else if (url.startsWith("alipays://") || url.startsWith("alipay")) {
                try {
                    // Same hand-off as the scheme above: external app, host activity closed, and
                    // the URL is never loaded here.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    getActivity().finish();
                } catch (Exception e) {
                }
                return true;
                // 其他支付链接
            } else if (url.startsWith("http") || url.startsWith("https")) {
                // Any URL starting with http, including https, is left to the WebView unless it
                // contains wx.tenpay.com.
                if (url.contains("wx.tenpay.com")) {
                    // On releases 4.4.3 and 4.4.4 the pay URL is reached through a script redirect
                    // from a page based at the pay origin, so the request carries that origin.
                    // Later visits load normally.
                    if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                        if (firstVisitWXH5PayUrl) {
                            view.loadDataWithBaseURL("http://pay.example", "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                            firstVisitWXH5PayUrl = false;
                        }
                        return false;
                    } else {
                        // Elsewhere the pay URL is reloaded with an explicit Referer header.
                        // Returning true stops the WebView from also loading it without the
                        // header.
                        Map<String, String> extraHeaders = new HashMap<String, String>(1);
                        extraHeaders.put("Referer", "http://pay.example");
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                }
                return false;
            }
            // Every other scheme is consumed here and never loaded.
            return true;
        }
    };

    /**
     * Wraps a body fragment in a full page with a fixed device-width viewport and images capped to
     * the screen width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    private void initSetting() {
        WebSettings webSettings = simple_web_view.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        // Together with the wide viewport, pages are laid out at their own width and then zoomed
        // out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);

        // 设置是否可用JS,很多页面js都是可用的
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 是否支持"数据库，Cookies，本地存储"
        webSettings.setDomStorageEnabled(true);

        // 插件状态，是否支持Flash
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 是否允许启用文件系统
        webSettings.setAllowFileAccess(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // 使用缓存模式
        // 0.默认模式 如果缓存存在,也没有过期,则返回,否则从网络获取
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 是否启用图像加载在WebView类
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //https页面不加载http资源
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        simple_web_view.onResume();
    }

    @Override
    public void onPause() {
        // The WebView is paused before the fragment's own onPause, mirroring onResume, which
        // resumes it after.
        simple_web_view.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroyed with the view rather than the fragment, because onViewCreated looks up a new
        // WebView each time the view is recreated.
        simple_web_view.onDestroy();
        super.onDestroyView();
    }

    /**
     * Allows you to manually notify the WebView about incoming activity results (such as uploaded files)
     * This method receives the exact same parameters as the regular {@link Activity#onActivityResult }
     *
     * @param requestCode The integer request code originally supplied to startActivityForResult()
     * @param resultCode  The integer result code returned by the child activity through its setResult()
     * @param intent      An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        simple_web_view.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.web_view_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public boolean initStatusBar() {
        return false;
    }

    /**
     * Called when a new page has finished loading in a WebView or CustomTabsWebView
     *
     * @param url the URL of the page that has finished loading
     */
    @Override
    public void onPageFinished(String url) {

    }

    /**
     * Called when a new page has started loading in a WebView or CustomTabsWebView
     *
     * @param url     the URL of the page that has started loading
     * @param favicon the favicon of the page that has started loading, or null if none available
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    /**
     * Called when a new page has encountered an error and could not load in a WebView or CustomTabsWebView
     *
     * @param errorCode   the error code corresponding to a ERROR_* value in {@link WebViewClient}
     * @param description the human-readable description corresponding to the error code
     * @param failingUrl  the URL for which the failing resource has been requested
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    /**
     * Called when the page requests a file download
     *
     * @param url            the URL of the file to download
     * @param suggestedFilename the attachment's file name that is suggested to use, or null if none available
     * @param mimeType       the attachment's MIME type according to open standards, or null if none available
     * @param contentLength  the size in bytes of the attachment, or -1 for an unknown length
     * @param contentDisposition the value of the Content-Disposition response header field,
     *                           or null if none available
     * @param userAgent          the User-Agent to use for downloading the attachment
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
