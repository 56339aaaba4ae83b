/*
 * Lists a course's sections and plays the chosen section's video in an embedded player fragment,
 * with a 16:9 header in portrait and a full-screen player in landscape. initToolbar builds the
 * controller and player, sizes the header, reads the course and prepare ids from the launching
 * intent and loads the course detail, which showChapters turns into list rows. Tapping a row
 * fetches a saved resume time, then either plays from that offset or runs a network check that may
 * ask before using mobile data. The player callbacks update shared state (currentSection,
 * currentChapterIndex, playPosition, playbackFailed), and completion reports progress for the
 * selected row and clears the selection.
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

import common.logging.core.DebugLog;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.ccplay.media.MediaControllerView;
import com.qualevia.mobile.ccplay.media.MediaPlayerFragment;
import com.qualevia.mobile.ccplay.media.MediaPlayerListener;
import com.qualevia.mobile.events.BoolEvent;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.CoursePromotionFragment;
import com.qualevia.mobile.fragments.CourseCatalogueFragment;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.CuCourse_detail;
import com.qualevia.mobile.models.NewSection;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.models.WeikeBean;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.adapters.WeikeAdapter;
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

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The activity is its own MediaPlayerListener, so the player fragment's callbacks below read and
 * write this activity's fields directly.
 */
public class KnowledgeDetailActivity extends BaseActivity implements MediaPlayerListener {

    /**
     * Both extras are read with getIntExtra, so callers must put int values; a missing extra gives
     * 0, and a course id of 0 skips loading entirely.
     */
    public static String courseIdKey = "course_id";
    public static String prepareIdKey = "prepare_id";
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;

    @BindView(R.id.wk_recy)
    RecyclerView wkRecy;

    @BindView(R.id.course_frame_state)
    FrameLayout courseFrameState;
    @BindView(R.id.course_image_state)
    ImageView courseImageState;

    @BindView(R.id.cc_vv)
    FrameLayout ccVv;//视频播放器容器
    @BindView(R.id.bufferProgress)
    ProgressWheel bufferProgress;//缓冲
    @BindView(R.id.content_container)
    LinearLayout contentContainer;//内容容器
    @BindView(R.id.media_play)
    ImageView mediaPlay;//播放图片
    @BindView(R.id.media_back)
    ImageView mediaBack;//返回

    @BindView(R.id.media_play_frame)
    FrameLayout mediaPlayFrame;//播放视频图标容器

    @BindView(R.id.video_prview)
    ImageView videoPrview;//视频预览图
    /**
     * Set only in onConfigurationChanged; the controller's visibility listener reads it to decide
     * whether hiding the controls should restore the immersive mode.
     */
    private Boolean isFullscreen = false;

    FrameLayout videoFrame;
    MediaPlayerFragment mediaPlayerFragment;
    /**
     * Holds the 16:9 params created in initToolbar, so returning to portrait can restore the
     * original header size after landscape replaced it with MATCH_PARENT.
     */
    private ViewGroup.LayoutParams defaultHeadLayoutParams;
    String videoPath;
    private NewSection currentSection;
    /**
     * Apart from 10000 it is used directly as an index into chapterItems, both by
     * reportPlayProgress and by the tap handler's "same row" check.
     */
    private int currentChapterIndex = 10000;//10000 表示当前未选中任何小节
    private long lastUpdateTime;
    private IosAlertDialog iosAlertDialog;
    /**
     * Set in the onError callback and cleared in onPrepared; onBoolEvent replays only while it is
     * true.
     */
    private boolean playbackFailed;
    /**
     * Latest position from onProgress, passed back to openVideoAt when resuming; playSectionAt
     * resets it to 0 before opening a new video.
     */
    private int playPosition;
    private long courseId;
    private long prepareId;
    private MediaControllerView mediaController;
    private int videoHeight;
    /**
     * Resume time returned by the server as a string of seconds, multiplied by 1000 before it is
     * used as a player offset.
     */
    private String resumeSeconds;

    /**
     * A single instance is reinstalled on the decor view each time setFullscreenUi runs on
     * Lollipop and later.
     */
    private SystemUiVisibilityListener systemUiListener = new SystemUiVisibilityListener();

    /**
     * Becomes true in onCompletion and stays true; awardCoinsThenAdvance returns immediately until
     * it is set.
     */
    private boolean sectionCompleted = false;
    private CourseCatalogueFragment chapterListFragment;
    private Course course;
    private MobileApplication mobileApp;
    private WeikeAdapter chapterAdapter;
    List<WeikeBean> chapterItems = new ArrayList<>();

    /**
     * Shows a toast naming the platform when a share succeeds or is cancelled; start and error
     * events are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A platform that no case covers leaves the name empty, so the toast shows only the
            // suffix text.
            String name = "";
            switch (platform) {
                case QQ:
                    name = "QQ";
                    break;
                case QZONE:
                    name = "QQ空间";
                    break;
                case WEIXIN:
                    name = "微信好友";
                    break;
                case WEIXIN_CIRCLE:
                    name = "朋友圈";
                    break;
                case SINA:
                    name = "微博";
                    break;
            }
            Toast.makeText(KnowledgeDetailActivity.this, name + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            String name = "";
            switch (platform) {
                case QQ:
                    name = "QQ";
                    break;
                case QZONE:
                    name = "QQ空间";
                    break;
                case WEIXIN:
                    name = "微信好友";
                    break;
                case WEIXIN_CIRCLE:
                    name = "朋友圈";
                    break;
                case SINA:
                    name = "微博";
                    break;
            }
            Toast.makeText(KnowledgeDetailActivity.this, name + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Wires the player and header, then starts the course detail request; by the end,
     * mediaPlayerFragment is non-null, so playSectionAt takes its openVideoAt branch.
     */
    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);

        mediaController = new MediaControllerView(this);
        // The controller's back button goes through onBackPressed, so in landscape it first
        // returns to portrait instead of closing the screen.
        mediaController.setOnBackClickListener(new MediaControllerView.OnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
        mediaController.setControlVisibleListener(new MediaControllerView.OnControlVisibleListener() {
            @Override
            public void onControlVisible(boolean visible) {
                // Re-applies the full-screen UI flags when the controls fade out in landscape,
                // because SystemUiVisibilityListener shows the controller whenever the system bars
                // reappear.
                if (isFullscreen && !visible) {
                    //横屏状态下，控制器隐藏时，恢复为沉浸式
                    setFullscreenUi(true);
                }
            }
        });
        // The fragment starts with no video; each section is opened later through openVideoAt with
        // its own URI and offset.
        mediaPlayerFragment = MediaPlayerFragment.newInstance(null);
        mediaPlayerFragment.setListener(this);
        mediaPlayerFragment.setController(mediaController);
        getSupportFragmentManager().beginTransaction().add(R.id.cc_vv, mediaPlayerFragment).commit();
        //默认16:9
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Integer division runs before the float is added: for a 1080 px width, 1080*9/16 = 607,
        // then 607 + 0.5 rounds to 608; for 720 px, 405.5 rounds to 406.
        videoHeight = Math.round(screenWidth * 9 / 16 + 0.5f);
        headLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));

        // Captured after the 16:9 params are set, so this is what portrait mode restores.
        defaultHeadLayoutParams = headLayout.getLayoutParams();


        // The int extras widen to long; a missing course id gives 0, which loadCourseDetail
        // ignores.
        courseId = getIntent().getIntExtra(courseIdKey, 0);
        prepareId = getIntent().getIntExtra(prepareIdKey, 0);
        loadCourseDetail(courseId);
    }

    /**
     * Rebuilds chapterItems from the section list in order; a null or empty list leaves it empty,
     * so onPlayClick then shows its "no content" tip.
     */
    private void showChapters(CuCourse_detail.DataEntity data) {

        // The adapter is handed this same list object, so later changes such as onPlayClick's
        // click flag are visible to it after setItems.
        chapterItems.clear();
        List<CuCourse_detail.DataEntity.SectionListEntity> dataEntities = data.getSectionList();
        if (dataEntities != null && dataEntities.size() > 0) {
            for (int i = 0; i < dataEntities.size(); i++) {
                WeikeBean weikeBean = new WeikeBean();
                weikeBean.setName(dataEntities.get(i).getNAME());
                weikeBean.setCcid(dataEntities.get(i).getCCID());
                weikeBean.setKnobid(dataEntities.get(i).getID());
                weikeBean.setClick(false);
                // Every row starts unselected and with type 2, which is the value WeikeAdapter
                // receives for section rows built here.
                weikeBean.setType(2);
                chapterItems.add(weikeBean);
            }
        }

        // One span laid out vertically, so the staggered grid behaves as a plain vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        wkRecy.addItemDecoration(new GridSpacingBottomDecoration(1, 5, true));//item间距
        wkRecy.setLayoutManager(staggeredGridLayoutManager);//设置LayoutManager

        chapterAdapter = new WeikeAdapter(this, chapterItems);
        wkRecy.setItemAnimator(new DefaultItemAnimator());
        wkRecy.setAdapter(chapterAdapter);
        chapterAdapter.setOnItemClickListener(new WeikeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Tapping the row that is already playing does nothing; after a video completes
                // the index returns to 10000, so the same row can be started again.
                if (currentChapterIndex != position) {
                    // Guests query with user id 0, which is sent both as a number and as a string.
                    long uid = 0;
                    if (SessionManager.getInstance().hasUser()) {
                        uid = SessionManager.getInstance().getUser().user_id;
                    }
                    // Asks the server for the saved play time of this course, prepare id and
                    // section id; a spinner covers the request, and onNext and onError both
                    // dismiss it.
                    MainApiHolder.getApi().getPreviewPlayTime(uid, courseId, prepareId, chapterItems.get(position).getKnobid(), uid + "")
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ResultModels>() {
                                @Override
                                public void onStart() {
                                    showProgress();
                                }

                                @Override
                                public void onNext(ResultModels resultModels) {
                                    dismissProgress();
                                    // Null data means there is no saved time, so the else branch
                                    // starts from the beginning.
                                    resumeSeconds = (String) resultModels.getData();
                                    if (resumeSeconds != null) {
                                        final String ccid = chapterItems.get(position).getCcid();

                                        currentSection = new NewSection();
                                        currentSection.setCc_id(ccid);
                                        currentSection.setName(chapterItems.get(position).getName());
                                        // A saved "95" becomes a 95000 offset; this branch plays
                                        // at once without the mobile-data prompt, and
                                        // playSectionAt only shows a tip.
                                        playSectionAt(currentSection, Integer.valueOf(resumeSeconds) * 1000);

                                        // The selection is recorded after playback starts;
                                        // onCompletion later uses it to find which row's progress
                                        // to save.
                                        currentChapterIndex = position;
                                    } else {
                                        final String ccid = chapterItems.get(position).getCcid();

                                        currentSection = new NewSection();
                                        currentSection.setCc_id(ccid);
                                        currentSection.setName(chapterItems.get(position).getName());

                                        // Without a saved time, playback goes through the network
                                        // check, which may show a dialog or a tip instead of
                                        // playing.
                                        checkNetworkAndPlay(currentSection);

                                        currentChapterIndex = position;
                                    }
                                }


                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure the selection index is left unchanged, so the
                                    // same row can be tapped again.
                                    dismissProgress();
                                    showTip("请检查网络设置");
                                }
                            });
                }

            }
        });
    }

    /**
     * Does nothing unless courseId is positive; on success the detail's data goes to showChapters,
     * and on error only the spinner is dismissed, leaving the list empty.
     */
    private void loadCourseDetail(long courseId) {
        if (courseId > 0) {
            showProgress();
            long userId = 0;
            if (SessionManager.getInstance().hasUser()) {
                userId = SessionManager.getInstance().getUser().user_id;
            }

            MainApiHolder.getApi().getCuCourseDetail(courseId + "")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CuCourse_detail>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgress();
                        }

                        @Override
                        public void onNext(CuCourse_detail courseDetail) {
                            dismissProgress();
                            CuCourse_detail.DataEntity data = courseDetail.getData();
                            showChapters(data);
                        }
                    });
        }
    }


    /**
     * Chooses one flag value for API 16 and above and a different value below it; setFullscreenUi
     * passes the result to setSystemUiVisibility.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getFullscreenUiFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? 5895 : 3;
    }

    /**
     * Acts only for a signed-in user when course.isbuy is 1: it posts a catalogue refresh with the
     * current section, then either advances or opens the problem screen.
     */
    private void onSectionFinished() {

        if (SessionManager.getInstance().hasUser()) {
            if (course.isbuy == 1) {
                com.qualevia.common.bus.EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.REFRESH_CATELOGUE, null, currentSection));
                boolean isLast = false;
                // isLast stays false when no catalogue fragment is attached, and the problem
                // screen receives that value.
                if (chapterListFragment != null)
                    isLast = chapterListFragment.isLastSection(currentSection.id);
                // is_question 0, or is_question 1 with icon_tag 1, posts NEXT_CHAPTER; icon_tag 2
                // or 3 opens the problem screen; any other combination posts nothing more.
                if (currentSection.is_question == 0) {
                    com.qualevia.common.bus.EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.NEXT_CHAPTER, null));
                } else if (currentSection.is_question == 1) {
                    switch (currentSection.icon_tag) {
                        case 1:
                            com.qualevia.common.bus.EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.NEXT_CHAPTER, null));
                            break;
                        case 2:
                            ActivityLauncher.getInstance().openDoProblems(KnowledgeDetailActivity.this, course.id, SessionManager.getInstance().getUser().user_id,
                                    (int) currentSection.id, (int) currentSection.chapter_id, false, isLast);

                            break;
                        case 3:
                            ActivityLauncher.getInstance().openDoProblems(KnowledgeDetailActivity.this, course.id, SessionManager.getInstance().getUser().user_id,
                                    (int) currentSection.id, (int) currentSection.chapter_id, false, isLast);

                            break;
                    }
                }
            }

        }
    }


    //奖励金币后进入下一步
    private void awardCoinsThenAdvance(int[] firstCoins) {
        // Runs only after a completion; firstCoins must hold two flags, and each flag equal to 1
        // adds coins before onSectionFinished runs.
        if (!sectionCompleted)
            return;
        int totalCoins = 0;
        int timesCoins = 0;

        // {1,1} gives 15 coins, two dialogs (10 and 5) and a 2000 ms delay; {1,0} gives 10 coins
        // and 1000 ms; {0,1} gives 5 coins and 1000 ms; {0,0}, null or a wrong length advances at
        // once.
        if (firstCoins != null && firstCoins.length == 2) {
            if (firstCoins[0] == 1 && firstCoins[1] == 1) {
                totalCoins = 15;
                timesCoins = 2;
            } else if (firstCoins[0] == 1) {
                totalCoins = 10;
                timesCoins = 1;
            } else if (firstCoins[1] == 1) {
                totalCoins = 5;
                timesCoins = 1;
            }

            if (totalCoins > 0) {
                // Adds the coins to the session's user and stores it back, then posts
                // USER_INFO_CHANGE so listeners can refresh the shown balance.
                User user = SessionManager.getInstance().getUser();
                user.total_coin += totalCoins;
                SessionManager.getInstance().setUser(user);
                com.qualevia.common.bus.EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));

                if (timesCoins == 2) {
                    showCoinsDialog(10, 2);
                    showCoinsDialog(5, 1);
                } else if (timesCoins == 1) {
                    showCoinsDialog(totalCoins, 1);
                }


                // Waits one second per dialog before advancing; the Handler is bound to the
                // calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onSectionFinished();

                    }
                }, timesCoins * 1000);
            } else {
                onSectionFinished();
            }
        } else {
            onSectionFinished();
        }
    }

    //播放视频
    private void playSectionFromStart(NewSection section) {
        // Used by the network-check paths, which always start at 0; resuming from a saved time
        // calls playSectionAt with an offset instead.
        playSectionAt(section, 0);
    }

    /**
     * Keeps the screen on until onCompletion or onError clears the flag, hides the play overlay
     * and titles the controller with the section name.
     */
    private void playSectionAt(NewSection section, int position) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        currentSection = section;
        mediaPlayFrame.setVisibility(View.GONE);
        mediaController.setTitle(section.name);
        // Reset before opening, so a resume in onBoolEvent before any progress report starts at 0.
        playPosition = 0;

        // The section's cc_id is placed in the video_id parameter of the custom-scheme URI that
        // the player fragment opens.
        Uri videoPath = Uri.parse("ccvideo://remote?user_id=YOUR_CC_USER_ID" + "&app_key=YOUR_CC_APP_KEY" + "&&video_id=" + section.cc_id);

        // Type 1 is the network that checkNetworkAndPlay treats as mobile data; here it only shows
        // a cost tip and still plays.
        if (mobileApp.getNetworkType() == 1) {
            showTip("当前使用流量播放，会产生流量费用");
        }
        // The null branch creates a fresh fragment with the URI and passes no offset, so position
        // is used only on the openVideoAt path.
        if (mediaPlayerFragment == null) {
            mediaPlayerFragment = MediaPlayerFragment.newInstance(videoPath);
            getSupportFragmentManager().beginTransaction().add(R.id.cc_vv, mediaPlayerFragment).commit();

        } else {
            mediaPlayerFragment.openVideoAt(videoPath, position);
        }


    }

    /**
     * Skipped for guests and when no row is selected; it must run before currentChapterIndex is
     * reset, which is why onCompletion calls it first.
     */
    private void reportPlayProgress(int progress, int total) {
        if (!SessionManager.getInstance().hasUser() || currentChapterIndex == 10000) {
            return;
        }

        // The total is sent in seconds: a 125400 duration becomes 125. The response and any error
        // are ignored.
        MainApiHolder.getApi().savePreviewPlayTime(SessionManager.getInstance().getUser().user_id, courseId, prepareId, chapterItems.get(currentChapterIndex).getKnobid(), progress, total / 1000, SessionManager.getInstance().getUser().user_id + "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultModels resultModels) {

                    }
                });

    }


    /**
     * The window FULLSCREEN flag is toggled on every version; only Lollipop and later also set the
     * decor view's system UI flags and the visibility listener.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setFullscreenUi(boolean isFullscreen) {
        setWindowFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN, isFullscreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Leaving full screen sets SYSTEM_UI_FLAG_VISIBLE, which clears any flags set
                // earlier.
                int newUiOptions = isFullscreen ? getFullscreenUiFlags() : View.SYSTEM_UI_FLAG_VISIBLE;
                decorView.setSystemUiVisibility(newUiOptions);

                decorView.setOnSystemUiVisibilityChangeListener(systemUiListener);
            }
        }
    }

    /**
     * Type 1 asks for confirmation before playing, type 2 plays from the start, and any other type
     * only shows a network tip.
     */
    private void checkNetworkAndPlay(final NewSection section) {
        if (mobileApp.getNetworkType() == 1) {
            // Dismisses an earlier dialog first, so at most one prompt is on screen.
            if (iosAlertDialog != null) {
                iosAlertDialog.dismiss();
            }
            iosAlertDialog = new IosAlertDialog(KnowledgeDetailActivity.this)
                    .build()
                    .setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？")
                    .setPositiveButton("继续学习", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming stores key_only_wifi as false in the app prefs before
                            // playing; cancelling just closes the dialog.
                            common.lib.core.util.PrefsUtils.put(KnowledgeDetailActivity.this, "key_only_wifi", Boolean.FALSE, "QualeVia_Prefs");
                            playSectionFromStart(section);
                        }
                    })
                    .setNegativeButton("取消", null);
            iosAlertDialog.show();

        } else if (mobileApp.getNetworkType() == 2) {
            playSectionFromStart(section);
        } else {
            showTip("请检查网络设置");
        }
    }

    /**
     * 1 forces portrait, 2 forces landscape, and any other value toggles between them;
     * setRequestedOrientation is called only when the value changes.
     */
    private void setOrientationMode(int orientationMode) {
        if (orientationMode == 1) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (orientationMode == 2) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    //监听系统UI可见状态，状态栏显示出来时通知控制器
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // A cleared FULLSCREEN bit means the system bars came back, so the controls are shown;
            // when they hide again, the controller listener restores full screen.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                // Skips the controller while the activity is finishing, so it is not shown during
                // teardown.
                if (!isFinishing()) {
                    mediaController.show();
                }
            }
        }
    }

    /**
     * Only logs the stop flag; no state changes.
     */
    @Override
    public void onPlaybackStopped(boolean stopped) {

        Log.e("stop", "stopPlayer: " + stopped);
    }

    /**
     * Keeps the latest position so that onBoolEvent can resume from it; the total duration is not
     * stored.
     */
    @Override
    public void onProgress(int currentPosition, int totalDuration) {
        playPosition = currentPosition;
    }

    /**
     * Sets or clears one bit in the window's flags and reapplies the attributes, leaving the other
     * flags untouched.
     */
    public void setWindowFlag(int flag, boolean enable) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (enable) {
            winParams.flags |= flag;
        } else {
            winParams.flags &= ~flag;
        }
        window.setAttributes(winParams);
    }

    @Override
    public void onStatusEvent(StatusEvent event) {
        super.onStatusEvent(event);
    }

    /**
     * The event's value is not read. With a section loaded, it stops playback and asks, through
     * the same prompt, whether to resume at playPosition; otherwise, on network type 2 with
     * nothing playing after a failure, it replays at playPosition.
     */
    @Override
    public void onBoolEvent(BoolEvent event) {
        super.onBoolEvent(event);
        if (currentSection != null) {
            if (mediaPlayerFragment.isPlaying()) {
                mediaPlayerFragment.stop();
            }
            if (iosAlertDialog != null) {
                iosAlertDialog.dismiss();
            }
            iosAlertDialog = new IosAlertDialog(KnowledgeDetailActivity.this)
                    .build()
                    .setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？")
                    .setPositiveButton("继续学习", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            common.lib.core.util.PrefsUtils.put(KnowledgeDetailActivity.this, "key_only_wifi", Boolean.FALSE, "QualeVia_Prefs");
                            playSectionAt(currentSection, playPosition);
                        }
                    })
                    .setNegativeButton("取消", null);
            iosAlertDialog.show();
        } else {
            if (mobileApp.getNetworkType() == 2 && !mediaPlayerFragment.isPlaying()) {
                if (playbackFailed) {
                    playSectionAt(currentSection, playPosition);
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so its share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Same path as the controller's back button: it leaves landscape first.
     */
    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Any requested orientation other than portrait, including one set by setOrientationMode,
        // makes the first back press rotate to portrait; only a second press closes.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Position 125400 gives seconds = 125, sent with the raw duration, which
        // reportPlayProgress divides by 1000.
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        int seconds = position / 1000;
        reportPlayProgress(seconds, duration);
        // After reporting, it marks completion, shows the preview image, stops keeping the screen
        // on and forces portrait.
        this.sectionCompleted = true;
        this.videoPrview.setVisibility(View.VISIBLE);
        DebugLog.info(currentSection != null ? currentSection.name : "onCompletion-->" );
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setOrientationMode(1);
        // Clears the selection last, because reportPlayProgress above needed the index; a tap on
        // the same row will start it again.
        currentChapterIndex = 10000;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than portrait and landscape leave the layout unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                isFullscreen = false;
                setFullscreenUi(false);
                mediaBack.setVisibility(View.VISIBLE);
                // Portrait pads the scrim layout by the status bar height on KitKat and later, so
                // content sits below the bar, and restores the 16:9 header.
                statusBarHelper.setFullscreen(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//竖屏时为状态栏留出顶部间距
                    statusBarHelper.getScrimInsetsFrameLayout().getView().setPadding(0, com.mikepenz.materialize.util.UIUtils.getStatusBarHeight(this), 0, 0);
                    statusBarHelper.getScrimInsetsFrameLayout().getView().invalidate();
                }
                statusBarHelper.getScrimInsetsFrameLayout().setSystemUIVisible(true);
                headLayout.setLayoutParams(defaultHeadLayoutParams);

                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // Landscape hides the back icon, removes the padding and lets the header fill the
                // screen, so the player covers it.
                setFullscreenUi(true);
                isFullscreen = true;
                mediaBack.setVisibility(View.GONE);
                statusBarHelper.getScrimInsetsFrameLayout().setSystemUIVisible(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    statusBarHelper.getScrimInsetsFrameLayout().getView().setPadding(0, 0, 0, 0);
                    statusBarHelper.getScrimInsetsFrameLayout().getView().invalidate();
                }
                headLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                break;
        }
    }

    @Override
    public void onVideoLoaded(Uri uri) {
        // The spinner stays until onPrepared, a buffering-end info or certain errors hide it.
        bufferProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_course_detail);

        ButterKnife.bind(this);
        // Cached for the getNetworkType checks before playback.
        mobileApp = (MobileApplication) getApplication();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window when the activity is
        // destroyed.
        if (iosAlertDialog != null) {
            iosAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onError(MediaPlayer mediaPlayer, int what, int extra) {
        DebugLog.error("what:" + what + "    extra:" + extra);
        // Hops to the main thread, bound to the activity lifecycle, so no UI is touched after
        // destruction.
        rx.Observable.just(what)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.immediate())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        KnowledgeDetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // Set before any branch, so every error marks the failure that onBoolEvent
                        // may retry.
                        playbackFailed = true;

                        String tip = "";
                        // -38 is only logged and returns early, leaving the spinner and tip as
                        // they are.
                        if (-38 == integer) {
                            DebugLog.error("err code->" + integer);
                            return;
                        } else if (ErrorCode.INVALID_REQUEST.Value() == integer) {
                            tip = "抱歉，视频已被删除，请联系网站管理员";
                        } else if (ErrorCode.NETWORK_ERROR.Value() == integer) {
                            tip = "无法播放此视频，请检查网络状态";
                        } else if (ErrorCode.PROCESS_FAIL.Value() == integer) {
                            tip = "无法播放此视频，请检查帐户信息";
                        } else if (MediaPlayer.MEDIA_ERROR_UNKNOWN == integer) {
                            DebugLog.error("err code->" + integer);
                            bufferProgress.setVisibility(View.GONE);
                            return;
                        }

                        showTip(tip);
                        bufferProgress.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * Buffer percentage is ignored; the spinner is driven by onInfo instead.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

    }

    @Override
    public void onInfo(MediaPlayer mediaPlayer, int what, int extra) {

        // Only buffering start and end change the spinner; other info codes are ignored.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                bufferProgress.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:// buffering end.
                bufferProgress.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Ready to play: hides the preview and spinner and clears the failure, so onBoolEvent will
        // not replay.
        videoPrview.setVisibility(View.GONE);
        bufferProgress.setVisibility(View.GONE);
        playbackFailed = false;
    }

    /**
     * 播放第一个小节的视频
     */
    public void onPlayClick(View view) {
        // Starts the first section through the network check, selected as a tap on it selects it
        // (its progress is saved when it ends).
        if (chapterItems.size() > 0) {
            // Unlike a row tap, this does not fetch a saved resume time; it always starts from the
            // beginning.
            currentChapterIndex = 0;
            // Only the first row's click flag is set; flags on other rows are left as they were.
            chapterItems.get(0).setClick(true);
            chapterAdapter.setItems(chapterItems);

            currentSection = new NewSection();
            currentSection.setCc_id(chapterItems.get(0).getCcid());
            currentSection.setName(chapterItems.get(0).getName());
            checkNetworkAndPlay(currentSection);
        } else {
            // Reached when the detail request failed, or when the course returned no sections.
            showTip("该课程无内容！");
        }
    }

    /**
     * 打开课程推广分享
     */
    public void onShareClick(View view) {
        // Opens the promotion fragment as a dialog with an empty tag.
        new CoursePromotionFragment().show(getSupportFragmentManager(), "");

    }

}
