/*
 * Checks that a requested screenshot is saved under the app's files directory with the requested
 * file name, that the file holds a decodable image 320 pixels wide, and that the adapter's
 * callback receives the uid and the path.
 */
package com.baijiayun.bjyrtcengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.baijiayun.groupclassui.ClassroomTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class ScreenshotTest extends ClassroomTestSupport {

    @Test
    public void aCapturedFrameLandsInAFileAndTheObserverHears() {
        // Slot 0 receives the uid and slot 1 the path; the wait ends as soon as a path arrives.
        String[] ready = new String[2];
        BJYRtcAdapter adapter = new BJYRtcAdapter(RuntimeEnvironment.getApplication(), (uid, path) -> {
            ready[0] = uid;
            ready[1] = path;
        });
        adapter.requestScreenshot("100001", "shot.png");
        waitFor(() -> ready[1] != null);
        assertEquals("100001", ready[0]);
        File file = new File(ready[1]);
        assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png"), file);
        assertTrue(file.length() > 0);
        assertEquals(320, BitmapFactory.decodeFile(ready[1]).getWidth());
    }
}
