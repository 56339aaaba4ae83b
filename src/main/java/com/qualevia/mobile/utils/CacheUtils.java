package com.qualevia.mobile.utils;

import java.util.List;

/** The list cache of the older profile screens; the same store as {@link FileCache}. */
public class CacheUtils {

    public static Object get(long id, String key, int maxAgeSeconds) {
        return FileCache.readCacheIfFresh(id, key, maxAgeSeconds);
    }

    public static void put(long id, String key, List<?> list) {
        FileCache.writeCache(id, key, list);
    }
}
