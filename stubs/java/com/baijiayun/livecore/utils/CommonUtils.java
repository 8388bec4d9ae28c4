/* Stand-in for the live-class SDK (not to be had here): helpers. */
package com.baijiayun.livecore.utils;

import java.util.List;

public class CommonUtils {
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** An 11-digit mobile with its middle four digits masked; anything else as it is. */
    public static String getEncodePhoneNumber(String number) {
        if (number != null && number.matches("1\\d{10}")) {
            return number.substring(0, 3) + "****" + number.substring(7);
        }
        return number;
    }
}
