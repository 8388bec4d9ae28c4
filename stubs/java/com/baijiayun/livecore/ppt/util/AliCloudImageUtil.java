/* Stand-in for the live-class SDK (not to be had here): image service urls. */
package com.baijiayun.livecore.ppt.util;

public class AliCloudImageUtil {
    /** The image cropped to w x h with rounded corners, by the image service's url parameters. */
    public static String getCropRoundedAvatarUrl(String url, int width, int height, int radius) {
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_" + width + ",h_" + height
                + "/rounded-corners,r_" + radius;
    }
}
