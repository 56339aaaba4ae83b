/*
 * Shows a study-plan unit's list of short course videos and plays the chosen one in an embedded
 * MediaPlayerFragment that sits inside a 16:9 header. initToolbar reads the unit, week and core
 * ids from the Intent and starts the list request, and populateList fills weikeList and the
 * RecyclerView from the response. Choosing an item, going back and finishing playback each send a
 * progress report through reportPlayRecord. The shouldRecord flag limits each play to one report,
 * and currentItemIndex records which item is playing. Player callbacks toggle the buffer spinner
 * and the error flag, and orientation changes switch the header between its inline size and full
 * screen.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.annotation.TargetApi;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.fragments.CourseCatalogueFragment;
import com.qualevia.mobile.fragments.CoursePromotionFragment;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.NewSection;
import com.qualevia.mobile.models.PlanWkModels;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.WeikeBean;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.views.adapters.PreviewAdapter;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.mobile.views.GridSpacingBottomDecoration;
import com.qualevia.mobile.views.widgets.ProgressWheel;
import com.qualevia.online.R;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 微课
 */
public class PlanWeiKeDetailActivity extends BaseActivity implements MediaPlayerListener {

    /**
     * Shown by onVideoLoaded and at buffering start; hidden by onPrepared, at buffering end and on
     * most errors.
     */
    @BindView(R.id.bufferProgress)
    ProgressWheel bufferProgress;
    /**
     * Container that initToolbar and playSectionAt add the player fragment into.
     */
    @BindView(R.id.cc_vv)
    FrameLayout ccVv;
    @BindView(R.id.content_container)
    LinearLayout contentContainer;
    FrameLayout fullScreenFrame;
    @BindView(R.id.media_back)
    ImageView mediaBack;
    @BindView(R.id.media_play)
    ImageView mediaPlay;
    @BindView(R.id.media_play_frame)
    FrameLayout mediaPlayFrame;
    /**
     * Header height in pixels for portrait, set once in initToolbar from the screen width.
     */
    private int videoHeight;
    @BindView(R.id.course_frame_state)
    FrameLayout courseFrameState;
    @BindView(R.id.course_image_state)
    ImageView courseImageState;
    @BindView(R.id.video_prview)
    ImageView videoPrview;
    @BindView(R.id.wk_recy)
    RecyclerView wkRecy;
    /**
     * Header layout params saved in initToolbar after the 16:9 height is applied; portrait in
     * onConfigurationChanged puts them back.
     */
    ViewGroup.LayoutParams originalLayoutParams;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    /**
     * Created once in initToolbar and reused for every video; playSectionAt only creates a new one
     * if this is null.
     */
    MediaPlayerFragment playerFragment;
    private Course course;
    private CourseCatalogueFragment shareFragment;
    String sectionTitle;
    private String courseName;

    /**
     * Section last sent to playback. onBoolEvent treats a non-null value as a sign that a video
     * was chosen.
     */
    private NewSection currentSection;
    /**
     * 当前播放进度
     */
    private int currentPosition;

    private MediaControllerView controllerView;
    /**
     * Only one confirmation dialog is kept. Each new one dismisses the previous one, and onDestroy
     * dismisses the last.
     */
    private IosAlertDialog wifiAlertDialog;
    private MobileApplication app;

    /**
     * Attached to the decor view by setFullScreen on Lollipop and later.
     */
    private SystemUiVisibilityListener uiVisibilityListener;

    /**
     * True only after a landscape configuration change. onControlVisible checks it to decide
     * whether to hide the bars again.
     */
    private Boolean isFullScreen = false;
    /**
     * List position now playing. 10000 means no item is playing: it is the initial value and is
     * set again after completion or when the mobile-data prompt is cancelled. While it holds
     * 10000, selecting an item sends no report for the previous video.
     */
    private int currentItemIndex = 10000;
    /**
     * Position whose name and section id reportPlayRecord sends, so it must be a valid index into
     * weikeList when a report goes out.
     */
    private int selectedIndex = 0;
    /**
     * Set in onError and cleared in onPrepared; onBoolEvent retries playback only while it is
     * true.
     */
    private boolean hasError;
    private boolean isCompleted = false;
    List<WeikeBean> weikeList = new ArrayList<>();
    private PreviewAdapter wkAdapter;
    /**
     * Allows one progress report per play. It is set true when an item is chosen, and cleared by
     * reportPlayRecord itself and by cancelling the mobile-data prompt.
     */
    private Boolean shouldRecord = true;
    private int unitId;
    private int weekId;
    private int coreId;


    /**
     * Shows a toast naming the platform when a share succeeds or is cancelled. Platforms outside
     * the five listed give an empty name, and errors and start produce no message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            String media = "";
            switch (platform) {
                case WEIXIN:
                    media = "微信好友";
                    break;
                case WEIXIN_CIRCLE:
                    media = "朋友圈";
                    break;
                case QQ:
                    media = "QQ";
                    break;
                case QZONE:
                    media = "QQ空间";
                    break;
                case SINA:
                    media = "微博";
                    break;
                default:
                    break;
            }
            Toast.makeText(PlanWeiKeDetailActivity.this, media + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            String media = "";
            switch (platform) {
                case WEIXIN:
                    media = "微信好友";
                    break;
                case WEIXIN_CIRCLE:
                    media = "朋友圈";
                    break;
                case QQ:
                    media = "QQ";
                    break;
                case QZONE:
                    media = "QQ空间";
                    break;
                case SINA:
                    media = "微博";
                    break;
                default:
                    break;
            }
            Toast.makeText(PlanWeiKeDetailActivity.this, media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Intent extra keys read as ints in initToolbar. A missing extra becomes 0, and a unit id of 0
     * makes loadWeikeDetail skip the request.
     */
    public static String unitIdExtra = "unit_id";
    public static String weekIdExtra = "week_id";
    public static String coreIdExtra = "core_id";


    /**
     * Rebuilds weikeList from the server entries and skips null ones; each item starts unselected
     * and with type 2. Every call creates a new adapter and listener, and it also adds another
     * bottom-spacing decoration to the same RecyclerView.
     */
    private void populateList(List<PlanWkModels.DataEntity> dataEntities) {
        weikeList.clear();
        for (int i = 0; i < dataEntities.size(); i++) {
            PlanWkModels.DataEntity dataEntity = dataEntities.get(i);
            if (dataEntity == null) continue;
            WeikeBean weikeBean = new WeikeBean();
            weikeBean.setName(dataEntity.getSection_name());
            weikeBean.setCcid(dataEntity.getCcid());
            weikeBean.setKnobid(dataEntity.getSection_id());
            weikeBean.setClick(false);
            weikeBean.setType(2);
            weikeList.add(weikeBean);
        }
        // A staggered grid with one span lays the items out as a single vertical column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1
                , StaggeredGridLayoutManager.VERTICAL);
        wkRecy.addItemDecoration(new GridSpacingBottomDecoration(1, 1, true));
        wkRecy.setLayoutManager(manager);
        wkAdapter = new PreviewAdapter(this, weikeList);
        wkRecy.setItemAnimator(new DefaultItemAnimator());

        wkRecy.setAdapter(wkAdapter);

        // Tapping the item that is already playing does nothing. Any other item first reports
        // progress for the video being left, then starts the new one.
        wkAdapter.setOnSelectListener(new PreviewAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                //点击的不是当前播放的选项
                if (currentItemIndex != position) {
                    // A report is sent only when an item is playing and the player is past 0 ms.
                    // For example, 95,400 ms into a 300,000 ms video gives tag 95 and duration 300
                    // in whole seconds.
                    if (!(currentItemIndex == 10000)) {
                        if (playerFragment != null) {
                            int tag;
                            int currentPosition = playerFragment.getCurrentPosition();
                            int duration = playerFragment.getDuration();
                            if (currentPosition > 0) {
                                tag = currentPosition / 1000;
                                Log.e(" tag = currentPosition;", "onClick: " + tag);
                                if (shouldRecord) {
                                    reportPlayRecord(tag, duration / 1000, 0);
                                }
                            }
                        }
                    }
                    // Copies the tapped item's cc id and name into a new NewSection, which
                    // playWithNetworkCheck and the player use.
                    currentSection = new NewSection();
                    currentSection.setCc_id(weikeList.get(position).getCcid());
                    currentSection.setName(weikeList.get(position).getName());
                    playWithNetworkCheck(currentSection);
                    // The indexes change only after the old item's report above, because
                    // reportPlayRecord reads selectedIndex to name the item. On mobile data the
                    // play waits for the dialog, and Cancel can still clear shouldRecord and
                    // currentItemIndex afterwards.
                    shouldRecord = true;
                    selectedIndex = position;
                    currentItemIndex = position;

                }
            }
        });
    }


    /**
     * Requests the unit's course list and passes the data to populateList on the main thread. A
     * non-positive id only hides the spinner. A failed request shows a network tip and leaves the
     * current list unchanged.
     */
    private void loadWeikeDetail(long unit_id) {
        showProgress();
        if (unit_id > 0) {
            showProgress();
            Observable<PlanWkModels> preview_info_observable = CloudApiHolder.getApi().getStudyPlanUnitCourseList(unit_id + "")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            preview_info_observable.subscribe(new Subscriber<PlanWkModels>() {
                @Override
                public void onError(Throwable e) {
                    dismissProgress();
                    showTip("加载失败，请检查网络设置");
                }

                @Override
                public void onNext(PlanWkModels planWikiModels) {
                    dismissProgress();
                    List<PlanWkModels.DataEntity> dataEntityList = planWikiModels.getData();
                    populateList(dataEntityList);
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            dismissProgress();
        }

    }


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

    private void playSection(NewSection section) {
        // Starts the section from position 0.
        playSectionAt(section, 0);

    }

    /**
     * Decides playback by network type. On mobile data it asks before playing; on the branch the
     * code labels Wifi it plays at once; any other type only shows a tip and changes no state.
     */
    private void playWithNetworkCheck(final NewSection section) {
        switch (app.getNetworkType()) {
            case MobileApplication.NETWORK_MOBILE://流量
                if (wifiAlertDialog != null) wifiAlertDialog.dismiss();
                wifiAlertDialog = new IosAlertDialog(this)
                        .build()
                        .setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？")
                        .setPositiveButton("继续学习", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming stores key_only_wifi as false in the QualeVia_Prefs
                                // store, then plays from the start.
                                PrefsUtils.put(PlanWeiKeDetailActivity.this, "key_only_wifi", false, "QualeVia_Prefs");
                                playSection(section);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Nothing new starts, so the video still playing stops and no item counts as playing.
                                if (playerFragment != null && playerFragment.isPlaying()) {
                                    playerFragment.stop();
                                }
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                shouldRecord = false;
                                currentItemIndex = 10000;
                            }
                        });
                wifiAlertDialog.show();
                break;
            case 2://Wifi
                playSection(section);
                break;
            default://无网络
                showTip("请检查网络设置");
                break;
        }
    }

    /**
     * Asks for portrait or landscape only when that orientation is not already requested, so no
     * needless change is made. Any other value switches landscape to portrait and everything else
     * to landscape.
     */
    private void setOrientation(int orientation) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖屏
            if (getRequestedOrientation() != ActivityInfo
                    .SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//设置横屏
            if (getRequestedOrientation() != ActivityInfo
                    .SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);

        controllerView = new MediaControllerView(this);
        controllerView.setOnBackClickListener(new MediaControllerView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });

        // When the controls hide during full screen, the immersive flags are applied again so the
        // system bars hide together with the controls.
        controllerView.setControlVisibleListener(new MediaControllerView.OnControlVisibleListener() {
            @Override
            public void onControlVisible(boolean visible) {
                if (isFullScreen && !visible) {
                    setFullScreen(true);
                }
            }
        });

        // The fragment starts with no source. playSectionAt later opens each video on this same
        // instance through openVideoAt.
        playerFragment = MediaPlayerFragment.newInstance(null);

        playerFragment.setListener(this);
        playerFragment.setController(controllerView);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.cc_vv, playerFragment)
                .commit();
        //按 16:9 计算视频区域高度
        videoHeight = (int) Math.round(getResources().getDisplayMetrics().widthPixels * 9 / 16 + 0.5f);
        // On a screen 1080 px wide, 1080 * 9 / 16 is 607 in integer math, then adding 0.5 and
        // rounding gives 608 px.
        headLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));
        // Read back after being set, so returning to portrait restores exactly this height.
        originalLayoutParams = headLayout.getLayoutParams();
        // With no extras all three ids read as 0, and unitId 0 means the load below sends no
        // request.
        unitId = getIntent().getIntExtra(unitIdExtra, 0);
        weekId = getIntent().getIntExtra(weekIdExtra, 0);
        coreId = getIntent().getIntExtra(coreIdExtra, 0);
        loadWeikeDetail(unitId);

    }


    @Override
    public void onVideoLoaded(Uri videoSource) {
        bufferProgress.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPlaybackStopped(boolean userInteracted) {
        Log.e("stop", "stopPlayer: " + userInteracted);
    }

    @Override
    public void onProgress(int currentPosition, int duration) {
        this.currentPosition = currentPosition;
    }


    /**
     * Keeps the screen on, hides the play overlay, sets the controller title, and builds a ccvideo
     * URI from the section's cc id. currentPosition is reset to 0, but pos was passed by value, so
     * a resume still opens at the saved position.
     */
    private void playSectionAt(NewSection section, int pos) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.currentSection = section;
        mediaPlayFrame.setVisibility(View.GONE);
        controllerView.setTitle(section.name);
        currentPosition = 0;
        Uri videoSource = Uri.parse("ccvideo://remote?user_id=" +
                "YOUR_CC_USER_ID" + "&app_key=" +
                "YOUR_CC_APP_KEY"
                + "&&video_id=" + section.cc_id);
        // This tip also appears after the user has already confirmed mobile-data playback in the
        // dialog.
        if (app.getNetworkType() == MobileApplication.NETWORK_MOBILE) {
            showTip("当前使用流量播放，会产生流量费用");
        }
        // A new fragment with the source is added only when none exists; otherwise the existing
        // one opens the video at pos.
        if (playerFragment == null) {
            playerFragment = MediaPlayerFragment.newInstance(videoSource);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.cc_vv, playerFragment)
                    .commit();
        } else {
            playerFragment.openVideoAt(videoSource, pos);
        }
    }

    /**
     * Sets or clears only the bits in mask and writes the attributes back, leaving other window
     * flags as they were. For example, on=false with FLAG_FULLSCREEN clears just that bit.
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

    @Override
    public void onStatusEvent(StatusEvent event) {
        super.onStatusEvent(event);
    }

    /**
     * If a section was chosen, it stops playback and asks before resuming; confirming replays the
     * same section at the last progress position. With no section chosen, on Wi-Fi and with
     * nothing playing, it replays only when hasError is set.
     */
    @Override
    public void onBoolEvent(BoolEvent boolEvent) {
        super.onBoolEvent(boolEvent);
        if (currentSection != null) {
            if (playerFragment.isPlaying())
                playerFragment.stop();
            if (wifiAlertDialog != null) wifiAlertDialog.dismiss();
            wifiAlertDialog = new IosAlertDialog(this)
                    .build()
                    .setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？")
                    .setPositiveButton("继续学习", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrefsUtils.put(PlanWeiKeDetailActivity.this, "key_only_wifi", false, "QualeVia_Prefs");
                            playSectionAt(currentSection, currentPosition);
                        }
                    })
                    .setNegativeButton("取消", null);
            wifiAlertDialog.show();
        } else {
            if (app.getNetworkType() == MobileApplication.NETWORK_WIFI) {
                if (!playerFragment.isPlaying()) {
                    if (hasError) {
                        playSectionAt(currentSection, currentPosition);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports progress if the player is past 0 ms and no report has been sent for this play, then
     * closes the screen at once. Unlike onBackPressed, it skips the rotate-to-portrait step.
     */
    public void onBackClick(View view) {
        if (playerFragment != null) {
            int tag;
            int currentPosition = playerFragment.getCurrentPosition();
            int duration = playerFragment.getDuration();
            if (currentPosition > 0) {
                tag = currentPosition / 1000;
                Log.e(" tag = currentPosition;", "onClick: " + tag);
                if (shouldRecord) {
                    reportPlayRecord(tag, duration / 1000, 0);
                }
            }
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        if (playerFragment != null) {
            int tag;
            int currentPosition = playerFragment.getCurrentPosition();
            int duration = playerFragment.getDuration();
            if (currentPosition > 0) {
                tag = currentPosition / 1000;
                Log.e(" tag = currentPosition;", "onClick: " + tag);
                if (shouldRecord) {
                    reportPlayRecord(tag, duration / 1000, 0);
                }
            }
        }
        // Because reportPlayRecord clears shouldRecord, the later press that actually leaves sends
        // no second report for the same play.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        int currentPosition = mp.getCurrentPosition();
        int duration = mp.getDuration();
        reportPlayRecord(currentPosition / 1000, duration / 1000, 1);
        isCompleted = true;

        videoPrview.setVisibility(View.VISIBLE);
        mediaPlayFrame.setVisibility(View.VISIBLE);
        DebugLog.info(currentSection != null ? currentSection.name : "onCompletion-->");

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        currentItemIndex = 10000;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                isFullScreen = false;
                setFullScreen(false);
                mediaBack.setVisibility(View.VISIBLE);
                statusBarHelper.setFullscreen(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Top padding equal to the status bar height keeps the content below the
                    // status bar in portrait; landscape sets it back to 0.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_course_detail);
        ButterKnife.bind(this);
        app = (MobileApplication) getApplication();
        uiVisibilityListener = new SystemUiVisibilityListener();

        EventBus.getInstance().post(new CountValue(6));

    }


    @Override
    public void onDestroy() {
        if (wifiAlertDialog != null) wifiAlertDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        DebugLog.error("what:" + what + "    extra:" + extra);
        Observable.just(what)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer w) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        String msg = "";
                        // onBoolEvent reads this flag to retry, and onPrepared clears it.
                        hasError = true;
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
                            showTip(msg);
                            bufferProgress.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                bufferProgress.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                bufferProgress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Always plays the first item and marks only it as selected. Does nothing while the list is empty.
     */
    public void onPlayClick(View view) {//播放列表中的第一个视频
        // A null adapter means the list has not loaded yet, so nothing plays.
        if (weikeList.isEmpty() || wkAdapter == null) return;
        String ccId = weikeList.get(0).getCcid();
        currentSection = new NewSection();
        currentSection.setCc_id(ccId);
        currentSection.setName(weikeList.get(0).getName());
        playWithNetworkCheck(currentSection);

        // Clears every highlight before marking the first item, then gives the list back to the
        // adapter so it redraws.
        for (int i = 0; i < weikeList.size(); i++) {
            weikeList.get(i).setClick(false);
        }
        weikeList.get(0).setClick(true);
        selectedIndex = 0;
        currentItemIndex = 0;
        shouldRecord = true;
        wkAdapter.setItems(weikeList);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoPrview.setVisibility(View.GONE);
        bufferProgress.setVisibility(View.GONE);
        hasError = false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && !isFinishing()) {
                controllerView.show();
            }
        }
    }


    /**
     * Sends watched seconds, total seconds and a finish flag (0 or 1) for the item at
     * selectedIndex, together with the user, week, unit and core ids. shouldRecord is cleared
     * first, so one play yields one report. The response and any errors are ignored.
     */
    private void reportPlayRecord(final int hasStudyed, final int duration, final int finish) {
        shouldRecord = false;
        String sectionName = weikeList.get(selectedIndex).getName();

        // The item name is URL-encoded and sent as knobName, and the same item's section id is
        // sent as knobId.
        sectionName = CommonUtils.urlEncode(sectionName);
        String studentId = SessionManager.getInstance().getUser().user_id + "";
        int weekId = this.weekId;
        int unitId = this.unitId;
        int knobId = weikeList.get(selectedIndex).getKnobid();
        String knobName = sectionName;
        int num = hasStudyed;
        int total = duration;
        int isFinish = finish;
        CloudApiHolder.getApi().saveStudyRecordUnitCourse(coreId, studentId, weekId, unitId, knobId, knobName, num, total, isFinish)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultModels resultModels) {
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    /**
     * Shows the course promotion dialog fragment with an empty tag.
     */
    public void onShareClick(final View view) {
        CoursePromotionFragment promotionFragment = new CoursePromotionFragment();
        promotionFragment.show(getSupportFragmentManager(), "");
    }
}
