/*
 * Shows one discussion comment as a list header with its replies paged below it, and lets the user
 * like the comment or a reply, reply to either, or attach pictures to a reply. onCreate reads the
 * comment and the discussion state from the intent, then initList builds the adapter and header
 * and starts the first refresh. refresh resets PageTracker and calls loadReplies, which posts a
 * JSON request through FileUploadApi; showReplies fills the adapter and sends one like-info
 * request per row. The replyingToReply and selectedPosition fields are set before the comment
 * dialog or the album opens, and are read later when the text is submitted or the picker result
 * arrives. When timeState is 2 the discussion has ended, and every action shows a tip instead of
 * running.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import common.lib.core.util.PrefsUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.CommentList;
import com.qualevia.mobile.models.DiscussionReply;
import com.qualevia.mobile.models.Examination;
import com.qualevia.mobile.models.LearningLoginModels;
import com.qualevia.mobile.models.LikeInfo;
import com.qualevia.mobile.models.LikeRecord;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.mobile.views.adapters.DiscussionReplyAdapter;
import com.qualevia.mobile.views.dialog.CommentDialog;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView.TNinePlaceGridView;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Subscriber;

/**
 * 讨论区点赞，回复
 */

public class DiscussionReplyActivity extends BaseActivity {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.comment_edit)
    TextView commentEdit;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.xiangce)
    ImageView xiangce;
    /**
     * Adapter for the header's picture area. It is created only when the comment has pictures, and
     * it is backed by photoList.
     */
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;
    /**
     * Holds a single empty placeholder added in onCreate, so the picture adapter draws exactly one
     * row. That row then lays out all of the comment's pictures in its nine-place grid.
     */
    private ArrayList<String> photoList = new ArrayList<>();
    /**
     * Text the user typed before choosing the album. It is handed to ReplyPhotoActivity when the
     * picker returns, and then reset to an empty string.
     */
    private String pendingComment;
    /**
     * Data-list index of the reply being answered. postReplyToReply and the picker result read the
     * reply id at this index, so it must be set before either runs.
     */
    private int selectedPosition;

    DiscussionReplyAdapter commentAdapter;
    /**
     * The header comment passed in the intent under "user". The header, like requests, reply
     * requests and the reply counter all read or update this object.
     */
    CommentList.DataEntity.RowsEntity comment;
    /**
     * Discussion state from the intent: 0 shows 未开始 (not started), 1 shows 进行中 (in progress), 2
     * shows 已结束 (ended) and blocks every action.
     */
    Integer timeState;

    private static final int PAGE_SIZE = 20;
    /**
     * Header views kept as fields so that toggleLike and the reply-success paths can update the
     * counts without rebuilding the header.
     */
    TextView replyCountView,praiseCountView;
    ImageView praiseIcon;
    PageTracker pager = new PageTracker();

    /**
     * Page counter for the reply list. It starts at 1, refresh resets it, and showReplies advances
     * it after each page arrives.
     */
    class PageTracker {
        int pageNo = 1;

        boolean isFirstPage() {
            return pageNo == 1;
        }

        void resetPage() {
            pageNo = 1;
        }

        void nextPage() {
            pageNo = pageNo + 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_comment);
        // Must be read before initList runs, because addHeader and loadReplies dereference comment
        // right away.
        comment = (CommentList.DataEntity.RowsEntity) getIntent().getSerializableExtra("user");
        // A missing extra gives 0, so the header then shows the not-started state.
        timeState = getIntent().getIntExtra("timeState",0);
        newToolbarTitle.setText("全部回复");

        // The one empty entry makes the picture adapter show a single grid row; without it the
        // grid would never be drawn.
        photoList.add("");

        // initList runs last because it needs both intent values and the bound views.
        initList();
    }
    /**
     * Sends a like or unlike request and then updates local state from the server's count.
     * position -1 means the header comment; any other value is an index into the adapter's data
     * list. likeType 1 likes and 0 unlikes; callers pick it from the current isPraise value.
     */
    private void toggleLike(final Long targetId, final int position,final int likeType) {


        final Examination examination = new Examination();
        examination.setTargetId(targetId);
        /**
         * position 为 -1 时为主评论，否则为列表中的回复
         */
        if (position==-1) {
            // The target type sent is 2 for the header comment and 3 for a reply; showReplies also
            // uses 3 when it asks for a reply's like info.
            examination.setTargetType(2);
        } else {
            examination.setTargetType(3);
        }
        examination.setUserType(2);
        examination.setUserId(SessionManager.getInstance().getUser().user_id);
        examination.setLikeType(likeType);
        String json = new Gson().toJson(examination);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        FileUploadApi.getApi().addClassDiscussLikeRecord(body, token)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LikeRecord>() {

                    @Override
                    public void onError(Throwable e) {
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(LikeRecord messageList) {


                        // Both branches take the like count from the response rather than adding
                        // or subtracting one locally, so the displayed number follows the server.
                        if (position==-1) {
                            //主评论
                            if (likeType==0) {
                                comment.setPraise(false);
                                comment.setLikeNum(messageList.getData().getLikeNum());
                            } else {
                                comment.setPraise(true);
                                comment.setLikeNum(messageList.getData().getLikeNum());
                            }
                            // Redraws the header icon, color and count straight away, because the
                            // header is not rebuilt when the adapter is notified.
                            if (comment.isPraise()) {
                                praiseIcon.setImageResource(R.mipmap.praiseselect);
                                praiseCountView.setTextColor(getResources().getColor(R.color.sl_praise_color));
                                praiseCountView.setText(comment.getLikeNum()+"");
                            } else {
                                praiseIcon.setImageResource(R.mipmap.praise);
                                praiseCountView.setTextColor(getResources().getColor(R.color.praise_color));
                                praiseCountView.setText(comment.getLikeNum()+"");
                            }
                        } else {
                            //Ta人回复
                            if (likeType==0) {
                                // The praise flag is set from likeType, not read from the
                                // response; only the count comes from the server.
                                commentAdapter.getData().get(position).setPraise(false);
                                commentAdapter.getData().get(position).setLikeNum(messageList.getData().getLikeNum());
                            } else {
                                commentAdapter.getData().get(position).setPraise(true);
                                commentAdapter.getData().get(position).setLikeNum(messageList.getData().getLikeNum());

                            }

                            // Adds one to the position because the header view sits at adapter
                            // position 0 while position indexes the data list. For example, the
                            // reply at data index 2 is redrawn at adapter row 3. The praise flag
                            // is passed as the payload.
                            commentAdapter.notifyItemChanged(position + 1, commentAdapter.getData().get(position).isPraise());
                        }
                    }
                });

    }

    /**
     * Creates the reply adapter, attaches the header, and routes the praise and body taps of each
     * row. addHeader runs after setAdapter and reads comment, so onCreate must set comment first.
     */
    private void initAdapter() {
        commentAdapter = new DiscussionReplyAdapter();
        commentAdapter.setAnimationEnable(true);
        rvList.setAdapter(commentAdapter);
        addHeader();
        commentAdapter.addChildClickViewIds(R.id.comment_praise);
        commentAdapter.addChildClickViewIds(R.id.discussion_rl);
        commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, final int position) {

                switch (view.getId()) {
                    case R.id.comment_praise:
                        if (timeState==2) {
                            showTip("讨论已结束");
                            return;
                        }
                        // The current praise flag decides the request: a liked reply sends 0
                        // (unlike), and an unliked reply sends 1.
                        Long targetId = commentAdapter.getData().get(position).getId();
                        if (commentAdapter.getData().get(position).isPraise()) {
                            //已点赞了
                            toggleLike(targetId, position,0);
                        } else {
                            toggleLike(targetId, position,1);
                        }
                    break;
                    case R.id.discussion_rl:
                        if (timeState==2) {
                            showTip("讨论已结束");
                            return;
                        }
                        // Marks the next submit or album pick as a reply to this row, and
                        // remembers its index for postReplyToReply and onActivityResult.
                        replyingToReply = true;
                        selectedPosition = position;
                        showCommentDialog("回复@" + commentAdapter.getData().get(position).getCommentUserName());

                        break;
                }
            }
        });

    }

    /**
     * Inflates the header that shows the main comment, stores the count and praise views in
     * fields, and wires its reply and like buttons. A comment with a null createTime or null
     * picture list is handled only in the picture case; the picture list is checked for null
     * before use.
     */
    private void addHeader() {
        View header = getLayoutInflater().inflate(R.layout.discussion__reply_head, rvList, false);


        TextView userName = header.findViewById(R.id.teacher_name);
        TextView discussion_boby = header.findViewById(R.id.discussion_boby);
        replyCountView = header.findViewById(R.id.discussion_num);
        TextView time = header.findViewById(R.id.time);
         praiseCountView = header.findViewById(R.id.praise);
        TextView giscussion_status = header.findViewById(R.id.giscussion_status);
        RoundedImageView head_img = header.findViewById(R.id.ri_discuss_boby_head);
        LinearLayout praise_num = header.findViewById(R.id.praise_num);
        LinearLayout comment_num = header.findViewById(R.id.comment_num);
        // Tapping the reply count starts a direct reply to the header comment, so the flag is
        // cleared first.
        comment_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeState==2) {
                    showTip("讨论已结束");
                    return;
                }
                replyingToReply = false;
                showCommentDialog("快来参与讨论吧...");
            }
        });
        praise_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeState==2) {
                    showTip("讨论已结束");
                    return;
                }
                // Position -1 tells toggleLike to target the header comment and to update the
                // header views.
                if (comment.isPraise()) {
                    //已点赞了
                    toggleLike(comment.getId(), -1,0);
                } else {
                    //没有点赞
                    toggleLike(comment.getId(), -1,1);

                }
            }
        });
        GlideImageLoader.loadImage(this, comment.getDiscussUserHeadpath(), head_img);
        RecyclerView imgRV = header.findViewById(R.id.discussion_img_list);
        praiseIcon = header.findViewById(R.id.isPraise);
        userName.setText(comment.getCommentUserName());
        discussion_boby.setText(comment.getContent());
        replyCountView.setText(comment.getReplyNum() + "");
        // Drops the first five characters and the last three of the timestamp. For example, a
        // 19-character value becomes 14 characters after substring(5), and the second cut keeps
        // the first 11.
        String createTime = comment.getCreateTime().substring(5);
        time.setText(createTime.substring(0, createTime.length() - 3));
        // Any timeState other than 0, 1 or 2 leaves the status view as the layout defines it.
        if (timeState == 0) {
            giscussion_status.setBackgroundResource(R.drawable.discussion_state_bg);
            giscussion_status.setTextColor(getResources().getColor(R.color.discussion_status_color));
            giscussion_status.setText("未开始");
        } else if (timeState == 1) {
            giscussion_status.setBackgroundResource(R.drawable.discussion_state_bga);
            giscussion_status.setTextColor(getResources().getColor(R.color.sl_praise_color));
            giscussion_status.setText("进行中");
        } else if (timeState == 2) {
            giscussion_status.setBackgroundResource(R.drawable.discussion_state_bgb);
            giscussion_status.setTextColor(getResources().getColor(R.color.discussion_status_colorb));
            giscussion_status.setText("已结束");
        }
        if (comment.isPraise()) {
            praiseIcon.setImageResource(R.mipmap.praiseselect);
            praiseCountView.setTextColor(getResources().getColor(R.color.sl_praise_color));
            praiseCountView.setText(comment.getLikeNum() + "");
        } else {
            praiseIcon.setImageResource(R.mipmap.praise);
            praiseCountView.setTextColor(getResources().getColor(R.color.praise_color));
            praiseCountView.setText(comment.getLikeNum() + "");

        }

        // The picture area appears only when the list is non-null and has at least one entry;
        // otherwise it is hidden.
        if (comment.getCommentPicList() != null && comment.getCommentPicList().size() > 0) {
            imgRV.setVisibility(View.VISIBLE);
            photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(
                    R.layout.item_photo, photoList
            ) {
                @Override
                protected void convert(BaseViewHolder holder, String item) {

                    TNinePlaceGridView ninePlaceGridView = holder.getView(R.id.ninePlaceGridView);
                    // The row ignores its placeholder item and gives the grid the comment's full
                    // picture list.
                    ninePlaceGridView.setImageNames(comment.getCommentPicList());


                }
            };
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(this);
            imgRV.setLayoutManager(linearLayoutManager);
            imgRV.setAdapter(photoAdapter);
        } else {
            imgRV.setVisibility(View.GONE);
        }

        // The header is added last, after all of its views are filled.
        commentAdapter.addHeaderView(header);

    }

    /**
     * Loads the next page when the user scrolls to the end. With
     * setEnableLoadMoreIfNotFullPage(false), a first page too short to fill the screen does not
     * trigger an automatic second request.
     */
    private void initLoadMore() {
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                DiscussionReplyActivity.this.onLoadMore();
            }
        });
        commentAdapter.getLoadMoreModule().setAutoLoadMore(true);
        commentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void initRefresh() {
        //加载动画
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * The order matters: the layout manager and adapter must exist before refresh touches the
     * load-more module and calls loadReplies.
     */
    private void initList() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        initRefresh();
        initLoadMore();
        // Shows the spinner for the first load, since no pull gesture started it.
        swipeLayout.setRefreshing(true);
        refresh();
    }

    private void onLoadMore() {
        loadReplies();
    }

    /**
     * Shared failure path for the reply list and for the like-info requests. It stops the spinner,
     * re-enables load-more that refresh had disabled, and marks the load-more footer as failed so
     * the user can retry.
     */
    private void onLoadFailed(String msg) {
        swipeLayout.setRefreshing(false);
        commentAdapter.getLoadMoreModule().setEnableLoadMore(true);
        commentAdapter.getLoadMoreModule().loadMoreFail();
        showTip(msg);
    }

    /**
     * Entry point for other screens. The extra keys "user" and "timeState" must match the ones
     * onCreate reads.
     */
    public static void start(Activity activity, CommentList.DataEntity.RowsEntity comment,
                          Integer  timeState) {
        Intent intent = new Intent(activity, DiscussionReplyActivity.class);
        intent.putExtra("user", comment);
        intent.putExtra("timeState", timeState);
        activity.startActivity(intent);
    }

    /**
     * Load-more is disabled while a refresh runs so that a scroll cannot request a later page at
     * the same time. showReplies or onLoadFailed turns it back on. The page is reset to 1 before
     * loadReplies reads it.
     */
    private void refresh() {
        commentAdapter.getLoadMoreModule().setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        pager.resetPage();
        loadReplies();
    }

    /**
     * Requests the page held in pager for this comment, at PAGE_SIZE rows. It uses the current
     * user's class id and the comment's discussion and comment ids. The result goes to
     * showReplies; any error goes to onLoadFailed.
     */
    private void loadReplies() {
        Examination examination = new Examination();
        examination.setPageNo(pager.pageNo);
        examination.setPageSize(PAGE_SIZE);
        examination.setDiscussId(comment.getDiscussId());
        examination.setClassId(SessionManager.getInstance().getUser().class_id);
        examination.setDiscussCommentId(comment.getId());
        String json = new Gson().toJson(examination);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        FileUploadApi.getApi().getReplyList(body, token)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscussionReply>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        onLoadFailed(t.getMessage());
                    }

                    @Override
                    public void onNext(DiscussionReply messageList) {
                        // Only the data part of the response is passed on; showReplies reads its
                        // rows list without a null check.
                        showReplies(messageList.getData());

                    }
                });
    }

    /**
     * True when the next submit or album pick targets a reply rather than the header comment.
     * Every entry point sets it before opening the dialog or album, and each success path clears
     * it.
     */
    boolean replyingToReply = false;

    /**
     * Posts a direct reply to the header comment with reply type 0. On success it reloads the list
     * from page 1 and raises the header's reply count by one locally, so the header does not need
     * a reload.
     */
    private void postComment(final String content, final String contentPic) {

        Examination examination = new Examination();
        examination.setDiscussId(comment.getDiscussId());
        examination.setClassId(SessionManager.getInstance().getUser().class_id);
        examination.setDiscussCommentId(comment.getId());
        examination.setReplyUserHeadpath(SessionManager.getInstance().getUser().head_img_relative);
        /**
         * 评论的类型 0-评论人的评论
         * 1-回复人回复的评论
         */

        examination.setReplyType(0);
        // An empty contentPic string is sent when the reply has no pictures; showCommentDialog
        // always passes one.
        examination.setContent(content);
        examination.setContentPic(contentPic);

        //发布的回复
        String json = new Gson().toJson(examination);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        FileUploadApi.getApi().addDiscussReplyForComment(body, token)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningLoginModels>() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(LearningLoginModels homeworkList) {
                        //返回正确
                        dismissProgress();
                        replyingToReply = false;
                        refresh();
                        // The count is raised only after a successful response; the onError path
                        // leaves it unchanged.
                        comment.setReplyNum(comment.getReplyNum() + 1);
                        replyCountView.setText(comment.getReplyNum()+"");
                    }
                });
    }
/**
 * Posts a reply to the reply at selectedPosition with reply type 1, sending that reply's id along
 * with the header comment's ids. On success it clears the flag and refreshes, but it does not
 * change the header's reply count.
 */
private void postReplyToReply(final String content, final String contentPic) {

        // The id field is filled from commentAdapter data at selectedPosition, so the list must
        // still hold that row when the text is submitted.
        Examination examination = new Examination();
        examination.setDiscussId(comment.getDiscussId());
        examination.setClassId(SessionManager.getInstance().getUser().class_id);
        examination.setDiscussCommentId(comment.getId());
        examination.setReplyUserHeadpath(SessionManager.getInstance().getUser().head_img_relative);
        /**
         * 评论的类型 0-评论人的评论
         * 1-回复人回复的评论
         */

        examination.setId(commentAdapter.getData().get(selectedPosition).getId());
        examination.setReplyType(1);
        examination.setContent(content);
        examination.setContentPic(contentPic);


        //回复的回复

        String json = new Gson().toJson(examination);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        FileUploadApi.getApi().addDiscussReplyForComment(body, token)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningLoginModels>() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(LearningLoginModels homeworkList) {
                        //返回正确
                        dismissProgress();
                        replyingToReply = false;
                        refresh();
                    }
                });
    }

    /**
     * One like-info request is sent per row, so a full page of 20 rows means 20 extra requests. An
     * empty page sends none. Each response sets praise on its own row by captured index. The
     * adapter is redrawn after each response arrives.
     */
    private void showReplies(final DiscussionReply.DataEntity data) {
        // Stops the spinner and re-enables load-more, matching what refresh disabled.
        swipeLayout.setRefreshing(false);
        commentAdapter.getLoadMoreModule().setEnableLoadMore(true);
        for (int i = 0; i < data.getRows().size(); i++) {
            // The index is copied into a final local because each asynchronous response must
            // update the row it was sent for, not the value of i when the response arrives.
            final int rowIndex = i;
            Examination examination = new Examination();
            examination.setTargetId(data.getRows().get(i).getId());
            examination.setTargetType(3);
            String json = new Gson().toJson(examination);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
            FileUploadApi.getApi().getClassDiscussLikeInfo(body, token)
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LikeInfo>() {

                        @Override
                        public void onError(Throwable t) {
                            // A failed like-info request goes through the same failure path as a
                            // failed page load, which marks the load-more footer as failed.
                            onLoadFailed(t.getMessage());

                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(LikeInfo messageList) {
                            //往LIst item 中增加点赞数据
                            data.getRows().get(rowIndex).setPraise(messageList.getData());
                            commentAdapter.notifyDataSetChanged();
                        }
                    });
        }


        // The first page goes through setList whether or not it has rows. Later pages go through addData.
        if (pager.isFirstPage()) {
            if (data.getRows().size() > 0) {
                // Replacing the list on the first page also clears rows left from before a
                // refresh; an empty first page leaves the list empty.
                commentAdapter.setList(data.getRows());
            } else {
                commentAdapter.setList(data.getRows());

            }
        } else {
            commentAdapter.addData(data.getRows());
        }
        // A page shorter than PAGE_SIZE is treated as the last one. For example, 7 rows ends
        // paging, while a full 20 rows allows another request. If the final page holds exactly 20
        // rows, one more request returns no rows, and that empty page then ends paging.
        if (data.getRows().size() < PAGE_SIZE) {
            commentAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            commentAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Advances after every page, including an empty one, so the next load-more asks for the
        // following page number.
        pager.nextPage();
    }

    /**
     * Opens the text input with the given hint. Submit and album actions are routed by
     * replyingToReply, which the caller must set before calling this.
     */
    public void showCommentDialog(String hint) {

        CommentDialog commentDialog = new CommentDialog(hint, new CommentDialog.OnCommentListener() {
            @Override
            public void onAlbumClick(String comment) {
                // Attaching pictures to a reply on a reply needs at least one loaded reply. With
                // an empty or null list only the tip is shown. The typed text is kept in
                // pendingComment for the picture screen.
                if (replyingToReply && (commentAdapter.getData() == null || commentAdapter.getData().size() <= 0)) {
                    showTip("该评论已删除");
                } else {
                    pendingComment = comment;
                    openAlbum(9);
                }
            }

            @Override
            public void onCommentSubmit(String comment) {
                // The flag chosen when the dialog opened decides which endpoint receives the text;
                // both send an empty picture string.
                if (replyingToReply) {
                    postReplyToReply(comment, "");
                } else {
                    postComment(comment, "");
                }
            }
        });
        commentDialog.show(getFragmentManager(), "reply");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // 236 carries picker results read through MultiMediaSetting; 238 only refreshes the list.
        switch (requestCode) {
            case 236:
                if (result != null) {
                    int errorCode = MultiMediaSetting.obtainMultimediaType(result);
                    // Only an obtainMultimediaType value of 0 continues; any other value, or a
                    // null result, does nothing.
                    if (errorCode == 0) {//正确
                        // 拿到所有选择的路径集合
                        ArrayList<String> selected = MultiMediaSetting.obtainPathResult(result);
                        // For a reply to a reply, the picked paths go to ReplyPhotoActivity along
                        // with the selected reply's id. A direct reply passes 0L in that slot.
                        if (replyingToReply) {
                            ReplyPhotoActivity.start(pendingComment, this, selected, replyingToReply,
                                    comment.getDiscussId(), comment.getId(),commentAdapter.getData().get(selectedPosition).getId(),1);
                            // Cleared after hand-off, so the text cannot be reused by a later
                            // pick.
                            pendingComment="";

                        } else {
                            ReplyPhotoActivity.start(pendingComment, this, selected, replyingToReply,
                                    comment.getDiscussId(), comment.getId(), 0L,1);
                            pendingComment="";
                        }

                    }

                }
                break;

            case 238:
                // Both branches reload from page 1, but only a direct reply to the header raises
                // the header's reply count, matching postComment and postReplyToReply.
                if (replyingToReply) {
                    replyingToReply = false;
                    refresh();
                } else {
                    replyingToReply = false;
                    refresh();
                    comment.setReplyNum(comment.getReplyNum() + 1);
                    replyCountView.setText(comment.getReplyNum()+"");

                }

                break;
            default:
                break;
        }
    }

    /**
     * Handles the toolbar back button, the bottom input bar and the bottom picture button.
     */
    @OnClick({R.id.new_toolbar_back, R.id.comment_edit,R
            .id.xiangce})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            // The bottom picture button always starts a direct reply to the header comment.
            case R.id.xiangce:
                if (timeState==2) {
                    showTip("讨论已结束");
                    return;
                }
                replyingToReply = false;
                openAlbum(9);
                break;
            // The bottom input bar, like the picture button, always targets the header comment and
            // clears the reply-to-reply flag before opening the dialog.
            case R.id.comment_edit:
                if (timeState==2) {
                    showTip("讨论已结束");
                    return;
                }
                replyingToReply = false;
                showCommentDialog("快来参与讨论吧...");
                break;

        }
    }
}
