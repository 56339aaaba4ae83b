/*
 * Describes one course section: its own id and the ids of its course and chapter, the chapter name
 * and its own name, a cc_id string, int status flags, a star count, an icon tag, an audition
 * value, a thumbnail, a Chapter reference and a sort value. Fields are public and also have
 * getters and setters, and either route reads and writes the same field. The class is
 * Serializable, so it can be written wherever Java serialization is used, as long as the Chapter
 * it holds can be serialized too.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;

public class NewSection implements Serializable {

    public long course_id;
    public long chapter_id;
    public String chapter_name;
    public String name;
    public long id;
    public String cc_id;
    /**
     * Int flags default to 0, and nothing here restricts them to 0 or 1.
     */
    public int is_complete;
    public int is_question;
    public int is_play;
    public int is_answer;
    public int star_count;
    public int icon_tag;
    public int audition;
    public String courseThumbnail;
    /**
     * An object reference kept beside the flat chapter_id and chapter_name, and nothing here keeps
     * them consistent. Java serialization writes this object too, and throws
     * NotSerializableException if it is non-null and its class is not Serializable.
     */
    public Chapter chapter;
    /**
     * Only stored; this class does no sorting by it.
     */
    public int sort;

    /**
     * Leaves ids, flags and counts at 0 and references null, to be filled by setters or by direct
     * field writes.
     */
    public NewSection() {
    }

    public int getAudition() {
        return audition;
    }

    public String getCc_id() {
        return cc_id;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getCourseThumbnail() {
        return courseThumbnail;
    }

    public long getCourse_id() {
        return course_id;
    }

    public int getIcon_tag() {
        return icon_tag;
    }

    public long getId() {
        return id;
    }

    public int getIs_answer() {
        return is_answer;
    }

    public int getIs_complete() {
        return is_complete;
    }

    public int getIs_play() {
        return is_play;
    }

    public int getIs_question() {
        return is_question;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public int getStar_count() {
        return star_count;
    }

    public void setAudition(int audition) {
        this.audition = audition;
    }

    public void setCc_id(String cc_id) {
        this.cc_id = cc_id;
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setCourseThumbnail(String courseThumbnail) {
        this.courseThumbnail = courseThumbnail;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public void setIcon_tag(int icon_tag) {
        this.icon_tag = icon_tag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_answer(int is_answer) {
        this.is_answer = is_answer;
    }

    public void setIs_complete(int is_complete) {
        this.is_complete = is_complete;
    }

    public void setIs_play(int is_play) {
        this.is_play = is_play;
    }

    public void setIs_question(int is_question) {
        this.is_question = is_question;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStar_count(int star_count) {
        this.star_count = star_count;
    }

    /**
     * Parameters follow the field declaration order one for one, so course_id comes before
     * chapter_id and id is fifth. The seven adjacent ints from is_complete to audition still
     * compile when swapped, so their order must be kept by hand.
     */
    public NewSection(
            long course_id,
            long chapter_id,
            String chapter_name,
            String name,
            long id,
            String cc_id,
            int is_complete,
            int is_question,
            int is_play,
            int is_answer,
            int star_count,
            int icon_tag,
            int audition,
            String courseThumbnail,
            Chapter chapter,
            int sort) {
        this.course_id = course_id;
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
        this.name = name;
        this.id = id;
        this.cc_id = cc_id;
        this.is_complete = is_complete;
        this.is_question = is_question;
        this.is_play = is_play;
        this.is_answer = is_answer;
        this.star_count = star_count;
        this.icon_tag = icon_tag;
        this.audition = audition;
        this.courseThumbnail = courseThumbnail;
        this.chapter = chapter;
        this.sort = sort;
    }

}
