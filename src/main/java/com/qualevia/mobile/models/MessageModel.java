/*
 * Plain holder for a message with an int id, text content, a long time value and an int read flag;
 * accessors only get and set.
 */
package com.qualevia.mobile.models;

public class MessageModel {
    private int id;
    private String content;
    private long time;
    /**
     * An int and not a boolean, so any integer is accepted here.
     */
    private int isRead;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public long getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
