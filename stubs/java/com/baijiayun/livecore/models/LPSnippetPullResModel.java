/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): who took part in a snippet, in order. */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.List;

public class LPSnippetPullResModel {
    public List<? extends IUserModel> userParticipatedList;
}
