// Stand-in for the haibin CalendarView library (com.haibin.calendarview, not served by any registry): only the members this app calls.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;

/**
 * Date arithmetic for the calendar views: month grids, today, lunar day names.
 */
final class CalendarUtil {

    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};

    private CalendarUtil() {
    }

    static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return create(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH), true);
    }

    static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    static Calendar create(int year, int month, int day, boolean currentMonth) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(currentMonth);
        java.util.Calendar c = calendar.toJavaCalendar();
        int week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        calendar.setWeek(week);
        calendar.setWeekend(week == 0 || week == 6);
        java.util.Calendar now = java.util.Calendar.getInstance();
        calendar.setCurrentDay(year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1
                && day == now.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setLunar(lunarText(c));
        return calendar;
    }

    /**
     * The Chinese calendar day name ("初八", "十五"), or the month name ("正月") on the first day of a
     * lunar month. Empty where the platform has no Chinese calendar.
     */
    static String lunarText(java.util.Calendar date) {
        try {
            android.icu.util.ChineseCalendar chinese = new android.icu.util.ChineseCalendar(date.getTime());
            int lunarDay = chinese.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
            int lunarMonth = chinese.get(android.icu.util.ChineseCalendar.MONTH);
            boolean leap = chinese.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
            if (lunarDay == 1) {
                return (leap ? "闰" : "") + LUNAR_MONTHS[lunarMonth];
            }
            return LUNAR_DAYS[lunarDay - 1];
        } catch (Throwable unavailable) {
            return "";
        }
    }

    /**
     * The days shown for a month: whole weeks from the Sunday on or before the 1st to the Saturday on
     * or after the last day, with the neighbouring months' days marked as not current.
     */
    static List<Calendar> monthItems(int year, int month) {
        List<Calendar> items = new ArrayList<>();
        Calendar first = create(year, month, 1, true);
        int leading = first.getWeek();
        int prevYear = month == 1 ? year - 1 : year;
        int prevMonth = month == 1 ? 12 : month - 1;
        int prevDays = daysInMonth(prevYear, prevMonth);
        for (int i = leading; i > 0; i--) {
            items.add(create(prevYear, prevMonth, prevDays - i + 1, false));
        }
        int days = daysInMonth(year, month);
        for (int d = 1; d <= days; d++) {
            items.add(d == 1 ? first : create(year, month, d, true));
        }
        int nextYear = month == 12 ? year + 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;
        int d = 1;
        while (items.size() % 7 != 0) {
            items.add(create(nextYear, nextMonth, d++, false));
        }
        return items;
    }

    /**
     * The seven days (Sunday to Saturday) of the week that holds the given day.
     */
    static List<Calendar> weekItems(Calendar day) {
        List<Calendar> items = new ArrayList<>();
        java.util.Calendar c = day.toJavaCalendar();
        c.add(java.util.Calendar.DAY_OF_MONTH, -day.getWeek());
        for (int i = 0; i < 7; i++) {
            items.add(create(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH), true));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }
}
