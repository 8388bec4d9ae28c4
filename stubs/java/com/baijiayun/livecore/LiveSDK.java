/*
 * Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): entering a room.
 */
package com.baijiayun.livecore;

import com.baijiayun.livecore.context.LPConstants;

public class LiveSDK {
    public static boolean checkTeacherUnique;
    public static String customEnvironmentPrefix;
    public static LPConstants.LPDeployType deployType = LPConstants.LPDeployType.Product;
}
