/*
 * Turns BindingCommands into click and long-click listeners on views; a null command returns
 * before touching the view.
 */
package unnamed;

import android.view.View;

/** Click and long-click binding adapters for BindingCommand. */
public final class BindingAdapters {
    private static final long THROTTLE_MILLIS = 1000L;

    private BindingAdapters() {
    }

    /** With isThrottleFirst, clicks within a second of the last one are dropped. */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        if (clickCommand == null) {
            return;
        }
        // Holds the time of the last run for this listener, in an array so the lambda can update
        // it. Only runs update it: with throttling, clicks at 0, 400 and 1000 ms run, drop, then
        // run.
        final long[] last = {0L};
        view.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            if (isThrottleFirst && now - last[0] < THROTTLE_MILLIS) {
                return;
            }
            last[0] = now;
            clickCommand.execute();
        });
    }

    public static void onLongClickCommand(View view, final BindingCommand clickCommand) {
        if (clickCommand == null) {
            return;
        }
        view.setOnLongClickListener(v -> {
            clickCommand.execute();
            // Returning true consumes the long click, so no ordinary click follows it.
            return true;
        });
    }
}
