/*
 * Pairs an integer number with a string text, both public and mutable.
 */
package com.qualevia.mobile.events;

public class NumberedText {
    public int number;
    public String text;

    public NumberedText(int number, String text) {
        this.number = number;
        this.text = text;
    }
}
