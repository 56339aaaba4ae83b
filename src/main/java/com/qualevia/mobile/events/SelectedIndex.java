/*
 * Carries one integer index; the only constructor overwrites the -1 initializer.
 */
package com.qualevia.mobile.events;

public class SelectedIndex {
    public int index = -1;

    public SelectedIndex(int index) {
        this.index = index;
    }
}
