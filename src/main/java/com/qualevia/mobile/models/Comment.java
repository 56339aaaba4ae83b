/*
 * Serializable public-field holder; serializing it also writes the Date and each Reply, so Reply
 * must be Serializable.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Comment implements Serializable {
    public long id;
    public String head_image;
    public String name;
    public String content;
    public Date time;
    public List<Reply> replyList;
}
