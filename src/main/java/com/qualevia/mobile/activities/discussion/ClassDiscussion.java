/*
 * Shows the signed-in user's class discussions as a paged list with pull-to-refresh, infinite
 * scroll and like toggling. A refresh resets the shared Paginator and calls requestDiscussions.
 * showDiscussions either replaces or appends the rows, then advances the page for the next
 * load-more call. For every row it receives, it also fires a separate like-status request that
 * patches the row's praise flag when the reply arrives. Tapping a row opens its details and
 * tapping the like count calls toggleLike, but both are refused while a discussion's time state is
 * 0.
 */
package com.qualevia.mobile.activities.discussion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.DiscussionList;
import com.qualevia.mobile.models.Examination;
import com.qualevia.mobile.models.LikeInfo;
import com.qualevia.mobile.models.LikeRecord;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.adapters.DiscussionListAdapter;
import com.qualevia.online.R;
import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class ClassDiscussion extends BaseActivity {

    DiscussionListAdapter adapter;
    /**
     * Holds the page number shared by refresh, load-more and showDiscussions, so only one page
     * sequence can be tracked at a time.
     */
    Paginator paginator = new Paginator();
    /**
     * Sent as the request page size and also used to detect the last page: a page with fewer rows
     * than this ends load-more.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Made visible when a page comes back with no rows or a request fails, and hidden again when a
     * page has rows.
     */
    @BindView(R.id.kong)
    LinearLayout kong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_discussion);
        newToolbarTitle.setText("班级讨论");
        initViews();
    }

    private void initLoadMoreListener() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ClassDiscussion.this.onLoadMore();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this off, the load-more module does not load the next page just because a short
        // first page leaves the screen unfilled.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void initSwipeRefresh() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    private void initViews() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.discussion_divider));
        rvList.addItemDecoration(dividerItemDecoration);
        // The adapter must exist before the load-more listener is attached and before refreshData
        // runs, since both call adapter.getLoadMoreModule().
        initAdapter();
        initSwipeRefresh();
        initLoadMoreListener();
        // Shows the spinner at once for the first load, since the user has not pulled.
        swipeLayout.setRefreshing(true);
        refreshData();
    }

    private void onLoadMore() {
        requestDiscussions();
    }

    private void showError(String error) {
        // Re-enables load-more and marks the attempt failed, so the load-more module can offer a
        // retry instead of staying disabled after a failed refresh.
        swipeLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().loadMoreFail();
        kong.setVisibility(View.VISIBLE);
        showTip(error);
    }

    private void refreshData() {
        // Turns load-more off for the duration of the refresh so a scroll to the bottom cannot
        // start a second page request alongside it.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        // Must run before requestDiscussions, which reads pageNo when building the request body.
        paginator.resetPage();
        requestDiscussions();
    }

    private void requestDiscussions() {
        // Request body is the Examination model serialized with Gson: page number, fixed page size
        // and the class id of the current session user.
        Examination examination = new Examination();
        examination.setPageNo(paginator.pageNo);
        examination.setPageSize(PAGE_SIZE);
        examination.setClassId(SessionManager.getInstance().getUser().class_id);
        String json = new Gson().toJson(examination);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Auth token is read from shared preferences on every call and passed next to the body.
        String token = common.lib.core.util.PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // Runs the call on a new thread; the last observeOn decides where the subscriber runs, so
        // the callbacks below touch views on the main thread.
        FileUploadApi.getApi().getDiscussListByClassId(requestBody, token).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<DiscussionList>() {
                    @Override
                    public void onError(Throwable e) {
                        showError(e.getMessage());
                    }

                    @Override
                    public void onNext(DiscussionList discussionList) {
                        showDiscussions(discussionList.getData());
                    }

                    @Override
                    public void onCompleted() {
                    }

                });
    }

    private void showDiscussions(final DiscussionList.DataEntity data) {
        // Stops the refresh spinner and re-enables load-more that refreshData had turned off.
        swipeLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        if (data.getRows().size() > 0) {
            kong.setVisibility(View.GONE);
        } else {
            kong.setVisibility(View.VISIBLE);
        }
        // Sends one like-info request per row of this page, so a page of 20 rows produces 20 extra
        // calls whose replies can arrive in any order.
        for (int i = 0; i < data.getRows().size(); i++) {
            Examination examination = new Examination();
            examination.setTargetId(data.getRows().get(i).getId());
            examination.setTargetType(1);
            String json = new Gson().toJson(examination);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            String token = common.lib.core.util.PrefsUtils.getString(this, "token", "QualeVia_Prefs");
            // Captures the loop index so each reply writes onto the row it was requested for
            // within this page's row list, not onto an adapter position.
            final int position = i;
            FileUploadApi.getApi()
                    .getClassDiscussLikeInfo(requestBody, token)
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<LikeInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            // A failed like-info call only shows a tip; the row keeps whatever
                            // praise value it already had.
                            showTip(e.getMessage());
                        }

                        @Override
                        public void onNext(LikeInfo likeInfo) {
                            data.getRows().get(position).setPraise(likeInfo.getData());
                            // Every reply triggers a redraw, whatever order the replies
                            // arrive in.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }


        // Page 1 replaces the whole list, so a refresh drops earlier pages; later pages are
        // appended.
        if (paginator.isFirstPage()) {
            if (data.getRows().size() > 0) {
                adapter.setList(data.getRows());
            } else {
                adapter.setList(data.getRows());
            }
        } else {
            adapter.addData(data.getRows());
        }

        // Example: a page of 13 rows is below 20, so loadMoreEnd stops further loading; a full
        // page of 20 calls loadMoreComplete and allows the next request.
        if (data.getRows().size() < PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Advanced only after a successful page, so a failed load-more retries the same page
        // number.
        paginator.nextPage();

    }

    /**
     * Page counter starting at 1; refreshData resets it and showDiscussions increments it after
     * each page it shows.
     */
    class Paginator {
        int pageNo = 1;

        boolean isFirstPage() {
            return pageNo == 1;
        }

        void nextPage() {
            pageNo += 1;
        }

        void resetPage() {
            pageNo = 1;
        }
    }

    /**
     * likeType 0 removes the like and 1 adds it; the user id and target type are taken from the
     * session and fixed values and sent with the request.
     */
    private void toggleLike(Long targetId, final int position, final int likeType) {
        Examination examination = new Examination();
        examination.setTargetId(targetId);
        examination.setTargetType(1);
        examination.setUserType(2);
        examination.setUserId(SessionManager.getInstance().getUser().user_id);
        examination.setLikeType(likeType);
        String json = new Gson().toJson(examination);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = common.lib.core.util.PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        FileUploadApi.getApi().addClassDiscussLikeRecord(requestBody, token).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<LikeRecord>() {
                    @Override
                    public void onError(Throwable e) {
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(LikeRecord likeRecord) {

                        // The local praise flag is set from the requested likeType, while the like
                        // count comes from the server reply.
                        if (likeType == 0) {
                            adapter.getData().get(position).setPraise(false);
                            adapter.getData().get(position).setLikeNum(likeRecord.getData().getLikeNum());
                        } else {
                            adapter.getData().get(position).setPraise(true);
                            adapter.getData().get(position).setLikeNum(likeRecord.getData().getLikeNum());
                        }
                        // Passes the new praise flag as a payload so the adapter can do a partial
                        // rebind of this one row.
                        adapter.notifyItemChanged(position, adapter.getData().get(position).isPraise());
                    }

                    @Override
                    public void onCompleted() {
                    }

                });
    }

    private void initAdapter() {
        adapter = new DiscussionListAdapter();
        adapter.setAnimationEnable(true);
        rvList.setAdapter(adapter);
        // Only views registered here reach the child-click listener below.
        adapter.addChildClickViewIds(R.id.discussion_rl);
        adapter.addChildClickViewIds(R.id.praise_num);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.discussion_rl) {
                    // A time state of 0 blocks opening the discussion, and the same check below
                    // blocks liking it.
                    if (ClassDiscussion.this.adapter.getData().get(position).getTimeState() == 0) {
                        showTip("讨论尚未开始");
                        return;
                    }
                    DiscussionInfoActivity.start(ClassDiscussion.this, ClassDiscussion.this.adapter.getData().get(position));

                } else if (id == R.id.praise_num) {
                    if (ClassDiscussion.this.adapter.getData().get(position).getTimeState() == 0) {
                        showTip("讨论尚未开始");
                        return;
                    }
                    Long disussionId = ClassDiscussion.this.adapter.getData().get(position).getId();
                    // The current praise flag decides the direction: a liked row sends an unlike
                    // (0), an unliked row sends a like (1).
                    if (ClassDiscussion.this.adapter.getData().get(position).isPraise()) {
                        //取消赞
                        toggleLike(disussionId, position, 0);
                    } else {
                        //点赞
                        toggleLike(disussionId, position, 1);
                    }
                }
            }
        });
    }

    @OnClick(R.id.new_toolbar_back)
    public void onClick(View view) {
        // Only the toolbar back button is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
        }
    }

    /**
     * Launcher used by other screens; no extras are passed, since the class id comes from the
     * session.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ClassDiscussion.class));
    }
}
