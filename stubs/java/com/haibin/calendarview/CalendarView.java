// Stand-in for the haibin CalendarView library (com.haibin.calendarview, not served by any registry): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month calendar: a row of weekday names over months that page sideways. Today is selected at
 * first (and reported to a listener as soon as it is registered); tapping a day selects it, and
 * paging to another month selects its first day (or today in the current month). Each selection goes to the OnDateSelectedListener (isClick true for taps);
 * moving into another year goes to the OnYearChangeListener. Days given with setSchemeDate carry
 * their scheme marks. The layout may name its own month view and week bar classes with the
 * month_view and week_bar_view attributes.
 */
public class CalendarView extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final int YEAR_SPAN = 50;

    private final Calendar today = CalendarUtil.today();
    private final int minYear = today.getYear() - YEAR_SPAN;
    private final int monthCount = (YEAR_SPAN * 2 + 1) * 12;
    private final WeekBar weekBar;
    private final ViewPager monthPager;
    private final String monthViewClass;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    private int currentYear;
    private OnDateSelectedListener onDateSelectedListener;
    private OnYearChangeListener onYearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthViewClass = attribute(attrs, "month_view");
        String weekBarClass = attribute(attrs, "week_bar_view");
        weekBar = newInstance(weekBarClass, WeekBar.class, context);
        weekBar.ensureLabels();
        weekBar.onWeekStartChange(1);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthPager = new ViewPager(context);
        monthPager.setId(View.generateViewId());
        addView(monthPager, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (56 * 6 * context.getResources().getDisplayMetrics().density)));
        selected = today;
        currentYear = today.getYear();
        monthPager.setAdapter(new MonthAdapter());
        monthPager.setCurrentItem(pageOf(today.getYear(), today.getMonth()), false);
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthShown(yearOf(position), monthOf(position));
            }
        });
        weekBar.onDateSelected(selected, 1, false);
    }

    /**
     * The layout's value of the calendar attribute with this name (app namespace; the value is
     * looked up by name, as the resource compiler may have given the namespace another form).
     */
    private static String attribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        for (int i = 0; value == null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                value = attrs.getAttributeValue(i);
            }
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private <T> T newInstance(String className, Class<T> fallback, Context context) {
        if (className != null && className.length() > 0) {
            try {
                Class<?> type = Class.forName(className);
                Constructor<?> constructor = type.getConstructor(Context.class);
                return (T) constructor.newInstance(context);
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot create calendar view class " + className, e);
            }
        }
        try {
            if (fallback == MonthView.class) {
                return (T) new DefaultMonthView(context);
            }
            return fallback.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private int pageOf(int year, int month) {
        return (year - minYear) * 12 + (month - 1);
    }

    private int yearOf(int page) {
        return minYear + page / 12;
    }

    private int monthOf(int page) {
        return page % 12 + 1;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /**
     * Registers the listener and reports the selected day to it at once (isClick false), so a
     * screen loads the data of the day shown when it opens.
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
        if (listener != null && selected != null) {
            listener.onDateSelected(selected, false);
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.onYearChangeListener = listener;
    }

    /**
     * Marks these days with their scheme text and colour (replacing earlier marks).
     */
    public void setSchemeDate(List<Calendar> dates) {
        schemes.clear();
        if (dates != null) {
            for (Calendar date : dates) {
                schemes.put(date.toString(), date);
            }
        }
        if (selected != null) {
            selected.clearScheme();
            selected.mergeScheme(findScheme(selected));
        }
        refreshMonthViews();
    }

    Calendar findScheme(Calendar day) {
        return schemes.get(day.toString());
    }

    public void scrollToNext() {
        int next = monthPager.getCurrentItem() + 1;
        if (next < monthCount) {
            monthPager.setCurrentItem(next, true);
        }
    }

    public void scrollToPre() {
        int previous = monthPager.getCurrentItem() - 1;
        if (previous >= 0) {
            monthPager.setCurrentItem(previous, true);
        }
    }

    /**
     * Shows today's month and selects today.
     */
    public void scrollToCurrent() {
        selectDay(today, false);
        monthPager.setCurrentItem(pageOf(today.getYear(), today.getMonth()), false);
    }

    void onDayTapped(Calendar day) {
        selectDay(day, true);
        if (!day.isCurrentMonth()) {
            monthPager.setCurrentItem(pageOf(day.getYear(), day.getMonth()), true);
        }
    }

    private void onMonthShown(int year, int month) {
        if (selected == null || selected.getYear() != year || selected.getMonth() != month) {
            boolean thisMonth = today.getYear() == year && today.getMonth() == month;
            selectDay(CalendarUtil.create(year, month, thisMonth ? today.getDay() : 1, true), false);
        }
    }

    private void selectDay(Calendar day, boolean isClick) {
        Calendar chosen = CalendarUtil.create(day.getYear(), day.getMonth(), day.getDay(), true);
        chosen.mergeScheme(findScheme(chosen));
        selected = chosen;
        refreshMonthViews();
        weekBar.onDateSelected(chosen, 1, isClick);
        if (chosen.getYear() != currentYear) {
            currentYear = chosen.getYear();
            if (onYearChangeListener != null) {
                onYearChangeListener.onYearChange(currentYear);
            }
        }
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(chosen, isClick);
        }
    }

    private void refreshMonthViews() {
        for (int i = 0; i < monthPager.getChildCount(); i++) {
            View child = monthPager.getChildAt(i);
            if (child instanceof MonthView) {
                ((MonthView) child).applySchemes();
                child.invalidate();
            }
        }
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return monthCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view = newInstance(monthViewClass, MonthView.class, container.getContext());
            view.setup(CalendarView.this, yearOf(position), monthOf(position));
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
