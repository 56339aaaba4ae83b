/*
 * Lists a student's learning tasks for the date picked on a calendar, within the package course
 * passed in the intent. Picking a date asks LearningTaskPresenter to load the tasks, and also
 * per-date counts when isClick is false. The presenter then calls back through
 * CourseActionListener. onConfirm reads presenter.tasks and presenter.scores, refreshes the list
 * and marks every date that has a nonzero count on the calendar. The toolbar buttons move the
 * calendar to the previous month, the next month or today.
 */
package com.qualevia.mobile.activities.mylearning;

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

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.activities.mylearning.data.LearningTaskPresenter;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.SelectStudentTaskModels;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.GridSpacingDecoration;
import com.qualevia.mobile.views.adapters.TaskAdapter;
import com.qualevia.online.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 *学习任务
 */
public class LearningTaskActivity extends BaseActivity implements
        CalendarView.OnDateSelectedListener,
        CalendarView.OnYearChangeListener,
        CourseActionListener {

    /**
     * Keys are "year-month-day" strings that updateSchemes splits on "-". The map is null until
     * the first onConfirm copies it from the presenter.
     */
    private Map<String, Double> dateCounts;
    private List<Calendar> schemeDates;
    private int curDay;
    private int curMonth;
    private int curYear;
    private long packageCourseId;

    public List<SelectStudentTaskModels.DataEntity> dataList = new ArrayList<>();
    private TaskAdapter taskAdapter;
    /**
     * The presenter is built at field initialization with this activity as its listener, so
     * onConfirm and onCancel receive its results.
     */
    private LearningTaskPresenter presenter = new LearningTaskPresenter(this);
    private String dateText;

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.month)
    TextView mMonth;
    @BindView(R.id.year)
    TextView mYear;
    @BindView(R.id.zuo)
    ImageView zuo;
    @BindView(R.id.you)
    ImageView you;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;


    /**
     * Builds a calendar day that carries the given color and text, and adds an empty Scheme entry
     * to it.
     */
    private Calendar createScheme(int year, int month, int day, int color, String text) {
        Calendar calendarDate = new Calendar();
        calendarDate.setYear(year);
        calendarDate.setMonth(month);
        calendarDate.setDay(day);
        calendarDate.setSchemeColor(color);
        calendarDate.setScheme(text);
        calendarDate.addScheme(new Calendar.Scheme());
        return calendarDate;
    }

    private void initCalendar() throws ParseException {
        float dp = getScreenDensity();
        // A single vertical column, so each task takes the full width.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // The 12dp gap is scaled by the density before truncating to int, so at density 2.75 it
        // becomes 33 px.
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, (int) (dp * 12), true));
        taskAdapter = new TaskAdapter(this, dataList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(taskAdapter);

        // The header shows today's date before any selection event arrives.
        curYear = calendarView.getCurYear();
        curMonth = calendarView.getCurMonth();
        curDay = calendarView.getCurDay();
        mYear.setText(curYear + "年");
        mMonth.setText(curMonth + "月" + curDay + "日");

    }



    /**
     * Rebuilds the marks from scratch each time; clearing first stops dates from an earlier
     * response staying marked.
     */
    private void updateSchemes() {
        if (schemeDates == null) schemeDates = new ArrayList<>();
        schemeDates.clear();
        for (Map.Entry<String, Double> item : dateCounts.entrySet()) {
            // The Double is unboxed for the comparison, so a null value would throw. Zero counts
            // are skipped, so only days with tasks are marked.
            if (item.getValue() != 0) {
                // Each part is parsed with Integer.parseInt, so a key must have at least three
                // numeric parts separated by "-".
                String[] split = item.getKey().split("-");
                schemeDates.add(createScheme(Integer.parseInt(split[0]),
                        Integer.parseInt(split[1]), Integer.parseInt(split[2]), 0xFFFDC200, "任"));
            }
        }
        calendarView.setSchemeDate(schemeDates);
    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        mMonth.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mYear.setText(String.valueOf(calendar.getYear()) + "年");
        // Month and day are not zero-padded; month 3, day 5 produces "...-3-5 00:00:00".
        String s = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay() + " 00:00:00";
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // The user id is cast to int for the presenter calls. When isClick is true only the task
        // list is reloaded, and the calendar marks keep their current counts.
        if (isClick) presenter.loadStudentTasks(packageCourseId,(int) SessionManager.getInstance().getUser().user_id,s,token);
        else {
            // When isClick is false, the counts are loaded before the tasks, so the calendar marks
            // can refresh as well.
            presenter.loadScores(packageCourseId, (int) SessionManager.getInstance().getUser().user_id, s, token);
            presenter.loadStudentTasks(packageCourseId, (int) SessionManager.getInstance().getUser().user_id, s, token);
        }
        // Returns the list to its first row so the new date's tasks start at the top.
        recyclerView.scrollToPosition(0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learningtask);
        ButterKnife.bind(this);
        newToolbarTitle.setText("学习任务");
        packageCourseId = getIntent().getLongExtra("packageCourseId", 0);
        EventBus.getInstance().post(new CountValue(5));
        calendarView.setOnDateSelectedListener(this);
        calendarView.setOnYearChangeListener(this);
        // A ParseException is only printed, and the screen stays open.
        try {
            initCalendar();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.new_toolbar_back, R.id.today, R.id.you, R.id.zuo})
    public void onViewClicked(View view) {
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
        // Depends on the presenter having filled both fields before calling back. dataList is
        // replaced by the presenter's list instead of being copied.
        dateCounts = presenter.scores;
        dataList = presenter.tasks;
        taskAdapter.setTasks(dataList);
        updateSchemes();
    }

    @Override
    public void onCancel() {
        // Only shows a tip; the list and the calendar marks keep their previous contents.
        showTip("请求失败");
    }

    public float getScreenDensity() {
        // Reads the density of the default display; initCalendar uses it to turn the 12dp item gap
        // into pixels.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }


    @Override
    public void onYearChange(int year) {
        // Updates only the year label; the month and day label changes only when a date is
        // selected.
        mYear.setText(String.valueOf(year) + "年");
    }
}
