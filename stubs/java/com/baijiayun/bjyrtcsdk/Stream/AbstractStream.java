/* Stand-in for the live-class SDK (not to be had here): a video stream of the RTC engine. */
package com.baijiayun.bjyrtcsdk.Stream;

import android.graphics.Bitmap;

public abstract class AbstractStream {
    /** Receives a captured frame. */
    public interface CaptureCallback {
        void onCapture(Bitmap bitmap);
    }
}
