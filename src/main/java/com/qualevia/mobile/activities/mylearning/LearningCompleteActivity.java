/*
 * Lists courses like LearningActivity, reusing the same layout but relabelling its headings and
 * passing a different first argument to its presenter. onCreate binds the views, sets the titles,
 * loads page 1, and connects refresh and load-more to loadList, which sends the stored token and
 * user id to CompleteCoursePresenter. Results come back through onConfirm and onCancel. These read
 * the presenter's shared rows list, toggle the empty-state view and stop the pull-to-refresh
 * indicators. Paging is a single counter that load-more advances and a failure rolls back.
 */
package com.qualevia.mobile.activities.mylearning;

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

import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.activities.mylearning.data.CompleteCoursePresenter;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.adapters.LearningCourseAdapter;
import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class LearningCompleteActivity extends BaseActivity implements CourseActionListener  {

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

    /**
     * These two labels are in activity_learning as well. LearningActivity does not bind them,
     * while this screen rewrites their text to swap the headings.
     */
    @BindView(R.id.learning_title)
    TextView learningTitle;
    @BindView(R.id.complete_tv)
    TextView completeTv;

    private LearningCourseAdapter adapter;
    CompleteCoursePresenter presenter=new CompleteCoursePresenter(this);
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as LearningActivity; the lines below change the toolbar title and the two
        // headings so the screen reads as the completed list.
        setContentView(R.layout.activity_learning);
        ButterKnife.bind(this);
        newToolbarTitle.setText("我的学习-已完成");
        completeTv.setText("正在学习");
        learningTitle.setText("已完成");
        showProgress();
        loadList(page, true);
        swipeRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void loadMore() {
                // From page 1 this requests page 2. On failure onCancel restores 1, so the same
                // page is retried next time.
                loadList( ++page,false);
            }

            @Override
            public void refresh() {
                // Refresh restarts at page 1 and passes isShow as true, as the first load does.
                page=1;
                loadList( page,true);
            }

        });
        // The adapter wraps presenter.rows, the list the presenter fills and onConfirm passes back
        // to setCourses.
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
        // Passes 1 where LearningActivity passes 2, and casts the user id to int.
        presenter.loadCourses(1,(int) SessionManager.getInstance().getUser().user_id,pageSize,page,isShow,token);
    }
    @OnClick({R.id.new_toolbar_back, R.id.havelearned})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            // The havelearned row here just closes this screen, returning to whatever opened it,
            // exactly as the back button does.
            case R.id.havelearned:
                finish();
                break;
        }
    }

    @Override
    public void onConfirm() {
        dismissProgress();
        // An empty result shows kong and leaves the adapter's previous contents untouched.
        if(presenter.rows.size()>0){
            kong.setVisibility(View.GONE);
            adapter.setCourses(presenter.rows);
        }else{
            kong.setVisibility(View.VISIBLE);
        }
        // Finishing both indicators stops whichever gesture triggered the request.
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout.finishRefresh();
    }

    @Override
    public void onCancel() {
        dismissProgress();
        kong.setVisibility(View.VISIBLE);
        showTip("请求失败");
        // Guarding at 1 keeps a failed first load or refresh from sending page to 0.
        if (page > 1) {
            page--;
        }
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout.finishRefresh();
    }
}
