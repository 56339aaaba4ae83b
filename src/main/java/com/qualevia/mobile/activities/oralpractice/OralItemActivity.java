/*
 * Lists the chapters under one knowledge id in a paged, pull-to-refresh list. After each page
 * arrives it fetches the latest evaluations for that page's chapters and attaches id, finish state
 * and score to the matching items. reloadFirstPage resets the shared PageCounter, loadPage
 * requests the page it holds, and onChaptersLoaded fills or appends the adapter before advancing
 * the counter, so after a successful load the counter holds the next page to request. Tapping a
 * chapter's rl_click view fetches its latest evaluation and opens UnitElementActivity, or
 * FinevaluationActivity when that evaluation is finished. If there is none, it starts a new
 * evaluation first.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.models.LateyEvaluations;
import com.qualevia.mobile.models.NewEvaluationModels;
import com.qualevia.mobile.models.SelectChaters;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.adapters.OralListAdapter;
import com.qualevia.online.R;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OralItemActivity extends BaseActivity {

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
     * Used both as the requested page size and as the threshold in onChaptersLoaded: a page
     * shorter than this ends load-more.
     */
    private static final int PAGE_SIZE = 100;
    private String klId;
    /**
     * Replaced by every evaluations response in onChaptersLoaded, so it only reflects the most
     * recently loaded page.
     */
    List<LateyEvaluations.DataEntity> evaluations;
    /**
     * Read once in onCreate and used by the row-click and evaluation requests, while loadPage
     * reads the token from preferences again on each call.
     */
    String token;
    // adapter
    OralListAdapter chapterAdapter;
    // page manager
    PageCounter pageCounter = new PageCounter();

    /**
     * Asks the server to create an evaluation for the chapter at position, then opens
     * UnitElementActivity with the returned data. The chapter is read from the adapter again in
     * onNext, so it is whichever item sits at that position when the response arrives.
     */
    private void startNewEvaluation(final int position) {

        FileUploadApi.getApi().newEvaluation(chapterAdapter.getData().get(position).getKlId(), token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewEvaluationModels>() {
                    @Override
                    public void onNext(NewEvaluationModels models) {
                        // This closes the progress shown by the row-click request's onStart, which
                        // leaves it open when it falls through to here.
                        dismissProgress();
                        UnitElementActivity.start(OralItemActivity.this, chapterAdapter.getData().get(position).getKlId(), models.getData());

                    }

                    @Override
                    public void onError(Throwable e) {
                        showTip(e.getMessage());
                        dismissProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * The klId and name extras set here are the ones onCreate reads back.
     */
    public static void launch(Activity activity, String klId,
                              String name) {
        Intent intent = new Intent(activity, OralItemActivity.class);
        intent.putExtra("klId", klId);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    /**
     * Load-more is disabled and the counter reset to page 1 before requesting. This stops a scroll
     * to the bottom from asking for a later page meanwhile, and it makes onChaptersLoaded replace
     * the list rather than append to it.
     */
    private void reloadFirstPage() {
        kong.setVisibility(View.GONE);
        chapterAdapter.getLoadMoreModule().setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        pageCounter.reset();
        loadPage();
    }

    /**
     * Requests PAGE_SIZE chapters for the page the counter currently holds. Success goes to
     * onChaptersLoaded and failure to onLoadFailed.
     */
    private void loadPage() {
        final String s = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // The last observeOn sets the delivery thread, so the callbacks run on the main thread and
        // can touch views directly.
        FileUploadApi.getApi().selectChaptersByKnowledgeId(PAGE_SIZE, pageCounter.page, klId, s).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SelectChaters>() {
            @Override
            public void onNext(SelectChaters selectChapters) {
                onChaptersLoaded(selectChapters.getData());
            }

            @Override
            public void onError(Throwable e) {
                onLoadFailed(e.getMessage());
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @OnClick({R.id.new_toolbar_back})
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oral);
        // The token has to be read before the first load, because the row-click and evaluation
        // requests use this field.
        token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        klId = getIntent().getStringExtra("klId");
        final String name = getIntent().getStringExtra("name");
        newToolbarTitle.setText(name);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.task_divider));
        rvList.addItemDecoration(itemDecoration);
        // setup
        setupAdapter();
        setupSwipeRefresh();
        setupLoadMore();
        swipeLayout.setRefreshing(true);
        reloadFirstPage();
        // Only an IndexedText event with index 1985 triggers a reload. Every other index is
        // ignored.
        EventBus.getDefault().toObservable(IndexedText.class).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IndexedText>() {
                    @Override
                    public void call(IndexedText indexedText) {
                        if (indexedText.index == 1985) {
                            reloadFirstPage();
                        }
                    }
                });

    }

    /**
     * Creates the list adapter and handles taps on each row's rl_click view. The tap fetches the
     * chapter's latest evaluations and picks the screen to open from the first entry returned.
     */
    private void setupAdapter() {
        chapterAdapter = new OralListAdapter();
        chapterAdapter.setAnimationEnable(true);
        rvList.setAdapter(chapterAdapter);
        // Only child ids registered here reach the child click listener below.
        chapterAdapter.addChildClickViewIds(R.id.rl_click);
        chapterAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, final int position) {
                if (view.getId() == R.id.rl_click) {
                    FileUploadApi.getApi().getLatelyEvaluationsByKnowledgeIds(chapterAdapter.getData().get(position).getKlId(), token).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LateyEvaluations>() {
                        @Override
                        public void onNext(LateyEvaluations evaluations) {
                            // Branches on the first returned entry. For example, data [{finish: 0,
                            // id: 42}] continues evaluation 42 in UnitElementActivity. Any
                            // non-zero finish opens FinevaluationActivity with that id and 1. Null
                            // or empty data starts a new evaluation.
                            if (evaluations.getData() != null && evaluations.getData().size() > 0) {
                                if (evaluations.getData().get(0).getFinish() == 0) {
                                    dismissProgress();
                                    UnitElementActivity.start(OralItemActivity.this, chapterAdapter.getData().get(position).getKlId(), evaluations.getData().get(0).getId());
                                } else {
                                    dismissProgress();
                                    FinevaluationActivity.launch(OralItemActivity.this, chapterAdapter.getData().get(position).getKlId(), evaluations.getData().get(0).getId(), 1);
                                }
                            } else {
                                // The progress shown in onStart is left open here, and
                                // startNewEvaluation dismisses it when its own request ends.
                                startNewEvaluation(position);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            showTip(e.getMessage());
                            dismissProgress();
                        }

                        @Override
                        public void onStart() {
                            // onStart runs on the subscribing thread before the request, which is
                            // the main thread here because it comes from a click.
                            showProgress();
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                }

            }
        });
    }

    /**
     * Auto load-more calls loadNextPage when the list is scrolled to its end. Turning off
     * load-more for a page that does not fill the screen keeps a short first page from immediately
     * requesting the next one.
     */
    private void setupLoadMore() {
        // loading more
        chapterAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        chapterAdapter.getLoadMoreModule().setAutoLoadMore(true);
        chapterAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void setupSwipeRefresh() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }
        });
    }

    /**
     * No page arithmetic happens here: the counter was already advanced by the last successful
     * onChaptersLoaded.
     */
    private void loadNextPage() {
        loadPage();
    }

    /**
     * The counter is not advanced on failure, so the next load-more attempt requests the same page
     * again.
     */
    public void onLoadFailed(String msg) {
        swipeLayout.setRefreshing(false);
        chapterAdapter.getLoadMoreModule().setEnableLoadMore(true);
        chapterAdapter.getLoadMoreModule().loadMoreFail();
        showTip(msg);
    }


    /**
     * Receives one page of chapters, updates the list and load-more state, advances the counter,
     * then requests evaluations for every klId on that page.
     */
    public void onChaptersLoaded(final List<SelectChaters.DataEntity> chapters) {
        // Joins the page's klIds with commas: ids a, b, c give "a,b,c". A null or empty page gives
        // an empty string.
        final StringBuilder sb = new StringBuilder();
        if (chapters != null && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                if (i < chapters.size() - 1) {
                    sb.append(chapters.get(i).getKlId() + ",");
                } else {
                    sb.append(chapters.get(i).getKlId());
                }
            }
        }
        swipeLayout.setRefreshing(false);
        chapterAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // first page
        if (pageCounter.isFirstPage()) {
            if (chapters != null && chapters.size() > 0) { // have stuff
                // update content
                chapterAdapter.setList(chapters);
            } else { // empty...
                chapterAdapter.setList(chapters);
                kong.setVisibility(View.VISIBLE);
            }
        } else if (chapters != null) { // loading more
            chapterAdapter.addData(chapters);
        }
        // loading more state
        if (chapters == null || chapters.size() < PAGE_SIZE) { // less than one page
            chapterAdapter.getLoadMoreModule().loadMoreEnd(); // no more data
        } else { // still have more pages
            chapterAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Advances even when the page was empty, so the counter always moves past the page just
        // loaded.
        pageCounter.advance();

        // This request runs even when the joined string is empty.
        FileUploadApi.getApi().getLatelyEvaluationsByKnowledgeIds(sb.toString(), token).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LateyEvaluations>() {
            @Override
            public void onNext(LateyEvaluations evaluationsResponse) {
                // 请求成功
                evaluations = evaluationsResponse.getData();
                if (chapters != null && evaluations != null && evaluations.size() > 0) {
                    // Chapters are matched to evaluations by klId against knowledgeId. Each match
                    // attaches id, finish state and score to the matched chapter item itself.
                    // The list is redrawn once, after all matches are done.
                    for (int i = 0; i < chapters.size(); i++) {
                        for (int j = 0; j < evaluations.size(); j++) {
                            if (TextUtils.equals(chapters.get(i).getKlId(), evaluations.get(j).getKnowledgeId())) {
                                SelectChaters.DataEntity.LateyDataEntity l = new SelectChaters.DataEntity.LateyDataEntity();
                                l.setId(evaluations.get(j).getId());
                                l.setFinish(evaluations.get(j).getFinish());
                                l.setScore(evaluations.get(j).getScore());
                                // Each match replaces the entity, so if several evaluations share
                                // a knowledgeId, the last one in the response is the one kept.
                                chapters.get(i).setLateyDataEntity(l);
                            }
                        }
                    }
                    chapterAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list stays as loaded, without evaluation data attached.
                showTip(e.getMessage());
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request code and result code pair reloads the list. Any other result is
        // ignored.
        if (requestCode == 19 && resultCode == 85) {
            reloadFirstPage();
        }
    }

    /**
     * Tracks a 1-based page number shared by loadPage and onChaptersLoaded.
     */
    class PageCounter {
        int page = 1;

        boolean isFirstPage() {
            return page == 1;
        }

        void advance() {
            page += 1;
        }

        void reset() {
            page = 1;
        }
    }
}
