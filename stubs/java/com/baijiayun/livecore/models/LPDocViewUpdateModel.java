/* Stand-in for the live-class SDK (not to be had here): a change of the board's document views, with all of them. */
package com.baijiayun.livecore.models;

import java.util.List;

public class LPDocViewUpdateModel {
    public String docId;
    public String action;
    public List<LPDocViewElementModel> all;
}
