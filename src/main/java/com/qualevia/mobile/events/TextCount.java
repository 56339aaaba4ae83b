/*
 * Pairs a string text with an integer count, both public and mutable.
 */
package com.qualevia.mobile.events;

public class TextCount {
    public String text;
    public int count;

    public TextCount(String text, int count) {
        this.text = text;
        this.count = count;
    }
}
