/*
 * Holds an old-format video record together with its course, chapter and section names.
 */
package com.qualevia.mobile.ccplay.cache;

public class CourseVideoInfo {
    public com.qualevia.mobile.ccplay.DownloadInfo video;
    public String courseName;
    public String chapterName;
    public String sectionName;

}
