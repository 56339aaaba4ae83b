/*
 * Serializable wrapper around one introduction string, with no logic.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;

public class CourseIntroduction implements Serializable {
    public String introduction;
}
