package com.quasaza.patriarch.entity;

/** One lesson of the lesson list; time_diff is the seconds left until it starts. */
public class ClassRoomResponse {
    public String live_single_lesson_id;
    public String live_course_name;
    public String single_name;
    /**
     * Date and time stay as the backend's strings; nothing here parses them.
     */
    public String start_date;
    public String start_time;
    public long time_diff;
    public String capacity;
    public String coach_name;
    public String coach_avatar;
    public String student_code;
}
