/*
 * Plays one task item's video in a header box and reports the item's progress to the server. A
 * press on the play button goes through a network check into playSectionAt, which opens the video
 * in the player fragment; the fragment then calls back the listener methods to show buffering,
 * errors and the end of playback. onProgress keeps the last position, so a network change can
 * reopen the video where it stopped. Reports go out when the screen opens for an item with state
 * 0, when the video ends, and once on leaving. Leaving waits for that last answer before it
 * finishes. Rotation switches the header between a 16:9 box and a full-screen view with immersive
 * flags.
 */
package com.qualevia.mobile.activities.mylearning;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevia.common.bus.EventBus;
import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.ccplay.media.MediaControllerView;
import com.qualevia.mobile.ccplay.media.MediaPlayerFragment;
import com.qualevia.mobile.ccplay.media.MediaPlayerListener;
import com.qualevia.mobile.events.BoolEvent;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.LearningModels;
import com.qualevia.mobile.models.LearningUpdateModels;
import com.qualevia.mobile.models.NewSection;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.mobile.views.widgets.ProgressWheel;
import com.qualevia.online.R;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.google.gson.Gson;

import common.lib.core.util.PrefsUtils;
import common.logging.core.DebugLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Plays the video of one study-task item (started from TaskDetailAdapter with the item's extras)
 * and, when the user leaves or the video ends, reports the watched time of the item with
 * updateTaskItemState. The caller reloads the task details on return (request code 20).
 */
public class LearningTaskWkPlayActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity implements MediaPlayerListener {

    /**
     * The views below are bound by ButterKnife.bind in onCreate and are null before it, so no
     * listener may touch them earlier.
     */
    @BindView(R.id.cc_vv)
    FrameLayout ccVv;
    @BindView(R.id.video_prview)
    ImageView videoPrview;
    @BindView(R.id.course_image_state)
    ImageView courseImageState;
    @BindView(R.id.course_frame_state)
    FrameLayout courseFrameState;
    @BindView(R.id.bufferProgress)
    ProgressWheel bufferProgress;
    @BindView(R.id.media_play)
    ImageView mediaPlay;
    @BindView(R.id.media_play_frame)
    FrameLayout mediaPlayFrame;
    @BindView(R.id.media_back)
    ImageView mediaBack;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;

    /**
     * Sticky immersive mode re-hides swiped-in bars while the video fills the screen.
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
     * Built in onCreate with status bar padding; its scrim frame is the default parent for tips,
     * and its padding is swapped on rotation.
     */
    protected com.mikepenz.materialize.Materialize controller;
    private MobileApplication app;
    private MediaControllerView controlView;
    private MediaPlayerFragment playerFragment;
    private IosAlertDialog alertDialog;
    /**
     * Holds the portrait 16:9 params so rotating back to portrait can restore them after landscape
     * replaced them with MATCH_PARENT.
     */
    private ViewGroup.LayoutParams headLayoutParams;
    /**
     * One instance is registered again on every setFullscreen call.
     */
    private SystemUiVisibilityListener uiVisibilityListener = new SystemUiVisibilityListener();
    /**
     * Set only by onConfigurationChanged; the control visibility listener reads it to hide the
     * bars again.
     */
    private boolean fullScreen = false;
    /**
     * Set by onError and cleared by onPrepared; onNetworkChanged restarts playback on Wi-Fi only
     * while it is true.
     */
    private boolean hasError;
    /**
     * Set by onCompletion and never reset, so a back press during a later replay still reports the
     * item as finished (1).
     */
    private boolean completed;
    /**
     * True once a closing report is sent, so a second back press while it is pending goes to
     * super.onBackPressed instead of sending again.
     */
    private boolean reported;
    /**
     * Null until the play button is pressed; onNetworkChanged ignores events while it is null.
     */
    private NewSection currentSection;
    /**
     * Last playback position from onProgress, used as the start position when playback resumes;
     * playSectionAt resets it to 0.
     */
    private int position;

    /**
     * Filled from intent extras in onCreate; a missing numeric extra reads as 0 and a missing
     * string extra as null.
     */
    public String ccId;
    public String name;
    public long learningId;
    public long taskId;
    public long taskItemId;
    public int taskItemType;
    public int state;
    public long packageSectionId;
    public String resourceId;
    public int resourceSource;
    public int taskType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_task_wk_play);
        ButterKnife.bind(this);
        controller = new com.mikepenz.materialize.MaterializeBuilder().withActivity(this).withStatusBarPadding(true).build();
        app = MobileApplication.getInstance();

        ccId = getIntent().getStringExtra("ccid");
        name = getIntent().getStringExtra("name");
        learningId = getIntent().getLongExtra("id", 0);
        taskId = getIntent().getLongExtra("TaskId", 0);
        taskItemId = getIntent().getLongExtra("TaskItemId", 0);
        taskItemType = getIntent().getIntExtra("TaskItemType", 0);
        state = getIntent().getIntExtra("state", 0);
        packageSectionId = getIntent().getLongExtra("packageSectionId", 0);
        resourceId = getIntent().getStringExtra("rexourceId");
        resourceSource = getIntent().getIntExtra("resourceSource", 0);
        taskType = getIntent().getIntExtra("taskType", 0);

        // The controller's back button goes through onBackPressed, so leaving from the player also
        // sends the report.
        controlView = new MediaControllerView(this);
        controlView.setTitle(name);
        controlView.setOnBackClickListener(new MediaControllerView.OnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
        // Each time the controls hide while fullScreen is true, the full-screen flags are applied
        // again so the bars go away with the controls.
        controlView.setControlVisibleListener(new MediaControllerView.OnControlVisibleListener() {
            @Override
            public void onControlVisible(boolean visible) {
                if (fullScreen && !visible) {
                    setFullscreen(true);
                }
            }
        });
        // The fragment starts with no video; the play button opens the task's video.
        playerFragment = MediaPlayerFragment.newInstance(null);
        // The listener and controller are set before the commit so the fragment's first callbacks
        // reach this activity.
        playerFragment.setListener(this);
        playerFragment.setController(controlView);
        getSupportFragmentManager().beginTransaction().add(R.id.cc_vv, playerFragment).commit();

        // The header keeps a 16:9 box in portrait; landscape stretches it to the screen.
        int videoHeight = Math.round(getResources().getDisplayMetrics().widthPixels * 9 / 16 + 0.5f);
        headLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));
        // Read back right after setting, so these are the 16:9 params that portrait rotation
        // restores.
        headLayoutParams = headLayout.getLayoutParams();

        mediaPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClick(v);
            }
        });
        mediaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

        // An item not yet done is reported as begun, as the question items do.
        if (state == 0) {
            // Zero seconds and closeAfter false, so the report runs in the background and the
            // screen stays open.
            reportTaskItem(0, 0, 0, false);
        }

        // Bound to the activity lifecycle and delivered on the main thread; the event's value is
        // not read, because onNetworkChanged asks the application for the network type.
        EventBus.getDefault().toObservable(BoolEvent.class)
                .compose(this.<BoolEvent>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BoolEvent>() {
                    @Override
                    public void call(BoolEvent event) {
                        onNetworkChanged(event);
                    }
                });
    }

    @Override
    protected void onResume() {
        // Posts CountValue(1) on every resume, before super.onResume runs.
        EventBus.getDefault().post(new CountValue(1));
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A dialog still showing would outlive the destroyed window, so it is dismissed first.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds the section of the task's video and plays it after the network check.
     */
    public void onPlayClick(View view) {
        // A fresh section carries only the cc id and name; playback always starts at 0 from here
        // because checkNetworkAndPlay passes 0.
        currentSection = new NewSection();
        currentSection.setCc_id(ccId);
        currentSection.setName(name);
        checkNetworkAndPlay(currentSection);
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * With a position to report, the screen closes once the report answers; otherwise at once.
     */
    @Override
    public void onBackPressed() {
        // A position above 0 means playback has advanced. For example, position 95400 ms and
        // duration 300000 ms report 95 and 300 seconds, because of integer division. The player is
        // stopped first, and reportTaskItem finishes the screen when the answer arrives.
        if (playerFragment != null && playerFragment.getCurrentPosition() > 0 && !reported) {
            int playSeconds = playerFragment.getCurrentPosition() / 1000;
            int totalSeconds = playerFragment.getDuration() / 1000;
            if (playerFragment.isPlaying()) {
                playerFragment.stop();
            }
            reportTaskItem(completed ? 1 : 0, playSeconds, totalSeconds, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Network type 1 (mobile data) asks first, type 2 (Wi-Fi) plays at once, no network shows a tip.
     */
    private void checkNetworkAndPlay(final NewSection section) {
        // Any type other than 1 or 2 counts as no network. Confirming on mobile data stores
        // key_only_wifi as false and plays from 0; the cancel button only closes the dialog.
        if (app.getNetworkType() == 1) {
            // A previous dialog is dismissed so two prompts never stack.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            alertDialog = new IosAlertDialog(this).build()
                    .setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？")
                    .setPositiveButton("继续学习", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrefsUtils.put(LearningTaskWkPlayActivity.this, "key_only_wifi", false, "QualeVia_Prefs");
                            playSectionAt(section, 0);
                        }
                    })
                    .setNegativeButton("取消", null);
            alertDialog.show();
        } else if (app.getNetworkType() == 2) {
            playSectionAt(section, 0);
        } else {
            showTip("请检查网络设置", null);
        }
    }

    private void playSectionAt(NewSection section, int startPositionMs) {
        // Keeps the screen on during playback; onCompletion and onError clear the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        currentSection = section;
        // Hides the play overlay so the player's surface and controls can be seen.
        mediaPlayFrame.setVisibility(View.GONE);
        mediaPlay.setVisibility(View.GONE);
        controlView.setTitle(section.name);
        // Reset before opening; the start position is passed on separately, so resuming from
        // position is not lost.
        position = 0;
        Uri uri = Uri.parse("ccvideo://remote?user_id=YOUR_CC_USER_ID&app_key=YOUR_CC_APP_KEY&&video_id=" + section.cc_id);
        // The fragment starts the video at startPositionMs and then reports through onVideoLoaded,
        // onPrepared, onInfo, onProgress, onCompletion or onError.
        playerFragment.openVideoAt(uri, startPositionMs);
    }

    /**
     * A network change while a video is open pauses it and asks before going on with mobile data.
     */
    public void onNetworkChanged(BoolEvent event) {
        if (currentSection == null) {
            return;
        }
        // On mobile data, playback stops and the user is asked. Confirming reopens the video at
        // the last position from onProgress.
        if (app.getNetworkType() == 1) {
            if (playerFragment.isPlaying()) {
                playerFragment.stop();
            }
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            alertDialog = new IosAlertDialog(this).build()
                    .setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？")
                    .setPositiveButton("继续学习", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrefsUtils.put(LearningTaskWkPlayActivity.this, "key_only_wifi", false, "QualeVia_Prefs");
                            playSectionAt(currentSection, position);
                        }
                    })
                    .setNegativeButton("取消", null);
            alertDialog.show();
        } else if (app.getNetworkType() == 2 && hasError && !playerFragment.isPlaying()) {
            playSectionAt(currentSection, position);
        }
    }

    /**
     * Reports this task item for the current student: beginEndState 0 when begun, 1 when the
     * video was watched to the end, with the watched and total seconds. With closeAfter the screen
     * closes when the report answers or fails.
     */
    private void reportTaskItem(int beginEndState, int playSeconds, int totalSeconds, final boolean closeAfter) {
        // The flag is set before the request is sent, so a back press while it is pending closes
        // at once instead of reporting twice.
        if (closeAfter) {
            reported = true;
        }
        LearningUpdateModels models = new LearningUpdateModels();
        models.setId(learningId);
        models.setTaskId(taskId);
        models.setTaskItemId(taskItemId);
        models.setTaskItemType(taskItemType);
        // The student is the user of the current session, so a user must be signed in when this
        // runs.
        models.setStudentId(SessionManager.getInstance().getUser().user_id);
        models.setPlayTime(playSeconds);
        models.setTotalTime(totalSeconds);
        models.setBeginEndState(beginEndState);//0开始1结束
        // Gson turns the model into the JSON body, and the token saved in prefs goes with it.
        String json = new Gson().toJson(models);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // The result comes back on the main thread. onError and onNext both finish when closeAfter
        // is set, so the screen closes even if the report fails.
        FileUploadApi.getApi().updateTaskItemState(body, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningModels>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("LearningTaskWkPlay", "onError: " + e);
                        if (closeAfter) {
                            finish();
                        }
                    }

                    @Override
                    public void onNext(LearningModels data) {
                        Log.e("data", "" + data.getMessage());
                        if (closeAfter) {
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Set before the report so a later back press also sends state 1. The preview, back and
        // play buttons come back so the video can be replayed.
        completed = true;
        videoPrview.setVisibility(View.VISIBLE);
        mediaBack.setVisibility(View.VISIBLE);
        mediaPlay.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Played and total seconds are both the full duration: 300500 ms gives 300 and 300.
        int total = mediaPlayer.getDuration() / 1000;
        // closeAfter is false, so the screen stays open after the end report.
        reportTaskItem(1, total, total, false);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The video is ready, so the preview, spinner and back button hide; clearing hasError
        // stops onNetworkChanged from restarting a working player.
        videoPrview.setVisibility(View.GONE);
        bufferProgress.setVisibility(View.GONE);
        mediaBack.setVisibility(View.GONE);
        hasError = false;
    }

    @Override
    public void onError(final MediaPlayer mp, final int what, final int extra) {
        DebugLog.error("what:" + what + "    extra:" + extra);
        // The UI work runs on the main thread and is dropped once the activity lifecycle ends, so
        // a late error cannot touch views that are gone.
        rx.Observable.just(what)
                .compose(this.<Integer>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        hasError = true;
                        String tips;
                        // what is compared with the SDK error codes; any other value gets the
                        // general message.
                        if (ErrorCode.INVALID_REQUEST.Value() == value) {
                            tips = "抱歉，视频已被删除，请联系网站管理员";
                        } else if (ErrorCode.NETWORK_ERROR.Value() == value) {
                            tips = "无法播放此视频，请检查网络状态";
                        } else if (ErrorCode.PROCESS_FAIL.Value() == value) {
                            tips = "无法播放此视频，请检查帐户信息";
                        } else {
                            tips = "无法播放此视频";
                        }
                        showTip(tips, null);
                        // The play and back buttons come back so the user can retry; hasError also
                        // lets a return to Wi-Fi retry on its own.
                        mediaBack.setVisibility(View.VISIBLE);
                        mediaPlay.setVisibility(View.VISIBLE);
                        bufferProgress.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onProgress(int position, int total) {
        // Kept as the resume point that onNetworkChanged passes to playSectionAt.
        this.position = position;
    }

    @Override
    public void onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // The spinner follows the buffering start and end events; other info codes are ignored.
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

    @Override
    public void onVideoLoaded(Uri videoUri) {
        // The spinner stays visible until onPrepared or a buffering end hides it.
        bufferProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the system UI hides, the scrim padding is removed, and the header fills the
        // screen. In portrait the status bar padding and the saved 16:9 params come back. Other
        // orientations change only the back button.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen = true;
            setFullscreen(true);
            controller.getScrimInsetsFrameLayout().setSystemUIVisible(false);
            controller.getScrimInsetsFrameLayout().getView().setPadding(0, 0, 0, 0);
            headLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen = false;
            setFullscreen(false);
            controller.setFullscreen(false);
            controller.getScrimInsetsFrameLayout().getView().setPadding(0, com.mikepenz.materialize.util.UIUtils.getStatusBarHeight(this), 0, 0);
            controller.getScrimInsetsFrameLayout().setSystemUIVisible(true);
            headLayout.setLayoutParams(headLayoutParams);
        }
        // Runs after either branch, so the back button is visible after every rotation.
        mediaBack.setVisibility(View.VISIBLE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setFullscreen(boolean fullscreen) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // FLAG_FULLSCREEN is set or cleared in the window attributes, and the decor view gets the
        // immersive flags or 0 to match.
        if (fullscreen) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        win.setAttributes(winParams);
        View decorView = win.getDecorView();
        decorView.setSystemUiVisibility(fullscreen ? FULLSCREEN_UI_FLAGS : 0);
        // Registering again each time keeps the listener in place after the flags change.
        decorView.setOnSystemUiVisibilityChangeListener(uiVisibilityListener);
    }

    /**
     * Shows a tip for 2500 ms over the given parent, or over the whole screen when it is null.
     */
    public void showTip(String tip, ViewGroup parent) {
        // The tip slides in from the top, stays 2500 ms and slides out again.
        de.keyboardsurfer.android.widget.crouton.Configuration config = new de.keyboardsurfer.android.widget.crouton.Configuration.Builder()
                .setInAnimation(R.anim.abc_slide_in_top)
                .setOutAnimation(R.anim.abc_slide_out_top)
                .setDuration(2500)
                .build();
        View view = LayoutInflater.from(this).inflate(R.layout.view_msg_tip, null);
        TextView tvMsgTip = (TextView) view.findViewById(R.id.tv_msg_tip);
        tvMsgTip.setText(tip);
        // With a null parent the tip is placed over the controller's scrim frame.
        de.keyboardsurfer.android.widget.crouton.Crouton windowAlert = de.keyboardsurfer.android.widget.crouton.Crouton.make(this, view, parent == null ? controller.getScrimInsetsFrameLayout().getView() : parent);
        windowAlert.setConfiguration(config);
        windowAlert.show();
    }

    private class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // The playback controls come back with the system bars.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && !isFinishing()) {
                controlView.show();
            }
        }
    }
}
