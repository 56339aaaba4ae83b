/*
 * Five fixed scaling mode constants with no attached data or behavior.
 */
package com.qualevia.mobile.ccplay.widgets.scaling;

public enum ScaleMode {
    CENTER, CENTER_CROP, CENTER_INSIDE, FIT_CENTER, NONE
}
