/*
 * Carries one mutable integer size, set at construction and read directly.
 */
package com.qualevia.mobile.events;

public class SizeValue {
    public int size;

    public SizeValue(int size) {
        this.size = size;
    }
}
