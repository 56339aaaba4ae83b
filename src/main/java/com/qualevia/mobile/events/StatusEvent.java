/*
 * Pairs a status kind from the nested five-constant enum with an optional integer code.
 */
package com.qualevia.mobile.events;

public class StatusEvent {
    public StatusType type;
    public int code;

    /**
     * With this constructor code keeps its default of 0.
     */
    public StatusEvent(StatusType type) {
        this.type = type;
    }

    public StatusEvent(StatusType type, int code){
        this.type = type;
        this.code = code;
    }

    public enum StatusType{
        REFRESH,
        LATEST_VERSION,
        USER_INFO_CHANGE,
        UPDATE_COURSE_INFO,
        ADD_CC_DOWNLOAD,
    }
}
