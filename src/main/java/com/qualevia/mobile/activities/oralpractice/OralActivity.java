/*
 * Shows a paged, pull-to-refresh list of knowledge entries for oral practice and opens the
 * practice screen for a tapped entry. onCreate sets up the list, its adapter, swipe refresh and
 * load-more, then starts the first load and asks for the record-audio permission. The swipe
 * gesture and the first load both go through loadFirstPage, which resets the shared PageState to
 * page 1. Load-more goes through loadNextPage, and both paths end in loadKnowledges. Its reply
 * reaches onKnowledgesLoaded or onLoadFailed on the main thread; these update the footer state,
 * and a successful load advances the page counter.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.models.SelectKnowledges;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.adapters.KnowledgeBookAdapter;
import com.qualevia.online.R;
import common.lib.core.util.PrefsUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 口语练习
 */
public class OralActivity extends BaseActivity {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    /**
     * Empty-state layout: hidden at the start of each first-page load and shown only when the
     * first page comes back with no entries.
     */
    @BindView(R.id.kong)
    RelativeLayout kong;

    /**
     * Entries asked for per page; a reply shorter than this counts as the last page, so a 40-entry
     * reply ends load-more while a 100-entry reply leaves it open.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * Page number sent with the next request, shared by first-page and next-page loads; it only
     * advances after a successful reply, so a failed load-more retries the same page.
     */
    PageState pageState = new PageState();
    KnowledgeBookAdapter adapter;

    /**
     * Starts this screen with no extras, since it reads nothing from its intent.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, OralActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @OnClick(R.id.new_toolbar_back)
    public void onClick() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oral);
        newToolbarTitle.setText("口语练习");

        // 设置 RecyclerView
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Vertical divider between rows, drawn with the task_divider drawable in place of the
        // default one.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.task_divider));
        rvList.addItemDecoration(divider);

        setupAdapter();
        setupSwipeRefresh();
        setupLoadMore();

        // 首次加载数据
        swipeLayout.setRefreshing(true);
        loadFirstPage();

        // Asks for microphone access each time the screen is created; a denial only shows a tip
        // and neither blocks the list nor closes the screen.
        new RxPermissions(this).requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission per) {
                        if (!per.granted) {
                            showTip("缺少权限");
                        }

                    }
                });
    }

    /**
     * Must run before setupLoadMore, which reads the adapter's load-more module. Only taps on the
     * rl_click child view reach the listener.
     */
    private void setupAdapter() {
        adapter = new KnowledgeBookAdapter();
        adapter.setAnimationEnable(true);
        rvList.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.rl_click);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                switch (view.getId()) {

                    case R.id.rl_click:
                        // Stores the tapped entry's id under oral_old in the QualeVia_Prefs
                        // preferences, then opens the practice screen with that entry's id and
                        // name.
                        PrefsUtils.putString(OralActivity.this, "oral_old", adapter.getData().get(position).getKlId(), "QualeVia_Prefs");
                        OralItemActivity.launch(OralActivity.this, adapter.getData().get(position).getKlId(), adapter.getData().get(position).getKlName());

                        break;
                }
            }
        });
    }

    private void setupSwipeRefresh() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        // Load-more fires on its own as the end of the list is reached, but with
        // setEnableLoadMoreIfNotFullPage(false) it does not fire while the loaded rows do not fill
        // the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Load-more is switched off during a refresh so scrolling cannot start a next-page request
     * while page 1 is fetched; both result handlers switch it back on.
     */
    private void loadFirstPage() {
        kong.setVisibility(View.GONE);
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        pageState.reset();
        loadKnowledges();
    }

    private void loadNextPage() {
        loadKnowledges();
    }

    private void loadKnowledges() {
        // The token is read from preferences on every request, so a changed token applies from the
        // next page load.
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // Subscribed on a new thread, with the result delivered on the main thread because the
        // handlers touch views.
        FileUploadApi.getApi().selectKnowledges(PAGE_SIZE, pageState.page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SelectKnowledges>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure marks the load-more footer as failed so the user can retry,
                        // and it leaves the page counter unchanged.
                        onLoadFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(SelectKnowledges response) {
                        onKnowledgesLoaded(response.getData());
                    }


                });
    }

    public void onLoadFailed(String msg) {
        swipeLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().loadMoreFail();
        showTip(msg);
    }

    /**
     * Page 1 replaces the list and later pages are appended. For example, a first reply of 100
     * entries sets the list, calls loadMoreComplete and moves to page 2. A second reply of 30 is
     * appended, calls loadMoreEnd and moves to page 3. An empty first reply clears the list and
     * shows the empty layout.
     */
    public void onKnowledgesLoaded(List<SelectKnowledges.DataEntity> mDataList) {
        swipeLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        if (pageState.isFirstPage()) {
            if (mDataList.size() > 0) {
                adapter.setList(mDataList);
            } else {
                adapter.setList(mDataList);
                kong.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.addData(mDataList);
        }

        // 更新 Footer
        if (mDataList.size() < PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        pageState.nextPage();
    }

    /**
     * Holds the 1-based page number; reset on refresh and incremented after each successful load.
     */
    class PageState {
        int page = 1;

        boolean isFirstPage() {
            return page == 1;
        }

        void nextPage() {
            ++page;
        }

        void reset() {
            page = 1;
        }
    }

}
