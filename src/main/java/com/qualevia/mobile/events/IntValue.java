/*
 * Carries one mutable integer value, set at construction and read directly.
 */
package com.qualevia.mobile.events;

public class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}
