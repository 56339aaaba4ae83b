/*
 * Plays a live lesson's recording through MediaPlayerFragment inside the header frame and reports
 * the seconds watched. initToolbar creates the controller and an empty player fragment and sizes
 * the header at 16:9. onCreate reads the unit, week, core and live ids and the CC id from the
 * intent. A play tap builds a section from the CC id and plays it through playSectionAt, asking
 * first on a metered connection. Landscape stretches the header and hides the system bars; back or
 * the end of playback sends the time watched through reportPlayRecord, which shouldRecord allows
 * once per start.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import common.logging.core.DebugLog;
import common.helper.android.utils.ScreenUtils;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.ccplay.media.MediaControllerView;
import com.qualevia.mobile.ccplay.media.MediaPlayerFragment;
import com.qualevia.mobile.ccplay.media.MediaPlayerListener;
import com.qualevia.mobile.events.BoolEvent;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.NewSection;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.mobile.views.widgets.ProgressWheel;
import com.qualevia.online.R;
import com.bokecc.sdk.mobile.exception.ErrorCode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 直播回放
 * Plays the recording of a study-plan live lesson. The caller passes the CC video id as
 * "live_url" and the lesson name as "live_name"; leaving the screen reports the seconds watched
 * as the unit's live record.
 */
public class LivePlayActivity extends BaseActivity implements MediaPlayerListener {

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
     * Created empty in initToolbar, so playSectionAt normally takes its openVideoAt branch; its
     * newInstance branch runs only while this is null.
     */
    MediaPlayerFragment playerFragment;
    /**
     * The 16:9 portrait layout, put back on the header when the screen returns to portrait.
     */
    ViewGroup.LayoutParams originalLayoutParams;
    private int videoHeight;
    private MediaControllerView controllerView;
    private IosAlertDialog wifiAlertDialog;
    private MobileApplication app;
    private SystemUiVisibilityListener uiVisibilityListener;
    /**
     * True while in landscape; the controller's visibility callback reads it to hide the system
     * bars again when the controls go away.
     */
    private Boolean isFullScreen = false;
    private NewSection currentSection;
    /**
     * 当前播放进度
     */
    private int currentPosition;
    /**
     * Set by onError and cleared by onPrepared; onBoolEvent retries on Wifi only while it is set.
     */
    private boolean hasError;
    /**
     * Allows one progress report per start of playback; reportPlayRecord clears it and the play
     * button sets it again.
     */
    private Boolean shouldRecord = true;

    private int unitId;
    private int liveId;
    private int weekId;
    private int coreId;
    /**
     * The CC video id from live_url; each play tap builds its section from it.
     */
    private String ccId;
    private String liveName;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getSystemUiFlags() {
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            flags = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        } else {
            flags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        return flags;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setFullScreen(boolean fullscreen) {
        // The window flag is set on every version, while the decor view flags and the visibility
        // listener are applied only from LOLLIPOP on. Leaving full screen writes 0, which brings
        // both bars back.
        setWindowFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN, fullscreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int newUiOptions = 0;
                if (fullscreen)
                    newUiOptions = getSystemUiFlags();
                decorView.setSystemUiVisibility(newUiOptions);
                decorView.setOnSystemUiVisibilityChangeListener(uiVisibilityListener);
            }
        }
    }

    /**
     * Sets or clears only the mask bits in the window flags and writes the attributes back, which
     * makes the window apply them. For example, flags 0x480 with mask 0x400 and on false become
     * 0x080.
     */
    public void setWindowFlag(int mask, boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= mask;
        } else {
            winParams.flags &= ~mask;
        }
        win.setAttributes(winParams);
    }

    /**
     * Starts the section from the beginning, but first asks on a metered connection and shows a
     * tip with no connection.
     */
    private void playWithNetworkCheck(final NewSection section) {
        // Status 1 is a metered connection, 2 is Wifi, and any other value means no network.
        switch (app.getNetworkType()) {
            case MobileApplication.NETWORK_MOBILE://流量
                // Any dialog still open is dismissed first, so only one is shown at a time.
                if (wifiAlertDialog != null) wifiAlertDialog.dismiss();
                wifiAlertDialog = new IosAlertDialog(this)
                        .build()
                        .setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？")
                        .setPositiveButton("继续学习", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Continuing stores key_only_wifi as false in the shared prefs, so
                                // the choice lasts beyond this screen.
                                PrefsUtils.put(LivePlayActivity.this, "key_only_wifi", false, "QualeVia_Prefs");
                                playSectionAt(section, 0);
                            }
                        })
                        .setNegativeButton("取消", null);
                wifiAlertDialog.show();
                break;
            case 2://Wifi
                playSectionAt(section, 0);
                break;
            default://无网络
                showTip("请检查网络设置");
                break;
        }
    }

    private void playSectionAt(NewSection section, int pos) {
        // Keeps the screen on while playing; onCompletion and onError clear the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.currentSection = section;
        mediaPlayFrame.setVisibility(View.GONE);
        controllerView.setTitle(section.name);
        // Reset to 0 even when resuming at pos; onProgress fills it again as playback runs.
        currentPosition = 0;
        // The CC player opens this ccvideo address, which carries the account parameters and the
        // section's video id.
        Uri videoSource = Uri.parse("ccvideo://remote?user_id=" +
                "YOUR_CC_USER_ID" + "&app_key=" +
                "YOUR_CC_APP_KEY"
                + "&&video_id=" + section.cc_id);
        if (app.getNetworkType() == MobileApplication.NETWORK_MOBILE) {
            showTip("当前使用流量播放，会产生流量费用");
        }
        if (playerFragment == null) {
            playerFragment = MediaPlayerFragment.newInstance(videoSource);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.cc_vv, playerFragment)
                    .commit();
        } else {
            // The fragment already exists, so the new address opens at pos: 0 for a fresh start,
            // or currentPosition when the network dialog resumes playback.
            playerFragment.openVideoAt(videoSource, pos);
        }
    }

    /**
     * 1 (portrait) forces portrait; any other value forces landscape.
     */
    private void setOrientation(int orientation) {
        // Requests a change only when the requested orientation differs, so repeated calls do not
        // request the same orientation again.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);

        // The controller is created before the fragment so it can be handed over with
        // setController.
        controllerView = new MediaControllerView(this);
        controllerView.setOnBackClickListener(new MediaControllerView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });
        controllerView.setControlVisibleListener(new MediaControllerView.OnControlVisibleListener() {
            @Override
            public void onControlVisible(boolean visible) {
                // When the controls hide in landscape the bars are hidden again;
                // SystemUiVisibilityListener does the reverse, showing the controls when the bars
                // come back.
                if (isFullScreen && !visible) {
                    setFullScreen(true);
                }
            }
        });

        playerFragment = MediaPlayerFragment.newInstance(null);
        playerFragment.setListener(this);
        playerFragment.setController(controllerView);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.cc_vv, playerFragment)
                .commit();
        //按 16:9 计算视频区域高度
        videoHeight = (int) Math.round(getResources().getDisplayMetrics().widthPixels * 9 / 16 + 0.5f);
        headLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));
        // Read back after setting, so it holds the 16:9 params that onConfigurationChanged
        // restores in portrait.
        originalLayoutParams = headLayout.getLayoutParams();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        app = (MobileApplication) getApplication();
        uiVisibilityListener = new SystemUiVisibilityListener();
        EventBus.getInstance().post(new CountValue(6));

        // A missing extra reads as 0. With a ccid, the caller puts the ccid in live_url.
        unitId = getIntent().getIntExtra("unit_id", 0);
        liveId = getIntent().getIntExtra("id", 0);
        weekId = getIntent().getIntExtra("week_id", 0);
        coreId = getIntent().getIntExtra("core_id", 0);
        ccId = getIntent().getStringExtra("live_url");
        liveName = getIntent().getStringExtra("live_name");
        // The title shows before playback starts; playSectionAt sets it again from the section's
        // name.
        controllerView.setTitle(liveName);

        mediaPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClick(v);
            }
        });
        mediaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void onPlayClick(View view) {
        // A fresh section on each tap, and shouldRecord set again, so each start may send one
        // report.
        currentSection = new NewSection();
        currentSection.setCc_id(ccId);
        currentSection.setName(liveName);
        shouldRecord = true;
        playWithNetworkCheck(currentSection);
    }

    @Override
    public void onBoolEvent(BoolEvent boolEvent) {
        super.onBoolEvent(boolEvent);
        // On a network change the playback stops and the user confirms before it resumes at the
        // last position.
        if (currentSection != null && app.getNetworkType() == MobileApplication.NETWORK_MOBILE) {
            // Playback is stopped only if it is playing; the dialog's continue button resumes at
            // currentPosition, the last progress reported.
            if (playerFragment.isPlaying())
                playerFragment.stop();
            if (wifiAlertDialog != null) wifiAlertDialog.dismiss();
            wifiAlertDialog = new IosAlertDialog(this)
                    .build()
                    .setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？")
                    .setPositiveButton("继续学习", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrefsUtils.put(LivePlayActivity.this, "key_only_wifi", false, "QualeVia_Prefs");
                            playSectionAt(currentSection, currentPosition);
                        }
                    })
                    .setNegativeButton("取消", null);
            wifiAlertDialog.show();
        } else if (app.getNetworkType() == MobileApplication.NETWORK_WIFI && hasError && !playerFragment.isPlaying()) {
            // Back on Wifi after a failed start: try the recording again.
            onPlayClick(mediaPlay);
        }
    }

    @Override
    public void onBackPressed() {
        if (playerFragment != null) {
            // position > 0 skips the report when nothing was played, and /1000 gives whole
            // seconds, so 95400 becomes 95. The report is sent only while portrait is requested.
            // In landscape, back first rotates, and the report waits for the next back press in
            // portrait.
            int position = playerFragment.getCurrentPosition();
            if (position > 0 && shouldRecord
                    && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                reportPlayRecord(position / 1000);
            }
        }
        // In landscape, back first returns to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the bars, the back arrow, the status bar padding and the 16:9 header;
        // landscape hides them and stretches the header over the whole screen.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                isFullScreen = false;
                setFullScreen(false);
                mediaBack.setVisibility(View.VISIBLE);
                statusBarHelper.setFullscreen(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Top padding equal to the status bar height keeps content below the bar in
                    // portrait; the landscape branch sets it to 0 because the bar is hidden there.
                    statusBarHelper.getScrimInsetsFrameLayout().getView().setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
                    statusBarHelper.getScrimInsetsFrameLayout().getView().invalidate();
                }
                statusBarHelper.getScrimInsetsFrameLayout().setSystemUIVisible(true);
                headLayout.setLayoutParams(originalLayoutParams);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setFullScreen(true);
                isFullScreen = true;
                mediaBack.setVisibility(View.GONE);
                statusBarHelper.getScrimInsetsFrameLayout().setSystemUIVisible(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    statusBarHelper.getScrimInsetsFrameLayout().getView().setPadding(0, 0, 0, 0);
                    statusBarHelper.getScrimInsetsFrameLayout().getView().invalidate();
                }
                headLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so no dialog is left showing once the activity is gone.
        if (wifiAlertDialog != null) wifiAlertDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The whole recording was watched, so its length is reported whatever shouldRecord says.
        reportPlayRecord(mp.getDuration() / 1000);
        // The preview and play button show again and the screen returns to portrait, so a new tap
        // can start the recording again.
        videoPrview.setVisibility(View.VISIBLE);
        mediaPlayFrame.setVisibility(View.VISIBLE);
        DebugLog.info(currentSection != null ? currentSection.name : "onCompletion-->");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        DebugLog.error("what:" + what + "    extra:" + extra);
        // The handling moves onto the main thread, where the views and window flags are touched.
        Observable.just(what)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer w) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        String msg = "";
                        // hasError stays set until onPrepared, which lets onBoolEvent retry once
                        // Wifi is back.
                        hasError = true;
                        // -38 is only logged; no tip is shown and the buffer wheel is left as it
                        // is.
                        if (-38 == w) {
                            DebugLog.error("err code->" + w);
                        } else {
                            if (ErrorCode.INVALID_REQUEST.Value() == w) {
                                msg = "抱歉，视频已被删除，请联系网站管理员";
                            } else if (ErrorCode.NETWORK_ERROR.Value() == w) {
                                msg = "无法播放此视频，请检查网络状态";
                            } else if (ErrorCode.PROCESS_FAIL.Value() == w) {
                                msg = "无法播放此视频，请检查帐户信息";
                            } else if (1 == w) {
                                DebugLog.error("err code->" + w);
                                bufferProgress.setVisibility(View.GONE);
                                return;
                            }
                            // A code that matches none of the cases reaches here with msg still
                            // empty.
                            showTip(msg);
                            bufferProgress.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // The buffer wheel follows the player's buffering start and end; onVideoLoaded also
            // shows it and onPrepared hides it.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                bufferProgress.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                bufferProgress.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoPrview.setVisibility(View.GONE);
        bufferProgress.setVisibility(View.GONE);
        hasError = false;
    }

    @Override
    public void onProgress(int currentPosition, int duration) {
        // Kept as the resume point that the network dialog in onBoolEvent plays from.
        this.currentPosition = currentPosition;
    }

    @Override
    public void onPlaybackStopped(boolean userInteracted) {
        Log.e("stop", "stopPlayer: " + userInteracted);
    }

    @Override
    public void onVideoLoaded(Uri videoSource) {
        bufferProgress.setVisibility(View.VISIBLE);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // A clear FULLSCREEN bit means the status bar is back, for example after a swipe in
            // immersive mode; the controls then show unless the activity is finishing.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && !isFinishing()) {
                controllerView.show();
            }
        }
    }

    /**
     * Saves the seconds watched as this unit's live record (play_duration is sent as text, type 1
     * as LiveActivity sends it). The reply and errors are ignored.
     */
    private void reportPlayRecord(int seconds) {
        // Cleared before the request, so a later back press sends no second record for the same
        // start. The call reads the user id from SessionManager, so a user must be signed in. The
        // last observeOn decides where the empty subscriber runs: the main thread.
        shouldRecord = false;
        CloudApiHolder.getApi().saveStudyRecordUnitLive(coreId, SessionManager.getInstance().getUser().user_id + ""
                , weekId, unitId
                , liveId, seconds + "", 1)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultModels model) {
                    }
                });
    }
}
