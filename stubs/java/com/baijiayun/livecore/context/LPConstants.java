/*
 * Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): its constants.
 */
package com.baijiayun.livecore.context;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class LPConstants {
    /**
     * An award type's icon: the SDK's pictures can't be had, so each key gets one solid shape in
     * its own colour (a round logo, a square picture); null for no key.
     */
    public static Drawable getAwardTypeDrawable(String awardKey, AwardTypeDrawable kind) {
        if (awardKey == null) {
            return null;
        }
        float[] hsv = {Math.abs(awardKey.hashCode()) % 360, 0.7f, 0.9f};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.HSVToColor(hsv));
        drawable.setShape(kind == AwardTypeDrawable.Logo ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        drawable.setSize(96, 96);
        return drawable;
    }

    public enum LPUserType {Student, Teacher, Assistant}

    public enum RoomLayoutMode {NORMAL, GALLERY}

    public enum AwardTypeDrawable {Logo, Picture}

    public enum ComponentType {Answerer}

    public enum LPResolutionType {LOW, HIGH}

    public enum LPDeployType {Test, Beta, Product}
}
