/*
 * Serializable summary of a course: id, name, image, enrollment count and status; DownloadItem
 * embeds it.
 */
package com.qualevia.mobile.model;

import java.io.Serializable;

public class CourseDetail implements Serializable {
    public long id;
    public String name;
    public String imageUrl;
    public int enrollCount;
    public int status;
}
