/*
 * Shows a task's discussion: it fetches the discussion header, then pages its comments into a
 * RecyclerView, and lets the user post comments or replies through a text dialog. loadDiscuss
 * stores the header in saveEntity and its numeric id in discussId, which comment paging, posting
 * and the adapter callbacks depend on, so the header fetch must succeed before those paths work.
 * The comment list lives in discussModel.data. The model is built with this activity as its
 * CourseActionListener. onConfirm pushes that list and saveEntity into the adapter, while onCancel
 * only stops the refresh and progress indicators. After a successful post, recordFirstView may
 * send a one-time view record and the whole discussion is reloaded.
 */
package com.qualevia.mobile.activities.taskdiscuss;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.DiscussModel;
import com.qualevia.mobile.models.DiscussModels;
import com.qualevia.mobile.models.SaveModels;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.CustomItemAnimator;
import com.qualevia.mobile.views.adapters.DiscussAdapter;
import com.qualevia.mobile.views.dialog.CommentDialog;
import com.qualevia.online.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Acts as the CourseActionListener handed to discussModel; onConfirm and onCancel are where the
 * pull-to-refresh state is closed.
 */
public class DiscussActivity extends BaseActivity implements CourseActionListener {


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
    private DiscussAdapter discussAdapter;
    /**
     * Holds the comment list in its data field; the adapter is built on that same list and every
     * click callback indexes into it.
     */
    private DiscussModel discussModel = new DiscussModel(this);
    /**
     * Page counter for comments. loadDiscuss resets it to 0 and loads that page, and loadMore
     * pre-increments it, so after a successful header fetch pages go 0, 1, 2.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Id from the launching intent, used only to fetch the header; discussId is the header's own
     * id from the server response and is what paging and new comments use.
     */
    private String taskDiscussId;
    private String assignmentId;
    private String selectedDiscussId;
    private String discussId;
    int questionCompleteStatus;
    /**
     * Stays true until the server confirms a view record with data 1; it is also forwarded to
     * DiscussReplyActivity as its isfirst extra.
     */
    private boolean canSaveFirst = true;
    /**
     * Discussion header from the last successful loadDiscuss. It is null until then, and
     * recordFirstView and the reply-count click read it without a check.
     */
    private DiscussModels.DataEntity saveEntity;


    /**
     * Turns an epoch-milliseconds string into year, month, day and hour:minute text with Chinese
     * date markers, in the default time zone. A non-numeric string makes Long.valueOf throw
     * NumberFormatException. A new SimpleDateFormat is built on each call.
     */
    public static String formatTime(String time) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

        return sdf.format(new Date(Long.valueOf(time)));
    }

    /**
     * Fetches the header for taskDiscussId, passing that id as both request arguments. The last
     * observeOn decides where callbacks run, so they run on the Android main thread, where they
     * touch views.
     */
    private void loadDiscuss() {


        MainApiHolder.getApi().getDiscussDetail(taskDiscussId, taskDiscussId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscussModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Any failure only clears the progress and refresh state; saveEntity and
                        // discussId keep their earlier values.
                        dismissProgress();
                        onCancel();
                    }

                    @Override
                    public void onStart() {

                        showProgress();
                    }

                    @Override
                    public void onNext(DiscussModels s) {
                        dismissProgress();
                        Log.e("eeeee", "onNext: " + s.getData());
                        saveEntity = s.getData();
                        discussId=""+s.getData().getId();
                        // Loads page 0 with isEmpty true. onConfirm runs right away, so the
                        // indicators stop and the adapter gets the new header with the current
                        // list before the page arrives.
                        pageNo = 0;
                        loadDiscussList(discussId, pageNo, true);
                        onConfirm();
                    }
                });

    }



    /**
     * Sets up the list, its animator, pull-to-refresh and the adapter's three click callbacks. It
     * runs before loadDiscuss, so the adapter starts with a null header and the model's current
     * list.
     */
    private void initViews() {
        newToolbarTitle.setText("讨论");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        rcDiscuss.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator animator = new CustomItemAnimator();
        animator.setRemoveDuration(400);
        rcDiscuss.setItemAnimator(animator);
        discussAdapter = new DiscussAdapter(this, saveEntity, discussModel.data);
        rcDiscuss.setAdapter(discussAdapter);
        swipeRefreshLayout.setRefreshListener(new com.jwenfeng.library.pulltorefresh.BaseRefreshListener() {
            @Override
            public void refresh() {
                // Pull-down sets pageNo to 1, but a successful loadDiscuss sets it back to 0, so a
                // refresh reloads the header and then page 0. Without a logged-in user nothing is
                // fetched and the spinner stops at once.
                pageNo = 1;
                if (SessionManager.getInstance().hasUser()) {
                    loadDiscuss();
                } else {
                    swipeRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void loadMore() {
                if (SessionManager.getInstance().hasUser()) {
                    // The field is incremented before the request, and onCancel does not undo it.
                    loadDiscussList(discussId, ++pageNo, false);
                } else {
                    swipeRefreshLayout.finishLoadMore();
                }
            }
        });

        discussAdapter.setItemClickListener(new DiscussAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Adapter position p reads data entry p - 2, so position 2 is the first comment.
                // The tap stores that comment's id and opens the reply dialog.
                selectedDiscussId = discussModel.data.get(position - 2).getId() + "";
                onReplyClick();
            }
        });

        discussAdapter.setImageClickListener(new DiscussAdapter.ImageClickListener() {
            @Override
            public void onImageClick(View view, int position) {
                selectedDiscussId = discussModel.data.get(position-2).getId() + "";
                onReplyClick();
            }
        });

        discussAdapter.setReplyClickListener(new DiscussAdapter.ReplyClickListener() {
            @Override
            public void onReplyCountClick(View view, int position) {
                // Opens the reply screen with the tapped comment's id, author, text, formatted
                // time and reply count, plus the header's name and id and canSaveFirst.
                // getCreate_time() must be non-null, and saveEntity must already be loaded.
                Intent intent = new Intent(DiscussActivity.this, DiscussReplyActivity.class);
                intent.putExtra("discussCommitId", "" + discussModel.data.get(position-2).getId());
                intent.putExtra("assignmentId", assignmentId);

                intent.putExtra("headpath", discussModel.data.get(position-2).getComment_user_headpath());
                intent.putExtra("name", discussModel.data.get(position-2).getComment_user_name());
                intent.putExtra("conent", discussModel.data.get(position-2).getContent());
                intent.putExtra("time", formatTime(discussModel.data.get(position-2).getCreate_time().getTime() + ""));

                intent.putExtra("saveName", saveEntity.getName());
                intent.putExtra("saveId", saveEntity.getId() + "");
                intent.putExtra("isfirst", canSaveFirst);
                intent.putExtra("reply_num", discussModel.data.get(position-2).getReply_num() + "");
                startActivity(intent);
            }
        });

    }

    /**
     * Sends the view record only while canSaveFirst is true, using the header's url-encoded name
     * and id, with the user id in both user arguments. A response of 1 clears the flag. Any other
     * value, or an error, leaves it set, so the next successful post tries again.
     */
    private void recordFirstView() {
        if (canSaveFirst) {
            String name = CommonUtils.urlEncode(saveEntity.getName());

            MainApiHolder.getApi().saveDiscussRecord(SessionManager.getInstance().getUser().user_id + "", taskDiscussId
                    , saveEntity.getId() + "", name, assignmentId
                    , SessionManager.getInstance().getUser().user_id + "")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SaveModels>() {
                        @Override
                        public void onNext(SaveModels saveCommon) {
                            if (saveCommon.getData() == 1) {
                                canSaveFirst = false;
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
     * Asks the model for one page of pageSize comments. isEmpty is passed through: it is true for
     * the page after a header load and false for load-more. Without a logged-in user it does
     * nothing and shows no progress.
     */
    public void loadDiscussList(String discussId, int pageNo, boolean isEmpty) {
        if (SessionManager.getInstance().hasUser()) {
            showProgress();
            discussModel.getDiscussList(discussId, pageNo, pageSize, isEmpty);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss);
        ButterKnife.bind(this);
        // Posts a CountValue event on the app's bus each time this screen is created.
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(5));
        // Extras are read before loadDiscuss, which needs taskDiscussId; assignmentId is used
        // later by posts and the reply-screen intent.
        taskDiscussId = getIntent().getStringExtra("discussId");

        assignmentId = getIntent().getStringExtra("assignmentid");
        questionCompleteStatus = getIntent().getIntExtra("question_complete_status", 0);
        initViews();
        loadDiscuss();
        if (questionCompleteStatus == 1) {
            canSaveFirst = true;
        }
    }




    /**
     * ButterKnife routes taps on both the back arrow and the comment bar here.
     */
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
     * Stops both pull states and the progress, then hands the adapter the current header and list.
     */
    @Override
    public void onConfirm() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        dismissProgress();
        discussAdapter.setData(saveEntity, discussModel.data);
    }

    /**
     * Failure path: only the indicators are reset, and the adapter keeps what it already shows.
     */
    @Override
    public void onCancel() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        dismissProgress();
    }




    public void onReplyClick() {
        askText(true);
    }

    public void onCommentClick() {
        askText(false);
    }

    /** The app's comment dialog asks for the text, sent as a reply to the selected comment or as a comment. */
    private void askText(final boolean reply) {
        // Album taps do nothing here; submit uses selectedDiscussId as it was set by the last
        // tapped comment.
        new CommentDialog("快来参与讨论吧...", new CommentDialog.OnCommentListener() {
            @Override
            public void onCommentSubmit(String commentText) {
                if (reply) {
                    sendReply(commentText, 0, selectedDiscussId);
                } else {
                    sendComment(commentText);
                }
            }

            @Override
            public void onAlbumClick(String commentText) {
            }
        }).show(getFragmentManager(), "comment");
    }

    /**
     * Posts a top-level comment with url-encoded text, sending discussId as both the first and
     * last argument. A data value of 0 shows the validity tip. Any other value sends the
     * first-view record and reloads the whole discussion from the header.
     */
    public void sendComment(String comment_conent) {
        String content = CommonUtils.urlEncode(comment_conent);

        MainApiHolder.getApi().saveDiscussComment(discussId, assignmentId, SessionManager.getInstance().getUser().user_id + "", content, discussId)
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
                        if (s.getData() == 0) {
                            showTip("该任务不在有效期内");
                        } else {
                            recordFirstView();
                            loadDiscuss();
                        }
                    }
                });
    }

    /**
     * A type other than 0 or 1 leaves both id fields empty; this screen only calls it with type 0
     * and the selected comment's id. On success it behaves like sendComment, recording the first
     * view and reloading.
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
                        if (s.getData() == 0) {
                            showTip("该任务不在有效期内");
                        } else {
                            recordFirstView();
                            loadDiscuss();
                        }
                    }


                });
    }
}
