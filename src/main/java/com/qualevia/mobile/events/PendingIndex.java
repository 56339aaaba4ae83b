/*
 * Carries one integer index; the only constructor overwrites the -1 initializer.
 */
package com.qualevia.mobile.events;

public class PendingIndex {
    public int current = -1;

    public PendingIndex(int current) {
        this.current = current;
    }
}
