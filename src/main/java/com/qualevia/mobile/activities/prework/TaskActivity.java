/*
 * Shows a calendar that marks the days with tasks, above a list of the tasks for the chosen day.
 * Selecting a date updates the year and month-day labels and normalises the date through a
 * yyyy-MM-dd formatter. It then asks TaskPresenter to load tasks for the current user on that
 * date. When onConfirm runs, the activity copies the presenter's resultMap and taskData, hands the
 * data to the list adapter and rebuilds the calendar marks from the map. The four clickable views
 * either close the screen or scroll the calendar to the current, next or previous position.
 */
package com.qualevia.mobile.activities.prework;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.NewTaskModels;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.GridSpacingDecoration;
import com.qualevia.mobile.views.adapters.PreviewTaskAdapter;
import com.qualevia.online.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.Calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TaskActivity extends BaseActivity implements CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener,CourseActionListener {
    /**
     * Receives this activity at construction; its resultMap and taskData fields are read in
     * onConfirm.
     */
    private TaskPresenter presenter = new TaskPresenter(this);

    /**
     * These fields are filled by TaskActivity_ViewBinding during ButterKnife.bind in onCreate.
     * That binding also routes clicks on the back, today, you and zuo views to onViewClicked.
     */
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.zuo)
    ImageView zuo;
    @BindView(R.id.year)
    TextView mYear;
    @BindView(R.id.month)
    TextView mMonth;
    @BindView(R.id.you)
    ImageView you;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.today)
    TextView today;

    /**
     * Holds the last successfully parsed selection; a failed parse leaves the previous value in
     * place.
     */
    private Date selectedDate;
    /**
     * Passed to the adapter when the list is created; within this class it is reassigned only in
     * onConfirm.
     */
    public NewTaskModels.DataEntity dataEntity;
    /**
     * Reused across updates: cleared and refilled each time updateSchemes runs.
     */
    private List<Calendar> schemeDates;
    private PreviewTaskAdapter taskAdapter;

    /**
     * Read from the calendar in initCalendarView and used there for the starting labels.
     */
    private int curYear;
    private int curMonth;
    private int curDay;

    /**
     * Maps date keys to value strings, copied from the presenter in onConfirm. A value of "0"
     * means that date gets no mark.
     */
    private Map<String, String> taskMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare);
        ButterKnife.bind(this);
        newToolbarTitle.setText("全部任务");
        // The same CountValue(5) is posted by TaskDetailsActivity.onCreate.
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(5));
        calendarView.setOnDateSelectedListener(this);
        calendarView.setOnYearChangeListener(this);

        // A ParseException from setup is only printed, so the activity stays open with whatever
        // was configured before the throw.
        try {
            this.initCalendarView();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private Calendar createSchemeCalendar(int year, int month, int day, int color,
                                     String text) {
        // Builds a marker-only Calendar for setSchemeDate, carrying the date parts, color and text
        // plus one empty Scheme added to its scheme list.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }

    private void initCalendarView() throws ParseException {

        float density = getScreenDensity();
        // One vertical column, so the items stack as a single list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        // density is multiplied before the cast to int. For density 2.75 the spacing is
        // (int) (2.75 * 12) = 33.
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, (int) (density * 12), true));
        taskAdapter = new PreviewTaskAdapter(this, dataEntity);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(taskAdapter);

        // The starting labels come from the calendar's own current date.
        curYear = calendarView.getCurYear();
        curMonth = calendarView.getCurMonth();
        curDay = calendarView.getCurDay();

        // Uses the same year 年 and month 月 day 日 label formats that onDateSelected writes.
        mYear.setText(curYear + "年");
        mMonth.setText(curMonth + "月" + curDay + "日");
    }


    // marks every date that has tasks on the calendar
    private void updateSchemes() {
        // Creates the list on first use. clear then removes the marks from the previous load, so a
        // date whose value became "0" loses its mark.
        if (schemeDates == null) schemeDates = new ArrayList<>();
        schemeDates.clear();
        for (Map.Entry<String, String> entry : taskMap.entrySet()) {
            // A key is split on "-", and parts 0, 1 and 2 are parsed as year, month and day. A key
            // without three numeric parts therefore throws here.
            if (!entry.getValue().equals("0")) {
                String dateStr = entry.getKey();
                String[] split = dateStr.split("-");
                schemeDates.add(createSchemeCalendar(Integer.parseInt(split[0]),
                        Integer.parseInt(split[1]),
                        Integer.parseInt(split[2]), 0xFFFDC200, "任"));
            }
        }
        // Hands the whole rebuilt list to the calendar in one call.
        calendarView.setSchemeDate(schemeDates);

    }


    @Override
    public void onYearChange(int year) {
        // Only the year label changes; the month-day label keeps the last selection.
        mYear.setText(String.valueOf(year) + "年");
    }

    @Override
    public void onDateSelected(Calendar calendarDate, boolean isClick) {
        mMonth.setText(calendarDate.getMonth() + "月" + calendarDate.getDay() + "日");
        mYear.setText(String.valueOf(calendarDate.getYear()) + "年");

        // Month and day are not zero-padded in this string. SimpleDateFormat parsing still accepts
        // one-digit MM and dd fields, and format below writes them back padded, so the presenter
        // receives a full yyyy-MM-dd string.
        String dateStr = calendarDate.getYear() + "-" + calendarDate.getMonth() + "-" + calendarDate.getDay();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            selectedDate = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A click loads only the task list. When isClick is false, loadTaskStatus is also called
        // before loadTask.
        if (isClick) {
            presenter.loadTask("" + SessionManager.getInstance().getUser().user_id, simpleDateFormat.format(selectedDate));
        } else {
            presenter.loadTaskStatus("" + SessionManager.getInstance().getUser().user_id, simpleDateFormat.format(selectedDate));
            presenter.loadTask("" + SessionManager.getInstance().getUser().user_id, simpleDateFormat.format(selectedDate));
        }
        // Returns the list to its top so the newly chosen day starts at the first item.
        recyclerView.scrollToPosition(0);

    }

    @OnClick({R.id.new_toolbar_back, R.id.today, R.id.you, R.id.zuo})
    public void onViewClicked(View view) {
        // The ids match the four clickable views bound in TaskActivity_ViewBinding; any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.today:
                calendarView.scrollToCurrent();
                break;
            case R.id.you:
                calendarView.scrollToNext();
                break;
            case R.id.zuo:
                calendarView.scrollToPre();
                break;
        }
    }

    @Override
    public void onConfirm() {
        // Both presenter results are copied before the views update, because updateSchemes reads
        // taskMap and needs the assignment to happen first.
        taskMap = presenter.resultMap;
        dataEntity = presenter.taskData;
        //设置Adapter数据
        taskAdapter.setData(dataEntity);
        updateSchemes();
    }

    @Override
    public void onCancel() {
    }

    /**
     * Returns the default display's density, which initCalendarView uses to scale the list
     * spacing.
     */
    public float getScreenDensity() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }
}
