/*
 * Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): one client's
 * view of a room it entered. What it requests goes to the shared Room, which relays it to every
 * client of the room.
 */
package com.baijiayun.livecore.context;

import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.models.launch.LPPartnerConfig;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;

import java.util.Map;

import io.reactivex.Observable;

public class LiveRoom {
    private final Room room;
    private final LPUserModel user;
    private final ToolBoxVM toolBoxVM;

    LiveRoom(Room room, LPUserModel user) {
        this.room = room;
        this.user = user;
        this.toolBoxVM = new ToolBoxVM() {
            @Override
            public Observable<LPAnswerModel> getObservableOfAnswerStart() {
                return room.answerStart;
            }

            @Override
            public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
                return room.answerEnd;
            }

            @Override
            public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
                return room.answerUpdate;
            }

            @Override
            public Observable<Map<Object, LPAnswerRecordModel>> getObservableOfAnswerPullRes() {
                return room.answerPullRes;
            }

            @Override
            public void requestAnswerStart(LPAnswerModel model) {
                room.startAnswer(model);
            }

            @Override
            public void requestAnswerEnd(boolean revoke, long delay) {
                room.endAnswer(revoke);
            }

            @Override
            public void requestAnswerPullReq(String answerId) {
                room.pullAnswerRecord(answerId);
            }

            @Override
            public void requestComponentDestroy(LPConstants.ComponentType type) {
            }

            @Override
            public boolean submitAnswers(LPAnswerModel model) {
                return room.submit(user, model);
            }
        };
    }

    /** The partner's branding, or null when the room has none. */
    public LPPartnerConfig getPartnerConfig() {
        return room.partner;
    }

    public ToolBoxVM getToolBoxVM() {
        return toolBoxVM;
    }

    public IUserModel getCurrentUser() {
        return user;
    }

    public LPAwardConfig[] getAwardConfigs() {
        return room.awards;
    }

    /** The room's last award with everyone's counts, or null. */
    public LPInteractionAwardModel getAwardValue() {
        return room.lastAward;
    }

    public Observable<LPInteractionAwardModel> getObservableOfAward() {
        return room.award;
    }

    public void requestAward(String userNumber, String awardKey) {
        room.giveAward(userNumber, awardKey);
    }

    public LPConstants.RoomLayoutMode getRoomLayoutSwitchSubscribe() {
        return room.layoutMode;
    }

    public Observable<LPConstants.RoomLayoutMode> getObservableOfRoomLayoutSwitch() {
        return room.layoutSwitch;
    }

    public void quitRoom() {
        room.leave(user);
    }

    /** Enters a room for a user: what LiveSDK.enterRoom hands back. */
    static LiveRoom enter(Room room, String name, String avatar, LPConstants.LPUserType type) {
        return new LiveRoom(room, room.join(name, avatar, type));
    }
}
