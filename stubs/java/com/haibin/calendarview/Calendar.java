// Stand-in for the haibin CalendarView library (com.haibin.calendarview, not served by any registry): only the members this app calls.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One day of the calendar (month 1 to 12), with its lunar text, whether it is today, in the month
 * being shown or a weekend, and an optional scheme (a short mark text and colour) set by the app.
 */
public class Calendar implements Serializable, Comparable<Calendar> {

    /**
     * One extra mark on a day.
     */
    public static class Scheme implements Serializable {
        private int shcemeColor;
        private String scheme;
        private String other;

        public Scheme() {
        }

        public Scheme(int schemeColor, String scheme) {
            this.shcemeColor = schemeColor;
            this.scheme = scheme;
        }

        public int getShcemeColor() {
            return shcemeColor;
        }

        public void setShcemeColor(int color) {
            this.shcemeColor = color;
        }

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }
    }

    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private boolean currentDay;
    private String lunar = "";
    private String solarTerm = "";
    private String scheme;
    private int schemeColor;
    private List<Scheme> schemes;
    private boolean weekend;
    private int week;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    public void setSolarTerm(String solarTerm) {
        this.solarTerm = solarTerm;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void setSchemes(List<Scheme> schemes) {
        this.schemes = schemes;
    }

    public void addScheme(Scheme scheme) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        schemes.add(scheme);
    }

    public boolean hasScheme() {
        return (scheme != null && scheme.length() > 0) || (schemes != null && !schemes.isEmpty());
    }

    public boolean isWeekend() {
        return weekend;
    }

    public void setWeekend(boolean weekend) {
        this.weekend = weekend;
    }

    /**
     * Day of the week, 0 for Sunday to 6 for Saturday.
     */
    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    /**
     * Copies the scheme fields of another calendar with the same date onto this one.
     */
    void mergeScheme(Calendar other) {
        if (other == null) {
            return;
        }
        scheme = other.scheme;
        schemeColor = other.schemeColor;
        schemes = other.schemes;
    }

    void clearScheme() {
        scheme = null;
        schemeColor = 0;
        schemes = null;
    }

    public boolean isSameDay(Calendar other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }

    java.util.Calendar toJavaCalendar() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    @Override
    public int compareTo(Calendar other) {
        // A null argument throws NullPointerException in this stub, unlike the library, whose
        // compareTo returns 1 for null.
        if (year != other.year) {
            return year < other.year ? -1 : 1;
        }
        if (month != other.month) {
            return month < other.month ? -1 : 1;
        }
        return Integer.compare(day, other.day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && isSameDay((Calendar) o);
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
