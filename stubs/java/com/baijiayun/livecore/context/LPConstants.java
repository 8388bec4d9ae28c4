/*
 * Stand-in for the live-class SDK (com.baijiayun.livecore, not to be had here): its constants.
 */
package com.baijiayun.livecore.context;

public class LPConstants {
    public enum LPUserType {Student, Teacher, Assistant}

    public enum RoomLayoutMode {NORMAL, GALLERY}

    public enum AwardTypeDrawable {Logo, Picture}

    public enum ComponentType {Answerer}

    public enum LPResolutionType {LOW, HIGH}

    public enum LPDeployType {Test, Beta, Product}
}
