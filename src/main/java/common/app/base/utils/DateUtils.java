package common.app.base.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static date helpers: millisecond times to Date, Date/millis to text by pattern, remaining days,
 * elapsed seconds as a clock and the relative times shown under comments.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtils() {
    }

    /** Epoch milliseconds as a Date. */
    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /** The date in the given SimpleDateFormat pattern; "" for no date. */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /** Whole days from now until endMillis, counting a started day as one; 0 once it has passed. */
    public static long getRemainingDays(long endMillis) {
        long left = endMillis - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (left + DAY - 1) / DAY;
    }

    /** Seconds as a clock: 05:07, or 1:02:03 from an hour on. */
    public static String formatSeconds(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A past time relative to now: 刚刚, N分钟前, N小时前, 昨天 HH:mm, or the date. */
    public static String formatTime(Context context, Date date) {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (date.getTime() >= today.getTimeInMillis()) {
            return diff / HOUR + "小时前";
        }
        if (date.getTime() >= today.getTimeInMillis() - DAY) {
            return "昨天 " + format(date, "HH:mm");
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd");
    }
}
