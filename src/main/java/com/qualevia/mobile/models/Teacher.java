/*
 * Plain holder whose three public string fields are read and written directly.
 */
package com.qualevia.mobile.models;

public class Teacher {

    public String name;
    public String intro;
    public String img;

}
