/*
 * Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): the room's
 * online users, their groups and video seats, loaded a page at a time.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPUserModel;

import java.util.List;

import io.reactivex.Observable;

public interface OnlineUserVM {
    List<LPGroupItem> getGroupList();

    /** The users loaded so far, in the order they entered. */
    List<LPUserModel> getLoadedUsers();

    /** Whether more users are online than are loaded. */
    boolean hasMoreUsers();

    void loadMoreUsers();

    boolean isOnVideoSeat(String userNumber);

    /** Emits after any change of the users, their seats or their chat state. */
    Observable<Object> getObservableOfOnlineUsers();
}
