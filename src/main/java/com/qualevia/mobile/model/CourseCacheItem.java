/*
 * Serializable record of one cached item, with its course, chapter and video ids and its sort
 * position.
 */
package com.qualevia.mobile.model;

import java.io.Serializable;

public class CourseCacheItem implements Serializable {
    public long id;
    public String name;
    public long courseId;
    public long chapterId;
    public String videoId;
    public int sortIndex;
    public String imageUrl;
    public Chapter chapter;

    /**
     * Must stay Serializable, or serializing a CourseCacheItem whose chapter is set fails.
     */
    public static class Chapter implements Serializable {
        public String courseId;
    }
}
