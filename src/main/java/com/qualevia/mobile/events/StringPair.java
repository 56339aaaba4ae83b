/*
 * Pairs two strings, first and second, both public and mutable.
 */
package com.qualevia.mobile.events;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
