/* Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): one award type of a room. */
package com.baijiayun.livecore.models.launch;

public class LPAwardConfig {
    public String key;
    public String name;
    public int isEnable;
}
