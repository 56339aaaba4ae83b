// Stand-in for the Taobao ACCS SDK (not served by any registry): only the members this app calls.
package com.taobao.accs.utl;

import android.util.Log;

/**
 * The push SDK's log, written to the Android log from the set level up.
 */
public class ALog {

    public enum Level {
        V, D, I, W, E, N
    }

    private static volatile Level printLevel = Level.D;

    public static void setPrintLevel(Level level) {
        printLevel = level;
    }

    public static boolean isPrintLog(Level level) {
        return level.ordinal() >= printLevel.ordinal();
    }

    public static void d(String tag, String msg) {
        if (isPrintLog(Level.D)) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isPrintLog(Level.I)) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isPrintLog(Level.E)) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isPrintLog(Level.E)) {
            Log.e(tag, msg, tr);
        }
    }
}
