// Stand-in for the haibin CalendarView library (com.haibin.calendarview, not served by any registry): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of weekday names above the month grid. Subclasses may inflate their own seven labels and
 * override onDateSelected and onWeekStartChange.
 */
public class WeekBar extends LinearLayout {

    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    void ensureLabels() {
        if (getChildCount() > 0) {
            return;
        }
        for (String name : NAMES) {
            TextView label = new TextView(getContext());
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(0xFF333333);
            addView(label, new LayoutParams(0, (int) (32 * getResources().getDisplayMetrics().density), 1));
        }
    }

    /**
     * A day was selected; weekStart is 1 when weeks start on Sunday, 2 on Monday, 7 on Saturday.
     */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    protected void onWeekStartChange(int weekStart) {
    }

    /**
     * The label index of the calendar's weekday for the given week start.
     */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = calendar.getWeek();
        if (weekStart == 1) {
            return week;
        }
        if (weekStart == 2) {
            return week == 0 ? 6 : week - 1;
        }
        return week == 6 ? 0 : week + 1;
    }

    View labelAt(int index) {
        return getChildAt(index);
    }
}
