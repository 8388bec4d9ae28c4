package unnamed;

import android.view.View;

/** BindingAdapters' click adapter under another name. */
public final class ViewClickAdapter {
    private ViewClickAdapter() {
    }

    public static void onClickCommand(View view, BindingCommand clickCommand, boolean isThrottleFirst) {
        BindingAdapters.onClickCommand(view, clickCommand, isThrottleFirst);
    }
}
