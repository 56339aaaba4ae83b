// Stand-in for the Taobao Agoo push SDK (not served by any registry): only the members this app calls.
package org.android.agoo.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the message cache, kept in the app's preferences.
 */
public class AgooConfig {

    private static final String PREFS = "agoo_config";
    private static final String KEY_REPORT_CACHE_MSG = "report_cache_msg";
    private static final String KEY_CLEAR_TIME = "clear_all_msg_time";
    /**
     * The cached messages are dropped once a day.
     */
    private static final long CLEAR_INTERVAL = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * True while cached messages wait to be reported.
     */
    public static boolean isReportCacheMsg(Context context) {
        return prefs(context).getBoolean(KEY_REPORT_CACHE_MSG, false);
    }

    public static void setReportCacheMsg(Context context) {
        prefs(context).edit().putBoolean(KEY_REPORT_CACHE_MSG, true).apply();
    }

    public static void resetReportCacheMsg(Context context) {
        prefs(context).edit().putBoolean(KEY_REPORT_CACHE_MSG, false).apply();
    }

    /**
     * True when the cache was never cleared or was last cleared a day or more before now.
     */
    public static boolean isClearAllMsg(Context context, long now) {
        long last = prefs(context).getLong(KEY_CLEAR_TIME, 0L);
        return last == 0L || now - last >= CLEAR_INTERVAL;
    }

    public static void setClearAllMsg(Context context, long time) {
        prefs(context).edit().putLong(KEY_CLEAR_TIME, time).apply();
    }
}
