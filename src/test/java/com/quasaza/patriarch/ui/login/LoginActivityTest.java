package com.quasaza.patriarch.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quasaza.patriarch.AppTestSupport;
import com.quasaza.patriarch.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.ActivityLoginBinding;

public class LoginActivityTest extends AppTestSupport {

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void logsInAndOpensMain() {
        LoginActivity activity = open();
        ActivityLoginBinding b = binding(activity);
        b.mobileEdit.setText(MOBILE);
        b.passwordEdit.setText(PASSWORD);
        b.agreeCheck.setChecked(true);
        waitFor(() -> b.loginButton.isEnabled());
        b.loginButton.performClick();
        waitFor(() -> AppPreferences.getInstance().isLogined());
        waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
