/*
 * Carries a single enabled flag set by the constructor.
 */
package com.qualevia.mobile.event;

public class StatusEvent {
    public boolean enabled;

    public StatusEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
