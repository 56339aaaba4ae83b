/*
 * Shows a month calendar above a list of previews for the selected day. Selecting a date asks
 * PreparePresenter for that day's previews, and for selections not made by a click, for per-day
 * statuses too. onConfirm moves presenter.preview into the list and presenter.resultMap into
 * calendar markers through updateSchemes. Header labels follow the selected date and year, and the
 * toolbar buttons move the calendar to today or page it forward or back. Progress shown when a
 * load starts is hidden in onConfirm or onCancel.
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
import com.qualevia.mobile.models.NewPreView;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.GridSpacingDecoration;
import com.qualevia.mobile.views.adapters.PreviewAdapter2;
import com.qualevia.online.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrepareActivity extends BaseActivity
        implements CalendarView.OnDateSelectedListener,
        CalendarView.OnYearChangeListener, CourseActionListener {


    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.year)
    TextView mYear;
    @BindView(R.id.zuo)
    ImageView zuo;
    @BindView(R.id.month)
    TextView mMonth;
    @BindView(R.id.you)
    ImageView you;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;

    /**
     * Reused marker list, cleared and rebuilt in full from dateStatus on each update.
     */
    private List<Calendar> schemeDates;
    private PreviewAdapter2 adapter;
    private int curYear;
    private int curMonth;
    private int curDay;
    /**
     * Latest preview data from the presenter; it starts null, and initCalendar builds the adapter
     * with that value.
     */
    public NewPreView.DataEntity previewData;


    private PreparePresenter presenter;
    /**
     * Day statuses keyed by "year-month-day" strings, as updateSchemes splits them; a value of "0"
     * means the day gets no marker.
     */
    private Map<String, String> dateStatus;
    /**
     * Last successfully parsed selection; a failed parse leaves the earlier value in place.
     */
    private Date selectedDate;

    public PrepareActivity() {
        this.presenter = new PreparePresenter(this);
    }

    /**
     * Builds a marker day with the given colour and text, and adds one empty Scheme entry to its
     * scheme list.
     */
    private Calendar createSchemeDay(int year, int month, int day, int color, String text) {
        Calendar date = new Calendar();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        date.setSchemeColor(color);
        date.setScheme(text);
        date.addScheme(new Calendar.Scheme());
        return date;
    }


    private void initCalendar() throws ParseException {

        float density = getScreenDensity();

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager (1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setFocusableInTouchMode (false);
        recyclerView.requestFocus ();
        // The cast applies to the product, after multiplying. A density of 2.75 gives 33 px of
        // spacing.
        recyclerView.addItemDecoration (new GridSpacingDecoration (1, (int) (density * 12), true));

        adapter = new PreviewAdapter2(PrepareActivity.this, previewData);
        recyclerView.setLayoutManager (staggeredGridLayoutManager);
        recyclerView.setAdapter (adapter);

        // The header starts at the calendar's current date; onDateSelected overwrites it on each
        // later selection.
        curYear = calendarView.getCurYear();
        curMonth = calendarView.getCurMonth();
        curDay = calendarView.getCurDay();
        mYear.setText(curYear + "年");
        mMonth.setText(curMonth + "月" + curDay + "日");

    }

    /**
     * Called from onConfirm after dateStatus is set. Each key must split into three numeric parts
     * or parseInt throws. The rebuilt list replaces all the calendar's markers, so days no longer
     * flagged lose theirs.
     */
    private void updateSchemes(){
        if (schemeDates == null) {
            schemeDates = new ArrayList<>();
        }
        schemeDates.clear();
        Iterator it = dateStatus.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!((String) entry.getValue()).equals("0")) {
                String[] s = ((String) entry.getKey()).split("-");
                int year = Integer.parseInt(s[0]);
                int month = Integer.parseInt(s[1]);
                int day = Integer.parseInt(s[2]);
                String task = "预";
                int color = 0xFFFDC200;
                Calendar date = createSchemeDay(year, month, day, color, task);
                schemeDates.add(date);
            }
        }
        calendarView.setSchemeDate(schemeDates);
    }

    @Override
    public void onDateSelected(Calendar date, boolean isClick) {
        mMonth.setText(date.getMonth() + "月" + date.getDay() + "日");
        mYear.setText(String.valueOf(date.getYear()) + "年");

        // Month and day are not zero-padded here; yyyy-MM-dd parsing still accepts single digits,
        // and sdf.format below sends the padded form, so month 3 and day 9 go out as 03 and 09.
        String dateStr = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            selectedDate = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // When isClick is true, only the day's previews are requested; otherwise the day statuses are
        // reloaded as well. The progress shown here is dismissed in onConfirm or onCancel.
        if (isClick) {
            //加载日期下当天课程
            presenter.loadPreview("" + SessionManager.getInstance().getUser().user_id, sdf.format(selectedDate));
            showProgress();

        } else {
            //加载日期状态
            presenter.loadPrepareStatus("" + SessionManager.getInstance().getUser().user_id, sdf.format(selectedDate));
            //加载日期下当天课程
            presenter.loadPreview("" + SessionManager.getInstance().getUser().user_id, sdf.format(selectedDate));
            showProgress();

        }

        // Returns the list to its top for the newly selected day.
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare);
        ButterKnife.bind(this);

        newToolbarTitle.setText("全部预习");

        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(3));
        // Listeners are registered before initCalendar, so selection events reach this activity.
        calendarView.setOnDateSelectedListener(this);
        calendarView.setOnYearChangeListener(this);
        // initCalendar declares ParseException, so it is caught here and only logged.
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
            default:
                break;
        }
    }

    @Override
    public void onConfirm() {
        dismissProgress();

        // dateStatus and previewData are replaced wholesale by the presenter's latest results
        // before the list and markers are redrawn.
        dateStatus = presenter.resultMap;

        previewData = presenter.preview;
        adapter.setData(previewData);

        updateSchemes();
    }


    @Override
    public void onCancel() {
        dismissProgress();
    }

    /**
     * 获取屏幕密度
     * */
    public float getScreenDensity() {
        // Reads the default display's metrics; density is the dp-to-pixel scale, for example 2.0
        // on a 320 dpi screen.
        WindowManager wm = (WindowManager) getSystemService (Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics ();
        wm.getDefaultDisplay ().getMetrics (dm);
        return dm.density;
    }

    @Override
    public void onYearChange(int year) {
        // Only the year label changes; the month and day label waits for the next date selection.
        mYear.setText(String.valueOf(year) + "年");
    }
}
