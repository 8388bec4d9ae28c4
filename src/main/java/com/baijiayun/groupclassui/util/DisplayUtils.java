/*
 * Static helpers that convert between dp and pixels through the context's display density, and
 * read the screen's size and the system bars' heights; the bar heights come from the platform's
 * own dimension resources, looked up by name.
 */
package com.baijiayun.groupclassui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

/** Sizes of the screen and its bars, and dp/px conversion. */
public class DisplayUtils {
    /**
     * Adding 0.5 before the cast rounds positive results to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dip(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Activity activity) {
        Point size = new Point();
        // getRealSize reports the whole display, system bars included.
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    public static int getStatusBarHeight(Activity activity) {
        return dimen(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return dimen(activity, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier gives 0 for an unknown name, so a missing resource yields a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
