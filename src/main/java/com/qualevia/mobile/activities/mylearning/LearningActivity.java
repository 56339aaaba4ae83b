/*
 * Lists the signed-in user's courses in a pull-to-refresh list, twenty per page. onCreate binds
 * the views, starts loading page 1, and wires the refresh and load-more gestures to loadList,
 * which sends the stored token and the user id to CoursePresenter. The presenter and the adapter
 * share presenter.rows. The presenter reports back through the CourseActionListener callbacks
 * onConfirm and onCancel, which update the empty-state view and stop the pull-to-refresh
 * indicators. The page field is the only paging state and is rolled back when a request fails.
 */
package com.qualevia.mobile.activities.mylearning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.activities.mylearning.data.CoursePresenter;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.adapters.LearningCourseAdapter;
import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class LearningActivity extends BaseActivity implements CourseActionListener {
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.havelearned)
    LinearLayout havelearned;
    @BindView(R.id.learningRecy)
    RecyclerView learningRecy;
    @BindView(R.id.swipe_refresh_layout)
    PullToRefreshLayout swipeRefreshLayout;
    @BindView(R.id.kong)
    LinearLayout kong;

    private LearningCourseAdapter adapter;
    CoursePresenter presenter=new CoursePresenter(this);
    /**
     * Index of the last page requested, starting at 1. Load-more advances it before the request
     * and onCancel rolls it back, so it never drops below 1.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);
        ButterKnife.bind(this);
        // Posts a CountValue of 5 on the app event bus while the screen is created, before any
        // data loads.
        EventBus.getInstance().post(new CountValue(5));
        newToolbarTitle.setText("我的学习");
        showProgress();
        loadList(page,true);
        swipeRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void loadMore() {
                // Pre-increment: from page 1 this requests page 2. If that request fails, onCancel
                // sets page back to 1, so the next pull retries page 2 instead of skipping it.
                loadList( ++page,false);
            }

            @Override
            public void refresh() {
                // Refresh always restarts from the first page and passes true as isShow, unlike
                // load-more.
                page=1;
                loadList( page,true);
            }

        });
        // The adapter is built over the presenter's own rows list, the same list onConfirm later
        // hands back through setCourses.
        adapter=new LearningCourseAdapter(this,presenter.rows);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        learningRecy.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        learningRecy.addItemDecoration(decoration);
        learningRecy.setAdapter(adapter);
    }
    /*
   刷新页面
   */
    private void loadList(int page,boolean isShow) {
        String token = PrefsUtils.getString(this,"token","QualeVia_Prefs");
        // Passes 2 as the first argument where LearningCompleteActivity passes 1, and narrows the
        // user id to int with a cast. The page parameter here shadows the field of the same name.
        presenter.loadCourses(2,(int) SessionManager.getInstance().getUser().user_id,pageSize,page,isShow,token);
    }
    @OnClick({R.id.new_toolbar_back, R.id.havelearned})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.havelearned:
                // The havelearned row opens LearningCompleteActivity on top of this screen.
                startActivity(new Intent(this, LearningCompleteActivity.class));
                break;
        }
    }

    @Override
    public void onConfirm() {
        dismissProgress();

        // With no rows the empty-state view kong is shown and the adapter is not updated, so it
        // keeps whatever it listed before.
        if(presenter.rows.size()>0){
            kong.setVisibility(View.GONE);
            adapter.setCourses(presenter.rows);
        }else{
            kong.setVisibility(View.VISIBLE);
        }
        // Both indicators are finished whichever gesture started the load, so neither stays
        // spinning.
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout.finishRefresh();
    }

    @Override
    public void onCancel() {
        dismissProgress();
        // A failure shows the empty-state view even if rows from earlier pages are still listed.
        kong.setVisibility(View.VISIBLE);
        if (page > 1) {
            page--;
        }
        showTip("请求失败");
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout.finishRefresh();
    }
}
