package com.qualevia.mobile.events;

/**
 * Carries one mutable boolean flag, set at construction and read directly.
 */
public class BoolEvent {
    public boolean flag;

    public BoolEvent(boolean flag) {
        this.flag = flag;
    }
}
