/*
 * Says which kind of refresh happened, through a single RefreshType value set when the event is
 * built.
 */
package com.qualevia.mobile.event;

public class RefreshEvent {
    public enum RefreshType {
        REFRESH,
        LATEST_VERSION,
        USER_INFO_CHANGE,
        UPDATE_COURSE_INFO,
        ADD_CC_DOWNLOAD,
    }

    public RefreshType type;

    public RefreshEvent(RefreshType type) {
        this.type = type;
    }
}
