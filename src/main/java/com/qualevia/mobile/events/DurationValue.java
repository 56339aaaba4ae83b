/*
 * Carries one mutable integer duration, set at construction and read directly.
 */
package com.qualevia.mobile.events;

public class DurationValue {
    public int duration;

    public DurationValue(int duration) {
        this.duration = duration;
    }
}
