/*
 * A week header for the calendar that inflates its own layout of day labels. When the week start
 * changes, it relabels them from a string array, and it marks the label for the selected date's
 * weekday. selectedIndex remembers which child is marked between selections.
 */
package com.qualevia.mobile.activities.prework;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.qualevia.online.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

/**
 * 显示英文星期
 */
public class EnglishWeekBar extends WeekBar {

    /**
     * Index of the currently marked child; it starts at 0, so the first selection clears child 0
     * before marking the new one.
     */
    private  int selectedIndex;
    public EnglishWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).
                inflate(R.layout.english_week_bar, this, true);
        setBackgroundColor(Color.WHITE);

    }




    /**
     * 按周起始方式取对应位置的星期标签
     *
     * @param index 当前循环位置
     * @param mode  周起始方式
     * @return 标签
     */
    private String getWeekLabel(int index, int mode) {
        // The array is read on every call and indexed 0 to 6, so it needs at least seven entries
        // and index must stay in that range.
        String[] all = getContext().getResources().getStringArray(R.array.english_week_string_array);

        if (mode == 1) {
            return all[index];
        } else if (mode == 2) {
            // Mode 2 shifts labels one place forward with wrap-around, so position 6 shows entry
            // 0; any mode other than 1 or 2 shifts back, so position 0 shows entry 6.
            int nextIndex = index == 6 ? 0 : index + 1;
            return all[nextIndex];
        } else {
            int lastIndex = index == 0 ? 6 : index - 1;
            return all[lastIndex];
        }

    }

    /**
     * 复写选中日期的方法，切换选中的星期
     */
    @Override
    protected void onDateSelected(Calendar date, int weekStart, boolean isClick) {
        getChildAt(selectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(date, weekStart);
        getChildAt(index).setSelected(true);
        selectedIndex = index;
    }


    /**
     * 复写父控件的方法来设置星期文本
     */

    @Override
    protected void onWeekStartChange(int weekStart) {
        // Each child is cast to TextView, so the inflated layout must hold only TextViews, one per
        // weekday.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(getWeekLabel(i, weekStart));
        }
    }

}
