/*
 * Steps through an array of drawable ids on one ImageView with a single Runnable that shows a
 * frame and re-posts itself on the view after the frame duration. The running flag gates every
 * step, so stop clears it and also removes the pending post.
 */
package com.baijiayun.groupclassui.util;

import android.widget.ImageView;

/** Plays drawable frames on an ImageView at a fixed rate, once or in a loop. */
public class FrameAnimation {
    private final ImageView target;
    private final int[] frames;
    private final int duration;
    private final boolean loop;
    private int index;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            target.setImageResource(frames[index]);
            index++;
            // With 3 frames and duration d, frames 0, 1 and 2 show at 0, d and 2d; looping wraps
            // back to frame 0 at 3d, otherwise the last frame stays and running turns false.
            if (index >= frames.length) {
                if (!loop) {
                    running = false;
                    return;
                }
                index = 0;
            }
            target.postDelayed(this, duration);
        }
    };

    public FrameAnimation(ImageView target, int[] frameResIds, int frameDurationMs, boolean loop) {
        this.target = target;
        this.frames = frameResIds;
        this.duration = frameDurationMs;
        this.loop = loop;
    }

    public void start() {
        if (running || frames.length == 0) {
            return;
        }
        running = true;
        next.run();
    }

    public void restartAnimation() {
        stop();
        index = 0;
        start();
    }

    public void stop() {
        running = false;
        target.removeCallbacks(next);
    }

    public boolean isRunning() {
        return running;
    }
}
