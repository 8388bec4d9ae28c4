package com.baijiayun.groupclassui;

import android.content.Context;
import android.content.Intent;

import com.baijiayun.livecore.context.LPConstants;

/** Entry to the group live class: starts the room screen for a room code. */
public class InteractiveClassUI {
    /**
     * HIGH until setDefaultResolution changes it.
     */
    static LPConstants.LPResolutionType defaultResolution = LPConstants.LPResolutionType.HIGH;
    /**
     * Static and single: each enterRoom call replaces it, and it stays held afterwards.
     */
    static InteractiveClassEnterRoomListener enterRoomListener;

    /** Told when entering the room fails, with the reason. */
    public interface InteractiveClassEnterRoomListener {
        void onError(String msg);
    }

    public static void setDefaultResolution(LPConstants.LPResolutionType resolution) {
        defaultResolution = resolution;
    }

    /** The context may be the Application: the room screen starts in a new task then. */
    public static void enterRoom(Context context, String code, String name, String avatar,
                                 InteractiveClassEnterRoomListener listener) {
        enterRoomListener = listener;
        Intent intent = new Intent(context, InteractiveClassActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        // Always a new task. This is what lets a non-Activity context start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
