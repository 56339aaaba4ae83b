/*
 * Shows a homework calendar with a list for the selected day. Selecting a date asks WorkPresenter
 * for that day's list; selections not made by a click also reload the per-day status map. Every
 * response ends in onConfirm, which copies both presenter fields, refreshes the adapter and
 * redraws the calendar marks. Tapping an item opens WebViewActivity when is_vip is 1, and shows a
 * membership dialog otherwise. Returning from that screen reloads the list for the stored day.
 */
package com.qualevia.mobile.activities.prework;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.NewWork;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.GridSpacingDecoration;
import com.qualevia.mobile.views.adapters.NewWorkAdapter;
import com.qualevia.online.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.Calendar;
import com.longsh.optionframelibrary.OptionMaterialDialog;

import com.qualevia.common.bus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WorkActivity extends BaseActivity implements CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener, CourseActionListener {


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
     * Built with this activity during field initialization; WorkPresenter casts it back to
     * WorkActivity to call onConfirm and onCancel.
     */
    private WorkPresenter presenter = new WorkPresenter(this);
    /**
     * Keys are dash-separated year-month-day strings. Entries whose value is "0" get no calendar
     * mark. Read only in refreshCalendar.
     */
    private Map<String, String> homeworkDays;

    private List<Calendar> schemeDates;

    private NewWorkAdapter adapter;
    private Date selectedDate;

    /**
     * The last selected year, month and day, kept so onActivityResult can rebuild the query date.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private String extraLabel;
    private String extraText;
    public NewWork.DataEntity workData;

    /**
     * Copies the five arguments onto a new Calendar, which becomes one calendar mark.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }

    private void initData() throws ParseException {


        float density = getScreenDensity();

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setFocusableInTouchMode(false);

        recyclerView.requestFocus();
        // Density is truncated to an int before scaling. A density of 2.75 gives 2 * 12 = 24
        // pixels of spacing.
        recyclerView
                .addItemDecoration(new GridSpacingDecoration(1, ((int) density) * 12,
                        true)); // item
        //  间距
        adapter = new NewWorkAdapter(this, workData);
        // workData has not been loaded when the adapter is built; onConfirm supplies data later
        // through setData.
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        int curYear = calendarView.getCurYear();
        int curMonth = calendarView.getCurMonth();
        int curDay = calendarView.getCurDay();
        mYear.setText(curYear + "年");
        mMonth.setText(curMonth + "月" + curDay + "日");

        adapter.setOnItemClickListener(new NewWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AnalyticsUtils.trackEvent(WorkActivity.this, "study_homework_specific_onclick");
                // Only is_vip equal to 1 opens the detail page; any other value shows the
                // membership dialog.
                if (SessionManager.getInstance().getUser().is_vip == 1) {
                    // Adapter positions are one ahead of the homeworks list, so position 1 reads
                    // index 0. The URL carries the user id and that homework's ID as query
                    // parameters.
                    String url = ApiUrls.apiNewBaseUrl + "homework_detail?" + "student_id=" + SessionManager.getInstance().getUser().user_id + "&homework_id=" + workData.getHomeworks().get(position - 1).getID();
                    Intent intent = new Intent(WorkActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("show", true);
                    intent.putExtra("id", 1);
                    intent.putExtra("name", "" + workData.getHomeworks().get(position - 1).getWORK_NAME());
                    // Request code 100. onActivityResult reloads the list for the stored day
                    // without checking the request or result code.
                    startActivityForResult(intent, 100);
                } else {
                    showVipDialog();
                }
            }
        });

    }

    private void refreshCalendar() {

        // The list is reused and cleared, so each refresh rebuilds the marks instead of adding to
        // the previous ones.
        if (schemeDates == null) schemeDates = new ArrayList<>();
        schemeDates.clear();
        int year, month, day;
        // homeworkDays must already hold a map, since it is iterated directly. Each key is split
        // on "-" into year, month and day. A key with fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        for (Map.Entry<String, String> entry : homeworkDays.entrySet()) {
            // Only a value equal to the string "0" leaves the day unmarked; any other value marks
            // it.
            if (!entry.getValue().equals("0")) {
                String[] split = entry.getKey().split("-");
                year = Integer.parseInt(split[0]);
                month = Integer.parseInt(split[1]);
                day = Integer.parseInt(split[2]);
                schemeDates.add(getSchemeCalendar(year, month, day, 0xFFFDC200, "作"));
            }
        }

        calendarView.setSchemeDate(schemeDates);

    }

    private void showVipDialog() {
        // The positive button opens the membership screen through ActivityLauncher and the
        // negative one only dismisses. Touching outside also cancels the dialog.
        OptionMaterialDialog pessionDialog = new OptionMaterialDialog(this);
        pessionDialog.setTitle("提醒").setTitleTextColor(R.color.message_noread_color).setTitleTextSize(22.5F).setMessage("需要开通会员才能做作业，是否开通会员").setMessageTextColor(R.color.message_noread_color).setMessageTextSize(14.0F).setPositiveButtonTextColor(R.color.Netifi).setNegativeButtonTextColor(R.color.ok).setPositiveButtonTextSize(14.0F).setNegativeButtonTextSize(14.0F).setPositiveButton("开通会员", new View.OnClickListener() {
            public void onClick(View v) {
                ActivityLauncher.getInstance().openVip(WorkActivity.this);
            }
        }).setNegativeButton("我知道了", new View.OnClickListener() {
            public void onClick(View v) {
                pessionDialog.dismiss();
            }
        }).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
            }
        }).show();
    }

    @Override
    public void onDateSelected(Calendar calendarDate, boolean isClick) {
        mMonth.setText(calendarDate.getMonth() + "月" + calendarDate.getDay() + "日");
        mYear.setText(String.valueOf(calendarDate.getYear()) + "年");
        selectedYear = calendarDate.getYear();
        selectedMonth = calendarDate.getMonth();
        selectedDay = calendarDate.getDay();

        // The string is not zero-padded, but parsing with yyyy-MM-dd still accepts single-digit
        // parts. Formatting pads them again, so month 3 and day 5 are sent as 03 and 05.
        String strDate = selectedYear + "-" + calendarDate.getMonth() + "-" + calendarDate.getDay();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            selectedDate = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A user click loads only the day's list; any other selection also reloads the status map
        // behind the calendar marks. Each load ends in onConfirm or onCancel, and both dismiss the
        // progress indicator.
        if (isClick) {
            presenter.loadWork("" + SessionManager.getInstance().getUser().user_id, format.format(selectedDate));
            showProgress();
        } else {
            presenter.loadWorkStatus("" + SessionManager.getInstance().getUser().user_id, format.format(selectedDate));
            presenter.loadWork("" + SessionManager.getInstance().getUser().user_id, format.format(selectedDate));
            showProgress();
        }

        recyclerView.scrollToPosition(0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rebuilds the query date from the stored parts in the same way as onDateSelected, so the
        // list is refreshed after the detail page closes.
        String strDate = selectedYear + "-" + selectedMonth + "-" + selectedDay;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            selectedDate = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        presenter.loadWork("" + SessionManager.getInstance().getUser().user_id, format.format(selectedDate));
        showProgress();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare);
        ButterKnife.bind(this);
        newToolbarTitle.setText("全部作业");
        EventBus.getDefault().post(new CountValue(4));
        calendarView.setOnDateSelectedListener(this);
        calendarView.setOnYearChangeListener(this);
        try {
            initData();
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    @OnClick({R.id.new_toolbar_back, R.id.zuo, R.id.you, R.id.today})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                this.finish();
                break;
            // zuo pages the calendar back, you pages it forward, and today returns it to the
            // current date.
            case R.id.zuo:
                calendarView.scrollToPre();
                break;
            case R.id.you:
                calendarView.scrollToNext();
                break;
            case R.id.today:
                calendarView.scrollToCurrent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfirm() {
        dismissProgress();
        homeworkDays = presenter.resultMap;
        workData = presenter.workData;
        adapter.setData(workData);

        refreshCalendar();


    }

    @Override
    public void onCancel() {
        dismissProgress();
    }

    public float getScreenDensity() {
        // Reads the density from the default display's metrics; initData uses it to scale item
        // spacing.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    @Override
    public void onYearChange(int year) {
        mYear.setText(String.valueOf(year) + "年");
    }
}
