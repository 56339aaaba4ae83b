/*
 * Thirteen public fields read and written directly, with no accessors; defaults are 0, false or
 * null.
 */
package com.qualevia.mobile.models;

public class Banner {
    public int id;
    public String img_path;
    public long course_id;
    public boolean isFirst;
    public boolean isLast;
    public int grade_id;
    public int version_id;
    public int subject_id;
    public int type;
    public int sort_id;
    public String link_address;
    public String description;
    public int realType;
}
