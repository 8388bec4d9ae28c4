/*
 * Splash screen that decides where the app goes on start. If the stored "first_launch" flag is
 * set, it waits 1.5 s and then opens the main screen when logged in or the login screen otherwise.
 * If the flag is not set, it first shows a non-cancelable privacy dialog, whose accept button
 * stores the flag and schedules the same routing after 1 s. Routing always goes through one
 * Handler message, which onDestroy clears so a pending jump cannot fire after the activity is
 * gone. Links in the dialog text open the in-app web view fragment through the container activity,
 * and the window is kept full screen and allowed to use the display cutout.
 */
package com.quasaza.patriarch.ui.launch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;

import com.quasaza.patriarch.R;
import com.quasaza.patriarch.ui.MainActivity;
import com.quasaza.patriarch.ui.PrivacyDialog;
import com.quasaza.patriarch.ui.login.LoginActivity;
import com.quasaza.patriarch.ui.webview.WebViewFragment;

import me.goldze.mvvmhabit.base.ContainerActivity;

import unnamed.AppPreferences;

public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        // 如果当前activity不为任务栈的根，则finish
        if (!isTaskRoot()) {
            // Skips routing when other activities already sit below this one in the task, so a
            // relaunch returns to the existing screens instead of showing the splash again.
            finish();
            return;
        }

        // 适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets content draw into the cutout area on the short edges; the attribute exists only
            // from Android P.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Only the dialog's accept path writes this flag as true, so true means the policy was
        // already accepted.
        if (AppPreferences.getInstance().getBoolean("first_launch")) {
            // handleMessage ignores the message code, so any message triggers routing.
            navigationHandler.sendEmptyMessageDelayed(0, 1500);
        } else {
            showPrivacyDialog(this);
        }
    }

    // 根据登录状态跳转到主页或登录页
    private Handler navigationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            boolean isLogined = AppPreferences.getInstance().isLogined();
            Intent intent = new Intent();

            // Login state is read when the message runs, not when it was posted. Both branches
            // finish this activity so that back does not return to the splash.
            if (isLogined) {
                intent.setClass(LaunchActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                intent.setClass(LaunchActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    @SuppressLint("ResourceAsColor")
    private void showPrivacyDialog(Context context) {
        SpannableStringBuilder cancelString = new SpannableStringBuilder("不同意并退出APP");
        // The range 0 to 9 covers all nine characters of the cancel label: six Chinese characters
        // plus "APP".
        cancelString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder message = new SpannableStringBuilder("在使用云帆运动之前，请您认真阅读并了解");
        message.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link span starts at the text length before its title is appended and ends at the
        // length after, so it covers exactly the bracketed title; the grey span covers only the
        // lead-in sentence.
        int agreementPos = message.length();
        message.append("《用户服务协议》");
        message.setSpan(new InnerUrlSpan("http://coach.dev.appsite.example/appStatic/userAgreement.html"), agreementPos, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.append("和");
        int privacyPos = message.length();
        message.append("《隐私政策》");
        message.setSpan(new InnerUrlSpan("http://coach.dev.appsite.example/appStatic/privacyPolicy.html"), privacyPos, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.append("。");
        final PrivacyDialog dialog = new PrivacyDialog(context, "提示", message, "同意", cancelString);
        dialog.show();
        // With cancel disabled, back presses and outside taps cannot close the dialog, so only
        // accept or decline decides.
        dialog.setCancelable(false);
        dialog.setClickListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void doCofirm() {
                dialog.dismiss();
                // The flag is stored before routing so the next start skips the dialog; the delay
                // here is 1 s, against 1.5 s on later starts.
                AppPreferences.getInstance().put("first_launch", true);

                navigationHandler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
                // Declining closes the splash without storing the flag, so the dialog appears
                // again on the next start.
                finish();
            }
        });
    }

    /**
     * Replaces the default link action, which hands the URL to an outside browser, with the in-app
     * web view, and draws the link without underline in its own color.
     */
    private class InnerUrlSpan extends URLSpan {

        public InnerUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("url", getURL());
            bundle.putString("title", "");
            startContainerActivity(bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#62839A"));
        }
    }

    public void startContainerActivity(Bundle bundle) {
        // The container is told which fragment to host by its class name; the URL and title go
        // along in the "bundle" extra only when a bundle is given.
        Intent old = new Intent(LaunchActivity.this, ContainerActivity.class);
        old.putExtra("fragment", WebViewFragment.class.getName());
        if (bundle != null) {
            old.putExtra("bundle", bundle);
        }
        startActivity(old);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending routing message, so a splash that is left during the delay does not
        // start another screen afterward.
        navigationHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            // Reapplied each time focus returns, because the system can clear these flags, for
            // example after a dialog. Sticky immersive mode hides the status and navigation bars
            // until the user swipes.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
