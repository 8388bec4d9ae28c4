/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): a user of a room, with its group. */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IUserModel;

public class LPUserModel implements IUserModel {
    public String userId;
    public String number;
    public String name;
    public String avatar;
    public int groupId;
    public LPConstants.LPUserType type = LPConstants.LPUserType.Student;
    public boolean isForbidChat;
    public LPGroupItem.GroupItemModel groupItem;

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public int getGroup() {
        return groupId;
    }

    @Override
    public LPConstants.LPUserType getType() {
        return type;
    }
}
