/*
 * Serializable tag made of three plain strings: code, name and colour.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;

/**
 * 标签
 */
public class CourseTag implements Serializable {
    public String code;
    public String name;
    public String color;
}
