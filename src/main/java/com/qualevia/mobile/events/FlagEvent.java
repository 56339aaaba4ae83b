/*
 * Carries an enabled flag and an optional integer code, both public and mutable.
 */
package com.qualevia.mobile.events;

public class FlagEvent {
    public boolean enabled;
    public int code;
    /**
     * With this constructor the code field keeps its default of 0.
     */
    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
    public FlagEvent(boolean enabled, int code) {
        this.enabled = enabled;
        this.code = code;
    }
}
