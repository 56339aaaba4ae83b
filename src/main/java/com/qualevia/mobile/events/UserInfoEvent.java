package com.qualevia.mobile.events;

public class UserInfoEvent {
    public UserEventType type;
    public int result;

    public UserInfoEvent(UserEventType type) {
        this.type = type;
    }

    public enum UserEventType {
        USER_INFO_CHANGE
    }
}
