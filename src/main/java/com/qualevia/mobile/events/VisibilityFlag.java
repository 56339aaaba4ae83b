/*
 * Carries one mutable boolean visibility flag, set at construction and read directly.
 */
package com.qualevia.mobile.events;

public class VisibilityFlag {
    public boolean visible;

    public VisibilityFlag(boolean visible) {
        this.visible = visible;
    }
}
