/*
 * Tests LoginActivity through its data binding. fill opens a fresh screen and fills the phone, the
 * password and the agreement box. The tests cover a successful login that opens MainActivity, the
 * toast of each refused form and the backend's rejection of a wrong password. A last test checks
 * the enabling of the login button, the password visibility toggle and the clear button of the
 * phone field.
 */
package com.quasaza.patriarch.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.quasaza.patriarch.AppTestSupport;
import com.quasaza.patriarch.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.ActivityLoginBinding;
import unnamed.AppPreferences;

public class LoginActivityTest extends AppTestSupport {

    /**
     * Each call sets up a new LoginActivity, so each case starts from an empty form.
     */
    private ActivityLoginBinding fill(String mobile, String password, boolean agree) {
        ActivityLoginBinding b = binding(Robolectric.setupActivity(LoginActivity.class));
        b.mobileEdit.setText(mobile);
        b.passwordEdit.setText(password);
        b.agreeCheck.setChecked(agree);
        return b;
    }

    @Test
    public void logsInAndOpensMain() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ActivityLoginBinding b = binding(activity);
        b.mobileEdit.setText(MOBILE);
        b.passwordEdit.setText(PASSWORD);
        b.agreeCheck.setChecked(true);
        b.loginButton.performClick();
        waitFor(activity::isFinishing);
        assertTrue(AppPreferences.getInstance().isLogined());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachCheckToastsItsMessage() {
        // Agreement stays checked, so only the named field fails. The cases are: an empty phone, 7
        // digits, an empty password and a 5-character password.
        String[][] cases = {
                {"", PASSWORD, "请输入手机号！"},
                {"1380000", PASSWORD, "请输入11位合法的手机号！"},
                {MOBILE, "", "请输入密码！"},
                {MOBILE, "12345", "请输入6-16位密码！"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], true).loginButton.performClick();
            waitForToast(c[2]);
        }
        // A valid form without agreement is refused locally; a wrong password is then refused by
        // the backend, leaving no login stored.
        fill(MOBILE, PASSWORD, false).loginButton.performClick();
        waitForToast("请阅读并勾选用户协议");
        fill(MOBILE, "654321", true).loginButton.performClick();
        waitForToast("手机号或密码错误");
        assertFalse(AppPreferences.getInstance().isLogined());
    }

    @Test
    public void formHelpersWork() {
        ActivityLoginBinding b = fill("", "", false);
        assertFalse(b.loginButton.isEnabled());
        b.mobileEdit.setText(MOBILE);
        // Runs one 100 ms looper step, so any pending update of the button applies before it is
        // asserted to be still disabled.
        waitFor(() -> true);
        assertFalse("a phone alone does not enable login", b.loginButton.isEnabled());
        b.passwordEdit.setText(PASSWORD);
        waitFor(b.loginButton::isEnabled);
        b.passwordEdit.setText("");
        waitFor(() -> !b.loginButton.isEnabled());

        assertTrue(b.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        b.passwordToggle.performClick();
        waitFor(() -> !(b.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod));

        // The clear button is expected to show while the focused phone field holds text; clicking
        // it empties the field.
        b.mobileEdit.requestFocus();
        waitFor(() -> b.clearImage.getVisibility() == View.VISIBLE);
        b.clearImage.performClick();
        waitFor(() -> b.mobileEdit.getText().length() == 0);
    }
}
