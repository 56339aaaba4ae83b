/*
 * Holds a public teachers array and a separate teacher string. Nothing links the two.
 */
package com.qualevia.mobile.models;

public class Introduction {

    public Teacher[] teachers;
    public String teacher;

}
