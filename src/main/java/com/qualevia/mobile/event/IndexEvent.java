/*
 * Carries one integer index; the only constructor always overwrites the -1 initializer.
 */
package com.qualevia.mobile.event;

public class IndexEvent{
    public int index = -1;
    public IndexEvent(int index) {
        this.index=index;
    }
}
