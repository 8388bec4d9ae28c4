package com.baijiayun.groupclassui.global;

import com.baijiayun.livecore.context.LiveRoom;

import io.reactivex.subjects.Subject;

/** What the room screen shares with its windows: the room, objects and event subjects by key. */
public interface IRouter {
    LiveRoom getLiveRoom();

    /**
     * Null for a key that has never been set.
     */
    Object getObjectByKey(EventKey key);

    void setObjectByKey(EventKey key, Object value);

    /** The key's event subject; objects and subjects under one key are kept apart. */
    Subject<Object> getSubjectByKey(EventKey key);
}
