/*
 * Pairs an integer index with a string text, both public and mutable.
 */
package com.qualevia.mobile.events;

public class IndexedText {
    public int index;
    public String text;

    public IndexedText(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
