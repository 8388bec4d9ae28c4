/*
 * Tests WebViewFragment in ContainerActivity. open passes the url and title in the "bundle" extra
 * and returns the fragment's binding. The test checks the loaded url and that mixed content is
 * never allowed. It then calls the WebChromeClient's onReceivedTitle directly. With an empty title
 * the toolbar takes the page's title, while a given title stays in place.
 */
package com.quasaza.patriarch.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.quasaza.patriarch.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.WebviewFragmentBinding;

public class WebViewFragmentTest extends AppTestSupport {

    private WebviewFragmentBinding open(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragment", WebViewFragment.class.getName()).putExtra("bundle", bundle);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager().getFragments().get(0).getView());
    }

    @Test
    public void loadsTheUrlAndAnEmptyTitleTakesThePagesTitle() {
        String url = "http://app.example/appStatic/userAgreement.html";
        WebviewFragmentBinding b = open(url, "");
        assertEquals(url, shadowOf(b.simpleWebView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, b.simpleWebView.getSettings().getMixedContentMode());
        // Robolectric's WebView loads no page, so the title callback is fired by hand with the
        // title a page would report.
        shadowOf(b.simpleWebView).getWebChromeClient().onReceivedTitle(b.simpleWebView, "用户服务协议");
        waitFor(() -> "用户服务协议".equals(b.toolbarLayout.titleText.getText().toString()));

        // This is a second, separate activity; the first binding keeps its own toolbar.
        WebviewFragmentBinding titled = open(url, "用户协议");
        shadowOf(titled.simpleWebView).getWebChromeClient().onReceivedTitle(titled.simpleWebView, "用户服务协议");
        // A non-empty title passed in wins over the page's title "用户服务协议" reported just before.
        waitFor(() -> "用户协议".equals(titled.toolbarLayout.titleText.getText().toString()));
    }
}
