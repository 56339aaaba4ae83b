/*
 * Shows either a course's comment list or the replies under one comment in a fragment, and lets a
 * signed-in buyer post a top-level comment or a reply from one input field. initToolbar reads the
 * course and an optional root comment from the intent, picks the fragment, and wires the keyboard
 * send action, which chooses postComment or postReply from the targetComment, targetReply and
 * rootComment fields. While resumed, the activity handles ViewEvent bus events from the list:
 * tapping a comment or reply sets the matching target and hint, and tapping for more replies opens
 * comments for that comment through ActivityLauncher for a result. Each successful post resets the
 * input and targets, refreshes the fragment and posts an UPDATE_COURSE_INFO status event; in reply
 * mode it also reloads the root comment through loadComment.
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.CourseCommentFragment;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Comment;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.Reply;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.online.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class CommentActivity extends BaseActivity {
    FrameLayout fragmentContainer;
    TextInputLayout commentLayout;
    TextInputEditText contentInput;
    CourseCommentFragment commentFragment;
    /**
     * Passed when opening more replies and matched in onActivityResult; resultCode holds 100, the
     * same value onActivityResult checks and loadComment passes to setResult.
     */
    public final int requestCode = 10;
    public final int resultCode = 100;

    /**
     * Intent extra keys: courseModelExtra must hold a Course, while commentModelExtra may hold a
     * Comment, which switches the screen to reply mode.
     */
    public static String courseModelExtra = "course_model";
    public static String commentModelExtra = "comment_model";

    private Course course;
    /**
     * Non-null means the screen shows one comment's thread; loadComment can replace it with a
     * freshly loaded copy.
     */
    private Comment rootComment;

    /**
     * Bus subscription created in onResume and dropped in onPause, so ViewEvents are only handled
     * while the screen is in the foreground.
     */
    private Subscription subscription;

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        course = (Course) getIntent().getSerializableExtra(courseModelExtra);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        commentLayout = (TextInputLayout) findViewById(R.id.til_comment);
        contentInput = (TextInputEditText) findViewById(R.id.ti_content);
        // The input is shown only for a signed-in user with isbuy equal to 1; otherwise it keeps
        // the layout's own visibility.
        if (SessionManager.getInstance().hasUser() && course != null && course.isbuy == 1) {
            commentLayout.setVisibility(View.VISIBLE);
        }
        contentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action with non-empty text is handled; returning false for
                // anything else leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEND && !common.app.base.utils.StringUtils2.isEmpty(contentInput.getText().toString())) {
                    // Text of 501 or more characters shows a tip and returns false, leaving the
                    // text in place for editing.
                    if (contentInput.getText().toString().length() > 500) {
                        showTip("评论内容超过字数限制");
                        return false;
                    }
                    // Order of choice: a tapped comment, then a tapped reply, then the root
                    // comment, else a new top-level comment. A reply with id 42 under comment 7
                    // sends comment id 7 and target id 42; a tapped comment sends its own id for
                    // both.
                    if (targetComment != null) {
                        postReply(contentInput.getText().toString(), targetComment.id, targetComment.id);
                    } else if (targetReply != null) {
                        postReply(contentInput.getText().toString(), targetReply.commentId, targetReply.id);
                    } else if (rootComment != null) {
                        postReply(contentInput.getText().toString(), rootComment.id, rootComment.id);
                    } else {
                        postComment(contentInput.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        // A missing course ends the activity before any fragment is attached.
        if (course == null) {
            this.finish();
            return;
        }
        rootComment = (Comment) getIntent().getSerializableExtra(commentModelExtra);
        if (rootComment != null) {
            // In reply mode the input stays hidden until a comment or reply in the thread is
            // tapped.
            commentLayout.setVisibility(View.GONE);
            commentFragment = CourseCommentFragment.newInstanceWithComment(rootComment);
        } else {
            commentFragment = CourseCommentFragment.newInstance(course);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, commentFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // A back press while the keyboard is shown only hides it; the next press navigates back.
        if (keyboardVisible) {
            hideKeyboard(contentInput);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the list when the screen opened for more replies returns 100, which
        // loadComment sets once a reply is posted there.
        if (requestCode == this.requestCode && 100 == resultCode) {
            commentFragment.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        setBackNavigationTitle("评论");
        // Registered here and removed in onDestroy, matching the activity's whole life.
        addKeyboardListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeKeyboardListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            // Nulled so the next onResume starts a fresh subscription.
            subscription = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscription = com.qualevia.common.bus.EventBus.getDefault().toObservable(ViewEvent.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ViewEvent>() {
                    @Override
                    public void call(ViewEvent event) {
                        // Any event while the keyboard is up is treated as a tap away: the input,
                        // hint and targets are reset, the input is hidden again in reply mode, and
                        // the event's own action is skipped, so the first tap only closes the
                        // keyboard.
                        if (keyboardVisible) {
                            contentInput.setText("");
                            contentInput.clearFocus();
                            contentInput.setHint(getString(R.string.text_comment_hint));
                            if (rootComment != null) {
                                commentLayout.setVisibility(View.GONE);
                            }
                            hideKeyboard(contentInput);
                            targetComment = null;
                            targetReply = null;
                            return;
                        }
                        switch (event.type) {
                            case COMMENT_CLICK:
                                // Acts only for a signed-in user whose isbuy is not 0; it shows
                                // the input and clears targetReply so the send handler replies to
                                // this comment.
                                if (SessionManager.getInstance().hasUser() && course.isbuy != 0) {
                                    if (commentLayout.getVisibility() == View.GONE) {
                                        commentLayout.setVisibility(View.VISIBLE);
                                    }
                                    targetComment = (Comment) event.tag;
                                    targetReply = null;
                                    contentInput.setHint("");
                                    contentInput.requestFocus();
                                    // The hint names the comment's author so the user sees who is
                                    // being answered.
                                    contentInput.setHint("回复" + targetComment.name);
                                    showKeyboard(contentInput);
                                }
                                break;
                            case COMMENT_REPLY_CLICK:
                                if (SessionManager.getInstance().hasUser() && course.isbuy != 0) {
                                    if (commentLayout.getVisibility() == View.GONE) {
                                        commentLayout.setVisibility(View.VISIBLE);
                                    }
                                    // Clears targetComment so the send handler uses the reply's
                                    // commentId and id.
                                    targetReply = (Reply) event.tag;
                                    targetComment = null;
                                    contentInput.setHint("");
                                    contentInput.requestFocus();
                                    contentInput.setHint("回复" + targetReply.userName);
                                    showKeyboard(contentInput);
                                }
                                break;
                            case COMMENT_REPLY_MORE_CLICK:
                                // The tag must be a Comment; opening with requestCode lets
                                // onActivityResult refresh this list when that screen returns 100.
                                Comment comment = (Comment) event.tag;
                                ActivityLauncher.getInstance().openCommentForResult(CommentActivity.this, course, comment, requestCode);
                                break;
                        }
                    }
                });
    }

    /**
     * Set by the bus handlers, at most one at a time, and cleared after a successful post or when
     * the keyboard is dismissed.
     */
    private Comment targetComment;
    private Reply targetReply;

    /**
     * Sends a reply through submitLearnRecord with the user id, course id, text, comment id and
     * target id, showing progress until completion or error. On success it resets the input and
     * targets, refreshes the list and announces a course update; in reply mode it also hides the
     * input and calls loadComment to reload the thread.
     */
    private void postReply(String content, long targetCommentId, long targetReplyId) {
        showProgress();
        ApiRequests.submitLearnRecord(SessionManager.getInstance().getUser().user_id, course.id, content, targetCommentId, targetReplyId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        contentInput.setText("");
                        contentInput.clearFocus();
                        contentInput.setHint(getString(R.string.text_comment_hint));
                        commentFragment.refresh();
                        com.qualevia.common.bus.EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.UPDATE_COURSE_INFO));
                        targetComment = null;
                        targetReply = null;
                        if (rootComment != null) {
                            commentLayout.setVisibility(View.GONE);
                            loadComment();
                        }
                    }
                });
    }

    /**
     * Requests the course's comments passing 0 and the root comment id; if the first item holds a
     * Comment, it becomes the new rootComment and a new fragment replaces the old one. The input
     * and targets are then reset and the current fragment refreshed.
     */
    private void loadComment() {
        ApiRequests.getCourseComments(course.id, 0, rootComment.id)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<com.mivibex.extendedrecyclerview.models.ItemData>>() {
                    @Override
                    public void onCompleted() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(List<com.mivibex.extendedrecyclerview.models.ItemData> items) {
                        if (items != null && items.size() > 0) {
                            Object id = items.get(0).data;
                            if (id instanceof Comment) {
                                rootComment = (Comment) id;
                                commentFragment = CourseCommentFragment.newInstanceWithComment(rootComment);
                                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, commentFragment).commit();
                            }
                        }
                        contentInput.setText("");
                        contentInput.clearFocus();
                        contentInput.setHint(getString(R.string.text_comment_hint));
                        commentFragment.refresh();
                        targetReply = null;
                        targetComment = null;
                    }
                });
        // Runs as soon as the request starts, whatever its outcome, so the opening screen gets 100
        // and refreshes its list on return.
        setResult(100);
    }

    /**
     * Posts a new top-level comment for the course; on success it resets the input and targets,
     * refreshes the list and announces a course update.
     */
    private void postComment(String content) {
        showProgress();
        ApiRequests.postComment(SessionManager.getInstance().getUser().user_id, course.id, content)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        contentInput.setText("");
                        contentInput.clearFocus();
                        contentInput.setHint(getString(R.string.text_comment_hint));
                        targetComment = null;
                        targetReply = null;
                        commentFragment.refresh();
                        com.qualevia.common.bus.EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.UPDATE_COURSE_INFO));
                    }
                });
    }
}
