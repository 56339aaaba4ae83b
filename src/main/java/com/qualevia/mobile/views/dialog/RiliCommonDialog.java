/*
 * Shows a calendar picker dialog: a CalendarView, a title showing a date, a cancel button and a
 * confirm button. onCreate inflates the layout and then runs initView, refreshView and initEvent
 * in that order, because the later steps use the views that initView finds. Selecting a date
 * updates the title and stores the date as year-month-day, which confirm passes to the
 * DateSelectListener; cancel calls the listener's onCancel instead. Neither button closes the
 * dialog itself.
 */
package com.qualevia.mobile.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualevia.online.R;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.Calendar;

public class RiliCommonDialog extends Dialog implements CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener {

    private Button negativeButton, positiveButton;
    private View columnLine;
    private CalendarView calendarView;
    private TextView titleView, dayView;
    private String titleText;
    private String messageText;
    private String positiveText;
    private String negativeText;
    /**
     * Stays null until onDateSelected runs, so confirming before any selection passes null to onDateChosen.
     * Cancel resets it to an empty string.
     */
    String selectedDate;
    /**
     * With no listener set, the confirm and cancel buttons do nothing.
     */
    public DateSelectListener onSelectListener;
    private int imageResId = -1;
    /**
     * Read only once, in refreshView during onCreate, to hide or show the cancel button and its
     * divider.
     */
    private boolean singleButton = false;

    public RiliCommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    private void initEvent() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss; closing is left to the listener or to a touch outside.
                if (onSelectListener != null) {
                    onSelectListener.onDateChosen(selectedDate);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onCancel();
                    selectedDate = "";
                }

            }
        });
        dayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the day label scrolls the calendar back to the current date.
                calendarView.scrollToCurrent();

            }
        });
    }

    private void initView() {
        negativeButton = (Button) findViewById(R.id.negtive);
        positiveButton = (Button) findViewById(R.id.positive);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        columnLine = findViewById(R.id.column_line);
        titleView = (TextView) findViewById(R.id.title);
        dayView = (TextView) findViewById(R.id.day);
        negativeButton.setText("取消");
        positiveButton.setText("确定");
        calendarView.setOnDateSelectedListener(this);
        calendarView.setOnYearChangeListener(this);
        // The title starts with today's date from the calendar, using the same year, month and day
        // markers as later selections.
        int curYear = calendarView.getCurYear();
        int curMonth = calendarView.getCurMonth();
        int curDay = calendarView.getCurDay();
        titleView.setText(curYear + "年" + curMonth + "月" + curDay + "日");

    }

    private void refreshView() {
        if (singleButton) {
            columnLine.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            columnLine.setVisibility(View.VISIBLE);
        }
    }

    public RiliCommonDialog setOnSelectListener(DateSelectListener listener) {
        onSelectListener = listener;
        return this;
    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        titleView.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
        // No zero padding is added, so month 3 and day 5 end the string in "-3-5".
        selectedDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        // A touch outside closes the dialog without calling either listener method.
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
        initEvent();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface DateSelectListener {
        void onDateChosen(String time);

        void onCancel();
    }

    @Override
    public void onYearChange(int year) {
        // After a year change the title shows the new year with today's month and day, not the
        // selected ones, until a date is selected again.
        titleView.setText(year + "年" + calendarView.getCurMonth() + "月" + calendarView.getCurDay() + "日");
    }
}
