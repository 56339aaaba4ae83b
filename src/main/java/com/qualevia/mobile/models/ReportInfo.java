/*
 * Mutable holder for a student id, date, time, detail, terminal id and project id, whose toString
 * renders all six fields on one line.
 */
package com.qualevia.mobile.models;

public class ReportInfo {
    private String date;

    private String detail;

    private int project_id;

    /**
     * Boxed Long, so it can be null, and toString then prints student_id=null.
     */
    private Long student_id;

    private int terminal_id;

    private int time;

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public int getProject_id() {
        return project_id;
    }

    public Long getStudent_id() {
        return student_id;
    }

    public int getTerminal_id() {
        return terminal_id;
    }

    public int getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public void setStudent_id(Long student_id) {
        this.student_id = student_id;
    }

    public void setTerminal_id(int terminal_id) {
        this.terminal_id = terminal_id;
    }

    public void setTime(int time) {
        this.time = time;
    }


    @Override
    public String toString() {
        // Strings are quoted and numbers bare, so a detail of ok and a time of 30 print as
        // detail='ok' and time=30; a null date prints as date='null'.
        return "ReportInfo{" +
                "student_id=" + student_id +
                ", date='" + date + '\'' +
                ", time=" + time +
                ", detail='" + detail + '\'' +
                ", terminal_id=" + terminal_id +
                ", project_id=" + project_id +
                '}';
    }
}
