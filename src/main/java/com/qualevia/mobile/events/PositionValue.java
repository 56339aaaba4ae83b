/*
 * Carries one mutable integer position, set at construction and read directly.
 */
package com.qualevia.mobile.events;

public class PositionValue {
    public int position;

    public PositionValue(int position) {
        this.position = position;
    }
}
