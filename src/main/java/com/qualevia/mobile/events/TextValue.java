/*
 * Carries one mutable string text, set at construction and read directly.
 */
package com.qualevia.mobile.events;

public class TextValue {
    public String text;

    public TextValue(String text) {
        this.text = text;
    }
}
