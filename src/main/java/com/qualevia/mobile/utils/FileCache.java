package com.qualevia.mobile.utils;

import android.os.Environment;
import android.os.StatFs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevia.mobile.MobileApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A small disk cache of lists, one file per (id, key) under the app's cache directory, written as JSON
 * together with the element class so the list comes back with the same element type. Also the free and
 * total size of the external storage.
 */
public class FileCache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();

    /**
     * The list cached under (id, key) if it was written less than {@code maxAgeSeconds} seconds ago;
     * null when there is none, it is older, or it cannot be read.
     */
    public static Object readCacheIfFresh(long id, String key, int maxAgeSeconds) {
        File file = fileFor(id, key);
        if (!file.exists()) {
            return null;
        }
        if (System.currentTimeMillis() - file.lastModified() > maxAgeSeconds * 1000L) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), UTF8)) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            ArrayList<Object> list = new ArrayList<>();
            String type = root.get("type").getAsString();
            if (type.isEmpty()) {
                return list;
            }
            Class<?> elementClass = Class.forName(type);
            for (JsonElement element : root.getAsJsonArray("items")) {
                list.add(GSON.fromJson(element, elementClass));
            }
            return list;
        } catch (IOException | RuntimeException | ClassNotFoundException e) {
            return null;
        }
    }

    /** Stores {@code list} under (id, key); a failure only means there is no cache. */
    public static void writeCache(long id, String key, List<?> list) {
        if (list == null) {
            return;
        }
        JsonObject root = new JsonObject();
        JsonArray items = new JsonArray();
        String type = "";
        for (Object item : list) {
            if (item == null) {
                continue;
            }
            type = item.getClass().getName();
            items.add(GSON.toJsonTree(item));
        }
        root.addProperty("type", type);
        root.add("items", items);
        File file = fileFor(id, key);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
            GSON.toJson(root, writer);
        } catch (IOException | RuntimeException e) {
            file.delete();
        }
    }

    /** Same as {@link #writeCache}. */
    public static void save(long id, String key, List<?> list) {
        writeCache(id, key, list);
    }

    /** Free bytes on the external storage. */
    public static long getAvailableExternalBytes() {
        return getAvailableSize();
    }

    public static long getAvailableSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static long getTotalSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getTotalBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    private static File fileFor(long id, String key) {
        File dir = new File(MobileApplication.getInstance().getCacheDir(), "FileCache");
        return new File(dir, key + "_" + id);
    }
}
