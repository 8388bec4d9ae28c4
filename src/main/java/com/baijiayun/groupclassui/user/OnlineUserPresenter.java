package com.baijiayun.groupclassui.user;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The room's online users split into those on video seats (up) and the rest (down); while more
 * users are online than loaded, the down list ends with a null row that stands for "load more".
 */
public class OnlineUserPresenter {
    private final LiveRoom liveRoom;
    private final List<LPUserModel> upUsers = new ArrayList<>();
    private final List<LPUserModel> downUsers = new ArrayList<>();

    public OnlineUserPresenter(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        // Filled on construction, so counts are valid before the first change arrives.
        refresh();
    }

    /** Re-reads the users; call on each change the room reports. */
    public void refresh() {
        // Both lists are rebuilt from scratch on each refresh.
        upUsers.clear();
        downUsers.clear();
        for (LPUserModel user : liveRoom.getOnlineUserVM().getLoadedUsers()) {
            (isOnVideoSeat(user) ? upUsers : downUsers).add(user);
        }
        // At most one null row, always last in the down list. getDownUser can therefore return
        // null.
        if (liveRoom.getOnlineUserVM().hasMoreUsers()) {
            downUsers.add(null);
        }
    }

    public Observable<Object> getObservableOfUsers() {
        return liveRoom.getOnlineUserVM().getObservableOfOnlineUsers();
    }

    public void loadMore() {
        liveRoom.getOnlineUserVM().loadMoreUsers();
    }

    public IUserModel getUpUser(int position) {
        // Position must be in 0..count-1 of its list.
        return upUsers.get(position);
    }

    public int getUpUserCount() {
        return upUsers.size();
    }

    public IUserModel getDownUser(int position) {
        return downUsers.get(position);
    }

    public int getDownUserCount() {
        return downUsers.size();
    }

    public boolean isOnVideoSeat(IUserModel user) {
        // Seat state is looked up by the user's number.
        return liveRoom.getOnlineUserVM().isOnVideoSeat(user.getNumber());
    }

    public IUserModel getCurrentUser() {
        return liveRoom.getCurrentUser();
    }
}
