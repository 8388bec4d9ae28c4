package com.quasaza.patriarch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quasaza.patriarch.utils.SignUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.AppRepository;

/** Starts the backend stand-in for each test and waits for the app's requests to come back. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * Credentials the backend accepts. The password goes out as its md5, as loggedIn shows.
     */
    protected static final String MOBILE = "13800000000";
    protected static final String PASSWORD = "123456";
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // A new backend for every test on the same fixed port, so these tests cannot run side by
        // side.
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper, 100 ms of its clock a step, until the condition holds (requests run on io threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 20 s of wall time, while each pass moves the looper clock 100 ms. With at
        // least 20 ms of sleep per pass, that is at most about 1000 passes, or roughly 100 s of
        // looper time.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short real sleep gives io-thread responses time to arrive before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    protected static void waitForToast(String text) {
        // Passes at once if the latest toast already shows this text.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen the activity started (permission requests skipped). */
    protected static android.content.Intent nextScreen(android.app.Activity activity) {
        waitFor(() -> {
            android.content.Intent next;
            // Peek rather than take, so the explicit intent stays queued for the get below.
            // Intents without a component, such as permission requests, are taken off and dropped.
            while ((next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
            }
            return next != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The data binding of the activity's content view. */
    protected static <T extends android.databinding.ViewDataBinding> T binding(android.app.Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // The binding belongs to the first child of the content frame, the layout the activity
        // set.
        return android.databinding.DataBindingUtil.getBinding(content.getChildAt(0));
    }

    /** The first TextView under root that shows text, or null. */
    protected static android.widget.TextView viewWithText(android.view.View root, String text) {
        // Exact whole-text match, searched depth first, so the first match in child order wins.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the list down, then pulls it up, twice each: every pull must end, and each pull down reloads the rows. */
    protected static void pullTwice(com.scwang.smart.refresh.layout.SmartRefreshLayout layout, java.util.List<?> rows) {
        for (int i = 0; i < 2; i++) {
            // rows must hold at least one item here. The reference check demands that each reload
            // replaces the first row object, not just that the pull ends.
            Object before = rows.get(0);
            layout.autoRefresh();
            waitFor(() -> layout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None
                    && !rows.isEmpty() && rows.get(0) != before);
        }
        // Load-more only has to finish; the rows are not checked, so an empty page passes.
        for (int i = 0; i < 2; i++) {
            layout.autoLoadMore();
            waitFor(() -> layout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        }
    }

    /** Logs in through the app's repository, as LoginViewModel does, and stores the token. */
    protected static void loggedIn() {
        AppRepository repository = AppRepository.getInstance(RuntimeEnvironment.getApplication());
        Map<String, String> form = new HashMap<>();
        form.put("mobile", MOBILE);
        form.put("password", SignUtil.md5(PASSWORD));
        repository.saveUserName(MOBILE);
        // Blocks the calling thread until the login response arrives.
        repository.saveToken(repository.login(form).blockingFirst().getResult().token);
    }
}
