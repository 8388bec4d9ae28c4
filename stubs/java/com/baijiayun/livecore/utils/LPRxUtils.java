/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): Rx helpers. */
package com.baijiayun.livecore.utils;

import io.reactivex.disposables.Disposable;

public class LPRxUtils {
    /** Disposes a subscription; null or disposed ones are left. */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
