/*
 * Shows the resource list for one study-plan unit and opens a selected item in
 * PlanBDocViewActivity. onCreate reads the unit, core and week ids from the launching intent and
 * starts the list request. It then builds the adapter over the model's weekdata list. The model
 * receives this activity as its CourseActionListener. onConfirm pushes the loaded list into the
 * adapter, and onCancel shows a tip. Both end the progress dialog and the pull-to-refresh spinner.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.models.WeekDataPlanModel;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.adapters.DataPlanAdapter;
import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.Random;

public class DatePlanActivity extends BaseActivity implements CourseActionListener {


    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    PullToRefreshLayout swipeRefreshLayout;
    /**
     * Built in a field initializer with this activity as the listener, so it exists before
     * onCreate runs. Its weekdata list is what both the adapter and the click handler read.
     */
    WeekDataPlanModel weekDataModel = new WeekDataPlanModel(this);
    DataPlanAdapter adapter;
    /**
     * The three ids come from intent extras (0 when absent). coreId and weekId are only forwarded
     * to the detail screen.
     */
    int unitId;
    int coreId;
    int weekId;

    /**
     * nextInt(3) yields 0, 1 or 2. A new Random is created on every call.
     */
    public static int randomIndex() {
        Random rand = new Random();
        return rand.nextInt(3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_plan);
        ButterKnife.bind(this);
        // Posts a CountValue carrying 6 on the app's shared event bus.
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(6));
        unitId = getIntent().getIntExtra("unit_id", 0);
        coreId = getIntent().getIntExtra("core_id", 0);
        weekId = getIntent().getIntExtra("week_id", 0);
        newToolbarTitle.setText("资源列表");
        // Only pull-down refresh stays active.
        swipeRefreshLayout.setCanLoadMore(false); //设置不能加载更多
        // The request is issued before the adapter exists. The adapter is created in the same
        // onCreate pass, so it is ready before any later callback on the main thread.
        weekDataModel.getStudyPlanUnitMaterialList(unitId);
        // Dismissed in onConfirm or onCancel, whichever the request ends with.
        showProgress();
        adapter = new DataPlanAdapter(this, weekDataModel.weekdata);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DataPlanAdapter.DataPlanClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DatePlanActivity.this, PlanBDocViewActivity.class);
                // Indexes the model's list by adapter position, so the adapter must show the same
                // list in the same order.
                intent.putExtra("id", weekDataModel.weekdata.get(position).getId());
                intent.putExtra("unit_id", unitId);
                intent.putExtra("core_id", coreId);
                intent.putExtra("week_id", weekId);
                intent.putExtra("name", weekDataModel.weekdata.get(position).getMaterial_name());
                // Request code 10 identifies the detail screen's result.
                startActivityForResult(intent, 10);
            }
        });
        swipeRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Refresh simply repeats the unit request. The spinner is stopped by onConfirm or
                // onCancel.
                weekDataModel.getStudyPlanUnitMaterialList(unitId);
            }

            @Override
            public void loadMore() {
                // Ends any load-more state at once, because paging is disabled for this list.
                swipeRefreshLayout.finishLoadMore();
            }
        });


    }


    @OnClick(R.id.new_toolbar_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onConfirm() {
        dismissProgress();
        this.swipeRefreshLayout.finishRefresh();
        // Hands the refreshed weekdata list to the adapter so that rows and click positions match
        // the model.
        adapter.setDataPlans(weekDataModel.weekdata);
    }

    @Override
    public void onCancel() {
        dismissProgress();
        this.swipeRefreshLayout.finishRefresh();
        showTip("暂无数据");
    }
}
