/*
 * Carries one mutable integer count, set at construction and read directly.
 */
package com.qualevia.mobile.events;

public class CountValue {
    public int count;

    public CountValue(int count) {
        this.count = count;
    }
}
