/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): one option of a quiz. */
package com.baijiayun.livecore.models;

public class LPAnswerSheetOptionModel {
    public String text;
    /** Chosen by this user. */
    public boolean isActive;
    /** A right option. */
    public boolean isRight;
    /** Set on a result: this user's choice of it was right. */
    public boolean isCorrect;
    /** How many users chose it. */
    public int selectedCount;
}
