/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): a user's award counts by award key. */
package com.baijiayun.livecore.models;

import java.util.HashMap;
import java.util.Map;

public class LPAwardUserInfo {
    public Map<String, Integer> typeCount = new HashMap<>();
}
