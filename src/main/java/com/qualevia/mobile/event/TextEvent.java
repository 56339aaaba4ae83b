/*
 * Wraps one text string; the constructor stores it as given, null included.
 */
package com.qualevia.mobile.event;

public class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
