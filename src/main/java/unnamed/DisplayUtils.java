/*
 * Converts dp to pixels with the system display density; adding 0.5 rounds, so 10 dp at density
 * 2.75 gives 28.
 */
package unnamed;

import android.content.res.Resources;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
