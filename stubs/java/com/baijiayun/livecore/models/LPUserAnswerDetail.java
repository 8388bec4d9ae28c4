/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): one user's answer to a quiz. */
package com.baijiayun.livecore.models;

public class LPUserAnswerDetail {
    public LPUserModel user;
    /** Seconds from the start to the answer. */
    public long timeUsed;
    /** The chosen options' letters. */
    public String[] choices;

    public void copy(LPUserAnswerDetail other) {
        user = other.user;
        timeUsed = other.timeUsed;
        choices = other.choices;
    }
}
