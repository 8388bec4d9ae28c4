/* Stand-in for the live-class SDK (not to be had here): the room's documents. */
package com.baijiayun.livecore.viewmodels.impl;

public class LPDocListViewModel {
    /** A document of the room. */
    public static class DocModel {
        public String docId;
        public String name;
        public String ext;
        public String pptUrl;
        public String finderPath;
        /** 0 for a file uploaded in the room, else from the document library. */
        public int bindSource;
        public int size;
        public float width;
        public float height;
    }
}
