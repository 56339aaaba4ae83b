/*
 * Shows the cloud classroom home as a vertical list of class entries, backed by the presenter's
 * cloudHomes list, with pull-to-refresh and no load-more. On view creation it checks the local
 * welcome table for the logged-in student and shows a start-study dialog when that student has no
 * row, then asks the presenter to load home data for the student. A pull refresh also reloads the
 * data, and so does a TextCount event with count 2, which first stores the event text as the
 * current grade. The loaded list and grade reach the adapter in onConfirm, which also ends the
 * refresh animation. Tapping an entry opens the week plan for that class.
 */
package com.qualevia.mobile.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.activities.cloudclass.HotlineActivity;
import com.qualevia.mobile.activities.cloudclass.WeekPlan;
import com.qualevia.mobile.events.TextCount;
import com.qualevia.mobile.fragments.home.CloudHomePresenter;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.adapters.CloudClassAdapter;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.mobile.views.dialog.StartStudyDialog;
import com.qualevia.online.R;
import com.qualevia.online.greendao.gen.VipStateEntityDao;
import com.qualevia.online.greendao.gen.WelcomeDao;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;

import com.qualevia.common.bus.EventBus;
import core.app.bean.WelcomeEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CloudClassroomFragment extends BaseFragment implements CourseActionListener {

    private RecyclerView recyclerView;

    private PullToRefreshLayout refreshLayout;

    /**
     * Grade text passed to the adapter; it starts empty and is replaced by the text of each
     * TextCount event with count 2.
     */
    String currentGrade = "";

    WelcomeDao welcomeDao;

    /**
     * Built at construction with this fragment as its CourseActionListener, so results come back
     * through onConfirm and onCancel; its cloudHomes list is shared by the adapter and the item
     * click handler.
     */
    private CloudHomePresenter presenter = new CloudHomePresenter(this);

    private String selectedDate;

    private CloudClassAdapter adapter;

    private ImageView gradeNameView;

    /**
     * Gives each thread its own formatter, because SimpleDateFormat keeps mutable parse state and
     * cannot be shared across threads.
     */
    private static ThreadLocal<SimpleDateFormat> dateTimeFormat =
            new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
            };

    VipStateEntityDao vipStateDao;

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The subscription is tied to the fragment lifecycle and delivers on the main thread, so
        // the handler can touch fields the UI uses; events with any count other than 2 are
        // ignored.
        EventBus.getDefault().toObservable(TextCount.class).compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<TextCount>() {
                    @Override
                    public void call(TextCount textCount) {
                        if (textCount.count == 2) {

                            currentGrade = textCount.text;
                            // The grade is stored before the reload so that onConfirm hands the
                            // new grade to the adapter together with the new list.
                            presenter.loadHome("" + SessionManager.getInstance().getUser().user_id);
                        }
                    }
                });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_cloud_classroom, container, false);
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.class_recyclerview);
        refreshLayout = (PullToRefreshLayout) fragmentView.findViewById(R.id.swipe_refresh_layout);
        gradeNameView = (ImageView) fragmentView.findViewById(R.id.cloud_grade_name);

        return fragmentView;
    }

    //WebView交互类
    public class CloudClassJsInterface {
        private Activity activity;

        public CloudClassJsInterface(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void toStudy() {
            webView.setVisibility(View.GONE);
        }


        @JavascriptInterface
        public void toLogin() {
            ActivityLauncher.getInstance().openLogin(activity);
        }

        @JavascriptInterface
        public void showMessage(String message) {
            // The page calls in on the bridge thread; the dialog is built on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IosAlertDialog alertDialog = new IosAlertDialog(activity).build()
                            .setTitle("提示").setMessage(message);
                    alertDialog.show();
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // The DAO is fetched from the application's DAO session on first setup and kept for later
        // calls.
        if (welcomeDao == null) {
            welcomeDao = MobileApplication.getInstance().getDaoSession().getWelcomeDao();
        }
        // unique() yields null when no welcome row matches this student's id, and only that case
        // shows the start-study dialog.
        WelcomeEntity entity = welcomeDao.queryBuilder().where(WelcomeDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id)).build().unique();
        if (entity == null) {
            StartStudyDialog studyDialog = new StartStudyDialog(getActivity());
            studyDialog.show();
        }
        gradeNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HotlineActivity.class);
                startActivity(intent);
            }
        });


        // Only pull-down refresh is used; the loadMore callback below just closes the indicator if
        // it fires.
        refreshLayout.setCanLoadMore(false);


        // Loading starts before the adapter exists; onConfirm later pushes the presenter's list
        // and the grade into the adapter.
        presenter.loadHome("" + SessionManager.getInstance().getUser().user_id);

        // The adapter receives the presenter's cloudHomes reference and the grade as it stands
        // now, which may still be the empty initial value.
        adapter = new CloudClassAdapter(getActivity(), getActivity().getSupportFragmentManager(), presenter.cloudHomes, currentGrade);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new CloudClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AnalyticsUtils.trackEvent(getActivity(), "cloudClassroom_studyPlan_onclick");

                // adapter positions are offset by two from the data list
                String startTime = formatChineseDate(presenter.cloudHomes.get(position - 2).getStart_time().getTime());


                // Both dates go through formatChineseDate, so a tap at adapter position 2 reads
                // cloudHomes.get(0) for start and end and sends them joined as start-end in the
                // time extra.
                String endTime = formatChineseDate(presenter.cloudHomes.get(position - 2).getEnd_time().getTime());

                Intent intent = new Intent(getActivity(), WeekPlan.class);
                intent.putExtra("id", presenter.cloudHomes.get(position - 2).getId());
                intent.putExtra("name", presenter.cloudHomes.get(position - 2).getName());
                intent.putExtra("time", startTime + "-" + endTime);
                // The week total is turned into a String by concatenation with an empty string, so
                // WeekPlan gets it as a String extra, not a number.
                intent.putExtra("week", presenter.cloudHomes.get(position - 2).getWeek_total() + "");
                startActivity(intent);
            }
        });


        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void loadMore() {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void refresh() {
                // A refresh marks the adapter's firstLoad flag and reloads; the refresh indicator
                // is closed later in onConfirm, not here.
                adapter.firstLoad = true;
                presenter.loadHome("" + SessionManager.getInstance().getUser().user_id);
            }
        });


    }

    /**
     * Turns epoch milliseconds into a year-month-day string with Chinese unit characters, using a
     * new formatter on each call with the default locale and time zone, so no formatter state is
     * shared.
     */
    public static String formatChineseDate(Long dateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return dateFormat.format(new Date(dateTime));
    }

    @Override
    public void onConfirm() {
        // Ends the pull refresh started by refresh() and replaces the adapter's data with the
        // presenter's current list and grade.
        refreshLayout.finishRefresh();
        adapter.setClasses(presenter.cloudHomes, currentGrade);
    }

    /**
     * Cancelling leaves both the list and the refresh indicator as they are.
     */
    @Override
    public void onCancel() {
    }

}
