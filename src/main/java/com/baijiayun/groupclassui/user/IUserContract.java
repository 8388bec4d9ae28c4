package com.baijiayun.groupclassui.user;

import android.content.Context;

import com.baijiayun.livecore.models.LPUserModel;

/** What a user row asks of the user list: seat, chat and kick-out actions. */
public interface IUserContract {
    Context getContext();

    /**
     * up true requests a seat for the user; false takes the seat away.
     */
    void upOrDownSeatContainer(LPUserModel user, boolean up);

    void forbidChat(LPUserModel user);

    void unForbidChat(LPUserModel user);

    void kickUserOut(LPUserModel user);
}
