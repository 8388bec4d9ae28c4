/*
 * Saves a token the backend refuses and starts MainActivity, then waits until the stored login
 * state is cleared. The next screen must be LoginActivity, with FLAG_ACTIVITY_CLEAR_TASK set, so
 * the existing task is cleared when login opens.
 */
package com.quasaza.patriarch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.quasaza.patriarch.AppTestSupport;
import com.quasaza.patriarch.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;
import unnamed.AppRepository;

public class SessionEndedTest extends AppTestSupport {

    @Test
    public void aRefusedTokenIsRemovedAndLoginOpens() {
        AppRepository.getInstance(RuntimeEnvironment.getApplication()).saveToken("expired-token");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> !AppPreferences.getInstance().isLogined());
        Intent login = nextScreen(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking with the flag checks that bit alone, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertFalse(AppPreferences.getInstance().isLogined());
    }
}
