/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): every user's answer to one quiz, by user number. */
package com.baijiayun.livecore.models;

import java.util.LinkedHashMap;
import java.util.Map;

public class LPAnswerRecordModel {
    public Map<String, LPUserAnswerDetail> userDetails = new LinkedHashMap<>();
}
