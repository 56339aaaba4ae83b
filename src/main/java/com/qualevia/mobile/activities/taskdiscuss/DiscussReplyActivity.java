/*
 * Shows one comment with its paged replies and lets the user reply either to that comment or to
 * one of its replies. The comment's details, the discussion header's name and id, and the
 * first-view flag all arrive as intent extras and are shown before the list is set up.
 * replyModel.data is the list the adapter shows, and the model is built with this activity as its
 * CourseActionListener. onConfirm and onCancel close the refresh state, and onCancel also rolls
 * back a failed load-more page. A successful reply reloads from page 1 and may send a one-time
 * view record.
 */
package com.qualevia.mobile.activities.taskdiscuss;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.DiscussReplyModel;
import com.qualevia.mobile.models.SaveModels;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.CustomItemAnimator;
import com.qualevia.mobile.views.adapters.DiscussReplyAdapter;
import com.qualevia.mobile.views.dialog.CommentDialog;
import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DiscussReplyActivity extends BaseActivity implements CourseActionListener {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.rc_discuss)
    RecyclerView rcDiscuss;
    @BindView(R.id.swipe_refresh_layout)
    PullToRefreshLayout swipeRefreshLayout;
    @BindView(R.id.comment_ll)
    LinearLayout commentll;

    @BindView(R.id.ri_discuss_boby_head)
    RoundedImageView riDiscussBobyHead;
    @BindView(R.id.tv_discuss_boby_title)
    TextView tvDiscussBobyTitle;
    @BindView(R.id.tv_discuss_boby_boby)
    TextView tvDiscussBobyBoby;
    @BindView(R.id.tv_discuss_boby_time)
    TextView tvDiscussBobyTime;
    private DiscussReplyAdapter replyAdapter;
    private DiscussReplyModel replyModel = new DiscussReplyModel(this);
    private int pageNo = 1;
    private int pageSize = 10;
    private String discussCommitId;
    private String assignmentId;
    private String headPath;
    private String userName;
    private String content;
    private String time;
    private String selectedReplyId;
    private String saveName;
    private String saveId;
    /**
     * Starts from the isfirst extra, default true, and is cleared only when the server answers a
     * view record with 1.
     */
    private boolean isFirst = true;
    private String replyNum;
    /**
     * Set just before a load-more request so onCancel knows to step pageNo back; onConfirm and
     * onCancel both clear it.
     */
    private boolean isLoadingMore = false;


    private void initViews() {

        // replyNum must not be null, since equals is called on it; DiscussActivity always sends it
        // as a string. An empty value shows 0; otherwise the count goes before the replies suffix,
        // so "3" gives 3条回复.
        if (replyNum.equals("")) {

            newToolbarTitle.setText("0条回复");
        } else {
            newToolbarTitle.setText(replyNum + "条回复");

        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        rcDiscuss.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator animator = new CustomItemAnimator();
        animator.setRemoveDuration(400);
        rcDiscuss.setItemAnimator(animator);
        replyAdapter = new DiscussReplyAdapter(this, replyModel.data);
        rcDiscuss.setAdapter(replyAdapter);
        swipeRefreshLayout.setRefreshListener(new com.jwenfeng.library.pulltorefresh.BaseRefreshListener() {
            @Override
            public void refresh() {
                // Refresh restarts at page 1 with isEmpty true; without a user it only stops the
                // spinner.
                pageNo = 1;
                if (SessionManager.getInstance().hasUser()) {
                    loadReplies(discussCommitId, pageNo, true);

                } else {
                    swipeRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void loadMore() {
                if (SessionManager.getInstance().hasUser()) {
                    // The flag is set first, then the page is pre-incremented. If the page fails,
                    // onCancel undoes the step: at page 2, a failed request for page 3 leaves
                    // pageNo at 2.
                    isLoadingMore = true;
                    loadReplies(discussCommitId, ++pageNo, false);
                } else {
                    swipeRefreshLayout.finishLoadMore();
                }
            }
        });


        replyAdapter.setReplyClickListener(new DiscussReplyAdapter.ReplyClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Unlike the comment screen, the adapter position indexes the data list directly.
                // The tapped reply's id becomes the target of a type 1 reply.
                selectedReplyId = replyModel.data.get(position).getId() + "";
                onReplyClick();
            }
        });

    }

    /**
     * The same one-time record as on the comment screen, but built from extras. saveId fills both
     * id arguments and saveName is url-encoded. Errors are ignored, leaving isFirst set for the
     * next reply.
     */
    private void recordFirstView() {
        if (isFirst) {
            String name = CommonUtils.urlEncode(saveName);

            MainApiHolder.getApi().saveDiscussRecord(SessionManager.getInstance().getUser().user_id + "", saveId
                    , saveId, name, assignmentId
                    , SessionManager.getInstance().getUser().user_id + "")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SaveModels>() {
                        @Override
                        public void onNext(SaveModels saveCommon) {
                            if (saveCommon.getData() == 1) {
                                isFirst = false;
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }


    /**
     * Requests one page of replies for the given comment id. It is skipped entirely, with no
     * progress shown, when no user is logged in.
     */
    public void loadReplies(String discussId, int pageNo, boolean isEmpty) {
        if (SessionManager.getInstance().hasUser()) {
            showProgress();
            replyModel.getDiscussReplyList(discussId, pageNo, pageSize, isEmpty);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_reply);
        ButterKnife.bind(this);
        // Keys must match what DiscussActivity puts, including the conent key; missing string
        // extras come back null.
        discussCommitId = getIntent().getStringExtra("discussCommitId");
        assignmentId = getIntent().getStringExtra("assignmentId");
        headPath = getIntent().getStringExtra("headpath");
        userName = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("conent");
        time = getIntent().getStringExtra("time");
        saveName = getIntent().getStringExtra("saveName");
        saveId = getIntent().getStringExtra("saveId");
        replyNum = getIntent().getStringExtra("reply_num");
        isFirst = getIntent().getBooleanExtra("isfirst", true);
        // The comment header is filled from the extras before initViews, which needs replyNum for
        // the title.
        GlideImageLoader.loadCenterCrop(this, R.drawable.mi_touxiang, headPath, riDiscussBobyHead);
        tvDiscussBobyTitle.setText(userName);
        tvDiscussBobyBoby.setText(content);
        tvDiscussBobyTime.setText(time);
        initViews();
        // The first load uses the field's initial page 1.
        loadReplies(discussCommitId, pageNo, true);

    }


    @OnClick({R.id.new_toolbar_back, R.id.comment_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.comment_ll:
                onCommentClick();
                break;
        }
    }

    /**
     * Clearing isLoadingMore here stops a later failure from rolling back a page that already
     * succeeded.
     */
    @Override
    public void onConfirm() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        dismissProgress();
        isLoadingMore = false;
        replyAdapter.setData(replyModel.data);
    }

    /**
     * Only a failed load-more moves pageNo back; a failed refresh or reply leaves it alone.
     */
    @Override
    public void onCancel() {
        if (isLoadingMore) {
            pageNo--;
            isLoadingMore = false;
        }
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        dismissProgress();
    }

    /**
     * Replies to the tapped reply as type 1, using the id stored by the item click.
     */
    public void onReplyClick() {
        askText(1, selectedReplyId);
    }

    /**
     * The comment bar replies to the header comment itself as type 0.
     */
    public void onCommentClick() {
        askText(0, discussCommitId);
    }

    /** The app's comment dialog asks for the text, sent as a reply to the comment (type 0) or to a reply (type 1). */
    private void askText(final int type, final String id) {
        new CommentDialog("快来参与讨论吧...", new CommentDialog.OnCommentListener() {
            @Override
            public void onCommentSubmit(String commentText) {
                sendReply(commentText, type, id);
            }

            @Override
            public void onAlbumClick(String commentText) {
            }
        }).show(getFragmentManager(), "reply");
    }

    /**
     * A type other than 0 or 1 sends both ids empty. The user id fills both user arguments.
     */
    public void sendReply(String reply_conent, int type, String discussCommitId) {
        String content = CommonUtils.urlEncode(reply_conent);
        // the id goes to the comment or the reply field depending on type
        String commitId = "";
        String replyId = "";
        if (type == 0) {
            commitId = discussCommitId;
        } else if (type == 1) {
            replyId = discussCommitId;
        }

        MainApiHolder.getApi().saveDiscussReply(commitId, replyId, SessionManager.getInstance().getUser().user_id + "", content, type + "", assignmentId, SessionManager.getInstance().getUser().user_id + "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        onCancel();
                    }

                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onNext(SaveModels s) {
                        dismissProgress();
                        // A data value of 0 only shows the validity tip and reloads nothing.
                        if (s.getData() == 0) {
                            showTip("该任务不在有效期内");
                        } else {
                            // Reloads from page 1 and resets the pageNo field.
                            pageNo = 1;
                            // Qualified with the activity because the parameter of the same name
                            // holds the id just replied to, which for type 1 is a reply's id. The
                            // list always belongs to the header comment.
                            loadReplies(DiscussReplyActivity.this.discussCommitId, pageNo, true);
                            // Runs after the reload has started; its result only affects isFirst.
                            recordFirstView();
                        }
                    }


                });
    }

}
