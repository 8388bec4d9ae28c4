package com.quasaza.patriarch.entity;

/** The new default student: the backend's answer, and the RxBus event that tells other screens. */
public class ChangeDefaultUserSucc {
    /**
     * The id of the student who is now the default.
     */
    public String id;
}
