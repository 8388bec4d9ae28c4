/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): what entering a room reports. */
package com.baijiayun.livecore.listener;

import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;

public interface LPLaunchListener {
    void onLaunchSteps(int step, int stepNum);

    void onLaunchError(LPError error);

    void onLaunchSuccess(LiveRoom liveRoom);
}
