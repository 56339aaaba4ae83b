/*
 * Carries a start and an end integer, stored exactly as passed.
 */
package com.qualevia.mobile.events;

public class RangeValue {
    public int start;
    public int end;

    public RangeValue(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
