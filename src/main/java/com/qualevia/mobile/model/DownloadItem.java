/*
 * Serializable download entry; its course field must also be Serializable, which CourseDetail is.
 */
package com.qualevia.mobile.model;

import java.io.Serializable;

public class DownloadItem implements Serializable {
    public long id;
    public String name;
    public String title;
    public int sortIndex;
    public CourseDetail course;
}
