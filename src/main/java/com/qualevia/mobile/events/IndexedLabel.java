/*
 * Pairs an integer index with a string label, both public and mutable.
 */
package com.qualevia.mobile.events;

public class IndexedLabel {
    public int index;
    public String label;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
