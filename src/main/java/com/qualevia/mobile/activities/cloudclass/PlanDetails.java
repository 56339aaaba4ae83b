/*
 * Shows one week's study plan as a vertical list of units and sends a tap on a unit to the screen
 * for that unit's kind. Launch extras pick the query: type 0 loads by core id and a time string,
 * type 1 by week id, both for the session user. PlanDetailsModel performs the load, and the
 * CourseActionListener callbacks onConfirm and onCancel stop the progress and pull-to-refresh
 * indicators; onConfirm also hands model.planUnits to the adapter. A pull to refresh, a return
 * from any launched unit screen, and a TextCount event with count 3 all reload the plan.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.events.TextCount;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.CloudViewPager;
import com.qualevia.mobile.models.PlanDetailsModel;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.adapters.PlanDetailsAdapter;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlanDetails extends BaseActivity implements CourseActionListener {
    PlanDetailsAdapter adapter;
    private List<CloudViewPager.DataEntity.PlanUnitsEntity> planUnitList = new ArrayList<>();
    /**
     * Created as a field initializer, so the model exists before onCreate calls fetchPlan.
     */
    PlanDetailsModel model = new PlanDetailsModel(this);
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    PullToRefreshLayout swipeRefreshLayout;
    /**
     * Copied from launch extras in onCreate; a TextCount event later overwrites time and type.
     */
    private int weekId;
    private int coreId;
    private int type;
    private String time;

    /**
     * Chooses the request by type: 0 queries by core id and time, 1 by week id, and any other
     * value sends nothing from here. The user id is turned into a String by concatenating it with
     * "".
     */
    private void fetchPlan() {
        if (type == 0) {
            model.getWeekStudyPlan(coreId, "" + SessionManager.getInstance().getUser().user_id, time);
        } else if (type == 1) {
            model.getWeekStudyPlanByWeekId(weekId, "" + SessionManager.getInstance().getUser().user_id);
        }
    }

    private void setupViews() {
        // Load-more is switched off; the loadMore callback below only closes its indicator if it
        // fires anyway.
        swipeRefreshLayout.setCanLoadMore(false);
        newToolbarTitle.setText("计划详情");
        // The adapter starts from the model's own planUnits list; onConfirm passes that list to
        // setData after each load.
        adapter = new PlanDetailsAdapter(this, model.planUnits);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setRefreshListener(new com.jwenfeng.library.pulltorefresh.BaseRefreshListener() {
            @Override
            public void loadMore() {
                swipeRefreshLayout.finishLoadMore();
            }

            @Override
            public void refresh() {
                fetchPlan();
            }
        });
        adapter.setOnItemClickListener(new PlanDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the first DataEntity's units can be opened, and four is taken from the
                // adapter position, so rows before index 4 are not units. For example, a tap on
                // row 6 opens planUnits index 2.
                List<CloudViewPager.DataEntity.PlanUnitsEntity> planUnits = model.planUnits.get(0).getPlanUnits();
                position = position - 4;
                // The unit's type picks the target screen: 1 for the detail screen, 2 for
                // questions, 3 for the date plan, 4 for live. Every launch uses request code 10,
                // and onActivityResult reloads the plan whatever code comes back.
                if (planUnits.get(position).getType() == 1) {
                    Intent intent = new Intent(PlanDetails.this, PlanWeiKeDetailActivity.class);
                    intent.putExtra(PlanWeiKeDetailActivity.unitIdExtra, planUnits.get(position).getId());
                    intent.putExtra(PlanWeiKeDetailActivity.weekIdExtra, weekId);
                    intent.putExtra(PlanWeiKeDetailActivity.coreIdExtra,coreId);
                    startActivityForResult(intent, 10);
                } else if (planUnits.get(position).getType() == 2) {
                    Intent intent = new Intent(PlanDetails.this, CloudQuestionsActivity.class);
                    intent.putExtra("unit_id", planUnits.get(position).getId());
                    intent.putExtra("week_id", weekId);
                    intent.putExtra("core_id", coreId);
                    // The question screen also gets the unit's content total and completion
                    // status.
                    intent.putExtra("questionSize", planUnits.get(position).getContent_total());
                    intent.putExtra("question_complete_status", planUnits.get(position).getComplete_status());
                    startActivityForResult(intent, 10);
                } else if (planUnits.get(position).getType() == 3) {
                    Intent intent = new Intent(PlanDetails.this, DatePlanActivity.class);
                    intent.putExtra("unit_id", planUnits.get(position).getId());
                    intent.putExtra("week_id", weekId);
                    intent.putExtra("core_id", coreId);
                    startActivityForResult(intent, 10);
                } else if (planUnits.get(position).getType() == 4) {
                    // Only the first live entry is used. With an empty ccid, the stream has either
                    // ended or still goes to LiveActivity with the picture as live_url. With a
                    // non-empty ccid, LivePlayActivity gets the ccid itself as live_url.
                    if ("".equals(planUnits.get(position).getLives().get(0).getCcid())) {
                        // Compares the current time in milliseconds with the live entry's end
                        // time; once it has passed, an alert is shown instead of a screen.
                        if (new Date().getTime() > planUnits.get(position).getLives().get(0).getEnd_time().getTime()) {
                            new IosAlertDialog(PlanDetails.this).build().setTitle("提示")
                                    .setMessage("直播已结束，回放资源正在上传")
                                    .show();
                        } else {
                            Intent intent = new Intent(PlanDetails.this, LiveActivity.class);
                            intent.putExtra("unit_id", planUnits.get(position).getId());
                            intent.putExtra("id", planUnits.get(position).getLives().get(0).getId());
                            intent.putExtra("week_id", weekId);
                            intent.putExtra("core_id", coreId);
                            intent.putExtra("live_url", planUnits.get(position).getLives().get(0).getPic());
                            intent.putExtra("live_name", planUnits.get(position).getLives().get(0).getName());
                            startActivityForResult(intent, 10);
                        }
                    } else {
                        Intent intent = new Intent(PlanDetails.this, LivePlayActivity.class);
                        intent.putExtra("unit_id", planUnits.get(position).getId());
                        intent.putExtra("id", planUnits.get(position).getLives().get(0).getId());
                        intent.putExtra("week_id", weekId);
                        intent.putExtra("core_id", coreId);
                        intent.putExtra("live_url", planUnits.get(position).getLives().get(0).getCcid());
                        intent.putExtra("live_name", planUnits.get(position).getLives().get(0).getName());
                        startActivityForResult(intent, 10);
                    }
                }
            }
        });
    }

    /**
     * Reloads after any launched screen returns, ignoring request and result codes, then shows the
     * progress indicator that onConfirm or onCancel dismisses.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        fetchPlan();
        showProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_details);
        // Missing int extras default to 0, which selects the core-id query; a missing time extra
        // leaves time null.
        weekId = getIntent().getIntExtra("week_id", 0);
        coreId = getIntent().getIntExtra("core_id", 0);
        type = getIntent().getIntExtra("type", 0);
        time = getIntent().getStringExtra("time");
        // Binding must come before setupViews, which uses the bound toolbar, list and refresh
        // layout.
        ButterKnife.bind(this);
        fetchPlan();
        setupViews();
        // Posts a CountValue of 6 on the app-wide bus once, when the screen is created.
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(6));
        // bindToLifecycle ends the subscription with the activity, and observeOn delivers events
        // on the main thread, where the model call is made.
        com.qualevia.common.bus.EventBus.getDefault().toObservable(TextCount.class).compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<TextCount>() {
            @Override
            public void call(TextCount textCount) {
                // Only count 3 events act: the event text becomes the new time and type is forced
                // to 0. That reload, and later pull refreshes, then query by core id.
                if (textCount.count == 3) {
                    time = textCount.text;
                    type = 0;
                    if (type == 0) {
                        model.getWeekStudyPlan(coreId, "" + SessionManager.getInstance().getUser().user_id, time);
                    } else if (type == 1) {
                        model.getWeekStudyPlanByWeekId(weekId, "" + SessionManager.getInstance().getUser().user_id);
                    }
                }
            }
        });

    }

    /**
     * Every branch passes model.planUnits to the adapter. The toast appears when the list is null
     * or empty, or when its first entry is null or has no units. For example, one DataEntity whose
     * getPlanUnits() is empty still sets the data and then shows the toast.
     */
    @Override
    public void onConfirm() {
        dismissProgress();
        swipeRefreshLayout.finishRefresh();
        if (model.planUnits != null && model.planUnits.size() > 0) {
            CloudViewPager.DataEntity planUnitsEntity = model.planUnits.get(0);
            if (planUnitsEntity != null && planUnitsEntity.getPlanUnits() != null && planUnitsEntity.getPlanUnits().size() > 0) {
                adapter.setData(model.planUnits);
            } else {
                adapter.setData(model.planUnits);
                Toast.makeText(PlanDetails.this, "暂无数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            adapter.setData(model.planUnits);
            Toast.makeText(PlanDetails.this, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
        // Hides progress and ends any refresh; the adapter keeps its current data.
        dismissProgress();
        swipeRefreshLayout.finishRefresh();
    }

    /**
     * Wired to the toolbar back icon through the binding class's debounced listener.
     */
    @OnClick(R.id.new_toolbar_back)
    public void onViewClicked() {
        finish();
    }
}
