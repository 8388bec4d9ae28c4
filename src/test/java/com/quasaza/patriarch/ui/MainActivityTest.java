/*
 * Checks MainActivity after a login made directly through the repository. The first test finds the
 * home and mine fragments by the tags "0" and "1" and checks that both bottom tab titles fit
 * inside their tab. It switches tabs by clicking the strip's children and waits for each fragment
 * to hide or show. It then checks the camera permission request and the toast on a first back
 * press. The second test waits for the update alert dialog that the start brings up and checks its
 * title and message.
 */
package com.quasaza.patriarch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quasaza.patriarch.AppTestSupport;
import com.quasaza.patriarch.ui.classes.ClassesFragment;
import com.quasaza.patriarch.ui.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import unnamed.ActivityMainBinding;

public class MainActivityTest extends AppTestSupport {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabsSwitchFragmentsAndBackWarnsFirst() {
        loggedIn();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("0") != null);
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(home instanceof ClassesFragment);

        ActivityMainBinding b = binding(activity);
        for (String label : new String[] {"首页", "我的"}) {
            TextView title = viewWithText(b.pagerBottomTabStrip, label);
            // A title shorter than one line, or reaching below its parent, is clipped; the label
            // is the failure message, so a failure names the tab.
            assertTrue(label, title.getHeight() >= title.getLineHeight() && title.getBottom() <= ((View) title.getParent()).getHeight());
        }
        // Child 1 is the second tab. Fragment transactions commit on the looper, so the new
        // fragment is waited for instead of read at once.
        b.pagerBottomTabStrip.getChildAt(1).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("1") != null);
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(mine instanceof MineFragment);
        // home is expected to be hidden rather than removed, since the same instance must show
        // again after clicking tab 0.
        waitFor(() -> home.isHidden() && mine.isVisible());
        b.pagerBottomTabStrip.getChildAt(0).performClick();
        waitFor(() -> mine.isHidden() && !home.isHidden());

        // Only the most recent permission request is inspected, so the camera permission must be
        // part of the last request made.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));

        // A single back press is expected to warn with a toast instead of leaving.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForToast("再按一次退出程序");
    }

    @Test
    public void startShowsTheUpdatePrompt() {
        loggedIn();
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级到1.1.0版本？", shadowOf(dialog).getTitle().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        assertNotNull(message);
        assertEquals("修复已知问题", message.getText().toString());
    }
}
