/*
 * Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): the quiz tool of
 * one client of a room; requests go to the room, which relays them to every client.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;

import java.util.Map;

import io.reactivex.Observable;

public interface ToolBoxVM {
    Observable<LPAnswerModel> getObservableOfAnswerStart();

    Observable<LPAnswerEndModel> getObservableOfAnswerEnd();

    Observable<LPAnswerModel> getObservableOfAnswerUpdate();

    Observable<Map<Object, LPAnswerRecordModel>> getObservableOfAnswerPullRes();

    void requestAnswerStart(LPAnswerModel model);

    void requestAnswerEnd(boolean revoke, long delay);

    void requestAnswerPullReq(String answerId);

    void requestComponentDestroy(LPConstants.ComponentType type);

    /** Sends this user's answer; false when no quiz runs. */
    boolean submitAnswers(LPAnswerModel model);
}
