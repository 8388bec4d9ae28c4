/*
 * Shows short toasts from any thread once init has stored a context; calls made before init, or
 * with a null or empty message, show nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts from anywhere; the Application gives the context once. */
public final class ToastUtils {
    private static Context context;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Context appContext) {
        // Stores the application context rather than the caller's, so this static field never
        // holds on to an activity.
        context = appContext.getApplicationContext();
    }

    public static void showShort(final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // A toast is created directly on the main thread; from any other thread the same call is
        // posted to the main looper instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
    }
}
