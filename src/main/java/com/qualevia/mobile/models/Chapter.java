/*
 * Serializable public-field holder; serializing a non-null course also needs Course to be
 * Serializable.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;

public class Chapter implements Serializable {
    public long lecture_id;
    public String name;
    public String startdate;
    public int sort;
    public Course course;
    public int lecture_style;
}
