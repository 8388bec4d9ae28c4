/*
 * Saves a captured video frame for one stream uid as a PNG file and reports its path. onCapture
 * hands the bitmap to the adapter's screenshot handler thread, which writes it into the app files
 * directory under the adapter's current screenshot file name and then notifies the observer.
 */
package com.baijiayun.bjyrtcengine;

import android.graphics.Bitmap;

import com.baijiayun.bjyrtcsdk.Stream.AbstractStream;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ScreenshotCaptureCallback implements AbstractStream.CaptureCallback {

    final BJYRtcAdapter adapter;
    final String uid;

    ScreenshotCaptureCallback(BJYRtcAdapter adapter, String uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onCapture(Bitmap bitmap) {
        // Save the captured frame as PNG in the app's files dir, then notify the observer
        adapter.mScreenshotThreadHandler.post(() -> {
            try {
                if (adapter.mContext != null) {
                    // Each capture reuses the adapter's single file name, so a later screenshot
                    // overwrites the earlier file.
                    String path = adapter.mContext.getFilesDir() + "/" + adapter.mScreenshotFileName;
                    FileOutputStream fos = new FileOutputStream(path);
                    try (FileOutputStream closing = fos) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        // Reached only after compress and flush succeed; a null context or any IO
                        // failure means no callback.
                        if (adapter.mRtcEventObserver != null) {
                            adapter.mRtcEventObserver.onScreenshotReady(uid, path);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e) {
                // Thrown by the constructor when the file cannot be opened.
                e.printStackTrace();
            }
        });
    }
}
