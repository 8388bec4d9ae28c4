/* Stand-in for the live-class SDK (not to be had here): a document's view on the board, in fractions of the board. */
package com.baijiayun.livecore.models;

public class LPDocViewElementModel {
    public String docId;
    public int max;
    public int full;
    public String width;
    public String height;
    public String x;
    public String y;
}
