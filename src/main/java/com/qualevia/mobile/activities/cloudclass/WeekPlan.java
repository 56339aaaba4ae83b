/*
 * Shows a course's weekly study plan, with the header taken from intent extras and the rows from
 * WeekPlanModel. WeekPlanModel is given the activity as its CourseActionListener. onConfirm
 * refreshes the adapter and finds the week whose start and end times contain the current time, and
 * onCancel shows a no-data tip. Pull-to-refresh repeats the same load, and load-more is disabled.
 * Tapping a row opens PlanDetails with that week's id, the course id and type 1.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.models.WeekPlanModel;
import com.qualevia.mobile.models.WeekPlanModels;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.adapters.WeekPlanAdapter;
import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class WeekPlan extends BaseActivity implements CourseActionListener {


    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.class_time)
    TextView classTime;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.red_img)
    ImageView redImg;
    @BindView(R.id.week_plan)
    TextView weekPlan;
    @BindView(R.id.week_plan_fen)
    TextView weekPlanFen;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    PullToRefreshLayout swipeRefreshLayout;

    WeekPlanAdapter adapter;

    /**
     * Holds three background resources; the index from randomBackgroundIndex must stay below this
     * size.
     */
    private List<Integer> backgroundIds = new ArrayList<>();

    /**
     * Runs as a field initializer, before onCreate and before any view is bound.
     */
    WeekPlanModel planModel = new WeekPlanModel(this);

    /**
     * -1 means no loaded week contains the current time.
     */
    int currentWeek = -1;
    int courseId;

    String totalWeeks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_plan);
        ButterKnife.bind(this);

        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(6));

        String name = getIntent().getStringExtra("name");
        String time = getIntent().getStringExtra("time");
        // Defaults to 0 when the extra is missing and is sent to the model as a string, so 0
        // becomes "0".
        courseId = getIntent().getIntExtra("id", 0);
        totalWeeks = getIntent().getStringExtra("week");

        className.setText(name);
        classTime.setText(time);

        //添加背景
        backgroundIds.add(R.mipmap.kechengjihuaa);
        backgroundIds.add(R.mipmap.kechengxuexijihuab);
        backgroundIds.add(R.mipmap.kechengxuexijihuac);

        int index = randomBackgroundIndex();

        rlImg.setBackgroundResource(backgroundIds.get(index));
        newToolbarTitle.setText("课程学习计划");
        weekPlanFen.setText("");
        swipeRefreshLayout.setCanLoadMore(false);
        // The load starts before the adapter exists, and onConfirm later hands the model's list to
        // the adapter again through setWeekPlans.
        planModel.getWeekStudyPlan(courseId + "");
        showProgress();
        adapter = new WeekPlanAdapter(this, planModel.weekdata);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new WeekPlanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(WeekPlan.this, PlanDetails.class);
                // position indexes planModel.weekdata directly, so the adapter's rows must stay in
                // the same order as that list.
                intent.putExtra("week_id", planModel.weekdata.get(position).getId());
                intent.putExtra("core_id", courseId);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setRefreshListener(new com.jwenfeng.library.pulltorefresh.BaseRefreshListener() {
            @Override
            public void loadMore() {
                // Load-more is switched off, so this only closes any indicator the layout may have
                // started.
                swipeRefreshLayout.finishLoadMore();
            }

            @Override
            public void refresh() {
                planModel.getWeekStudyPlan(courseId + "");
            }
        });
    }

    public static int randomBackgroundIndex() {
        Random r = new Random();
        // nextInt(3) returns 0, 1 or 2, one per background entry; adding a fourth image also needs
        // this bound raised.
        return r.nextInt(3);
    }

    @OnClick(R.id.new_toolbar_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onConfirm() {
        dismissProgress();
        // Closes the pull indicator whether the load came from onCreate or from a refresh.
        swipeRefreshLayout.finishRefresh();

        adapter.setWeekPlans(planModel.weekdata);

        Date currentTime = new Date();
        for (WeekPlanModels.DataEntity data : planModel.weekdata) {

            // Both bounds are inclusive. If ranges overlap, the last matching week in the list
            // wins because each match overwrites the earlier one.
            if (data.getStart_time().getTime() <= currentTime.getTime() && data.getEnd_time().getTime() >= currentTime.getTime())
                currentWeek = data.getNumber();
        }

        if (currentWeek != -1)
            weekPlanFen.setText("(" + currentWeek + "/" + totalWeeks + "周)");
        else
            weekPlanFen.setText("");
    }

    @Override
    public void onCancel() {
        dismissProgress();
        swipeRefreshLayout.finishRefresh();
        showTip("暂无数据");
    }
}
