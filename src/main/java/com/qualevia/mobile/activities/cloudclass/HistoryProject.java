/*
 * Lists all of the current user's study plans with paging, and opens a tapped plan in WeekPlan.
 * Paging state lives in pageNum, pageSize and refreshing. Pull-down refresh resets to page 1, and
 * pull-up load-more advances one page. Each request passes the user id, page, size and flag to
 * HistoryModel, which reports back through onConfirm or onCancel. Those callbacks stop both
 * refresh indicators and either redraw the list from the model's data or show a network-error tip.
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
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.HistoryModel;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.adapters.HistoryAdapter;
import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryProject extends BaseActivity implements CourseActionListener {
    /**
     * Created with this activity as its CourseActionListener. Its data list backs both the adapter
     * and the click handler.
     */
    HistoryModel historyModel = new HistoryModel(this);
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    PullToRefreshLayout swipeRefreshLayout;
    HistoryAdapter adapter;
    /**
     * Pages start at 1. After two load-more pulls pageNum is 3, and the request asks for page 3
     * with pageSize 10.
     */
    int pageNum=1;
    int pageSize=10;
    /**
     * True for a first load or refresh, false for load-more. The model receives it with each
     * request.
     */
    boolean refreshing=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_project);
        ButterKnife.bind(this);
        // Views and the adapter are set up before the first request, so the callback always has an
        // adapter to update.
        setupViews();
        // Posts a CountValue carrying 6 on the shared event bus.
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(6));
        // user_id is sent as a string. If getUser() returns null, this line throws.
        historyModel.getAllHistoryStudyPlan(SessionManager.getInstance().getUser().user_id+"",pageNum,pageSize,refreshing);
    }

    private void setupViews() {
        newToolbarTitle.setText("全部计划");
        // The adapter starts from the model's data list, which may still be empty at this point.
        adapter = new HistoryAdapter(this, historyModel.data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                 // getTime() gives epoch milliseconds for formatDate. A null start or end time
                 // would throw here.
                 String start_time = formatDate(historyModel.data.get(position).getStart_time().getTime());
                 String end_time = formatDate(historyModel.data.get(position).getEnd_time().getTime());
                Intent intent = new Intent(HistoryProject.this, WeekPlan.class);
                intent.putExtra("id",historyModel.data.get(position).getId());
                intent.putExtra("name",historyModel.data.get(position).getName());
                // Passes the formatted start and end dates joined by "-".
                intent.putExtra("time",start_time+"-"+end_time);
                // Concatenating with an empty string sends the week total as a String extra rather
                // than a number.
                intent.putExtra("week",historyModel.data.get(position).getWeek_total()+"");
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Resetting to page 1 with refreshing true starts the list over.
                pageNum=1;
                refreshing=true;
                historyModel.getAllHistoryStudyPlan(SessionManager.getInstance().getUser().user_id+"",pageNum,pageSize,refreshing);
            }

            @Override
            public void loadMore() {
                // Advances one page, and refreshing false marks this load as load-more.
                pageNum+=1;
                refreshing=false;
                historyModel.getAllHistoryStudyPlan(SessionManager.getInstance().getUser().user_id+"",pageNum,pageSize,refreshing);
            }
        });
    }

    /**
     * The Long is auto-unboxed for new Date, so a null argument throws NullPointerException.
     * Formatting uses the default locale and time zone, and a new formatter is built on each call.
     */
    public static String formatDate(Long crondate) {
        String dateFormatStr = "yyyy年MM月dd日";
        Date date = new Date(crondate);
        return new SimpleDateFormat(dateFormatStr).format(date);
    }

    @OnClick(R.id.new_toolbar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onConfirm() {
        // Both finish calls are made because either a refresh or a load-more may be in progress.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        adapter.updateItems(historyModel.data);
    }

    @Override
    public void onCancel() {
        // Failure ends whichever pull was running. Note that pageNum has already been advanced by
        // loadMore at this point.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        showTip("网络错误");
    }
}
