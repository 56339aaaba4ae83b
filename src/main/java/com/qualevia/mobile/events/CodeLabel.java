/*
 * Holds a mutable integer code and string label, reachable as public fields and through getters
 * and setters.
 */
package com.qualevia.mobile.events;

/**
 * No constructor is declared, so a new instance starts with code 0 and a null label.
 */
public class CodeLabel {

    public int code;
    public String label;

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
