/*
 * Plays one task video in a forced-landscape screen and reports how far the learner watched.
 * onCreate reads the task's id, assignment id, video id and name from the launching Intent, builds
 * a two-entry list, and attaches a MediaPlayerFragment that reports back through the
 * MediaPlayerListener callbacks. The play button turns list entry 1 into a NewSection and passes
 * it through a network check before playSectionAt opens it. The player callbacks switch the
 * overlay, buffering wheel and error tips, and cache the position and error state that the
 * network-change handler uses to resume. Completion and back presses send a study record, and that
 * request closes the screen when it returns or fails.
 */
package com.qualevia.mobile.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.ccplay.media.MediaControllerView;
import com.qualevia.mobile.ccplay.media.MediaPlayerFragment;
import com.qualevia.mobile.ccplay.media.MediaPlayerListener;
import com.qualevia.mobile.events.BoolEvent;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.CourseCatalogueFragment;
import com.qualevia.mobile.fragments.CoursePromotionFragment;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.NewSection;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.models.WeikeBean;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.adapters.WeikeAdapter;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.mobile.views.widgets.ProgressWheel;
import com.qualevia.online.R;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class TaskWkPlayActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity implements MediaPlayerListener {

    public static String COURSE_ID_KEY = "course_id";
    public static String PREPARE_ID_KEY = "prepare_id";

    private IosAlertDialog alertDialog;
    @BindView(R.id.cc_vv)
    FrameLayout ccVv;
    @BindView(R.id.media_play)
    ImageView mediaPlay;
    @BindView(R.id.media_back)
    ImageView mediaBack;
    @BindView(R.id.media_play_frame)
    FrameLayout mediaPlayFrame;
    @BindView(R.id.video_prview)
    ImageView videoPrview;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    private NewSection currentSection;
    protected com.mikepenz.materialize.Materialize controller;

    private long sectionEndTime;
    private int position;
    private WeikeAdapter sectionAdapter;

    private MobileApplication app;
    private ViewGroup.LayoutParams headLayoutParams;
    String cachedName;
    private String pendingName;
    /**
     * Set in onError and cleared in onPrepared. onNetworkChanged reads it to decide whether a
     * stopped player should be restarted.
     */
    private boolean hasError;
    /**
     * Header height in pixels for a 16:9 video box at full screen width, computed once in
     * onCreate.
     */
    private int videoHeight;
    @BindView(R.id.course_image_state)
    ImageView courseImageState;
    @BindView(R.id.course_frame_state)
    FrameLayout courseFrameState;
    @BindView(R.id.bufferProgress)
    ProgressWheel bufferProgress;
    FrameLayout contentFrame;
    private MediaControllerView controlView;
    private SystemUiVisibilityListener uiVisibilityListener = new SystemUiVisibilityListener();
    MediaPlayerFragment playerFragment;
    /**
     * Tracks the landscape state set by onConfigurationChanged. The controller's visibility
     * listener reads it to re-hide the system bars.
     */
    private Boolean fullScreen = false;
    /**
     * Reset to ten seconds after each completed video. Nothing shown here reads it.
     */
    private int bufferTimeoutMs = 10 * 1000;
    private int retryCount = 0;
    private Course course;
    /**
     * Becomes true in onCompletion. awardCoinsAndContinue does nothing until then.
     */
    private boolean completed = false;
    private long startTimeMs;
    private long sectionStartTime;
    private CourseCatalogueFragment catalogueFragment;
    /**
     * The four public fields below are filled from Intent extras in onCreate and are null when an
     * extra is absent. sectionId and assignmentId are what reportProgress sends to the server.
     */
    public String assignmentId;
    public String ccId;
    public String sectionId;
    public String sectionName;


    /**
     * Filled by buildWeikeList: index 0 is a header entry of type 1 and index 1 is the playable
     * entry of type 2. onPlayClick reads index 1 directly.
     */
    List<WeikeBean> weikeList = new ArrayList<>();


    /**
     * Clears the list before adding, so repeated calls always leave exactly two entries in the
     * same order. The video entry keeps the given ccid and title, with knob id 0 and not clicked.
     */
    private void buildWeikeList(String ccid, String title) {
        weikeList.clear();
        WeikeBean weikeBean = new WeikeBean();
        weikeBean.setName("当前任务");
        weikeBean.setType(1);
        weikeList.add(weikeBean);
        WeikeBean videoBean = new WeikeBean();
        videoBean.setName(title);
        videoBean.setCcid(ccid);
        videoBean.setKnobid(0);
        videoBean.setClick(false);
        videoBean.setType(2);
        weikeList.add(videoBean);


    }


    /**
     * Rebuilds the list with a new video id and title by delegating to buildWeikeList.
     */
    private void refreshWeikeList(String ccid, String title) {
        buildWeikeList(ccid, title);
    }

    /**
     * On API 16 and above this returns the full immersive flag set. Below that it falls back to
     * low profile plus a hidden navigation bar.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getFullscreenUiFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ? FULLSCREEN_UI_FLAGS : (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


    /**
     * Acts only for a signed-in user on a course whose isbuy is 1. It first asks the catalogue to
     * refresh for the current section. is_question 0 then moves on to the next chapter.
     * is_question 1 branches on icon_tag: 1 moves to the next chapter, and 2 or 3 open the problem
     * screen. Any other value does nothing after the refresh.
     */
    private void handleSectionCompletion() {
        /**
         * 刷新目录，并根据小节类型继续下一章节或弹出练习。
         */
        if (SessionManager.getInstance().hasUser() && course.isbuy == 1) {
            com.qualevia.common.bus.EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.REFRESH_CATELOGUE, null, currentSection));

            // Without a catalogue fragment the section is treated as not the last one, and that
            // flag is passed on to the problem screen.
            boolean isLastSec = catalogueFragment != null ? catalogueFragment.isLastSection(currentSection.id) : false;
            switch (currentSection.is_question) {
                case 0:
                    com.qualevia.common.bus.EventBus.getDefault().post(
                            new ViewEvent(ViewEvent.ViewEventType.NEXT_CHAPTER, null));  //视屏播放完自动寻找下一章节，下一小节。
                    break;
                case 1:
                    if (currentSection.icon_tag == 1) { //寻找下一章节。
                        com.qualevia.common.bus.EventBus.getDefault().post(
                                new ViewEvent(ViewEvent.ViewEventType.NEXT_CHAPTER, null)
                        );
                    } else if (currentSection.icon_tag == 2) {                          //弹出微课练习题。
                        // Section and chapter ids are narrowed to int for the launcher call.
                        // icon_tag 2 and 3 open the problem screen with the same arguments.
                        ActivityLauncher.getInstance().openDoProblems(this, course.id,
                                SessionManager.getInstance().getUser().user_id, (int) currentSection.id, (int) currentSection.chapter_id, false, isLastSec);
                    } else if (currentSection.icon_tag == 3) {                              //微课测试题
                        ActivityLauncher.getInstance().openDoProblems(this, course.id,
                                SessionManager.getInstance().getUser().user_id, (int) currentSection.id, (int) currentSection.chapter_id, false, isLastSec);

                    }
                    break;
            }
        }
    }

    /**
     * Expects a two-element array of flags in the form {watched video, passed quiz}. A null array
     * or one of any other length skips the reward and continues at once. Calls made before
     * onCompletion are ignored.
     */
    private void awardCoinsAndContinue(int[] weikeScore) {
        if (completed) {
            if (weikeScore == null || weikeScore.length != 2) {
                handleSectionCompletion();
            } else {
                final int hasWeike = weikeScore[0] == 1 ? 1 : 0;
                final int hasQuiz = weikeScore[1] == 1 ? 1 : 0;

                // Each flag counts only when it equals 1. A video is worth 10 coins and a quiz 5.
                // For {1,1} that gives 15 coins, {1,0} gives 10, and {0,1} gives 5.
                int toastCoins = hasWeike + hasQuiz == 0 ? 0 : 10 * hasWeike + 5 * hasQuiz;
                // One second of delay per earned item, so {1,1} continues after 2000 ms and {0,1}
                // after 1000 ms.
                int delayShowSeconds = hasWeike + hasQuiz;

                if (toastCoins > 0) {
                    // 奖励金币只在本地修改用户缓存
                    User user = SessionManager.getInstance().getUser();
                    user.total_coin += toastCoins;
                    SessionManager.getInstance().setUser(user);

                    // Tells subscribers to the user-info status that the cached coin total has
                    // changed.
                    com.qualevia.common.bus.EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));

                    // 延迟后再继续学习
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread, because the Handler is created on the
                            // thread that called this method.
                            handleSectionCompletion();
                        }
                    }, delayShowSeconds * 1000);

                } else {
                    handleSectionCompletion();
                }
            }
        }
    }


    /**
     * Starts the section from the beginning.
     */
    private void playSection(NewSection section) {
        playSectionAt(section, 0);
    }

    /**
     * Keeps the screen on while the video plays; onCompletion and onError clear that flag. The
     * play overlay is hidden and the controller title set before the video is opened. The URI
     * carries the section's cc_id as the video_id query parameter.
     */
    private void playSectionAt(NewSection section, int startPositionMs) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        currentSection = section;
        mediaPlayFrame.setVisibility(View.GONE);
        controlView.setTitle(section.name);
        // The resume point travels in startPositionMs. Callers that pass this.position have
        // already evaluated it before this reset runs.
        position = 0;
        Uri uri = Uri.parse("ccvideo://remote?user_id=YOUR_CC_USER_ID&app_key=YOUR_CC_APP_KEY&&video_id=" + section.cc_id);
        // Network type 1 also brings up the dialog in checkNetworkAndPlay. The tip here is shown
        // in addition to it.
        if (app.getNetworkType() == 1) {
            showTip("当前使用流量播放，会产生流量费用", null);
        }
        // onCreate always creates the fragment, so the usual path is openVideoAt on the existing
        // player.
        if (playerFragment == null) {
            playerFragment = MediaPlayerFragment.newInstance(uri);
            getSupportFragmentManager().beginTransaction().add(R.id.cc_vv, playerFragment).commit();
        } else {
            playerFragment.openVideoAt(uri, startPositionMs);
        }
    }

    /**
     * Sends the user id, sectionId, assignmentId, the total in seconds and the progress value to
     * saveCourseStudyRecord. Callers pass progress already in seconds and total in milliseconds,
     * so 95,400 ms of 300,000 becomes progress 95 and total 300. The activity finishes on either
     * result, so every report ends the screen.
     */
    private void reportProgress(int progress, int total) {


        MainApiHolder.getApi().saveCourseStudyRecord(SessionManager.getInstance().getUser().user_id + "",
                sectionId,
                assignmentId, total / 1000, progress, sectionId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request closes the screen as well, so leaving does not depend
                        // on the server's answer.
                        finish();
                    }

                    @Override
                    public void onNext(ResultModels stringResultModels) {
                        // Logs the response payload as a String before closing the screen.
                        Log.e("data", (String) stringResultModels.getData());
                        finish();
                    }
                });
    }

    /**
     * Toggles the window FLAG_FULLSCREEN on every version. On API 21 and above it also applies the
     * immersive system UI flags and registers the listener that brings back the controller when
     * the bars reappear.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setFullscreen(boolean fullscreen) {
        setWindowFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN, fullscreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int newUiOptions = fullscreen
                        ? getFullscreenUiFlags() : View.SYSTEM_UI_FLAG_VISIBLE;
                decorView.setSystemUiVisibility(newUiOptions);
                decorView.setOnSystemUiVisibilityChangeListener(uiVisibilityListener);
            }
        }


    }

    /**
     * Sticky immersive mode hides the status and navigation bars. The layout flags keep the
     * content laid out as if the bars were absent, so the video does not jump when they show
     * briefly.
     */
    protected static final int FULLSCREEN_UI_FLAGS =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;

    /**
     * setContentView must come before ButterKnife.bind so the bound views exist. The screen is
     * forced to landscape right after Materialize is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_newweike_detail);
        ButterKnife.bind(this);
        controller = new com.mikepenz.materialize.MaterializeBuilder().withActivity(this).withStatusBarPadding(true).build();
        setOrientation(2);
        app = MobileApplication.getInstance();
        controlView = new MediaControllerView(this);
        controlView.setOnBackClickListener(new MediaControllerView.OnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
        // When the controls hide while in landscape, fullscreen is reapplied. This undoes the bars
        // that the system listener let appear.
        controlView.setControlVisibleListener(new MediaControllerView.OnControlVisibleListener() {
            @Override
            public void onControlVisible(boolean visible) {
                if (fullScreen && !visible) {   //全屏时控制条隐藏后，恢复全屏
                    setFullscreen(true);
                }
            }
        });
        // Created with no URI. Listener and controller are attached before the fragment is added,
        // so its callbacks reach this activity from the first event.
        this.playerFragment = MediaPlayerFragment.newInstance(null);
        this.playerFragment.setListener(this);
        this.playerFragment.setController(controlView);
        getSupportFragmentManager().beginTransaction().add(R.id.cc_vv, this.playerFragment).commit();

        // The integer division runs first. For a width of 1080: 1080*9/16 = 607, plus 0.5 gives
        // 607.5, which rounds to 608.
        videoHeight = Math.round(getResources().getDisplayMetrics().widthPixels * 9 / 16 + 0.5f);
        headLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));

        // Keeps the 16:9 params so the portrait branch of onConfigurationChanged can restore them.
        headLayoutParams = headLayout.getLayoutParams();

        //读取任务参数，用ccid和name生成微课列表
        sectionId = getIntent().getStringExtra("id");
        assignmentId = getIntent().getStringExtra("assignmentid");
        ccId = getIntent().getStringExtra("ccid");
        sectionName = getIntent().getStringExtra("name");

        // A missing ccid or name extra leaves null in entry 1, which onPlayClick later copies into
        // the section.
        refreshWeikeList(ccId, sectionName);

        // Every BoolEvent triggers onNetworkChanged on the main thread, whatever its value.
        // bindToLifecycle ends the subscription with the activity.
        com.qualevia.common.bus.EventBus.getDefault().toObservable(BoolEvent.class)
                .compose(this.bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BoolEvent>() {
                    @Override
                    public void call(BoolEvent aBoolean) {
                        onNetworkChanged(aBoolean);
                    }
                });

    }

    /**
     * Reacts only when the fullscreen bit is cleared, for example when the user swipes the bars
     * in. It shows the controls then, unless the activity is finishing.
     */
    private class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                if (!isFinishing()) {
                    TaskWkPlayActivity.this.controlView.show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here prevents the dialog from outliving its window when the activity is
        // destroyed.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }


        super.onDestroy();
    }

    /**
     * The local position shadows the field. Progress goes out in whole seconds and the duration in
     * milliseconds, matching reportProgress's own division. Because that request finishes the
     * activity, the overlay shown below stays visible only until the response arrives.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        int position = mediaPlayer.getCurrentPosition();
        int total = mediaPlayer.getDuration();
        reportProgress(position / 1000, total);
        // Marks the video as finished so awardCoinsAndContinue will act.
        completed = true;
        videoPrview.setVisibility(View.VISIBLE);
        mediaBack.setVisibility(View.VISIBLE);
        mediaPlay.setVisibility(View.VISIBLE);
        String videoPath = currentSection != null ? currentSection.name : "onCompletion-->";
        common.logging.core.DebugLog.info(videoPath);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bufferTimeoutMs = 10 * 1000;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The first frame is ready, so the preview image, buffering wheel and back icon are
        // hidden.
        videoPrview.setVisibility(View.GONE);
        bufferProgress.setVisibility(View.GONE);
        mediaBack.setVisibility(View.GONE);
        // Clearing the flag stops onNetworkChanged from restarting a player that has recovered.
        hasError = false;
    }

    /**
     * Moves the handling onto the main thread, bound to the lifecycle so nothing touches views
     * after destroy. The keep-screen-on flag and hasError are set before any early return, so even
     * ignored codes leave the player marked as failed.
     */
    @Override
    public void onError(final MediaPlayer mp, final int what, final int extra) {
        common.logging.core.DebugLog.error("what:" + what + "    extra:" + extra);
        rx.Observable.just(what)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.immediate())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        hasError = true;
                        String tips = "";
                        // Code -38 is logged and otherwise ignored, with no tip or overlay change.
                        if (-38 == value) {
                            common.logging.core.DebugLog.error("err code->" + value);
                            return;
                        } else if (ErrorCode.INVALID_REQUEST.Value() == value) {
                            tips = "抱歉，视频已被删除，请联系网站管理员";
                        } else if (ErrorCode.NETWORK_ERROR.Value() == value) {
                            tips = "无法播放此视频，请检查网络状态";
                        } else if (ErrorCode.PROCESS_FAIL.Value() == value) {
                            tips = "无法播放此视频，请检查帐户信息";
                        } else if (MediaPlayer.MEDIA_ERROR_UNKNOWN == value) {
                            common.logging.core.DebugLog.error("err code->" + value);
                            bufferProgress.setVisibility(View.GONE);
                            return;
                        }
                        // Any code not matched above reaches here with tips still empty, so a
                        // blank tip is shown with the retry overlay.
                        showTip(tips, null);
                        mediaBack.setVisibility(View.VISIBLE);
                        mediaPlay.setVisibility(View.VISIBLE);
                        bufferProgress.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onProgress(int position, int total) {
        // The cached position is the resume point used when the user confirms the data-charge
        // dialog in onNetworkChanged.
        this.position = position;
    }

    @Override
    public void onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // The wheel follows buffering start and end events. Other info codes are ignored.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                bufferProgress.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                bufferProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlaybackStopped(boolean last) {
        Log.e("stop", "stopPlayer: " + last);
    }

    /**
     * Shows the wheel as soon as a video starts loading. onPrepared or a buffering-end event hides
     * it.
     */
    @Override
    public void onVideoLoaded(Uri videoUri) {
        this.bufferProgress.setVisibility(View.VISIBLE);
    }


    /**
     * With a section already started, playback is stopped and the user is asked whether to
     * continue on a non-Wi-Fi network. Confirming resumes at the cached position. Without a
     * started section it only reacts to network type 2 while the player is stopped after an error.
     */
    public void onNetworkChanged(BoolEvent event) {
        if (currentSection != null) {
            if (playerFragment.isPlaying()) {
                playerFragment.stop();
            }
            // Only one dialog is kept, so a burst of network events replaces rather than stacks
            // dialogs.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            alertDialog = new IosAlertDialog(this).build()
                    .setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？")
                    .setPositiveButton("继续学习", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stores key_only_wifi as false in the QualeVia_Prefs preferences
                            // before resuming playback.
                            common.lib.core.util.PrefsUtils.put(TaskWkPlayActivity.this, "key_only_wifi", false, "QualeVia_Prefs");
                            playSectionAt(currentSection, position);
                        }
                    })
                    .setNegativeButton("取消", null);
            alertDialog.show();
        } else {
            if (app.getNetworkType() == 2) {
                if (!playerFragment.isPlaying() && hasError) {
                    playSectionAt(currentSection, position);
                }
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏显示
                fullScreen = false;


                setFullscreen(false);
                mediaBack.setVisibility(View.VISIBLE);
                //状态栏
                controller.setFullscreen(false);
                //为状态栏留出顶部间距
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // From KitKat on, the content is padded by the status-bar height so it starts
                    // below the bar.
                    controller.getScrimInsetsFrameLayout().getView().setPadding(0, com.mikepenz.materialize.util.UIUtils.getStatusBarHeight(this), 0, 0);
                    controller.getScrimInsetsFrameLayout().getView().invalidate();
                }
                controller.getScrimInsetsFrameLayout().setSystemUIVisible(true);
                headLayout.setLayoutParams(headLayoutParams);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                fullScreen = true;
                // Fills both dimensions so the video covers the whole landscape screen.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                setFullscreen(true);
                mediaBack.setVisibility(View.VISIBLE);
                controller.getScrimInsetsFrameLayout().setSystemUIVisible(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // With the bars hidden, the top padding is removed so the video reaches the
                    // top edge.
                    controller.getScrimInsetsFrameLayout().getView().setPadding(0, 0, 0, 0);
                    controller.getScrimInsetsFrameLayout().getView().invalidate();
                }
                headLayout.setLayoutParams(layoutParams);
                break;
        }
    }

    /**
     * Setting ORs the bits into the window flags and clearing ANDs with their complement, leaving
     * other flags untouched. setAttributes must be called for the change to take effect.
     */
    public void setWindowFlag(final int bits, boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();

        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        win.setAttributes(winParams);
    }

    /**
     * Shows the message for 2500 ms, sliding in and out from the top. A null parent attaches it to
     * the Materialize scrim layout view.
     */
    public void showTip(String tip, ViewGroup parent) {
        de.keyboardsurfer.android.widget.crouton.Configuration config = new de.keyboardsurfer.android.widget.crouton.Configuration.Builder()
                .setInAnimation(R.anim.abc_slide_in_top)
                .setOutAnimation(R.anim.abc_slide_out_top)
                .setDuration(2500)
                .build();
        View view = LayoutInflater.from(this).inflate(R.layout.view_msg_tip, null);
        TextView tvMsgTip = (TextView) view.findViewById(R.id.tv_msg_tip);
        tvMsgTip.setText(tip);
        de.keyboardsurfer.android.widget.crouton.Crouton windowAlert = de.keyboardsurfer.android.widget.crouton.Crouton.make(this, view, parent == null ? controller.getScrimInsetsFrameLayout().getView() : parent);
        windowAlert.setConfiguration(config);
        windowAlert.show();
    }

    /**
     * The current requested orientation is checked first, so an already-matching request is not
     * repeated. In toggle mode, anything that is not landscape, including an unspecified
     * orientation, becomes landscape.
     */
    private void setOrientation(int type) { //1 竖屏 2 横屏 其他 切换
        if (type == 1) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            }
        } else if (type == 2) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            }
        } else {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can finish any flow it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a bare section holding only the video id and name from list entry 1. Fields such as
     * is_question and icon_tag keep their defaults.
     */
    public void onPlayClick(View view) {
        String ccid = weikeList.get(1).getCcid();

        currentSection = new NewSection();
        currentSection.setCc_id(ccid);
        currentSection.setName(weikeList.get(1).getName());

        checkNetworkAndPlay(currentSection);
    }

    /**
     * Network type 1 asks for confirmation before playing, and type 2 plays at once. Any other
     * value only shows a tip to check the network settings.
     */
    private void checkNetworkAndPlay(final NewSection section) {
        if (app.getNetworkType() == 1) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            alertDialog = new IosAlertDialog(this).build()
                    .setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？")
                    .setPositiveButton("继续学习", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            common.lib.core.util.PrefsUtils.put(TaskWkPlayActivity.this, "key_only_wifi", false, "QualeVia_Prefs");
                            playSection(section);
                        }
                    })
                    .setNegativeButton("取消", null);
            alertDialog.show();
        } else if (app.getNetworkType() == 2) {
            // Plays immediately without a dialog.
            playSection(section);
        } else {
            showTip("请检查网络设置", null);
        }
    }

    public void onShareClick(View view) {
        // Opens the course promotion dialog with an empty fragment tag.
        CoursePromotionFragment promotionFragment = new CoursePromotionFragment();
        promotionFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * While playing, a report is sent only when the position is above zero, for example 4,500 ms
     * becomes 4 seconds. The screen then closes when that request returns. When nothing is playing
     * it closes at once.
     */
    public void onBackClick(View view) {
        if (playerFragment.isPlaying()) {
            if (playerFragment != null) {
                int position = playerFragment.getCurrentPosition();
                int total = playerFragment.getDuration();
                if (position > 0) {
                    int currentPosition = position / 1000;
                    Log.e(" tag = currentPosition;", "onClick: " + currentPosition);
                    reportProgress(currentPosition, total);
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Runs the same logic as onBackClick. The controller's back button also routes here, so both
     * paths report progress the same way.
     */
    @Override
    public void onBackPressed() {
        if (playerFragment.isPlaying()) {
            if (playerFragment != null) {
                int position = playerFragment.getCurrentPosition();
                int total = playerFragment.getDuration();
                if (position > 0) {
                    int currentPosition = position / 1000;
                    Log.e(" tag = currentPosition;", "onClick: " + currentPosition);
                    reportProgress(currentPosition, total);
                }
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * 分享回调接口
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Maps the platform to a display name for the success toast. A platform not listed
            // leaves the name empty, and only the suffix is shown.
            String string = "";
            switch (platform) {
                case WEIXIN:
                    string = "微信好友";
                    break;
                case WEIXIN_CIRCLE:
                    string = "朋友圈";

                    break;
                case QZONE:
                    string = "QQ空间";
                    break;
                case SINA:
                    string = "微博";
                    break;
                case QQ:
                    string = "QQ";
                    break;
            }
            Toast.makeText(TaskWkPlayActivity.this, string + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         *  @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Uses the same platform-to-name mapping as onResult, with a cancellation message
            // instead of a success one.
            String string = "";
            switch (platform) {
                case WEIXIN:
                    string = "微信好友";

                    break;
                case WEIXIN_CIRCLE:
                    string = "朋友圈";
                    break;
                case QZONE:
                    string = "QQ空间";

                    break;
                case SINA:
                    string = "微博";
                    break;
                case QQ:
                    string = "QQ";
                    break;

            }
            Toast.makeText(TaskWkPlayActivity.this, string + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
