package common.logging.core;

import android.util.Log;

/**
 * Static debug log writing to logcat under the tag "DebugLog" (d/i are the short names of
 * debug/info).
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg, Throwable tr) {
        Log.i(TAG, String.valueOf(msg), tr);
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        debug(msg);
    }

    /** A message under its own label, e.g. log("onError", e.getMessage()). */
    public static void log(String label, String msg) {
        Log.d(TAG, label + ": " + msg);
    }
}
