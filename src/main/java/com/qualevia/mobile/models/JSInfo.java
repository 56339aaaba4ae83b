/*
 * Plain holder for a date string, an image string, a name and a boxed student id, with getters,
 * setters and a debug string; nothing is validated or copied, and every field starts null.
 */
package com.qualevia.mobile.models;

public class JSInfo {
    private String date;
    private String headImg;
    private String name;
    private Long student_id;

    public String getDate() {
        return date;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public Long getStudent_id() {
        return student_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStudent_id(Long student_id) {
        this.student_id = student_id;
    }

    /**
     * Lists student_id first and quotes the three strings, printing null as null, so with only an
     * id of 7 set the result is JSInfo{student_id=7, date='null', headImg='null', name='null'}.
     */
    @Override
    public String toString() {
        return "JSInfo{" +
                "student_id=" + student_id +
                ", date='" + date + '\'' +
                ", headImg='" + headImg + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
