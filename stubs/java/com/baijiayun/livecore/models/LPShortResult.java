/* Stand-in for the live-class SDK (not to be had here): a service answer's data. */
package com.baijiayun.livecore.models;

public class LPShortResult<T> {
    public int code;
    public T data;
}
