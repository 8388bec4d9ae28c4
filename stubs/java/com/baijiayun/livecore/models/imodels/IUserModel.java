/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): a user of a room. */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;

import java.io.Serializable;

public interface IUserModel extends Serializable {
    String getUserId();

    String getNumber();

    String getName();

    String getAvatar();

    int getGroup();

    LPConstants.LPUserType getType();
}
