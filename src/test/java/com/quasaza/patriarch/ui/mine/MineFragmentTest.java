/*
 * Tests the Mine tab of MainActivity under Robolectric, against the backend that AppTestSupport
 * keeps in its backend field. Both tests log in first and reach the tab through mineTab. The first
 * test checks that the tab shows the default student's name and the account's phone. It then
 * clicks each labelled row and reads the screen started next to check which fragment it opens. The
 * second test restarts the backend with an account that has no students and expects the phone to
 * show anyway.
 */
package com.quasaza.patriarch.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.quasaza.patriarch.AppTestSupport;
import com.quasaza.patriarch.ui.MainActivity;
import com.quasaza.patriarch.ui.children.ChildrenFragment;
import com.quasaza.patriarch.ui.forgetpwd.ForgetPwdFragment;
import com.quasaza.patriarch.ui.setting.SettingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;
import unnamed.ActivityMainBinding;

public class MineFragmentTest extends AppTestSupport {

    /** The Mine tab, opened from MainActivity's bottom strip. */
    public static android.view.View mineTab(MainActivity activity) {
        ActivityMainBinding main = binding(activity);
        // Child index 1 is the second tab; its fragment is looked up by the tag "1" below.
        main.pagerBottomTabStrip.getChildAt(1).performClick();
        // The fragment and then its view appear after the click, so both must be non-null before
        // the return dereferences them.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("1") != null
                && activity.getSupportFragmentManager().findFragmentByTag("1").getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("1").getView();
    }

    @Test
    public void showsDefaultStudentAndPhoneAndRowsOpenTheirScreens() {
        loggedIn();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        android.view.View tab = mineTab(activity);
        waitFor(() -> viewWithText(tab, "花小满") != null);
        assertNotNull(viewWithText(tab, MOBILE));

        ((android.view.View) viewWithText(tab, "修改密码").getParent()).performClick();
        Intent password = nextScreen(activity);
        assertEquals(ForgetPwdFragment.class.getName(), password.getStringExtra("fragment"));
        // Only the password screen is checked for a title in its "bundle" extra.
        assertEquals("修改密码", password.getBundleExtra("bundle").getString("title"));
        ((android.view.View) viewWithText(tab, "设置").getParent()).performClick();
        assertEquals(SettingFragment.class.getName(), nextScreen(activity).getStringExtra("fragment"));
        ((android.view.View) viewWithText(tab, "学员管理").getParent()).performClick();
        assertEquals(ChildrenFragment.class.getName(), nextScreen(activity).getStringExtra("fragment"));
    }

    @Test
    public void anAccountWithNoChildStillShowsItsPhone() throws Exception {
        // The old server must be stopped first, because the new one binds the same port and
        // creating it on a bound port would fail.
        backend.stop();
        backend = BackendServer.start(BackendServer.DEFAULT_PORT,
                BackendServer.defaultData().replaceFirst("\"students\": \\[[^\\]]*\\]", "\"students\": []"));
        loggedIn();
        android.view.View tab = mineTab(Robolectric.setupActivity(MainActivity.class));
        waitFor(() -> viewWithText(tab, MOBILE) != null);
    }
}
