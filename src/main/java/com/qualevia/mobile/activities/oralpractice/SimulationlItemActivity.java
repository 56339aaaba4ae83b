/*
 * Shows a pull-to-refresh, paged list of items for one knowledge id taken from the launch intent,
 * then fetches scores for the listed items and writes them into the rows. reload resets PageState
 * to page 1, while loadNextPage, fired by the adapter's load-more, asks for the current page. Both
 * go through loadChapters, whose reply lands in showChapters or onLoadFailed. showChapters
 * replaces or appends rows, decides whether paging has ended, advances the page, and then requests
 * scores for every row shown so far. A tap on a row's rl_click view opens StartPracticing for that
 * row.
 */
package com.qualevia.mobile.activities.oralpractice;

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
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.models.LateyEvaluations;
import com.qualevia.mobile.models.LearningLoginModels;
import com.qualevia.mobile.models.SelectChaters;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.adapters.SimulationListAdapter;
import com.qualevia.online.R;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SimulationlItemActivity extends BaseActivity {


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
    @BindView(R.id.kong)
    RelativeLayout kong;
    /**
     * Number of rows requested per page. showChapters compares each reply's size with it to decide
     * whether more pages may exist.
     */
    private static final int PAGE_SIZE = 100;
    private String chapterId;
    SimulationListAdapter adapter;
    /**
     * Holds the page number sent with the next request. reload, loadChapters and showChapters all
     * share it.
     */
    PageState pager = new PageState();
    List<LateyEvaluations.DataEntity> evaluations;
    /**
     * A reused list of the klIds of every row in the adapter. It is rebuilt from scratch before
     * each score request.
     */
    private ArrayList<String> klIds = new ArrayList<>();
    /**
     * Read once in onCreate and used for the score request, whereas loadChapters reads the stored
     * token again on each call.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oral);
        token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // The klId extra, written by start, becomes the knowledge id for every page request.
        chapterId = getIntent().getStringExtra("klId");

        String name = getIntent().getStringExtra("name");
        newToolbarTitle.setText(name);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.task_divider));
        rvList.addItemDecoration(itemDecoration);
        initAdapter();
        initSwipeRefresh();
        initLoadMore();
        swipeLayout.setRefreshing(true);
        reload();
        // Event index 1985 asks this screen to reload its list
        EventBus.getDefault().toObservable(IndexedText.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IndexedText>() {
                    @Override
                    public void call(IndexedText indexedText) {
                        if (indexedText.index == 1985) {
                            reload();
                        }
                    }
                });
    }


    /**
     * Builds the launch intent with the klId and name extras that onCreate reads.
     */
    public static void start(Activity activity, String chapterId, String name) {
        Intent intent = new Intent(activity, SimulationlItemActivity.class);
        intent.putExtra("klId", chapterId);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 19 together with result code 85 triggers a reload. Any other result
        // leaves the list as it is.
        if (requestCode == 19 && resultCode == 85) {
            reload();
        }
    }
    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        // With auto load-more on, reaching the end of the list calls loadNextPage.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // A first page too short to fill the screen does not trigger a load-more by itself.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void initSwipeRefresh() {
        swipeLayout.setColorSchemeColors(Color.rgb(0x2F, 0xdf, 0xbd));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    /**
     * Load-more is disabled during a reload so that a scroll cannot ask for the next page while
     * page 1 is being fetched. showChapters or onLoadFailed turns it back on. The empty view stays
     * hidden until the reply shows whether the list is empty.
     */
    private void reload() {
        kong.setVisibility(View.GONE);
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        // The page must be reset before loadChapters, because loadChapters sends pager.page as the
        // page to fetch.
        pager.reset();
        loadChapters();
    }

    private void loadNextPage() {
        // Requests pager.page, which showChapters has already moved past the last page loaded.
        loadChapters();
    }

    private void loadChapters() {
        String token = PrefsUtils.getString(SimulationlItemActivity.this, "token", "QualeVia_Prefs");
        // The last observeOn delivers the callbacks on the main thread, so the subscriber can
        // update views directly.
        FileUploadApi.getApi().selectByKnowledgeId(PAGE_SIZE, pager.page, chapterId, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SelectChaters>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failed page request ends in onLoadFailed with the error's message.
                        onLoadFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(SelectChaters chapters) {
                        showChapters(chapters.getData());
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Receives one page of rows. On page 1 the list is replaced, so a reload discards the old
     * rows, and an empty reply also shows the kong view. Later pages are appended to the rows
     * already shown.
     */
    public void showChapters(List<SelectChaters.DataEntity> dataEntityList) {
        swipeLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        if (pager.isFirstPage()) {
            if (dataEntityList.size() > 0) {
                adapter.setList(dataEntityList);
            } else {
                adapter.setList(dataEntityList);
                kong.setVisibility(View.VISIBLE);

            }
        } else {
            adapter.addData(dataEntityList);
        }
        // A full page of 100 means more may follow. For example, 37 items is a short page, so
        // paging ends, whether it is the first page or a later one.
        if (dataEntityList.size() < PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The page advances after every successful reply, short ones included, so the next
        // load-more asks for the following page.
        pager.nextPage();
        // Scores are requested for all rows, not just the new page: after two full pages of 100,
        // the request carries 200 klIds.
        if (adapter.getData().size() > 0) {
            klIds.clear();
            for (int i = 0; i < adapter.getData().size(); i++) {
                klIds.add(adapter.getData().get(i).getKlId());
            }
            FileUploadApi.getApi().selectScoreByKnowledgeIds(klIds, token).subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LearningLoginModels>() {
                        @Override
                        public void onError(Throwable e) {
                            // A failed score request only shows a tip, and the rows stay without
                            // scores.
                            showTip(e.getMessage());
                        }

                        @Override
                        public void onNext(LearningLoginModels loginEr) {
                            // Scores arrive as a ';'-separated list in the order of the items
                            if (loginEr.getData() != null && loginEr.getData().length() > 0) {
                                String[] strings = loginEr.getData().split(";");
                                // Scores are matched to rows by position, and the loop stops at
                                // whichever is shorter. For example, with 3 rows and the data
                                // "80;95", rows 0 and 1 get 80 and 95 and row 2 is left unchanged.
                                for (int x = 0; x < adapter.getData().size() && x < strings.length; x++) {
                                    adapter.getData().get(x).setScore(strings[x]);
                                }
                                // One full redraw after all the scores are set, rather than one
                                // update per row.
                                adapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });

        }
    }

    /**
     * Stops the refresh spinner so the user can pull again, and marks the load-more as failed so
     * the footer shows the failure.
     */
    public void onLoadFailed(String message) {
        swipeLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().loadMoreFail();
        showTip(message);
    }

    private void initAdapter() {
        adapter = new SimulationListAdapter();
        adapter.setAnimationEnable(true);
        rvList.setAdapter(adapter);
        // Only taps on a row's rl_click child are delivered to the listener below.
        adapter.addChildClickViewIds(R.id.rl_click);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter quickAdapter, @NonNull View view, int position) {
                if (view.getId() == R.id.rl_click) {
                    // Opens practice for the tapped row's klId and klName, with position indexing
                    // the adapter's current data.
                    StartPracticing.start(SimulationlItemActivity.this, adapter.getData().get(position).getKlId(), adapter.getData().get(position).getKlName());
                }
            }
        });
    }

    /**
     * Tracks the 1-based page number. Page 1 means the reply replaces the list instead of
     * extending it.
     */
    class PageState {
        int page = 1;

        void reset() {
            page = 1;
        }

        boolean isFirstPage() {
            return page == 1;
        }

        void nextPage() {
            page++;
        }

    }

    /**
     * The back button in the toolbar closes this screen.
     */
    @OnClick(R.id.new_toolbar_back)
    public void onClick() {
        finish();
    }


}
