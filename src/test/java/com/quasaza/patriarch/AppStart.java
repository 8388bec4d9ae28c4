/*
 * Drives the app from LaunchActivity under Robolectric with native graphics and asserts nothing.
 * run starts the local BackendServer and creates LaunchActivity. It then repeatedly advances the
 * main looper, each round either accepting a showing privacy dialog or replacing the current
 * screen with the activity that screen last started. When a round finds no started screen, or
 * after ten rounds, it takes the showing dialog's window, or else the screen's window. It prints
 * that view tree's visible texts through printTexts and draws the tree into a PNG. The backend is
 * stopped in finally, so its port is released even when a step throws.
 */
package com.quasaza.patriarch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasaza.patriarch.ui.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The app's start here (not a test; the default test run leaves it out): starts the backend
 * stand-in, runs the app from LaunchActivity under Robolectric, follows the screens it opens,
 * prints the visible texts of the screen it reaches and writes it to target/screen.png.
 * -Dagree=true agrees to the privacy dialog of the first start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        BackendServer backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        try {
            Activity screen = Robolectric.setupActivity(LaunchActivity.class);
            // At most ten rounds, each idling the main looper for two seconds of its clock, so a
            // chain of screens that keeps starting new ones still ends.
            for (int step = 0; step < 10; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Without -Dagree=true a showing dialog is left open and the round goes on to look
                // for a started screen. After a click, continue makes the next round idle first,
                // so the click's effects run before anything is read.
                if (dialog != null && dialog.isShowing() && Boolean.getBoolean("agree")) {
                    dialog.findViewById(R.id.privacy_yes).performClick();
                    continue;
                }
                Intent next = shadowOf(screen).getNextStartedActivity();
                // An intent with no component cannot be turned into an activity class below, so
                // such intents are drained and skipped.
                while (next != null && next.getComponent() == null) {
                    next = shadowOf(screen).getNextStartedActivity();
                }
                if (next == null) {
                    break;
                }
                // The activity is built with the very intent that started it, so extras put in by
                // the previous screen reach the new one.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
            // The dialog is read again after the loop, because the last round may have opened one
            // or left the privacy dialog showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : screen.getWindow().getDecorView();
            // The root differs from the screen's decor view only when the dialog's window was
            // chosen above.
            System.out.println("Screen: " + screen.getClass().getSimpleName() + (root != screen.getWindow().getDecorView() ? " (dialog)" : ""));
            printTexts(root);
            // A view that was never laid out reports width or height 0, and Bitmap.createBitmap
            // rejects a zero size, so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/screen.png");
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE ends the walk for its whole
     * subtree, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
