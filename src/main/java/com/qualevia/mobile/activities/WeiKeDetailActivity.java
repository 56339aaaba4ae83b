/*
 * Shows a course preview screen: it loads the chapter and section list for the course and prepare
 * ids in the launching intent, flattens it into one list, and plays a chosen section's video in an
 * embedded player fragment. Section clicks and the play button first ask the server for a saved
 * position and resume there. Switching sections, leaving or finishing a video reports the position
 * back, so selectedIndex, playingIndex and weikeItems together decide which row's knob id is sent.
 * Player callbacks drive the buffering spinner, error tips and completion handling, and network
 * events stop playback off wifi behind a confirmation dialog. Landscape makes the video header
 * fill the screen with hidden system bars, and back in landscape rotates to portrait before
 * leaving.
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
import com.qualevia.mobile.models.NewSection;
import com.qualevia.mobile.models.Preview_course;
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
 * Implements MediaPlayerListener so the player fragment created in initToolbar, which is handed
 * this activity through setListener, reports loading, buffering, progress, errors and completion
 * back here.
 */
public class WeiKeDetailActivity extends BaseActivity implements MediaPlayerListener {

    @BindView(R.id.course_image_state) ImageView courseImageState;
    @BindView(R.id.course_frame_state) FrameLayout courseFrameState;
    /**
     * Intent extra keys; initToolbar reads both with getIntExtra, so a caller must put int values,
     * and a missing key yields 0.
     */
    public static String courseIdKey = "course_id";
    public static String prepareIdKey = "prepare_id";
    @BindView(R.id.cc_vv) FrameLayout ccVv;
    @BindView(R.id.media_back) ImageView mediaBack;
    @BindView(R.id.media_play) ImageView mediaPlay;
    @BindView(R.id.media_play_frame) FrameLayout mediaPlayFrame;
    @BindView(R.id.video_prview) ImageView videoPrview;
    @BindView(R.id.bufferProgress) ProgressWheel bufferProgress;
    @BindView(R.id.head_layout) RelativeLayout headLayout;

    @BindView(R.id.wk_recy) RecyclerView wkRecy;
    /**
     * Set by onConfigurationChanged; the controller visibility listener reads it to hide the
     * system bars again whenever the controls hide in landscape.
     */
    private Boolean isFullScreen = false;
    @BindView(R.id.content_container) LinearLayout contentContainer;
    /**
     * Captured right after the header is sized to videoHeight, and restored on rotation back to
     * portrait, because landscape replaces the header's params with match-parent ones.
     */
    private ViewGroup.LayoutParams headLayoutParams;

    private WeikeAdapter sectionAdapter;
    private MediaControllerView controllerView;
    private CourseCatalogueFragment catalogueFragment;
    MediaPlayerFragment playerFragment;
    FrameLayout playerFrame;
    private MobileApplication app;
    private NewSection currentSection;
    private long courseId;
    private long prepareId;
    /**
     * Last position in milliseconds reported by onProgress; playSectionAt resets it to 0, and
     * onBoolEvent uses it as the resume point after a network change.
     */
    private int currentPosition;
    /**
     * Saved position returned by the server as a string of whole seconds, or null when the section
     * has none saved.
     */
    private String playDuration;
    private Course course;
    private long lastId;
    String sectionTitle;
    private int videoHeight;
    /**
     * Set in onError and cleared in onPrepared; onBoolEvent only restarts playback on wifi while
     * this is true.
     */
    private boolean hasError;
    /**
     * Only one dialog is referenced at a time; onBoolEvent and playSectionWithNetworkCheck dismiss
     * the old one before building a new one, and onDestroy dismisses whatever is left.
     */
    private IosAlertDialog wifiDialog;
    private SystemUiVisibilityListener systemUiListener = new SystemUiVisibilityListener();
    private int selectedIndex = 10000;//选中的播放条目，默认为一个不存在的index,播放的时候改变赋值。
    /**
     * Row whose knob id is sent when progress is saved on back, on completion or through
     * reportPlayProgress; unlike selectedIndex it is not reset when a video ends.
     */
    private int playingIndex = 0;

    /**
     * Set only in onCompletion; grantRewardAndAdvance does nothing until it is true.
     */
    private boolean videoFinished = false;

    /**
     * Flat list backing the adapter: each chapter header row is followed by its section rows, so
     * positions here are adapter positions.
     */
    List<WeikeBean> weikeItems = new ArrayList<>();


    /**
     * Rebuilds weikeItems from the server's chapter list, then sets up the RecyclerView, adapter
     * and click handling; it runs once per successful loadPreviewCourse response.
     */
    private void populateWeikeList(List<Preview_course.DataEntity> dataEntities) {
        // Cleared first so a repeated load replaces the rows instead of appending to them.
        weikeItems.clear();
        for (int i = 0; i < dataEntities.size(); i++) {
            final Preview_course.DataEntity dataEntity = dataEntities.get(i);
            // A null chapter entry is skipped entirely, along with any sections it would have had.
            if (dataEntity != null) {
                WeikeBean weikeBean = new WeikeBean();
                weikeBean.setName(dataEntity.getNAME());
                // Type 1 marks a chapter header row; these rows carry only a name and no video id
                // or knob id.
                weikeBean.setType(1);
                weikeItems.add(weikeBean);
                List<Preview_course.DataEntity.SectionListEntity> sectionListEntities = dataEntity.getSectionList();
                if (sectionListEntities != null && sectionListEntities.size() > 0) {
                    for (int j = 0; j < sectionListEntities.size(); j++) {
                        Preview_course.DataEntity.SectionListEntity section = sectionListEntities.get(j);
                        WeikeBean sectionBean = new WeikeBean();
                        // The section's condition text is appended after a space, so the visible
                        // title and the name later shown on the player controller both include it.
                        sectionBean.setName(section.getNAME() + " " + section.getCondition());
                        sectionBean.setCcid(section.getCCID());
                        sectionBean.setKnobid(section.getID());
                        sectionBean.setClick(false);
                        // Type 2 marks a playable section row carrying the video id (ccid) and
                        // knob id used by the progress calls.
                        sectionBean.setType(2);
                        weikeItems.add(sectionBean);
                    }
                }
            }
        }

        // One column in vertical orientation, which lays the rows out as a plain vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL);

        wkRecy.addItemDecoration(new GridSpacingBottomDecoration(1, 1, true));

        wkRecy.setLayoutManager(staggeredGridLayoutManager);
        sectionAdapter = new WeikeAdapter(this, weikeItems);
        wkRecy.setItemAnimator(new DefaultItemAnimator());

        wkRecy.setAdapter(sectionAdapter);

        // On a row click the handler saves the progress of the row that was playing, then fetches
        // the clicked row's saved position and starts playback from it.
        sectionAdapter.setOnItemClickListener(new WeikeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // A click on the row that is already selected does nothing; onCompletion resets
                // selectedIndex so the same row can be started again after it ends.
                if (selectedIndex != position) {
                    // The 10000 value means nothing has been started since the last completion, so
                    // there is no previous row whose progress needs saving.
                    if (selectedIndex != 10000) {
                        MediaPlayerFragment mediaPlayerFragment = playerFragment;
                        if (mediaPlayerFragment != null) {
                            int currentPosition = mediaPlayerFragment.getCurrentPosition();
                            int duration = playerFragment.getDuration();
                            if (currentPosition > 0) {
                                // The player reports milliseconds and the server receives whole
                                // seconds, e.g. 95400 ms becomes 95; a position of 0 skips the
                                // save.
                                int tag = currentPosition / 1000;
                                Log.e(' ' + "tag = currentPosition;", "onClick: " + tag);
                                // Saves against selectedIndex, the previously playing row, not the
                                // clicked one; the result and any error are ignored.
                                MainApiHolder.getApi().savePreviewPlayTime(SessionManager.getInstance().getUser().user_id, courseId, prepareId, weikeItems.get(selectedIndex).getKnobid(), tag, duration / 1000, "" + SessionManager.getInstance().getUser().user_id).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultModels>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                    }

                                    @Override
                                    public void onNext(ResultModels resultModel) {
                                    }
                                });
                            }
                        }
                    }

                    // Asks for the clicked row's saved position; the progress indicator is shown
                    // in onStart and dismissed on both success and error.
                    MainApiHolder.getApi().getPreviewPlayTime(SessionManager.getInstance().getUser().user_id, courseId, prepareId, weikeItems.get(position).getKnobid(), "" + SessionManager.getInstance().getUser().user_id).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultModels>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            dismissProgress();
                        }

                        @Override
                        public void onStart() {
                            showProgress();
                        }

                        @Override
                        public void onNext(ResultModels resultModel) {
                            dismissProgress();
                            // The payload is cast to String, so the server must return the
                            // position as text or null.
                            playDuration = (String) resultModel.getData();
                            if (playDuration != null) {
                                String tt = weikeItems.get(position).getCcid();
                                currentSection = new NewSection();
                                currentSection.setCc_id(tt);
                                currentSection.setName(weikeItems.get(position).getName());
                                // Resumes from the saved point, e.g. "95" opens the video at 95000
                                // ms; this path calls playSectionAt directly, so it only shows the
                                // mobile-data tip and never the confirmation dialog.
                                playSectionAt(currentSection, Integer.valueOf(playDuration) * 1000);
                                // Both indices change only after the response arrives, so a failed
                                // request leaves the previous selection in place.
                                selectedIndex = position;
                                playingIndex = position;
                            } else {
                                String tt = weikeItems.get(position).getCcid();
                                currentSection = new NewSection();
                                currentSection.setCc_id(tt);
                                currentSection.setName(weikeItems.get(position).getName());
                                // With no saved position, playback starts from 0 and first goes
                                // through the network-type check and dialog.
                                playSectionWithNetworkCheck(currentSection);
                                playingIndex = position;
                                selectedIndex = position;
                            }
                        }
                    });
                }

            }

        });
    }

    /**
     * 加载课程详情
     *
     * @param courseId  课程id
     * @param prepareId 课程预备id
     */
    private void loadPreviewCourse(long courseId, long prepareId) {
        // Shows progress, loads the chapter list for the ids and hands it to populateWeikeList;
        // when either id is not positive it just dismisses the progress.
        showProgress();
        // Stays 0 when no user is signed in, and that 0 is sent both as the user id and as its
        // string form.
        long userId = 0;
        if (courseId > 0 && prepareId > 0) {
            showProgress();
            if (SessionManager.getInstance().hasUser()) {
                userId = SessionManager.getInstance().getUser().user_id;
            }


            MainApiHolder.getApi().getPreviewTaskCourse(userId, courseId, prepareId, "" + userId).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Preview_course>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    dismissProgress();
                }

                @Override
                public void onNext(Preview_course resultModel) {
                    dismissProgress();

                    List<Preview_course.DataEntity> entities = resultModel.getData();
                    // The list is passed on without a null check, so populateWeikeList expects the
                    // response to carry data.
                    populateWeikeList(entities);
                }
            });

        } else {
            // Balances the showProgress call above when no request is made.
            dismissProgress();
        }
    }

    /**
     * 处理连续播放
     */
    private void advanceAfterSection() {
        // Continues to the next step after a section ends, but only for a signed-in user whose
        // course has isbuy equal to 1: it refreshes the catalogue, then either moves to the next
        // chapter or opens the problem screen.
        if (SessionManager.getInstance().hasUser() && course.isbuy == 1) {
            com.qualevia.common.bus.EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.REFRESH_CATELOGUE, null, currentSection));
            boolean last = false;
            if (catalogueFragment != null) {
                // last tells the problem screen whether this is the final section; it stays false
                // when no catalogue fragment is attached.
                last = catalogueFragment.isLastSection(currentSection.id);
            }
            // Non-question sections and question sections with icon_tag 1 advance to the next
            // chapter through the event bus; icon_tag 2 or 3 opens the problem screen with the
            // same arguments; any other icon_tag does nothing after the refresh.
            if (currentSection.is_question == 0) {
                //不是问题
                com.qualevia.common.bus.EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.NEXT_CHAPTER, null));
            } else if (currentSection.is_question == 1) {
                //是问题
                if (currentSection.icon_tag == 1) {
                    com.qualevia.common.bus.EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.NEXT_CHAPTER, null));
                } else if (currentSection.icon_tag == 2) {
                    ActivityLauncher.getInstance().openDoProblems(this, course.id,
                            SessionManager.getInstance().getUser().user_id, (int) currentSection.id, (int) currentSection.chapter_id, false, last);
                } else if (currentSection.icon_tag == 3) {
                    ActivityLauncher.getInstance().openDoProblems(this, course.id,
                            SessionManager.getInstance().getUser().user_id, (int) currentSection.id, (int) currentSection.chapter_id, false, last);
                }
            }

        }
    }

    /**
     * 完成任务奖励金币
     */
    private void grantRewardAndAdvance(final int[] rewardInfo) {
        //在这里进行金币获取的计算方法处理
        if (videoFinished) {
            // rewardInfo must hold exactly two flags: index 0 for the video being watched and
            // index 1 for the share, with 1 meaning done; any other length skips the reward and
            // goes straight to advanceAfterSection.
            if (rewardInfo != null && rewardInfo.length == 2) {
                int coins = 0;//要加的金币的数目
                int isgrant = 0;//弹出的奖励提示数量，同时作为延迟的秒数
                //视频观看   0未完成   1完成
                if (rewardInfo[0] == 1 && rewardInfo[1] == 1) {
                    // Both done gives 10 + 5 = 15 coins, watching alone 10, sharing alone 5, and
                    // neither gives 0, which advances at once.
                    coins = 10 + 5;
                    // isgrant counts the reward dialogs to show and is also the delay in seconds
                    // before advancing.
                    isgrant = 2;
                } else if (rewardInfo[0] == 1) {
                    //视频播放
                    coins = 10;
                    isgrant = 1;
                } else if (rewardInfo[1] == 1) {
                    //视频的分享
                    coins = 5;
                    isgrant = 1;
                }
                if (coins > 0) {
                    //这个时候把金币添加到本地，再传递回调刷新界面
                    final User curUser = SessionManager.getInstance().getUser();
                    // The coins are added to the locally stored user, saved back through
                    // SessionManager, and announced with USER_INFO_CHANGE so other screens can
                    // refresh.
                    curUser.total_coin += coins;
                    SessionManager.getInstance().setUser(curUser);
                    com.qualevia.common.bus.EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                    //在这里进行显示金币动画弹窗获得
                    if (isgrant == 2) {
                        // With both rewards, two dialogs (10 and 5) are shown and the next section
                        // starts 2 × 1000 = 2000 ms later; with one reward it is one dialog and
                        // 1000 ms.
                        showCoinsDialog(10, 2);
                        showCoinsDialog(5, 1);
                    } else if (isgrant == 1) {
                        showCoinsDialog(coins, 1);
                    }

                    //延迟进行定时播放
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //继续播放
                            advanceAfterSection();
                        }
                    }, isgrant * 1000);
                } else {
                    //直接进行顺序播放
                    advanceAfterSection();
                }
            } else {
                //直接进行顺序播放
                advanceAfterSection();
            }
        }
    }

    /**
     * Plays a section from the beginning.
     */
    private void playSection(NewSection section) {
        playSectionAt(section, 0);
    }

    /**
     * Starts or switches playback of a section at a position in milliseconds, reusing the existing
     * player fragment when there is one.
     */
    private void playSectionAt(NewSection section, int position) {
        // Keeps the screen on during playback; onCompletion and onError clear the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        currentSection = section;
        // Hides the play overlay so the player surface is visible.
        mediaPlayFrame.setVisibility(View.GONE);
        controllerView.setTitle(section.name);
        // Resets the resume point; onProgress fills it in again once playback reports progress.
        currentPosition = 0;
        //播放
        Uri uri = Uri.parse("ccvideo://remote?user_id=YOUR_CC_USER_ID&app_key=YOUR_CC_APP_KEY&" +
                "&video_id=" + currentSection.cc_id);

        // Network type 1 is the mobile network in this code, so the user gets a data-cost tip but
        // playback still starts.
        if (app.getNetworkType() == 1) {
            showTip("当前使用流量播放，会产生流量费用");
        }
        // A new fragment is built from the uri alone, so the position argument only takes effect
        // when a fragment already exists; initToolbar normally creates one, so this branch is the
        // fallback.
        if (playerFragment == null) {
            playerFragment = MediaPlayerFragment.newInstance(uri);

            getSupportFragmentManager().beginTransaction().add(R.id.cc_vv, playerFragment).commit();
        } else {
            playerFragment.openVideoAt(uri, position);
        }
    }

    /**
     * Saves the playing row's progress; currentPosition must already be in seconds while duration
     * is still in milliseconds and is converted here, e.g. (95, 300000) sends 95 and 300.
     */
    private void reportPlayProgress(int currentPosition, int duration) {
        // Fire-and-forget: the result and any error are ignored.
        MainApiHolder.getApi().savePreviewPlayTime(SessionManager.getInstance().getUser().user_id, courseId, prepareId, weikeItems.get(playingIndex).getKnobid(), currentPosition, duration / 1000, "" + SessionManager.getInstance().getUser().user_id).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultModels>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(ResultModels resultModel) {
            }
        });
    }

    @Override
    public void onStatusEvent(StatusEvent statusEvent) {
        super.onStatusEvent(statusEvent);
    }

    /**
     * Turns full screen on or off through the window flag, and on Lollipop and newer also sets the
     * system UI flags and installs the listener that shows the controls when the status bar comes
     * back.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setFullscreen(boolean fullscreen) {
        setWindowFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN, fullscreen);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                // Turning full screen off sets SYSTEM_UI_FLAG_VISIBLE, which clears every hiding
                // flag set earlier.
                decorView.setSystemUiVisibility(fullscreen ? fullscreenUiFlags() : View.SYSTEM_UI_FLAG_VISIBLE);
                decorView.setOnSystemUiVisibilityChangeListener(systemUiListener);
            }
        }
    }

    /**
     * Builds the system UI flags used to hide the status and navigation bars.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int fullscreenUiFlags() {
        int flags;
        // Jelly Bean and newer get the layout, hide and immersive sticky flags, so swiped-in bars
        // hide again by themselves; older versions only hide navigation and dim the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        return flags;
    }

    /**
     * Reacts to network change events: off wifi it stops playback and asks before continuing; on
     * wifi it restarts only a section that failed with an error.
     */
    @Override
    public void onBoolEvent(BoolEvent boolevent) {
        super.onBoolEvent(boolevent);
        //在这里写网络发生变化的处理方法
        if (currentSection != null && app.getNetworkType() != 2) {
            // Any change to a non-wifi network stops playback and asks before playing again. An
            // old dialog is dismissed first, so dialogs never stack.
            if (playerFragment.isPlaying()) {
                // playerFragment is used without a null check here, and currentSection is only
                // non-null after playback has been started, by which time initToolbar has created
                // the fragment.
                playerFragment.stop();
            }
            if (wifiDialog != null) {
                wifiDialog.dismiss();
            }
            wifiDialog = new IosAlertDialog(this).build().setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？")
                    .setPositiveButton("继续学习", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Continuing stores key_only_wifi as false in the QualeVia_Prefs
                            // preferences before playback resumes.
                            common.lib.core.util.PrefsUtils.put(WeiKeDetailActivity.this, "key_only_wifi", false, "QualeVia_Prefs");
                            // Resumes from the last reported position instead of the start.
                            playSectionAt(currentSection, currentPosition);

                        }
                    })
                    .setNegativeButton("取消", null);
            wifiDialog.show();

        } else if (currentSection != null && app.getNetworkType() == 2) {
            // A section that simply stopped without an error is not restarted when wifi returns.
            if (!playerFragment.isPlaying() && hasError) {
                playSectionAt(currentSection, currentPosition);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can finish a share flow that went through
        // another app's activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onVideoLoaded(Uri videoUri) {
        // The spinner stays visible until onPrepared or a buffering-end info event hides it.
        bufferProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Handler for the header back button: it saves the current section's progress for
     * playingIndex, then always finishes, even in landscape.
     */
    public void onBackClick(View view) {

        MediaPlayerFragment mediaPlayerFragment = playerFragment;
        if (mediaPlayerFragment != null) {
            int currentPosition = mediaPlayerFragment.getCurrentPosition();
            int duration = playerFragment.getDuration();
            if (currentPosition > 0) {
                // Milliseconds to whole seconds, e.g. 61999 ms becomes 61; a position of 0 skips
                // the save.
                int tag = currentPosition / 1000;
                Log.e(' ' + "tag = currentPosition;", "onClick: " + tag);
                MainApiHolder.getApi().savePreviewPlayTime(SessionManager.getInstance().getUser().user_id, courseId, prepareId, weikeItems.get(playingIndex).getKnobid(), tag, duration / 1000, "" + SessionManager.getInstance().getUser().user_id).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(ResultModels resultModel) {
                    }
                });
            }
        }
        // Runs whether or not the save request has completed; the request is not tied to the
        // activity.
        finish();
    }

    /**
     * Saves progress on every back press, then either rotates to portrait or leaves, so a back
     * press in landscape saves and only rotates.
     */
    @Override
    public void onBackPressed() {

        MediaPlayerFragment mediaPlayerFragment = playerFragment;
        if (mediaPlayerFragment != null) {
            int currentPosition = mediaPlayerFragment.getCurrentPosition();
            int duration = playerFragment.getDuration();
            // Same conversion and save as onBackClick, keyed by playingIndex.
            if (currentPosition > 0) {
                int tag = currentPosition / 1000;
                Log.e(' ' + "tag = currentPosition;", "onClick: " + tag);
                MainApiHolder.getApi().savePreviewPlayTime(SessionManager.getInstance().getUser().user_id, courseId, prepareId, weikeItems.get(playingIndex).getKnobid(), tag, duration / 1000, "" + SessionManager.getInstance().getUser().user_id).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(ResultModels resultModel) {
                    }
                });
            }
        }

        // Any requested orientation other than portrait, including unspecified, counts as not
        // portrait, so the first back press requests portrait instead of closing the screen.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onPlaybackStopped(boolean stop) {
        Log.e("stop", "stopPlayer: " + stop);
    }

    @Override
    public void onProgress(int position, int duration) {
        // Called repeatedly during playback; the stored milliseconds become the resume point used
        // by onBoolEvent.
        currentPosition = position;
    }

    /**
     * Watches system UI changes set up by setFullscreen.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // When the fullscreen bit drops, the status bar has come back, so the controls are
            // shown with it; a finishing activity is skipped to avoid touching a controller that
            // is going away.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0
                    && !WeiKeDetailActivity.this.isFinishing()) {
                //控制条不隐藏，状态栏重新显示
                controllerView.show();
            }
        }
    }

    /**
     * Builds the media controller and player fragment, sizes the video header, reads the ids from
     * the intent and starts loading the section list; it uses views bound in onCreate, so
     * ButterKnife.bind must have run first.
     */
    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);

        controllerView = new MediaControllerView(this);

        // The controller's back button goes through onBackPressed, so it saves progress and
        // rotates out of landscape the same way the system back key does.
        controllerView.setOnBackClickListener(new MediaControllerView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {

                onBackPressed();
            }
        });
        controllerView.setControlVisibleListener(new MediaControllerView.OnControlVisibleListener() {
            @Override
            public void onControlVisible(boolean controlVisible) {
                // In landscape, hiding the controls also re-applies full screen so the system bars
                // hide with them.
                if (isFullScreen && !controlVisible) {
                    //全屏状态下切换控制条的显示，状态栏跟着切换
                    setFullscreen(true);
                }
            }
        });

        // Created with no video so the player exists before any section is chosen; playSectionAt
        // then finds it non-null and calls openVideoAt instead of adding a second fragment.
        playerFragment = MediaPlayerFragment.newInstance(null);
        playerFragment.setListener(this);
        playerFragment.setController(controllerView);
        getSupportFragmentManager().beginTransaction().add(R.id.cc_vv, playerFragment).commit();
        //初始化视频播放区域
        videoHeight = Math.round(getResources().getDisplayMetrics().widthPixels * 9 / 16 + 0.5f);

        // The header gets a 16:9 height from the screen width, e.g. 1080 px wide: 1080 × 9 / 16 is
        // 607 in integer math, plus 0.5 rounds to 608.
        headLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));
        // Kept so onConfigurationChanged can restore this portrait height after landscape.
        headLayoutParams = headLayout.getLayoutParams();
        Intent intent = getIntent();
        // getIntExtra returns an int that widens into the long fields, and a missing extra gives
        // 0.
        courseId = intent.getIntExtra(courseIdKey, 0);
        prepareId = intent.getIntExtra(prepareIdKey, 0);
        // A zero prepare id skips loading; loadPreviewCourse also requires both ids to be
        // positive.
        if (prepareId != 0) {
            loadPreviewCourse(courseId, prepareId);
        }
    }

    /**
     * Note：设置Window的Flag
     *
     * @param bits 用于控制Window的Flag
     * @param on   控制Window的Flag的开启或关闭
     */
    public void setWindowFlag(int bits, boolean on) {
        // Sets or clears the given bits in the window's flags and applies the changed attributes;
        // other flags are left as they were.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // OR adds the bits, e.g. setting FLAG_FULLSCREEN keeps any other flags already set.
            winParams.flags |= bits;//修改
        } else {
            // AND with the complement clears only these bits.
            winParams.flags &= ~bits;//清除
        }
        // The modified attributes must be set back on the window for the change to take effect.
        win.setAttributes(winParams);
    }

    public void onShareClick(View view) {
        // Shows the promotion dialog fragment with an empty tag.
        new CoursePromotionFragment().show(getSupportFragmentManager(), "");
    }


    /**
     * Share callback that toasts a localized platform name on success or cancel; onStart and
     * onError do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            String platName = "";
            // Only the five listed platforms get a name; any other platform leaves the prefix
            // empty.
            switch (share_media) {
                case WEIXIN:
                    platName = "微信好友";
                    break;
                case WEIXIN_CIRCLE:
                    platName = "朋友圈";
                    break;
                case QQ:
                    platName = "QQ";
                    break;
                case QZONE:
                    platName = "QQ空间";
                    break;
                case SINA:
                    platName = "微博";
                    break;
            }
            Toast.makeText(WeiKeDetailActivity.this, platName + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            String platName = "";
            switch (share_media) {
                case WEIXIN:
                    platName = "微信好友";
                    break;
                case WEIXIN_CIRCLE:
                    platName = "朋友圈";
                    break;
                case QQ:
                    platName = "QQ";
                    break;
                case QZONE:
                    platName = "QQ空间";
                    break;
                case SINA:
                    platName = "微博";
                    break;
            }
            Toast.makeText(WeiKeDetailActivity.this, platName + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles the end of a video: reports final progress, marks it finished, shows the preview
     * image, releases the screen-on flag and returns to portrait.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        int currentPosition = mp.getCurrentPosition();
        int duration = mp.getDuration();

        // The position is converted to seconds here because reportPlayProgress expects seconds
        // while converting the duration itself.
        reportPlayProgress(currentPosition / 1000, duration);

        // Lets grantRewardAndAdvance proceed.
        videoFinished = true;
        videoPrview.setVisibility(View.VISIBLE);

        DebugLog.info(currentSection != null ? currentSection.name : "onCompletion-->");
        //取消屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The ActivityInfo portrait constant passed here has the same value as
        // Configuration.ORIENTATION_PORTRAIT, so setOrientationMode takes its portrait branch.
        setOrientationMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Resetting the selection lets a click on the same row start it again, and makes the next
        // click skip the progress save in the click handler.
        selectedIndex = 10000;//播放结束赋值一个int值
    }

    @Override
    public void onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end toggle the spinner; other info codes are ignored.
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
     * Logs the error, then on the main thread marks the error state, clears the screen-on flag and
     * shows a tip for the player error codes it recognizes.
     */
    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        DebugLog.error("what:" + what + "    extra:" + extra);

        rx.Observable.just(what).compose(bindToLifecycle()).subscribeOn(Schedulers.immediate()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer errorCode) {
                // The screen-on flag and hasError are set before any early return, so every error
                // code, including the silent ones, releases the screen and allows the wifi restart
                // in onBoolEvent.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                hasError = true;
                // Error -38 is only logged, with no tip and with the spinner left as it is.
                if (-38 == errorCode) {
                    DebugLog.error("err code->" + errorCode);
                    return;
                } else {
                    String errorTip = "";
                    // The SDK's invalid-request, network and processing codes each map to their
                    // own user message.
                    if (ErrorCode.INVALID_REQUEST.Value() == errorCode) {
                        errorTip = "抱歉，视频已被删除，请联系网站管理员";
                    } else if (ErrorCode.NETWORK_ERROR.Value() == errorCode) {
                        errorTip = "无法播放此视频，请检查网络状态";
                    } else if (ErrorCode.PROCESS_FAIL.Value() == errorCode) {
                        errorTip = "无法播放此视频，请检查帐户信息";
                    } else if (MediaPlayer.MEDIA_ERROR_UNKNOWN == errorCode) {
                        DebugLog.error("err code->" + errorCode);
                        bufferProgress.setVisibility(View.GONE);
                        return;
                    }

                    //1.提示错误
                    showTip(errorTip);
                }

                bufferProgress.setVisibility(View.GONE);
            }
        });
    }


    /**
     * The video is ready: the preview image and spinner are hidden and the error state is cleared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        videoPrview.setVisibility(View.GONE);
        bufferProgress.setVisibility(View.GONE);
        hasError = false;
    }

    /**
     * Starts the row at position 1, the row right after the first header, which is a section when
     * the first chapter has at least one section.
     */
    public void onPlayClick(View view) {

        // Does nothing until the list has loaded with at least two rows.
        if (sectionAdapter == null || weikeItems.size() < 2) {
            return;
        }
        // Same fetch-then-play flow as the row click, fixed to position 1; it skips saving the
        // progress of whatever was playing before.
        MainApiHolder.getApi().getPreviewPlayTime(SessionManager.getInstance().getUser().user_id, courseId, prepareId, weikeItems.get(1).getKnobid(), "" + SessionManager.getInstance().getUser().user_id).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultModels>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                dismissProgress();
            }

            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onNext(ResultModels resultModel) {
                dismissProgress();
                playDuration = (String) resultModel.getData();
                if (playDuration != null) {
                    String tt = weikeItems.get(1).getCcid();
                    currentSection = new NewSection();
                    currentSection.setCc_id(tt);
                    currentSection.setName(weikeItems.get(1).getName());
                    // A saved value of "30" resumes at 30000 ms; a null value starts from 0
                    // through the network check.
                    playSectionAt(currentSection, Integer.valueOf(playDuration) * 1000);
                    selectedIndex = 1;
                    playingIndex = 1;
                } else {
                    String tt = weikeItems.get(1).getCcid();
                    currentSection = new NewSection();
                    currentSection.setCc_id(tt);
                    currentSection.setName(weikeItems.get(1).getName());
                    playSectionWithNetworkCheck(currentSection);
                    selectedIndex = 1;
                    playingIndex = 1;
                }
            }
        });
        // The row is marked as clicked right away, before the position request returns.
        weikeItems.get(1).setClick(true);
        // Hands the same list back to the adapter so it can redraw the clicked state.
        sectionAdapter.setItems(weikeItems);
    }

    /**
     * Requests the given orientation unless it is already requested; any other value toggles
     * between landscape and portrait.
     */
    private void setOrientationMode(int orientation) {
        // The checks compare against Configuration constants, whose portrait and landscape values
        // are 1 and 2.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            // In the toggle case, anything other than landscape, including unspecified, becomes
            // landscape.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    //这里是判断屏幕方向并进行界面的适配
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Switches the layout between the portrait header and a full-screen landscape player when
        // the orientation changes.
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                // Portrait shows the system bars again, restores the status bar padding and brings
                // back the saved header size.
                isFullScreen = false;
                setFullscreen(false);
                mediaBack.setVisibility(View.VISIBLE);
                statusBarHelper.setFullscreen(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The top padding equal to the status bar height keeps content below the bar
                    // in portrait.
                    statusBarHelper.getScrimInsetsFrameLayout().getView().setPadding(0, com.mikepenz.materialize.util.UIUtils.getStatusBarHeight(this), 0, 0);// 设置状态栏高度（竖屏）
                    statusBarHelper.getScrimInsetsFrameLayout().getView().invalidate();
                }
                statusBarHelper.getScrimInsetsFrameLayout().setSystemUIVisible(true);
                // Restores the params captured in initToolbar, so the header returns to the 16:9
                // height.
                headLayout.setLayoutParams(headLayoutParams);//恢复竖屏下的屏幕布局
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {
                isFullScreen = true;
                setFullscreen(true);
                mediaBack.setVisibility(View.GONE);
                statusBarHelper.getScrimInsetsFrameLayout().setSystemUIVisible(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    statusBarHelper.getScrimInsetsFrameLayout().getView().setPadding(0, 0, 0, 0);// 设置状态栏高度（横屏）
                    statusBarHelper.getScrimInsetsFrameLayout().getView().invalidate();
                }
                // Landscape lets the header fill its parent and removes the status bar padding so
                // the video covers the screen.
                headLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                break;
            }
            // Square and any other orientation leave the layout unchanged.
            case Configuration.ORIENTATION_SQUARE: {
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout and binds the views, which must happen before any code touches the bound
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_course_detail);
        ButterKnife.bind(this);
        // Kept for network type checks in playback and network events.
        app = (MobileApplication) getApplication();
    }

    @Override
    public void onDestroy() {
        // Dismisses a showing network dialog so its window is not left attached after the activity
        // is destroyed.
        if (wifiDialog != null) {
            wifiDialog.dismiss();
        }
        super.onDestroy();

    }

    /**
     * Plays a section from the start once the network allows it: on mobile (type 1) it asks first,
     * on wifi (type 2) it plays at once, and with any other type it only shows a tip.
     */
    private void playSectionWithNetworkCheck(final NewSection section) {
        if (app.getNetworkType() == 1) { //移动网络

            if (wifiDialog != null) {
                wifiDialog.dismiss();
            }
            wifiDialog = new IosAlertDialog(this).build().setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？")
                    .setPositiveButton("继续学习", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming stores key_only_wifi as false and starts the section from
                            // the beginning; cancelling only closes the dialog.
                            common.lib.core.util.PrefsUtils.put(WeiKeDetailActivity.this, "key_only_wifi", false, "QualeVia_Prefs");
                            playSection(section);
                        }
                    })
                    .setNegativeButton("取消", null);
            wifiDialog.show();

        } else if (app.getNetworkType() == 2) { //wifi
            playSection(section);
        } else {
            // No playback is attempted, and the selection indices set by the callers still point
            // at the chosen row.
            showTip("请检查网络设置");
        }
    }

}
