/*
 * Stand-in for the live-class SDK's RTC engine adapter (not to be had here). There is no camera
 * or video here, so a requested screenshot captures a plain frame of the user's tile; the frame
 * goes through ScreenshotCaptureCallback, which writes it on the screenshot thread.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;

public class BJYRtcAdapter {
    /** Told when a screenshot's file is written. */
    public interface RtcEventObserver {
        void onScreenshotReady(String uid, String path);
    }

    final Context mContext;
    final RtcEventObserver mRtcEventObserver;
    final Handler mScreenshotThreadHandler;
    String mScreenshotFileName;

    public BJYRtcAdapter(Context context, RtcEventObserver observer) {
        mContext = context;
        mRtcEventObserver = observer;
        HandlerThread thread = new HandlerThread("screenshot");
        thread.start();
        mScreenshotThreadHandler = new Handler(thread.getLooper());
    }

    /** Captures the user's current frame into fileName in the app's files dir. */
    public void requestScreenshot(String uid, String fileName) {
        mScreenshotFileName = fileName;
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        new ScreenshotCaptureCallback(this, uid).onCapture(frame);
    }
}
