/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): a group of a room and its users. */
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPGroupItem {
    public GroupItemModel groupItemModel;
    public List<LPUserModel> userModelList = new ArrayList<>();

    /** A group's name and colour ("#RRGGBB"). */
    public static class GroupItemModel implements java.io.Serializable {
        public int id;
        public String name;
        public String color;
    }
}
