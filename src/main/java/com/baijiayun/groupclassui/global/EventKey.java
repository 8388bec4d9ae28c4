package com.baijiayun.groupclassui.global;

/** Keys of the room's shared objects and event subjects (see IRouter). */
public enum EventKey {
    /**
     * A window key's subject carries false when that window is closed.
     */
    StudentAnswererWindow,
    TeacherAnswererWindow,
    AllDocViewList,
    DrawColorAllChange,
    CourseManageWindow,
    OnlineUserWindow
}
