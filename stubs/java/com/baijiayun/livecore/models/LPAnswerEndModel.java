/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): the end of a quiz. */
package com.baijiayun.livecore.models;

public class LPAnswerEndModel {
    public boolean isRevoke;
    /** End time, in milliseconds. */
    public long timeEnd;
}
