/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): a quiz: its options, time and figures. */
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPAnswerModel {
    public String id;
    /** Seconds to answer. */
    public long duration;
    public List<LPAnswerSheetOptionModel> options = new ArrayList<>();
    public boolean isShowAnswer;
    /** Start time, in milliseconds. */
    public long timeStart;
    public int userParticipateCount;
    public int userSubmitCount;
    public int userCorrectCount;
    private String description;
    private boolean judgement;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isJudgement() {
        return judgement;
    }

    public void setType(boolean isJudgement) {
        this.judgement = isJudgement;
    }
}
