/*
 * Carries a success flag plus an optional integer code, which the one-argument constructor leaves
 * at 0.
 */
package com.qualevia.mobile.event;

public class FlagEvent {
    public int code;
    public boolean success;

    public FlagEvent(boolean success) {
        this.success = success;
    }

    public FlagEvent(boolean success, int code) {
        this.success = success;
        this.code = code;
    }
}
