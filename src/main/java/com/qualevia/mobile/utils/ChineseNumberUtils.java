/*
 * Converts an int to Chinese numerals by splitting off the 万 part recursively and writing the rest
 * digit by digit with its place unit, collapsing runs of zeros into one 零. The three ThreadLocal
 * fields refer to one holder, so every name yields the same per-thread format.
 */
package com.qualevia.mobile.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Chinese numerals for week numbers, and per-thread "yyyy-MM-dd" formats (SimpleDateFormat is not
 * thread-safe).
 */
public class ChineseNumberUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> dateFormat = dateFormatHolder;

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = dateFormatHolder;

    /** 1 gives "一", 10 gives "十", 12 gives "十二", 20 gives "二十", 105 gives "一百零五". */
    public static String toChinese(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        if (number < 0) {
            return "负" + toChinese(-number);
        }
        if (number >= 10000) {
            int high = number / 10000;
            int low = number % 10000;
            String result = toChinese(high) + "万";
            if (low == 0) {
                return result;
            }
            // A 零 bridges a gap below the thousands: 10005 gives high 1 and low 5, so "一万" + "零" +
            // "五" is "一万零五".
            return result + (low < 1000 ? DIGITS[0] : "") + toChinese(low);
        }
        StringBuilder sb = new StringBuilder();
        String s = String.valueOf(number);
        int len = s.length();
        boolean pendingZero = false;
        for (int i = 0; i < len; i++) {
            int d = s.charAt(i) - '0';
            int unit = len - 1 - i;
            if (d == 0) {
                // A zero only sets a pending 零 after a written digit, and trailing zeros never
                // flush it: 105 gives 一百零五, 100 gives 一百.
                pendingZero = sb.length() > 0;
                continue;
            }
            if (pendingZero) {
                sb.append(DIGITS[0]);
                pendingZero = false;
            }
            // 10-19 are read "十", "十一" ... without a leading "一".
            if (!(d == 1 && unit == 1 && i == 0)) {
                // The i == 0 test keeps 一 when the tens digit is not first: 110 gives 一百一十.
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }

    public static String toChineseNumber(int number) {
        return toChinese(number);
    }
}
