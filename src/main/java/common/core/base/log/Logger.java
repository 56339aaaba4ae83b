package common.core.base.log;

import android.util.Log;

/**
 * Instance logger, one per class: new Logger(getClass().getName()). Writes to logcat under the
 * class's simple name.
 */
public class Logger {

    private final String tag;

    public Logger(String className) {
        String name = className == null ? "Logger" : className;
        int dot = name.lastIndexOf('.');
        String simple = dot >= 0 ? name.substring(dot + 1) : name;
        // logcat tags longer than 23 characters are rejected on older Android versions.
        this.tag = simple.length() > 23 ? simple.substring(0, 23) : simple;
    }

    public void log(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void debug(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void d(String msg) {
        debug(msg);
    }

    public void info(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void logError(String msg) {
        e(msg);
    }

    public void error(Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public void logException(Throwable throwable) {
        error(throwable);
    }
}
