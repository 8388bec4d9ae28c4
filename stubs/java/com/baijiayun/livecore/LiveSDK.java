/*
 * Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): entering a room
 * of the in-memory rooms (livecore/rooms.json) by a role's code, or by id as a given user. The
 * launch steps and the result come on the main thread after the call returns; an unknown code
 * or id is an error.
 */
package com.baijiayun.livecore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.RoomEntry;
import com.baijiayun.livecore.listener.LPLaunchListener;

public class LiveSDK {
    private static final int STEPS = 5;
    private static final long STEP_MILLIS = 100;

    public static boolean checkTeacherUnique;
    public static String customEnvironmentPrefix;
    public static LPConstants.LPDeployType deployType = LPConstants.LPDeployType.Product;

    public static LiveRoom enterRoom(Context context, String roomNumberOrInviteCode, String userName,
                                     LPLaunchListener listener) {
        return launch(RoomEntry.byCode(roomNumberOrInviteCode, userName), listener);
    }

    public static LiveRoom enterRoom(Context context, long roomId, int group, String number, String name,
                                     LPConstants.LPUserType type, String avatar, String sign,
                                     LPLaunchListener listener) {
        return launch(RoomEntry.byId(roomId, name, avatar, type), listener);
    }

    private static LiveRoom launch(final LiveRoom room, final LPLaunchListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (room == null) {
            main.post(() -> listener.onLaunchError(new LPError(LPError.CODE_ERROR_ROOM_NOT_FOUND, "教室不存在")));
            return null;
        }
        for (int step = 1; step <= STEPS; step++) {
            final int current = step;
            main.postDelayed(() -> listener.onLaunchSteps(current, STEPS), step * STEP_MILLIS);
        }
        main.postDelayed(() -> listener.onLaunchSuccess(room), (STEPS + 1) * STEP_MILLIS);
        return room;
    }
}
