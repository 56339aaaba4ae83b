/*
 * Holds a video id with its cached video and category and lesson names.
 */
package com.qualevia.mobile.ccplay.cache;

import com.qualevia.mobile.ccplay.CachedVideo;

public class CacheVideoInfo {

    public String vid;

    public CachedVideo video;

    public String categoryName;

    public String lessonName;

}
