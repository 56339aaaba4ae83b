/*
 * Pairs an integer position with a string text, both public and mutable.
 */
package com.qualevia.mobile.events;

public class PositionText {
    public int position;
    public String text;

    public PositionText(int position, String text) {
        this.position = position;
        this.text = text;
    }
}
