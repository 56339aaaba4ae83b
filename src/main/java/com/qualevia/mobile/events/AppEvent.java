package com.qualevia.mobile.events;

public class AppEvent {
    public int code;
    public String msg;

    public AppEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
