/* Stand-in for the live-class SDK (not to be had here): a file's conversion progress; a negative progress is a failure with its error type. */
package com.baijiayun.livecore.models;

public class LPDocTranslateProgressModel {
    public String fid;
    public int progress;
    public int errorType;
}
