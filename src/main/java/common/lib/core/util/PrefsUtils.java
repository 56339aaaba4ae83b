/*
 * Wraps Context.getSharedPreferences so that each read or write names its file explicitly and
 * always uses MODE_PRIVATE. Each put method stages one key in a fresh editor and calls apply,
 * which updates the in-memory copy at once and writes to disk in the background. The short names
 * get, put and putValue only forward to the typed methods. A missing key reads as an empty string,
 * false, 0 or 0L unless a boolean default is passed.
 */
package common.lib.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static SharedPreferences helper. Every call names the preferences file it reads or writes
 * (mostly "QualeVia_Prefs"; the liked-course flags live in "likedCourse").
 */
public class PrefsUtils {

    /**
     * Only static methods, so no instances are made.
     */
    private PrefsUtils() {
    }

    /**
     * Looked up on every call; Android keeps one SharedPreferences instance per file name in a
     * process, so repeated calls do not reload the file.
     */
    private static SharedPreferences prefs(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String prefsName) {
        return prefs(context, prefsName).getString(key, "");
    }

    public static String get(Context context, String key, String prefsName) {
        return getString(context, key, prefsName);
    }

    public static void putString(Context context, String key, String value, String prefsName) {
        prefs(context, prefsName).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, String value, String prefsName) {
        putString(context, key, value, prefsName);
    }

    /**
     * Missing booleans read as false.
     */
    public static boolean getBoolean(Context context, String key, String prefsName) {
        return getBoolean(context, key, prefsName, false);
    }

    public static boolean getBoolean(Context context, String key, String prefsName, boolean defaultValue) {
        return prefs(context, prefsName).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value, String prefsName) {
        prefs(context, prefsName).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, boolean value, String prefsName) {
        putBoolean(context, key, value, prefsName);
    }

    public static void putValue(Context context, String key, boolean value, String prefsName) {
        putBoolean(context, key, value, prefsName);
    }

    /**
     * A missing key and a stored 0 read the same, so callers cannot tell them apart.
     */
    public static int getInt(Context context, String key, String prefsName) {
        return prefs(context, prefsName).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value, String prefsName) {
        prefs(context, prefsName).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, String prefsName) {
        return prefs(context, prefsName).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value, String prefsName) {
        prefs(context, prefsName).edit().putLong(key, value).apply();
    }
}
