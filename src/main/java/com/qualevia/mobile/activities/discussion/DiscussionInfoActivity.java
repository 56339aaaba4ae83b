/*
 * Shows one class discussion passed in through start(): a header with the discussion itself and,
 * below it, a paged list of its comments, where the user can like, comment or reply. Comments load
 * 20 per page: refreshComments and loadComments feed showComments, which fills the adapter,
 * advances the page counter and fetches like status for each row. replyingToComment and
 * replyPosition, set by the click handlers, decide whether submitted text or picked pictures go to
 * the discussion or to one comment. Every network call here reads the token from preferences and
 * delivers its result on the main thread.
 */
package com.qualevia.mobile.activities.discussion;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.lib.core.util.PrefsUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.CommentList;
import com.qualevia.mobile.models.DiscussionList;
import com.qualevia.mobile.models.Examination;
import com.qualevia.mobile.models.LearningLoginModels;
import com.qualevia.mobile.models.LikeInfo;
import com.qualevia.mobile.models.LikeRecord;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.mobile.views.adapters.CommentAdapter;
import com.qualevia.mobile.views.dialog.CommentDialog;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView.TNinePlaceGridView;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Subscriber;

public class DiscussionInfoActivity extends BaseActivity {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.comment_edit)
    TextView commentEdit;
    @BindView(R.id.xiangce)
    ImageView xiangce;

    /**
     * Holds the comment rows plus one header view added in setupHeader; getData() indices count
     * rows only, so adapter positions are one higher.
     */
    CommentAdapter commentAdapter;
    /**
     * commentCount, praiseCount and praiseIcon are header views assigned in setupHeader and are
     * null until it has run; later callbacks update them in place.
     */
    TextView commentCount;
    TextView praiseCount;
    ImageView praiseIcon;
    /**
     * Row received through the intent; local like and comment counts are written back into this
     * object so the header and later checks stay in sync.
     */
    DiscussionList.DataEntity.RowsEntity discussion;
    /**
     * Page that the next loadComments call will request; showComments advances it after every
     * successful page.
     */
    PageCounter pageCounter = new PageCounter();
    /**
     * A page with fewer rows than this ends load-more, e.g. 13 rows means no further request.
     */
    private final static int PAGE_SIZE = 20;
    /*回复评论时的位置*/
    private int replyPosition;
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;
    /**
     * Given one placeholder entry in onCreate, so photoAdapter renders exactly one row, and that
     * row shows every picture in a grid.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    GlobalSetting albumBuilder;
    com.zhongjh.albumcamerarecorder.settings.AlbumSetting albumHelper;
    /**
     * 请求打开相册
     */
    protected static final int REQUEST_PICK_IMAGE = 0xec;
    /**
     * True only after a comment's discussion_rl area is tapped; it routes dialog submits and album
     * results to postReply or ReplyPhotoActivity for that comment. Successful posts, result code
     * 238 and the other entry points set it back to false.
     */
    boolean replyingToComment = false;
    /**
     * Text typed in the dialog before opening the album; it is handed to ReplyPhotoActivity with
     * the picked paths and then cleared.
     */
    String pendingContent = "";

    /**
     * Counts pages from 1; reset() is called on every refresh so the next response replaces the
     * list instead of appending to it.
     */
    class PageCounter {
        int pageNo = 1;
        boolean isFirstPage() {
            return pageNo == 1;
        }
        void nextPage() {
            pageNo++;
        }
        void reset() {
            pageNo = 1;
        }
    }

    /**
     * Puts the row under the "user" key, the same key onCreate reads it from, so the row type must
     * stay Serializable.
     */
    public static void start(Activity activity, DiscussionList.DataEntity.RowsEntity list) {
        Intent intent = new Intent(activity, DiscussionInfoActivity.class);
        intent.putExtra("user", list);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry; text is typed in CommentDialog, not on this screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_class_comment);
        ButterKnife.bind(this);
        // Must run before initViews, because setupHeader and every handler read discussion.
        this.discussion = (DiscussionList.DataEntity.RowsEntity) getIntent().getSerializableExtra("user");
        newToolbarTitle.setText("讨论详情");
        // The single placeholder gives the picture adapter one row; its value is not read in
        // convert.
        photoPaths.add("");
        initViews();
    }

    /**
     * Order matters: the adapter must exist before the header and load-more module are attached,
     * and the first refresh needs all of them.
     */
    private void initViews() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        setupCommentList();
        setupSwipeRefresh();
        setupLoadMore();
        swipeLayout.setRefreshing(true);
        refreshComments();
    }

    private void setupCommentList() {
        commentAdapter = new CommentAdapter();
        commentAdapter.setAnimationEnable(true);
        rvList.setAdapter(commentAdapter);
        setupHeader();
        commentAdapter.addChildClickViewIds(R.id.comment_praise);
        commentAdapter.addChildClickViewIds(R.id.reply_num);
        commentAdapter.addChildClickViewIds(R.id.discussion_rl);
        // Child clicks give a row index into getData(), not an adapter position including the
        // header.
        commentAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Long discussId;
                switch (view.getId()) {
                    case R.id.discussion_rl:
                        // Time state 2 is the state the header labels as ended (已结束); replying and
                        // liking are refused then, and only the tip is shown.
                        if (discussion.getTimeState() == 2) {
                            DiscussionInfoActivity.this.showTip("讨论已结束");
                            return;
                        }
                        // Remember which comment is being answered, for postReply and
                        // onActivityResult; the index must still point at the same row when the
                        // post is sent.
                        replyingToComment = true;
                        replyPosition = position;
                        DiscussionInfoActivity.this.showCommentDialog("回复@"+ commentAdapter.getData().get(position).getCommentUserName());
                        break;
                    case R.id.reply_num:
                        // Opens the reply screen even for an ended discussion, passing the time
                        // state along.
                        DiscussionReplyActivity.start(DiscussionInfoActivity.this, commentAdapter.getData().get(position),discussion.getTimeState());
                        break;
                    case R.id.comment_praise:
                        if (discussion.getTimeState() == 2) {
                            DiscussionInfoActivity.this.showTip("讨论已结束");
                            return;
                        }
                        discussId = commentAdapter.getData().get(position).getId();
                        // Toggle: a liked comment sends likeType 0 and an unliked one sends 1; the
                        // UI changes only after the server answers.
                        if (commentAdapter.getData().get(position).isPraise()) {
                            sendLikeRequest(discussId, position, 0);
                        } else {
                            sendLikeRequest(discussId, position, 1);
                        }
                        break;

                }
            }
        });
    }

    /**
     * Builds the header from the discussion row and keeps references to its count and like views
     * in fields, so later responses can update it without rebuilding.
     */
    private void setupHeader() {

        View view = getLayoutInflater().inflate(R.layout.discussion__info_head, rvList, false);
        TextView name = view.findViewById(R.id.teacher_name);
        name.setText(discussion.getDiscussUserName());
        TextView discussionTitle = view.findViewById(R.id.discussion_title);
        discussionTitle.setText(discussion.getName());
        TextView discussionBoby = view.findViewById(R.id.discussion_boby);
        discussionBoby.setText(discussion.getContent());
        TextView look = view.findViewById(R.id.look_num);
        look.setText(discussion.getLookNum() + "");
        commentCount = view.findViewById(R.id.discussion_num);
        commentCount.setText(discussion.getCommentNum() + "");
        TextView time = view.findViewById(R.id.time);
        praiseCount = view.findViewById(R.id.praise);
        TextView status = view.findViewById(R.id.giscussion_status);
        RoundedImageView bobyHead = view.findViewById(R.id.ri_discuss_boby_head);
        LinearLayout praise = view.findViewById(R.id.praise_num);
        LinearLayout comment = view.findViewById(R.id.comment_num);

        // Tapping the comment count starts a top-level comment, the same as the bottom
        // comment_edit box.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discussion.getTimeState() == 2) {
                    DiscussionInfoActivity.this.showTip("讨论已结束");
                    return;
                }
                DiscussionInfoActivity.this.replyingToComment = false;
                DiscussionInfoActivity.this.showCommentDialog("快来参与讨论吧...");
            }
        });

        // Position -1 tells sendLikeRequest the target is the discussion itself, not a comment
        // row.
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discussion.getTimeState() == 2) {
                    DiscussionInfoActivity.this.showTip("讨论已结束");
                    return;
                }
                //点赞
                if (discussion.isPraise()) {
                    sendLikeRequest(discussion.getId(), -1, 0);
                } else {
                    sendLikeRequest(discussion.getId(), -1, 1);
                }
            }
        });

        GlideImageLoader.loadAvatar(this, discussion.getDiscussUserHeadpath(), bobyHead);
        RecyclerView bobyImg = view.findViewById(R.id.discussion_img_list);
        praiseIcon = view.findViewById(R.id.isPraise);
        // Cuts 5 characters from the front and 3 from the end; for a value shaped like yyyy-MM-dd
        // HH:mm:ss this leaves MM-dd HH:mm. Values shorter than 8 characters throw here.
        String changeTime = discussion.getEndTime().substring(5);
        time.setText("截止至: " + changeTime.substring(0, changeTime.length() - 3));
        // States 0, 1 and 2 get their own label and colours; any other value leaves the layout's
        // defaults.
        if (discussion.getTimeState() == 0) {
            status.setBackgroundResource(R.drawable.discussion_state_bg);
            status.setTextColor(getResources().getColor(R.color.discussion_status_color));
            status.setText("未开始");
        } else if (discussion.getTimeState() == 1) {
            status.setBackgroundResource(R.drawable.discussion_state_bga);
            status.setTextColor(getResources().getColor(R.color.sl_praise_color));
            status.setText("进行中");
        } else if (discussion.getTimeState() == 2) {
            status.setBackgroundResource(R.drawable.discussion_state_bgb);
            status.setTextColor(getResources().getColor(R.color.discussion_status_colorb));
            status.setText("已结束");
        }

        // Like icon and count colour follow isPraise; the same rule is reapplied in
        // sendLikeRequest after a discussion like changes.
        if (discussion.isPraise()) {
            praiseIcon.setImageResource(R.mipmap.praiseselect);
            praiseCount.setTextColor(getResources().getColor(R.color.sl_praise_color));
            praiseCount.setText(discussion.getLikeNum() + "");
        } else {
            praiseIcon.setImageResource(R.mipmap.praise);
            praiseCount.setTextColor(getResources().getColor(R.color.praise_color));
            praiseCount.setText(discussion.getLikeNum() + "");
        }

        // The picture area is shown only when the discussion has at least one picture; a null or
        // empty list hides it.
        if (discussion.getDiscussPicList() != null && discussion.getDiscussPicList().size() > 0) {
            bobyImg.setVisibility(View.VISIBLE);
            photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo, photoPaths) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    TNinePlaceGridView ninePlaceGridView = helper.getView(R.id.ninePlaceGridView);
                    // Each bind hands the whole picture list to the grid, so the single row shows
                    // all pictures.
                    ninePlaceGridView.setImageNames(discussion.getDiscussPicList());
                }
            };
            bobyImg.setLayoutManager(new LinearLayoutManager(this));
            bobyImg.setAdapter(photoAdapter);
        } else {
            bobyImg.setVisibility(View.GONE);
        }

        // Added last, after all header views are filled, so it becomes adapter position 0.
        commentAdapter.addHeaderView(view);
    }

    private void setupSwipeRefresh() {

        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshComments();
            }
        });
    }

    private void setupLoadMore() {
        // Fires when the user scrolls near the end; loadComments then requests pageCounter.pageNo.
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                DiscussionInfoActivity.this.onLoadMore();
            }
        });
        commentAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // A first page that does not fill the screen does not trigger load-more on its own.
        commentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void onLoadMore() {
        loadComments();
    }

    /**
     * Shared failure path for the list request and each like-info request: it stops the spinner
     * and re-enables load-more so the footer shows a failed state the user can retry from.
     */
    private void onLoadFailed(String msg) {
        swipeLayout.setRefreshing(false);
        commentAdapter.getLoadMoreModule().setEnableLoadMore(true);
        commentAdapter.getLoadMoreModule().loadMoreFail();
        showTip(msg);
    }

    /**
     * Load-more is disabled while page 1 reloads so a scroll cannot request a later page
     * meanwhile; showComments or onLoadFailed re-enables it.
     */
    private void refreshComments() {
        commentAdapter.getLoadMoreModule().setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        pageCounter.reset();
        loadComments();
    }

    /**
     * Request body is built from the current page number, the fixed page size, the session user's
     * class and the discussion id.
     */
    private void loadComments() {
        Examination examination = new Examination();
        examination.setPageNo(pageCounter.pageNo);
        examination.setPageSize(PAGE_SIZE);
        examination.setClassId(SessionManager.getInstance().getUser().class_id);
        examination.setDiscussId(discussion.getId());
        String json = new Gson().toJson(examination);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // The last observeOn decides the thread: all callbacks below run on the main thread, where
        // touching views is allowed.
        FileUploadApi.getApi().getCommentList(body, token).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        onLoadFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(final CommentList data) {
                        showComments(data.getData());
                    }
                });
    }

    /**
     * Posts a top-level comment to the discussion; text-only from the dialog, so photoUrl is
     * passed as an empty string there.
     */
    private void postComment(String desc, String photoUrl) {
        Examination examination = new Examination();
        examination.setDiscussId(discussion.getId());
        examination.setClassId(SessionManager.getInstance().getUser().class_id);
        examination.setCommentUserHeadpath(SessionManager.getInstance().getUser().head_img_relative);
        examination.setContent(desc);
        examination.setContentPic(photoUrl);
        String json = new Gson().toJson(examination);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        FileUploadApi.getApi().addDiscussComment(body, token).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningLoginModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        dismissProgress();
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(final LearningLoginModels data) {
                        dismissProgress();
                        replyingToComment = false;
                        refreshComments();
                        discussion.setCommentNum(discussion.getCommentNum() + 1);
                        commentCount.setText(discussion.getCommentNum() + "");

                    }
                });
    }

    /**
     * Replies to the comment at replyPosition, taking its discussion id and comment id from the
     * adapter row; the header comment count is left unchanged.
     */
    private void postReply(String desc, String photoUrl) {
        Examination examination = new Examination();
        examination.setDiscussId(commentAdapter.getData().get(replyPosition).getDiscussId());
        examination.setClassId(SessionManager.getInstance().getUser().class_id);
        examination.setDiscussCommentId(commentAdapter.getData().get(replyPosition).getId());
        examination.setReplyUserHeadpath(SessionManager.getInstance().getUser().head_img_relative);
        examination.setReplyType(0);
        examination.setContent(desc);
        examination.setContentPic(photoUrl);
        String json = new Gson().toJson(examination);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        FileUploadApi.getApi().addDiscussReplyForComment(body, token).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningLoginModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        dismissProgress();
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(final LearningLoginModels data) {
                        dismissProgress();
                        replyingToComment = false;
                        refreshComments();

                    }
                });
    }

    /**
     * Handles one page: marks loading done, fires one like-info request per row, places the rows
     * in the adapter, sets the load-more footer state and advances the page.
     */
    private void showComments(final CommentList.DataEntity data) {
        swipeLayout.setRefreshing(false);
        commentAdapter.getLoadMoreModule().setEnableLoadMore(true);

        // Responses arrive later on the main thread, so they run after the rows below are already
        // in the adapter; each one updates its row and redraws the list.
        for (int i = 0; i < data.getRows().size(); i++) {
            Examination examination = new Examination();
            examination.setTargetId(data.getRows().get(i).getId());
            examination.setTargetType(2);
            String json = new Gson().toJson(examination);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
            // Captured copy of i, so each callback updates its own row in this page's list.
            int index = i;
            FileUploadApi.getApi().getClassDiscussLikeInfo(body, token).subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LikeInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(final Throwable e) {
                            onLoadFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(final LikeInfo like) {
                            data.getRows().get(index).setPraise(like.getData());
                            // Like-info responses can arrive in any order, so each one refreshes
                            // the list.
                            commentAdapter.notifyDataSetChanged();
                        }
                    });
        }
        // Page 1 replaces the list (also after a refresh); any later page is appended. Both
        // branches make the same call, so an empty first page clears the list.
        if (pageCounter.isFirstPage()) {
            if (data.getRows().size() > 0) {
                commentAdapter.setList(data.getRows());
            } else {
                commentAdapter.setList(data.getRows());
            }
        } else {
            commentAdapter.addData(data.getRows());
        }
        // Exactly 20 rows keeps load-more open; the next page then may return 0 rows and end it.
        if (data.getRows().size() < PAGE_SIZE) {
            commentAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            commentAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Advances even when the page was short, but load-more is ended then, so no further page
        // is requested until a refresh resets it.
        pageCounter.nextPage();
    }

    /**
     * Sends a like (likeType 1) or unlike (likeType 0) for the discussion when position is -1, or
     * for the comment at that row index otherwise; the UI changes only in onNext.
     */
    private void sendLikeRequest(Long targetId, final int position, final int likeType) {

        Examination examination = new Examination();
        examination.setTargetId(targetId);
        // Target type 1 is sent for the discussion and 2 for a comment, matching the type
        // showComments uses when asking for comment like info.
        if (position == -1) {
            examination.setTargetType(1);//点讨论的赞
        } else {
            examination.setTargetType(2);//点评论的赞
        }
        examination.setUserType(2);
        examination.setUserId(SessionManager.getInstance().getUser().user_id);
        examination.setLikeType(likeType);
        String json = new Gson().toJson(examination);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        FileUploadApi.getApi().addClassDiscussLikeRecord(body, token).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LikeRecord>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(final LikeRecord data) {
                        if (position == -1) {
                            if (likeType == 0) {
                                discussion.setPraise(false);
                                // The count shown is the server's value from the response, not a
                                // local plus or minus one, so repeated taps cannot drift it.
                                discussion.setLikeNum(data.getData().getLikeNum());
                            } else {
                                discussion.setPraise(true);
                                discussion.setLikeNum(data.getData().getLikeNum());
                            }
                            //点讨论赞

                            if (discussion.isPraise()) {
                                praiseIcon.setImageResource(R.mipmap.praiseselect);
                                praiseCount.setTextColor(getResources().getColor(R.color.sl_praise_color));
                                praiseCount.setText(discussion.getLikeNum() + "");
                            } else {
                                praiseIcon.setImageResource(R.mipmap.praise);
                                praiseCount.setTextColor(getResources().getColor(R.color.praise_color));
                                praiseCount.setText(discussion.getLikeNum() + "");
                            }


                        } else {
                            if (likeType == 0) {
                                commentAdapter.getData().get(position).setPraise(false);
                                commentAdapter.getData().get(position).setLikeNum(data.getData().getLikeNum());
                            } else {
                                commentAdapter.getData().get(position).setPraise(true);
                                commentAdapter.getData().get(position).setLikeNum(data.getData().getLikeNum());
                            }

                            // position + 1 skips the header at adapter position 0; the praise flag
                            // is passed as a payload so the adapter can rebind just that part.
                            commentAdapter.notifyItemChanged(position + 1, commentAdapter.getData().get(position).isPraise());//点评论赞

                        }
                    }
                });
    }

    /**
     * One dialog serves both comments and replies; the hint only changes its text, and
     * replyingToComment, set by the caller beforehand, picks the target on submit.
     */
    public void showCommentDialog(final String hint) {
        DialogFragment commentBottomDialogFragment = new CommentDialog(hint, new CommentDialog.OnCommentListener() {
            @Override
            public void onCommentSubmit(String desc) {
                // Dialog submits carry no picture; pictures go through the album path and
                // ReplyPhotoActivity instead.
                if (replyingToComment) {
                    postReply(desc, "");
                } else {
                    postComment(desc, "");
                }
            }

            @Override
            public void onAlbumClick(String content) {
                // A top-level comment may always pick pictures. A reply may pick them only while
                // the list holds at least one comment; on an empty list the tip says the
                // discussion was deleted.
                if (!replyingToComment || commentAdapter.getData() != null && commentAdapter.getData().size() > 0) {
                    pendingContent = content;
                    openAlbum(9);
                } else {
                    showTip("该讨论已删除");
                }
            }

        });
        commentBottomDialogFragment.show(getFragmentManager(), "comment");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // Only results the album library reports as type 0 are forwarded; other results
                // and a null intent are ignored.
                if (data != null && MultiMediaSetting.obtainMultimediaType(data) == 0) {
                    // 返回的Path
                    final ArrayList<String> resultPaths = MultiMediaSetting.obtainPathResult(data);
                    if (replyingToComment) {
                        // For a reply, the target comment's discussion id and comment id come from
                        // the row saved in replyPosition; a top-level post passes the discussion
                        // id and 0L instead.
                        ReplyPhotoActivity.start(pendingContent, this, resultPaths, replyingToComment,
                                commentAdapter.getData().get(replyPosition).getDiscussId(),
                                commentAdapter.getData().get(replyPosition).getId(),
                                0L, 0);
                        pendingContent = "";
                    } else {
                        ReplyPhotoActivity.start(pendingContent, this, resultPaths, replyingToComment,
                                discussion.getId(), 0L, 0L, 0);
                        pendingContent = "";
                    }
                }
                break;
            // Both branches clear the reply flag and reload; only a top-level post raises the
            // header comment count, as postComment does.
            case 238:
                if (replyingToComment) {
                    replyingToComment = false;

                    refreshComments();

                } else {
                    replyingToComment = false;

                    refreshComments();
                    discussion.setCommentNum(discussion.getCommentNum() + 1);
                    commentCount.setText(discussion.getCommentNum() + "");
                }
                break;
        }
    }

    /**
     * Bottom bar and toolbar clicks; both the comment box and the album button are refused once
     * the discussion has ended.
     */
    @OnClick({R.id.new_toolbar_back, R.id.comment_edit, R.id.xiangce})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.comment_edit:
                // Same ended check as the header and row handlers, so no entry point can post into
                // a finished discussion.
                if (discussion.getTimeState() == 2) {
                    DiscussionInfoActivity.this.showTip("讨论已结束");
                    return;
                }
                replyingToComment = false;
                showCommentDialog("快来参与讨论吧...");

                break;
            case R.id.xiangce:
                if (discussion.getTimeState() == 2) {
                    DiscussionInfoActivity.this.showTip("讨论已结束");
                    return;
                }
                // Like comment_edit, this starts a top-level comment. Unlike it, it does not set
                // pendingContent.
                replyingToComment = false;
                openAlbum(9);
                break;
        }
    }
}
