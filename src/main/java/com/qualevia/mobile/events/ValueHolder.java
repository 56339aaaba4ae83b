/*
 * Holds one mutable integer value, readable as a public field or through its getter and setter.
 */
package com.qualevia.mobile.events;

public class ValueHolder {
    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
