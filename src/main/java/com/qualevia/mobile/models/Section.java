/*
 * Mutable, Serializable course section with public fields read and written directly, so there are
 * no accessors or checks; serializing it also serializes the referenced chapter.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;

/**
 * 课程小节实体
 */

public class Section implements Serializable {

    public long id;
    public long course_id;
    public long chapter_id;
    public String name;
    public int is_complete;
    public int star_count;
    public int icon_tag;
    public int audition;
    public int is_play;
    public String courseThumbnail;
    public int is_answer;
    public Chapter chapter;
    public String cc_id;
    public int sort;
    public String chapter_name;
    public int is_question;



}
