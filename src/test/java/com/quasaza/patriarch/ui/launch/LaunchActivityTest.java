/*
 * Tests LaunchActivity's first-start privacy dialog and its routing on later starts. The tests
 * agree (first_launch is stored, and the route goes to login), disagree (the screen finishes and
 * nothing starts), and open the second link in the privacy text (a WebViewFragment in
 * ContainerActivity gets the page address). With first_launch preset, the launch routes to login
 * without a token and to main after a repository login. The helper next waits until the launch
 * screen finishes and returns the intent it started.
 */
package com.quasaza.patriarch.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.quasaza.patriarch.AppTestSupport;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.ui.MainActivity;
import com.quasaza.patriarch.ui.login.LoginActivity;
import com.quasaza.patriarch.ui.webview.WebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.AppPreferences;

public class LaunchActivityTest extends AppTestSupport {

    /**
     * Routing is judged only after the screen finishes, so a delayed start is still seen.
     */
    private static Intent next(LaunchActivity activity) {
        waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartAgreeStoresFirstLaunchAndRoutesToLogin() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On a first start with no token stored, agreeing leads to the login screen.
        dialog.findViewById(R.id.privacy_yes).performClick();
        assertTrue(AppPreferences.getInstance().getBoolean("first_launch"));
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void firstStartDisagreeClosesTheApp() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        // Disagreeing finishes at once, with no screen started.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_no).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void privacyLinkOpensThePageInTheWebScreen() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.privacy_content);
        Spanned text = (Spanned) content.getText();
        // The privacy text holds two clickable spans, and the second opens the policy page. Its
        // address is passed under "url" in the "bundle" extra.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(WebViewFragment.class.getName(), intent.getStringExtra("fragment"));
        assertEquals("http://coach.dev.appsite.example/appStatic/privacyPolicy.html",
                intent.getBundleExtra("bundle").getString("url"));
    }

    @Test
    public void laterStartsRouteByStoredToken() {
        // A preset first_launch skips the dialog. The same start then routes by the stored token:
        // login without one, main after loggedIn.
        AppPreferences.getInstance().put("first_launch", true);
        assertEquals(LoginActivity.class.getName(),
                next(Robolectric.setupActivity(LaunchActivity.class)).getComponent().getClassName());
        loggedIn();
        assertEquals(MainActivity.class.getName(),
                next(Robolectric.setupActivity(LaunchActivity.class)).getComponent().getClassName());
    }
}
