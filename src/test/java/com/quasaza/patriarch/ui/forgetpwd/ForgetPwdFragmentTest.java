/*
 * Tests ForgetPwdFragment in a ContainerActivity, in both its forgot and change forms. sendCode
 * taps the send button to show the slider WebView and checks that a second tap sends nothing. It
 * then invokes the page's verifyPass bridge with a fixed JSON string and waits for the success
 * toast and the countdown. submit reads the code the backend recorded for the phone, fills both
 * password fields and waits for the success toast. The tests cover resetting from the login
 * screen, changing while logged in, and each refused form.
 */
package com.quasaza.patriarch.ui.forgetpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.quasaza.patriarch.AppTestSupport;
import com.quasaza.patriarch.ui.login.LoginActivity;
import com.quasaza.patriarch.utils.SignUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.ActivityLoginBinding;
import unnamed.AppPreferences;
import unnamed.AppRepository;
import unnamed.ForgetPwdBinding;

public class ForgetPwdFragmentTest extends AppTestSupport {
    /**
     * The JSON string handed to the bridge's startFunction, in the place of the slider page's own
     * call.
     */
    private static final String SLIDER = "{\"sessionId\":\"s1\",\"token\":\"t1\",\"sig\":\"g1\",\"scene\":\"nc_message\"}";

    /**
     * The container's first fragment is the password screen, and its root view carries the
     * binding.
     */
    private static ForgetPwdBinding screen(ContainerActivity activity) {
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager().getFragments().get(0).getView());
    }

    /** Send code: the slider page calls the verifyPass bridge, then the code goes out. */
    private void sendCode(ForgetPwdBinding b) throws Exception {
        // The first tap opens the slider. The second tap happens while the slider is open, and one
        // second of wall clock is allowed for any request it might send before the backend is
        // asked.
        b.userSendCode.performClick();
        waitFor(() -> b.compositeLoginPwdLayout.getVisibility() == View.VISIBLE);
        b.userSendCode.performClick();
        long second = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > second);
        assertNull("a second tap before the slider is solved sends nothing", backend.sentCode(MOBILE));
        // The slider WebView is the layout's first child. The bridge method is looked up by name,
        // so the test needs no compile-time access to the bridge's class.
        WebView slider = (WebView) b.compositeLoginPwdLayout.getChildAt(0);
        Object bridge = shadowOf(slider).getJavascriptInterface("verifyPass");
        bridge.getClass().getMethod("startFunction", String.class).invoke(bridge, SLIDER);
        // After success the slider hides and the button counts down.
        waitForToast("发送成功");
        waitFor(() -> b.compositeLoginPwdLayout.getVisibility() == View.GONE);
        waitFor(() -> b.userSendCode.getText().toString().endsWith("秒后重试"));
    }

    private void submit(ForgetPwdBinding b, String password) {
        // The code comes from what the backend recorded for MOBILE, so this must follow sendCode;
        // before that, no code has been recorded.
        b.codeText.setText(backend.sentCode(MOBILE));
        b.passwordText.setText(password);
        b.rePasswordText.setText(password);
        b.spfForgetOk.performClick();
        waitForToast("修改成功");
    }

    @Test
    public void forgotPasswordResetsItAndTheNewOneLogsIn() throws Exception {
        // Reaches the screen the way a user does, through the login screen's forget link, and
        // starts the container with that same intent.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ActivityLoginBinding loginBinding = binding(login);
        loginBinding.forgetText.performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        ForgetPwdBinding b = screen(activity);
        assertEquals("找回密码", b.toolbarLayout.titleText.getText().toString());
        b.userName.setText(MOBILE);
        sendCode(b);
        submit(b, "abcdef");
        // A successful reset finishes the screen; a repository login with the MD5 of the new
        // password then confirms the change.
        assertTrue(activity.isFinishing());

        Map<String, String> form = new HashMap<>();
        form.put("mobile", MOBILE);
        form.put("password", SignUtil.md5("abcdef"));
        AppRepository repository = AppRepository.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(repository.login(form).blockingFirst().isOk());
    }

    @Test
    public void changePasswordLogsOut() throws Exception {
        // The "title" in the bundle selects the change form, which fills in the logged-in phone
        // and disables its field.
        loggedIn();
        Bundle bundle = new Bundle();
        bundle.putString("title", "修改密码");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragment", ForgetPwdFragment.class.getName()).putExtra("bundle", bundle);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        ForgetPwdBinding b = screen(activity);
        waitFor(() -> "修改密码".equals(b.toolbarLayout.titleText.getText().toString()));
        assertEquals(MOBILE, b.userName.getText().toString());
        assertFalse(b.userName.isEnabled());
        sendCode(b);
        submit(b, "abcdef");
        // After the change the stored login is cleared and the login screen is started.
        assertFalse(AppPreferences.getInstance().isLogined());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void submitChecksToastAndAWrongCodeIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragment", ForgetPwdFragment.class.getName());
        ForgetPwdBinding b = screen(Robolectric.buildActivity(ContainerActivity.class, intent).setup().get());
        // With the phone field empty, the send button refuses with a toast.
        b.userSendCode.performClick();
        waitForToast("请输入11位合法手机号");
        // Each case refills all four fields, so no value carries over between cases. waitForToast
        // only compares the latest toast, so consecutive expected texts must differ, or a case
        // could pass on the previous toast.
        String[][] cases = {
                {MOBILE, "", "abcdef", "abcdef", "验证码不能为空"},
                {MOBILE, "123456", "", "", "密码不能为空"},
                {MOBILE, "123456", "abc", "abc", "密码应为6-16位"},
                {MOBILE, "123456", "abcdef", "abcdeg", "密码不一致"},
                {MOBILE, "000000", "abcdef", "abcdef", "验证码错误"},
        };
        for (String[] c : cases) {
            b.userName.setText(c[0]);
            b.codeText.setText(c[1]);
            b.passwordText.setText(c[2]);
            b.rePasswordText.setText(c[3]);
            b.spfForgetOk.performClick();
            waitForToast(c[4]);
        }
    }
}
