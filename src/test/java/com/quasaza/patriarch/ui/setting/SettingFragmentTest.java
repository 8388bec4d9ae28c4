/*
 * Tests SettingFragment hosted on its own in ContainerActivity under Robolectric, against the
 * backend held in AppTestSupport's backend field. open starts the container with the fragment's
 * class name as the "fragment" extra and returns the data binding of the first fragment's view. It
 * also stores the activity that later reads of started activities and isFinishing use, so every
 * test calls it first. One test clicks the three page rows, checking that each starts a
 * WebViewFragment with the row's title, then confirms logout in the MaterialDialog and waits for
 * LoginActivity. The other test expects an update prompt, then restarts the backend with a lower
 * version_code and expects the up-to-date toast instead.
 */
package com.quasaza.patriarch.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quasaza.patriarch.AppTestSupport;
import com.quasaza.patriarch.ui.login.LoginActivity;
import com.quasaza.patriarch.ui.webview.WebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.AppPreferences;
import unnamed.SettingFragmentBinding;

public class SettingFragmentTest extends AppTestSupport {

    /**
     * Set by open; it stays null until open has run.
     */
    private ContainerActivity activity;

    private SettingFragmentBinding open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragment", SettingFragment.class.getName());
        activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // get(0) relies on SettingFragment being the first fragment in the container's manager.
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager().getFragments().get(0).getView());
    }

    @Test
    public void pagesOpenWithTheirTitlesAndLogoutAsksThenReturnsToLogin() {
        loggedIn();
        SettingFragmentBinding b = open();
        waitFor(() -> "设置".equals(b.toolbar.titleText.getText().toString()));
        assertEquals("版本号V1.0", b.versionItem.title_text_view.getText().toString());
        for (String title : new String[] {"用户协议", "隐私政策", "关于我们"}) {
            ((android.view.View) viewWithText(b.getRoot(), title).getParent()).performClick();
            // getNextStartedActivity consumes the intent, so each pass of the loop reads the
            // activity started by its own click.
            Intent page = shadowOf(activity).getNextStartedActivity();
            // For a top-level class getCanonicalName equals getName, so either form matches a
            // class-name extra.
            assertEquals(WebViewFragment.class.getCanonicalName(), page.getStringExtra("fragment"));
            assertEquals(title, page.getBundleExtra("bundle").getString("title"));
        }

        b.logoutText.performClick();
        // The confirmation dialog is shown asynchronously, so its button is reached only after
        // this wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Logout completes asynchronously: first the login flag clears, then an activity start is
        // awaited with peek. peek does not consume the intent, so the get on the next line still
        // returns it.
        waitFor(() -> !AppPreferences.getInstance().isLogined());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The update prompt among the dialogs shown (the loading dialog is an AlertDialog too). */
    private static android.app.Dialog updatePrompt() {
        // The exact class comparison skips subclasses of AlertDialog, which instanceof would
        // match; it gives null when no plain AlertDialog was shown.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getClass() == android.app.AlertDialog.class) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void checkUpdateShowsThePromptOrSaysUpToDate() throws Exception {
        // This test does not log in; the backend's checkUpdate route needs no token.
        SettingFragmentBinding b = open();
        ((android.view.View) viewWithText(b.getRoot(), "检查更新").getParent()).performClick();
        waitFor(() -> updatePrompt() != null);

        backend.stop();
        backend = BackendServer.start(BackendServer.DEFAULT_PORT,
                BackendServer.defaultData().replace("\"version_code\": 3", "\"version_code\": 2"));
        // This forgets the dialogs from the first click, so the prompt shown then does not make
        // the assertNull below fail.
        ShadowDialog.reset();
        ((android.view.View) viewWithText(b.getRoot(), "检查更新").getParent()).performClick();
        waitForToast("已经是最新版本");
        assertNull(updatePrompt());
        // The up-to-date path must leave the activity open.
        assertFalse(activity.isFinishing());
    }
}
