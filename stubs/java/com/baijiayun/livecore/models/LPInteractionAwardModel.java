/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): an award given in a room, with every user's counts. */
package com.baijiayun.livecore.models;

import java.util.HashMap;
import java.util.Map;

public class LPInteractionAwardModel {
    /** A record replayed on entering, not a live award. */
    public boolean isFromCache;
    public AwardValue value = new AwardValue();

    public static class AwardValue {
        /** The receiver's number, or "-1" for everyone. */
        public String to;
        public String awardType;
        public RecordAwardAll recordAwardAll = new RecordAwardAll();
    }

    public static class RecordAwardAll {
        public Map<String, LPAwardUserInfo> recordAward = new HashMap<>();
    }
}
