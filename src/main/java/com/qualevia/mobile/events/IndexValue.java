/*
 * Holds one mutable integer index, readable as a public field or through its getter and setter.
 */
package com.qualevia.mobile.events;

public class IndexValue {

    public int index;

    public IndexValue(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
