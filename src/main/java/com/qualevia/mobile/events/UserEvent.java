package com.qualevia.mobile.events;

public class UserEvent {
    public Boolean loggedIn;

    public UserEvent(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
