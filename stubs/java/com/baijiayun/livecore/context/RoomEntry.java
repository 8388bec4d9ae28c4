/*
 * Stand-in for the live-class service (not to be had here): finds the room a code or id names
 * and enters it; null when there is none.
 */
package com.baijiayun.livecore.context;

public final class RoomEntry {
    private RoomEntry() {
    }

    public static LiveRoom byCode(String code, String name) {
        Room room = Room.byCode(code);
        return room == null ? null : LiveRoom.enter(room, name, null, room.roleOf(code));
    }

    public static LiveRoom byId(long id, String name, String avatar, LPConstants.LPUserType type) {
        Room room = Room.byId(id);
        return room == null ? null : LiveRoom.enter(room, name, avatar, type);
    }
}
