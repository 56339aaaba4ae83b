/*
 * Holds two mutable strings, first and second, reachable as public fields and through getters and
 * setters.
 */
package com.qualevia.mobile.events;

public class FirstSecondPair {

    public String second;

    public String first;

    /**
     * Arguments come first then second, the reverse of field declaration order; no null check is
     * made on either.
     */
    public FirstSecondPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
