/*
 * Shows one course's detail page, with a 16:9 video header, an enroll button and a catalogue
 * fragment, and plays its sections through MediaPlayerFragment. loadCourse fetches the course and
 * updateCourseUI rebuilds the button, the status seal and the catalogue from it. Catalogue taps,
 * share picks and chapter changes arrive as ViewEvents on EventBus, which initToolbar subscribes
 * to. Playback runs playWithNetworkCheck, playSection, startPlayer; the player answers through
 * MediaPlayerListener callbacks. On completion, reportProgress uploads the position, awardCoins
 * credits coins and onSectionFinished moves on, all sharing course, currentSection, playPosition,
 * isCompleted and hasPlayError.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import common.logging.core.DebugLog;
import common.helper.android.utils.ScreenUtils;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.ccplay.cache.DownloadInfo;
import com.qualevia.mobile.ccplay.cache.DownloadInfoHelper;
import com.qualevia.mobile.ccplay.media.MediaControllerView;
import com.qualevia.mobile.ccplay.media.MediaPlayerFragment;
import com.qualevia.mobile.ccplay.media.MediaPlayerListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.qualevia.mobile.events.BoolEvent;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.events.PendingIndex;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.CoursePromotionFragment;
import com.qualevia.mobile.fragments.CourseCatalogueFragment;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.CourseTag;
import com.qualevia.mobile.models.IItem;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.Section;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.mobile.views.widgets.ProgressWheel;
import com.qualevia.online.R;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewCourseDetailActivity extends BaseActivity implements View.OnClickListener, MediaPlayerListener {
    /**
     * Intent extra keys read in initToolbar: a positive id under EXTRA_COURSE_ID wins, and the
     * serialized model under EXTRA_COURSE_MODEL is read only when that id is missing or not
     * positive.
     */
    public static String EXTRA_COURSE_ID = "course_id";
    public static String EXTRA_COURSE_MODEL = "course_model";
    private FrameLayout mediaPlayFrame;
    private ImageView courseStateImage;
    private ImageView mediaBack;
    private ImageView courseShare;
    private ImageView videoPreview;
    private Button enrollButton;
    private ProgressWheel bufferProgress;
    private MobileApplication mobileApplication;
    /**
     * Null until a getCourseDetail response arrives in loadCourse; replaced wholesale on every
     * reload, and read without a null check by onCompletion, onClick and the NEXT_CHAPTER and
     * TO_LEARN_AGAIN handlers.
     */
    private Course course;
    private long courseId;
    /**
     * Set true by onError and cleared by onPrepared; onBoolEvent restarts playback on Wi-Fi only
     * while this is true.
     */
    private boolean hasPlayError;
    private SystemUiListener systemUiListener;
    private MediaControllerView mediaController;
    FrameLayout playerContainer;
    private int headerHeight;
    private IosAlertDialog networkDialog;
    /**
     * Last position in milliseconds reported by onProgress; startPlayer resets it to 0, and
     * onBoolEvent passes it back to startPlayer to resume.
     */
    private int playPosition;
    private CourseCatalogueFragment catalogueFragment;
    /**
     * Section most recently handed to startPlayer; null until the first play, and used by every
     * play-record upload and by reportProgress.
     */
    private Section currentSection;
    String channel;
    /**
     * Created in initToolbar with no video so the controller and listener are attached once;
     * startPlayer then reuses it through openVideoAt.
     */
    MediaPlayerFragment playerFragment;
    private RelativeLayout headLayout;
    private IosAlertDialog practiceDialog;
    private LinearLayout contentContainer;
    /**
     * Portrait layout params of the header, holding the 16:9 height, kept so
     * onConfigurationChanged can restore them after landscape sets match_parent.
     */
    private ViewGroup.LayoutParams headLayoutParams;
    private FrameLayout courseStateFrame;
    /**
     * True only between a landscape and the next portrait configuration change; read by the
     * controller's visibility listener to re-hide the system bars.
     */
    private Boolean isFullscreen = Boolean.valueOf(false);
    /**
     * Set by onCompletion and cleared before the next section starts; awardCoins and the error
     * path of reportProgress act only while it is true.
     */
    private boolean isCompleted = false;
    /**
     * Share SDK callback that toasts a per-platform label with a success, error or cancel message.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override//分享开始的回调
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Platforms not listed keep the empty label, so the toast shows only the success
            // suffix.
            String str = "";
            switch (platform) {
                case WEIXIN:
                    str = "微信好友";
                    break;
                case WEIXIN_CIRCLE:
                    str = "朋友圈";
                    break;
                case SINA:
                    str = "微博";
                    break;
                case QQ:
                    str = "QQ";
                    break;
                case QZONE:
                    str = "QQ空间";
                    break;
            }
            Toast.makeText(NewCourseDetailActivity.this, str + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast text is the throwable's message as given by the share SDK.
            Toast.makeText(NewCourseDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Same platform-to-label mapping as onResult, followed by a cancel suffix.
            String str = "";
            switch (platform) {
                case WEIXIN:
                    str = "微信好友";
                    break;
                case WEIXIN_CIRCLE:
                    str = "朋友圈";
                    break;
                case SINA:
                    str = "微博";
                    break;
                case QQ:
                    str = "QQ";
                    break;
                case QZONE:
                    str = "QQ空间";
                    break;

            }
            Toast.makeText(NewCourseDetailActivity.this, str + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Called from onCompletion with complate set to 1. A logged-in buyer gets a play-record upload
     * plus a getExamScore call whose two flags go to awardCoins; anyone else finishing an audition
     * section moves on only when the section found after it is also an audition.
     */
    private void reportProgress(int complate) {
        if (SessionManager.getInstance().hasUser() && this.course.isbuy == 1) {
            int status;
            // Position is in milliseconds and becomes whole seconds, e.g. 125400 ms gives 125;
            // zero or a negative position is sent as 0.
            if (playerFragment.getCurrentPosition() > 0) {
                status = (int) playerFragment.getCurrentPosition() / 1000;
            } else {
                status = 0;
            }

            // Sends seconds played with the raw millisecond duration; uploadPlayRecord divides the
            // duration by 1000 itself.
            uploadPlayRecord(status, playerFragment.getDuration());

            // The request runs on the io scheduler and delivers on the main thread;
            // bindToLifecycle drops the result if the activity is gone.
            ApiRequests.getExamScore(SessionManager.getInstance().getUser().user_id, (long) this.course.id, (int) this.currentSection.id, (int) this.currentSection.chapter_id, complate, status, "1").compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<int[]>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // An error still advances through onSectionFinished, but only after a
                    // completed section, so a mid-play failure does not skip ahead.
                    if (NewCourseDetailActivity.this.isCompleted) {
                        NewCourseDetailActivity.this.showTip(e.getMessage());
                        NewCourseDetailActivity.this.onSectionFinished();
                    }
                }

                @Override
                public void onNext(int[] data) {
                    // The int array carries the two flags awardCoins turns into a coin amount.
                    NewCourseDetailActivity.this.awardCoins(data);
                }
            });
        } else if (this.currentSection.audition == 1 && complate == 1) {
            // Uses false as the second argument, whereas playNextSection passes true when looking
            // up the next section to play.
            Section section = this.catalogueFragment.findPlayableSection(this.currentSection.id, false);
            if (section != null && section.audition == 1) {
                // A null tag makes the NEXT_CHAPTER handler start from currentSection after its
                // one-second timer.
                EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.NEXT_CHAPTER, null));
            }
        }
    }

    /**
     * Rebuilds the page from course: preview image, status seal, enroll button text, enabled state
     * and visibility, and a fresh catalogue fragment. Does nothing while course is null.
     */
    private void updateCourseUI() {
        Course course = this.course;
        if (course != null) {
            GlideImageLoader.loadPlaceholder(this, R.drawable.icon_default, course.img_path, this.videoPreview);
            this.courseStateFrame.setVisibility(View.GONE);
            // A bought course the user has finished: termflag 1 offers joining again, any other
            // value shows an ended, disabled button; both show the course-over seal.
            if (course.isbuy == 1 && course.user_course_over == 1) {
                if (course.termflag == 1) {
                    this.enrollButton.setText("再次加入课程");
                    this.enrollButton.setEnabled(true);
                } else {
                    this.enrollButton.setText("已结束");
                    this.enrollButton.setEnabled(false);
                }
                this.courseStateImage.setImageResource(R.drawable.ico_seal_courseover);
                this.courseStateFrame.setVisibility(View.VISIBLE);
            } else if (course.isbuy == 1 || course.off_shelf != 1) {
                if (course.isbuy != 1 && course.is_full == 1) {
                    this.enrollButton.setText("已报满");
                    this.enrollButton.setEnabled(false);
                    this.courseStateImage.setImageResource(R.drawable.ico_seal_fullstarffed);
                    this.courseStateFrame.setVisibility(View.VISIBLE);
                } else {
                    this.enrollButton.setText("加入课程");
                    this.enrollButton.setEnabled(true);
                }
            } else {
                this.enrollButton.setText("课程已下架");
                this.enrollButton.setEnabled(false);
                this.courseStateImage.setImageResource(R.drawable.ico_seal_shelf);
                this.courseStateFrame.setVisibility(View.VISIBLE);
            }

            // The button is hidden only for a bought course still in progress: isbuy 1 and
            // user_course_over 0 gives GONE, while isbuy 1 and user_course_over 1 keeps it visible
            // for rejoin or ended.
            if (this.course.isbuy != 1 || course.user_course_over == 1) {
                this.enrollButton.setVisibility(View.VISIBLE);
            } else {
                this.enrollButton.setVisibility(View.GONE);
            }
            // The old catalogue is removed and a new one built from the fresh course;
            // commitAllowingStateLoss keeps a response that arrives after state saving from
            // throwing.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (this.catalogueFragment != null) {
                transaction.remove(this.catalogueFragment);
            }
            this.catalogueFragment = CourseCatalogueFragment.newInstance(this.course);
            transaction.add(R.id.fragment_container, this.catalogueFragment);
            transaction.commitAllowingStateLoss();

        }
    }

    // Downloaded videos always play; streaming is held back only on mobile data while "Wi-Fi only" is on.
    private boolean isPlayAllowed(Section section) {
        // The preference defaults to true when unset, so on mobile data a section that is not
        // fully downloaded is blocked until the user accepts the dialog in playWithNetworkCheck.
        DownloadInfo downloadInfo = DownloadInfoHelper.findBySection(section);
        return (downloadInfo != null && downloadInfo.downloadStatus == Downloader.FINISH) || this.mobileApplication.getNetworkType() != MobileApplication.NETWORK_MOBILE || !PrefsUtils.getBoolean(this, "key_only_wifi", "QualeVia_Prefs", true);
    }

    /**
     * Fetches the course when courseId is positive, sending user id 0 for guests. onNext stores
     * the course and calls updateCourseUI; the progress view is dismissed on completion or on
     * error. Many bus events call this to refresh the page.
     */
    private void loadCourse() {
        logger.log("courseId:" + this.courseId);
        if (this.courseId > 0) {
            showProgress();
            ApiRequests.getCourseDetail(SessionManager.getInstance().hasUser() ? SessionManager.getInstance().getUser().user_id : 0, this.courseId).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Course>() {
                @Override
                public void onCompleted() {
                    NewCourseDetailActivity.this.dismissProgress();
                }

                @Override
                public void onError(Throwable e) {
                    NewCourseDetailActivity.this.dismissProgress();
                    NewCourseDetailActivity.this.showTip(e.getMessage());
                }

                @Override
                public void onNext(Course course) {
                    NewCourseDetailActivity.this.course = course;
                    NewCourseDetailActivity.this.updateCourseUI();
                }
            });
        }
    }

    // Immersive system UI flags for fullscreen playback.
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getFullscreenUiFlags() {
        // setFullscreen reaches this only on LOLLIPOP or later, so there the JELLY_BEAN branch is
        // the one returned.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? 5895 : 3;
    }

    /**
     * Only for a logged-in buyer: refreshes the catalogue for the finished section, then picks the
     * next step. is_question 0 goes to the next chapter; is_question 1 with icon_tag 1 does the
     * same, icon_tag 2 or 3 opens the practice screen, and other values do nothing.
     */
    private void onSectionFinished() {
        if (SessionManager.getInstance().hasUser() && this.course.isbuy == 1) {
            EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.REFRESH_CATELOGUE, null, this.currentSection));
            // Without a catalogue fragment the section is treated as not the last one.
            boolean isLast = this.catalogueFragment != null ? this.catalogueFragment.isLastSection(this.currentSection.id) : false;
            int i = this.currentSection.is_question;
            if (i == 0) {
                EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.NEXT_CHAPTER, null));
            } else if (i == 1) {
                // i is reused to hold icon_tag once is_question is known to be 1.
                i = this.currentSection.icon_tag;
                if (i == 1) {
                    EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.NEXT_CHAPTER, null));
                } else if (i == 2) {
                    // The false argument here differs from the true passed when practice is opened
                    // from a catalogue tap in onSectionClick.
                    ActivityLauncher.getInstance().openDoProblems(this, this.course.id, SessionManager.getInstance().getUser().user_id, (int) this.currentSection.id, (int) this.currentSection.chapter_id, false, isLast);
                } else if (i == 3) {
                    ActivityLauncher.getInstance().openDoProblems(this, this.course.id, SessionManager.getInstance().getUser().user_id, (int) this.currentSection.id, (int) this.currentSection.chapter_id, false, isLast);
                }
            }
        }
    }

    /**
     * Handles a catalogue tap. It first saves the outgoing section's play record, then decides
     * between playing and opening the row's right-side action by which view was tapped. Tapping
     * the playing section's play area again is ignored. Buyers are routed by icon_tag; guests and
     * non-buyers can only play audition sections.
     */
    private void onSectionClick(ViewEvent viewEvent) {
        Section clickSection = (Section) viewEvent.tag;
        if (SessionManager.getInstance().hasUser() && playerFragment != null) {
            int finalPlayTime = playerFragment.getCurrentPosition();
            int finalDuration = playerFragment.getDuration();

            // Milliseconds to whole seconds, so under one second of playback (e.g. 999 ms gives 0)
            // skips the upload.
            int playedSeconds = finalPlayTime / 1000;
            if (playedSeconds > 0) {
                uploadPlayRecord(playedSeconds, finalDuration);
            }
        }
        boolean playOnly = true;
        // The event holds the view weakly; if it has been collected, playOnly stays true and the
        // tap counts as play.
        View clickItem = viewEvent.view.get();
        if (clickItem != null) {
            // Only taps on tv_right or img_right select the right-side action; any other view
            // means play.
            if (clickItem.getId() != R.id.tv_right && clickItem.getId() != R.id.img_right) {
                playOnly = true;
            } else {
                playOnly = false;
            }
        }
        // A right-side action goes ahead even for the current section, while a play tap on it does
        // not restart it.
        if (this.currentSection == null || this.currentSection.id != clickSection.id || !playOnly) {
            clickSection = (Section) viewEvent.tag;
            if (SessionManager.getInstance().hasUser() && this.course.isbuy == 1) {
                // icon_tag 1 plays or opens the parse screen, 2 plays or opens practice for
                // question sections, 3 does either only while the course is not over and needs
                // is_play 1 for practice. Other tag values do nothing.
                switch (clickSection.icon_tag) {
                    case 1: {
                        if (playOnly) {
                            // Playback needs play_status 1; otherwise the server's play_msg is
                            // shown instead.
                            if (this.course.play_status == 1) {
                                playWithNetworkCheck(clickSection);
                                return;
                            } else {
                                showTip(this.course.play_msg);
                                return;
                            }
                        }
                        // The right-side action of an icon_tag 1 section opens the parse screen
                        // with whether it is the last section.
                        boolean isLast = this.catalogueFragment != null ? this.catalogueFragment.isLastSection(clickSection.id) : false;
                        ActivityLauncher.getInstance().openParse(this, this.course.id, SessionManager.getInstance().getUser().user_id, (int) clickSection.id, (int) clickSection.chapter_id, isLast);
                        return;
                    }
                    case 2: {
                        if (playOnly) {
                            if (this.course.play_status == 1) {
                                playWithNetworkCheck(clickSection);
                                return;
                            } else {
                                showTip(this.course.play_msg);
                                return;
                            }
                        }
                        // Non-question sections with icon_tag 2 have no right-side action.
                        if (clickSection.is_question == 1) {
                            boolean isLast = this.catalogueFragment != null ? this.catalogueFragment.isLastSection(clickSection.id) : false;
                            ActivityLauncher.getInstance().openDoProblems(this, this.course.id, SessionManager.getInstance().getUser().user_id, (int) clickSection.id, (int) clickSection.chapter_id, true, isLast);
                            return;
                        }
                        return;
                    }
                    case 3: {
                        if (this.course.user_course_over != 1) {
                            if (playOnly) {
                                if (this.course.play_status == 1) {
                                    playWithNetworkCheck(clickSection);
                                    return;
                                } else {
                                    showTip(this.course.play_msg);
                                    return;
                                }
                            }
                            if (clickSection.is_question == 1) {
                                // is_play must be 1 before practice opens; otherwise the dialog
                                // says the section's video must be watched first.
                                if (clickSection.is_play == 1) {
                                    boolean isLast = this.catalogueFragment != null ? this.catalogueFragment.isLastSection(clickSection.id) : false;
                                    ActivityLauncher.getInstance().openDoProblems(this, this.course.id, SessionManager.getInstance().getUser().user_id, (int) clickSection.id, (int) clickSection.chapter_id, true, isLast);
                                    return;
                                } else if (this.practiceDialog == null) {
                                    this.practiceDialog = new IosAlertDialog(this).build().setTitle("提示").setMessage("观看完本节视频才能练习");
                                    this.practiceDialog.show();
                                    return;
                                } else {
                                    this.practiceDialog.show();
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    }
                }
            } else if (clickSection.audition == 1) {
                playWithNetworkCheck(clickSection);
            }
        }
    }

    /**
     * Shares the course page only when share_url is non-empty. The link carries the share image as
     * thumbnail, a title formatted with the course name and a fixed description. The IItem id
     * picks the platform: 0, 1, 2, 3 and 8 map to five platforms, and any other id shares nothing.
     */
    private void shareCourse(ViewEvent viewEvent) {
        if (this.course != null && !TextUtils.isEmpty(this.course.share_url)) {
            IItem iItem = (IItem) viewEvent.tag;
            UMImage image = new UMImage(this, this.course.share_img_url);
            String title = getResources().getString(R.string.share_title, new Object[]{this.course.name});
            String msg = getResources().getString(R.string.share_content);
            UMWeb web = new UMWeb(this.course.share_url);
            web.setThumb(image);  //缩略图
            web.setTitle(title);//标题
            web.setDescription(msg);//描述

            switch (iItem.getId()) {
                case 0:
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(web).share();
                    return;
                case 1:
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(web).share();
                    return;
                case 2:
                    // The QQ and QZone branches mark the Tencent SDK permission as granted before
                    // sharing.
                    Tencent.setIsPermissionGranted(true);
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).withMedia(web).share();
                    return;
                case 3:
                    Tencent.setIsPermissionGranted(true);
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).withMedia(web).share();
                    return;
                case 8:
                    new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).withMedia(web).share();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Sends submitStudyState for the course, stores the returned flag in the likedCourse
     * preferences under the course id, and refreshes the catalogue so it reflects the change.
     */
    private void likeCourse() {
        if (this.course != null) {
            ApiRequests.submitStudyState(this.course.id).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean flag) {
                    PrefsUtils.put(NewCourseDetailActivity.this, NewCourseDetailActivity.this.course.id + "", flag, "likedCourse");
                    if (NewCourseDetailActivity.this.catalogueFragment != null) {
                        NewCourseDetailActivity.this.catalogueFragment.refresh();
                    }
                }
            });
        }
    }

    // Credits the coins earned for the finished section and shows them before moving on.
    private void awardCoins(int[] ints) {
        // ints[0] and ints[1] are two 0/1 flags: both set give 15 coins shown as a 10 and a 5
        // dialog, the first alone gives 10, the second alone gives 5. A null array, a length other
        // than 2, or no flags set moves on at once. Nothing happens unless isCompleted is true.
        if (this.isCompleted) {
            if (ints != null && ints.length == 2) {
                int coins = 0;
                int showDialog = 0;
                // Example: {1, 1} gives coins 15 and showDialog 2; {0, 1} gives coins 5 and
                // showDialog 1.
                if (ints[0] == 1 && ints[1] == 1) {
                    coins = 15;
                    showDialog = 2;
                } else if (ints[0] == 1) {
                    coins = 10;
                    showDialog = 1;
                } else if (ints[1] == 1) {
                    coins = 5;
                    showDialog = 1;
                }
                if (coins > 0) {
                    // The cached user's total is raised locally and USER_INFO_CHANGE is broadcast
                    // so other screens update without a refetch.
                    User user = SessionManager.getInstance().getUser();
                    user.total_coin += coins;
                    SessionManager.getInstance().setUser(user);
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                    if (showDialog == 2) {
                        showCoinsDialog(10, 2);
                        showCoinsDialog(5, 1);
                    } else if (showDialog == 1) {
                        showCoinsDialog(coins, 1);
                    }

                    // Waits showDialog seconds before moving on, e.g. showDialog 2 delays 2000 ms,
                    // leaving the coin dialogs on screen first.
                    new Handler().postDelayed(() -> NewCourseDetailActivity.this.onSectionFinished(), (long) (showDialog * 1000));
                    return;
                }
            }

            // Reached for a null or wrongly sized array, or when neither flag earned coins.
            onSectionFinished();
        }

    }

    /**
     * Plays the section the catalogue finds after the given one; when none is found the preview
     * and play overlay are shown again, leaving the page idle.
     */
    private void playNextSection(Section section) {
        if (this.catalogueFragment != null && section != null) {
            Section nextSection = this.catalogueFragment.findPlayableSection(section.id, true);
            if (nextSection != null) {
                playWithNetworkCheck(nextSection);
                return;
            }
            this.videoPreview.setVisibility(View.VISIBLE);
            this.mediaPlayFrame.setVisibility(View.VISIBLE);

        }
    }

    private void playSection(Section section) {
        // A new section always starts at position 0.
        startPlayer(section, 0);
    }

    /**
     * Makes section current, hides the overlays, titles the controller and opens either the
     * downloaded file or the remote video at position. The screen is kept awake until playback
     * ends.
     */
    private void startPlayer(Section section, int position) {
        // onCompletion and onError clear FLAG_KEEP_SCREEN_ON so the screen can sleep
        // once playback stops.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.currentSection = section;
        this.courseStateFrame.setVisibility(View.GONE);
        this.mediaPlayFrame.setVisibility(View.GONE);
        this.mediaController.setTitle(section.name);
        // Resetting here is safe for onBoolEvent, which evaluates playPosition as the argument
        // before this method runs.
        this.playPosition = 0;

        Uri videoUri;
        DownloadInfo downloadInfo = DownloadInfoHelper.findBySection(section);
        // A finished download plays from its local path, URI-encoded into the query; anything else
        // streams by cc_id, with a data-charge tip on mobile data.
        if (downloadInfo != null && downloadInfo.downloadStatus == Downloader.FINISH) {
            videoUri = Uri.parse("ccvideo://local?user_id=YOUR_CC_USER_ID&app_key=YOUR_CC_APP_KEY&&video_path=" + Uri.encode(downloadInfo.downloadPath));
        } else {
            videoUri = Uri.parse("ccvideo://remote?user_id=YOUR_CC_USER_ID&app_key=YOUR_CC_APP_KEY&&video_id=" + section.cc_id);
            if (this.mobileApplication.getNetworkType() == MobileApplication.NETWORK_MOBILE) {
                showTip("当前使用流量播放，会产生流量费用");
            }
        }

        // initToolbar normally creates the fragment first; this branch builds one with the URI
        // only if it is still null.
        if (this.playerFragment == null) {
            this.playerFragment = MediaPlayerFragment.newInstance(videoUri);
            getSupportFragmentManager().beginTransaction().add(R.id.cc_vv, playerFragment).commit();
        } else {
            // Opens at the given offset: playSection passes 0, onBoolEvent passes the last
            // reported position.
            this.playerFragment.openVideoAt(videoUri, position);
        }
    }

    /**
     * Saves a play record for currentSection with every value sent as a string. currentPosition is
     * already in seconds while totalDur is in milliseconds, e.g. 600000 becomes "600". The user id
     * fills both the first and last parameters, and the response and any error are ignored.
     */
    private void uploadPlayRecord(int currentPosition, int totalDur) {
        MainApiHolder.getApi().saveSectionPlayRecord(SessionManager.getInstance().getUser().user_id + "", this.courseId + "", this.currentSection.chapter_id + "", this.currentSection.id + "", currentPosition + "", (totalDur / 1000) + "", SessionManager.getInstance().getUser().user_id + "").subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultModels>() {
            @Override
            public void onNext(ResultModels models) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

    /**
     * Adds or clears FLAG_FULLSCREEN and, on LOLLIPOP or later, sets the decor view's system UI
     * flags and listener to match.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setFullscreen(boolean fullscreen) {
        setWindowFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN, fullscreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View rootView = getWindow().getDecorView();
            if (rootView != null) {
                rootView.setSystemUiVisibility(fullscreen ? getFullscreenUiFlags() : View.SYSTEM_UI_FLAG_VISIBLE);
                // The listener shows the controller again whenever the status bar comes back while
                // the activity is running.
                rootView.setOnSystemUiVisibilityChangeListener(this.systemUiListener);
            }
        }

    }

    /**
     * Opens the introduction screen only once a course has loaded.
     */
    private void showIntroduction() {
        if (this.course != null) {
            ActivityLauncher.getInstance().openCourseIntroduction(this, course);
        }
    }


    /**
     * Shows the promotion dialog fragment with an empty tag; onShareClick does the same.
     */
    private void showPromotion() {
        new CoursePromotionFragment().show(getSupportFragmentManager(), "");
    }

    /**
     * Opens the cache screen for the loaded course; onClick checks play_status before calling
     * this.
     */
    private void showCache() {
        if (this.course != null) {
            ActivityLauncher.getInstance().openCourseCache(this, this.course);
        }
    }

    /**
     * Plays at once when isPlayAllowed passes; on mobile data it asks first through networkDialog,
     * and accepting turns off the Wi-Fi-only preference and plays the section.
     */
    private void playWithNetworkCheck(final Section section) {
        if (isPlayAllowed(section)) {
            playSection(section);
        } else if (this.mobileApplication.getNetworkType() == MobileApplication.NETWORK_MOBILE) {
            // Any earlier dialog is dismissed so only one network prompt is on screen.
            if (this.networkDialog != null) {
                this.networkDialog.dismiss();
            }

            this.networkDialog = new IosAlertDialog(this).build().setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？").setPositiveButton("继续学习", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored false, so later isPlayAllowed checks pass on mobile data without
                    // asking again.
                    PrefsUtils.put(NewCourseDetailActivity.this, "key_only_wifi", Boolean.valueOf(false), "QualeVia_Prefs");
                    NewCourseDetailActivity.this.playSection(section);
                }
            }).setNegativeButton("取消", null);
            this.networkDialog.show();
        } else {
            showTip("请检查网络设置");
        }

    }

    /**
     * 1 requests portrait, 2 landscape, each only if not already requested; any other value
     * toggles between them. onCompletion passes 1.
     */
    private void setOrientationMode(int orientation) {
        if (orientation == 1) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (orientation == 2) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    @Override
    public void onPlaybackStopped(boolean completed) {
        Log.e("aaaaaaa", "stopPlayer: " + completed);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        channel = CommonUtils.getChannel(this);
        mediaBack = (ImageView) findViewById(R.id.media_back);
        courseShare = (ImageView) findViewById(R.id.course_share);
        playerContainer = (FrameLayout) findViewById(R.id.cc_vv);
        TextUtils.equals(channel, "channel");
        this.mediaController = new MediaControllerView(this);
        this.mediaController.setOnBackClickListener(new MediaControllerView.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                NewCourseDetailActivity.this.onBackPressed();
            }
        });
        this.mediaController.setControlVisibleListener(new MediaControllerView.OnControlVisibleListener() {
            @Override
            public void onControlVisible(boolean controlVisible) {
                // Once the controls hide in landscape, the system bars are hidden again.
                if (NewCourseDetailActivity.this.isFullscreen.booleanValue() && !controlVisible) {
                    NewCourseDetailActivity.this.setFullscreen(true);
                }

            }
        });
        this.bufferProgress = (ProgressWheel) findViewById(R.id.bufferProgress);
        // The fragment starts without a video; startPlayer later opens sections through it.
        this.playerFragment = MediaPlayerFragment.newInstance(null);
        this.playerFragment.setListener(this);
        this.playerFragment.setController(this.mediaController);
        getSupportFragmentManager().beginTransaction().add(R.id.cc_vv, this.playerFragment).commit();
        this.headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        // Integer division runs first: a width of 1080 gives 1080 * 9 / 16 = 607, plus 0.5 is
        // 607.5, rounded to 608.
        this.headerHeight = Math.round(getResources().getDisplayMetrics().widthPixels * 9 / 16 + 0.5F);
        this.headLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.headerHeight));
        // Kept to restore the 16:9 header when returning to portrait.
        this.headLayoutParams = this.headLayout.getLayoutParams();
        this.courseStateFrame = (FrameLayout) findViewById(R.id.course_frame_state);
        // Returning false leaves touches on the status frame unconsumed.
        this.courseStateFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        this.courseStateImage = (ImageView) findViewById(R.id.course_image_state);
        this.videoPreview = (ImageView) findViewById(R.id.video_prview);
        this.mediaPlayFrame = (FrameLayout) findViewById(R.id.media_play_frame);

        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        // The content starts below the header by a top margin equal to its height.
        lp.topMargin = headerHeight;
        contentContainer.setLayoutParams(lp);
        this.enrollButton = (Button) findViewById(R.id.btn_enroll);
        this.enrollButton.setOnClickListener(this);
        this.systemUiListener = new SystemUiListener();
        // Without a positive id the serialized model supplies it; with neither, courseId stays 0
        // and nothing is loaded.
        this.courseId = getIntent().getLongExtra(EXTRA_COURSE_ID, 0);
        if (this.courseId <= 0) {
            this.course = (Course) getIntent().getSerializableExtra(EXTRA_COURSE_MODEL);
            if (this.course != null) {
                this.courseId = this.course.id;
                loadCourse();
            }
        } else {
            loadCourse();
        }

        // Any FlagEvent, logged as a login event, reloads the course.
        EventBus.getDefault().toObservable(FlagEvent.class).compose(bindToLifecycle()).subscribe(new Action1<FlagEvent>() {
            @Override
            public void call(FlagEvent loginEvent) {
                DebugLog.debug("loginEvent-->");
                NewCourseDetailActivity.this.loadCourse();
            }
        });
        // A PendingIndex with current 0 refetches the user, stores it, reloads the course and
        // broadcasts USER_INFO_CHANGE; other values are filtered out.
        EventBus.getDefault().toObservable(PendingIndex.class).compose(bindToLifecycle()).filter(new Func1<PendingIndex, Boolean>() {
            @Override
            public Boolean call(PendingIndex pendingIndex) {
                return Boolean.valueOf(pendingIndex.current == 0);
            }
        }).subscribe(new Action1<PendingIndex>() {
            @Override
            public void call(PendingIndex pendingIndex) {
                // This fetch uses bindSchedulers rather than bindToLifecycle.
                ApiRequests.getUserInfo(SessionManager.getInstance().getUser().user_id).compose(NewCourseDetailActivity.this.bindSchedulers()).subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(User user) {
                        SessionManager.getInstance().setUser(user);
                        NewCourseDetailActivity.this.loadCourse();
                        EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                    }

                    @Override
                    public void onError(Throwable e) {
                        NewCourseDetailActivity.this.showTip(e.getMessage());
                    }

                });
            }
        });
        // Only UPDATE_COURSE_INFO status events pass the filter, and each reloads the course on
        // the main thread.
        EventBus.getDefault().toObservable(StatusEvent.class).filter(new Func1<StatusEvent, Boolean>() {
            @Override
            public Boolean call(StatusEvent statusEvent) {
                return Boolean.valueOf(statusEvent.type == StatusEvent.StatusType.UPDATE_COURSE_INFO);
            }
        }).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<StatusEvent>() {
            @Override
            public void call(StatusEvent statusEvent) {
                NewCourseDetailActivity.this.loadCourse();
            }
        });
        // Main-thread dispatcher for ViewEvents posted by the catalogue, share menu and this
        // activity; unhandled types fall to default and are ignored.
        EventBus.getDefault().toObservable(ViewEvent.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ViewEvent>() {
            @Override
            public void call(final ViewEvent viewEvent) {
                switch (viewEvent.type) {
                    case COURSE_DETAIL_CLICK:
                        // Forwards to onClick with the event's view, taken from its weak
                        // reference.
                        NewCourseDetailActivity.this.onClick(viewEvent.view.get());
                        return;
                    case SHARE_COURSE:
                        shareCourse(viewEvent);
                        return;
                    case NO_VIP:
                        showCustomerServiceDialog();
                        return;
                    case TO_LEARN_AGAIN:
                        // After one second, unless finishing, replays currentSection from the
                        // start when the course is not over and play_status is 1; otherwise
                        // play_msg is shown or nothing happens.
                        Observable.timer(1, TimeUnit.SECONDS).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long aLong) {
                                return Boolean.valueOf(!NewCourseDetailActivity.this.isFinishing());
                            }
                        }).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long time) {
                                if (NewCourseDetailActivity.this.course.user_course_over != 1) {
                                    if (NewCourseDetailActivity.this.course.play_status != 1) {
                                        NewCourseDetailActivity.this.showTip(NewCourseDetailActivity.this.course.play_msg);
                                    } else if (NewCourseDetailActivity.this.currentSection != null) {
                                        NewCourseDetailActivity.this.playPosition = 0;
                                        NewCourseDetailActivity.this.isCompleted = false;
                                        NewCourseDetailActivity.this.playWithNetworkCheck(NewCourseDetailActivity.this.currentSection);
                                    }
                                }

                            }
                        });
                        return;
                    case NEXT_CHAPTER:
                        // After one second, unless finishing, plays the section after the event's
                        // tag, or after currentSection when the tag is null. Buyers need an
                        // unfinished course and play_status 1; non-buyers skip those checks.
                        Observable.timer(1, TimeUnit.SECONDS).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).filter(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long aLong) {
                                return Boolean.valueOf(!NewCourseDetailActivity.this.isFinishing());
                            }
                        }).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long time) {
                                if (NewCourseDetailActivity.this.course.isbuy == 1) {
                                    if (NewCourseDetailActivity.this.course.user_course_over != 1) {
                                        if (NewCourseDetailActivity.this.course.play_status == 1) {
                                            NewCourseDetailActivity.this.playPosition = 0;
                                            NewCourseDetailActivity.this.isCompleted = false;
                                            Section section = viewEvent.tag != null ? (Section) viewEvent.tag : NewCourseDetailActivity.this.currentSection;
                                            NewCourseDetailActivity.this.playNextSection(section);
                                            return;
                                        }
                                        NewCourseDetailActivity.this.showTip(NewCourseDetailActivity.this.course.play_msg);
                                        return;
                                    }
                                    return;
                                }

                                // Non-buyer path: no course-over or play_status check before
                                // playNextSection.
                                NewCourseDetailActivity.this.playPosition = 0;
                                NewCourseDetailActivity.this.isCompleted = false;
                                Section section2 = viewEvent.tag != null ? (Section) viewEvent.tag : NewCourseDetailActivity.this.currentSection;
                                NewCourseDetailActivity.this.playNextSection(section2);

                            }

                        });
                        return;
                    case SECTION_LIST_CLICK:
                        onSectionClick(viewEvent);
                        return;
                    default:
                        return;
                }

            }

        });
    }


    @Override
    public void onProgress(int currentPosition, int totalDuration) {
        this.playPosition = currentPosition;
    }


    @Override
    public void onStatusEvent(StatusEvent statusEvent) {
        super.onStatusEvent(statusEvent);
        switch (statusEvent.type) {
            case REFRESH:
                loadCourse();
                break;
            default:
                break;
        }

    }

    /**
     * Guests are sent to login. A course tagged APPFREE, compared case-insensitively, counts as
     * free. When the course needs a card discount, the user is not VIP, it is not free and the
     * price is positive, the customer service dialog opens; otherwise confirmOperation enrolls the
     * user.
     */
    public void buy(View v) {
        if (!SessionManager.getInstance().hasUser()) {
            ActivityLauncher.getInstance().openLogin(getActivity());
        } else if (this.course != null) {
            boolean isFree = false;
            if (this.course.tags != null) {
                Iterator it = this.course.tags.iterator();
                while (it.hasNext()) {
                    CourseTag courseTag = (CourseTag) it.next();
                    if (!(TextUtils.isEmpty(courseTag.code) || !courseTag.code.equalsIgnoreCase("APPFREE"))) {
                        isFree = true;
                        break;
                    }
                }
            }
            // Example: card_discount 1, is_vip 0, no APPFREE tag and price 99.0 opens the dialog;
            // the same course at price 0.0 enrolls.
            if (!(this.course.card_discount == 1 && SessionManager.getInstance().getUser().is_vip != 1 && !isFree && this.course.price > 0.0d)) {
                if (this.course != null && this.course.id > 0) {
                    // The button stops taking clicks until the request ends, and both callbacks
                    // restore it.
                    this.enrollButton.setClickable(false);
                    ApiRequests.confirmOperation(SessionManager.getInstance().getUser().user_id, this.course.id).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            NewCourseDetailActivity.this.enrollButton.setClickable(true);
                            NewCourseDetailActivity.this.showTip("加入成功");
                            NewCourseDetailActivity.this.dismissProgress();
                            // Reloading after enrollment brings isbuy up to date for
                            // updateCourseUI and the catalogue.
                            NewCourseDetailActivity.this.loadCourse();
                            NewCourseDetailActivity.this.enrollButton.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            NewCourseDetailActivity.this.enrollButton.setClickable(true);
                            NewCourseDetailActivity.this.showTip(e.getMessage());
                            NewCourseDetailActivity.this.dismissProgress();
                        }

                    });
                    // The progress view is shown after subscribing; both callbacks dismiss it.
                    showProgress();
                    return;
                }
                return;
            }
            showCustomerServiceDialog();
        }

    }


    @Override
    public void onBoolEvent(BoolEvent boolEvent) {
        super.onBoolEvent(boolEvent);
        if (this.currentSection != null) {
            if (!isPlayAllowed(this.currentSection)) {
                if (this.playerFragment.isPlaying()) {
                    this.playerFragment.stop();
                }

                if (this.networkDialog != null) {
                    this.networkDialog.dismiss();
                }
                this.networkDialog = new IosAlertDialog(this).build().setMessage("正在使用非WIFI网络，播放将产生流量费用，是否继续学习？").setPositiveButton("继续学习", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PrefsUtils.put(NewCourseDetailActivity.this, "key_only_wifi", Boolean.valueOf(false), "QualeVia_Prefs");
                        // Resumes at playPosition, read as the argument before startPlayer resets
                        // the field.
                        NewCourseDetailActivity.this.startPlayer(NewCourseDetailActivity.this.currentSection, NewCourseDetailActivity.this.playPosition);
                    }
                }).setNegativeButton("取消", null);
                this.networkDialog.show();
                return;
            } else if (this.mobileApplication.getNetworkType() == MobileApplication.NETWORK_WIFI && !this.playerFragment.isPlaying() && this.hasPlayError) {
                startPlayer(this.currentSection, this.playPosition);
                return;
            } else {
                return;
            }
        }
    }

    /**
     * bits ^ -1 equals ~bits, so the off branch clears just those bits; reassigning the attributes
     * applies the change to the window.
     */
    public void setWindowFlag(int bits, boolean on) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (on) {
            layoutParams.flags |= bits;
        } else {
            layoutParams.flags &= bits ^ -1;
        }

        getWindow().setAttributes(layoutParams);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result to deliver its callbacks to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back arrow handler: saves the play record when logged in and past position 0, then calls
     * onBackPressed.
     */
    public void onBackClick(View view) {

        if (SessionManager.getInstance().hasUser() && playerFragment != null) {
            int playedSeconds;
            final int currentPosition = playerFragment.getCurrentPosition();
            int finalDuration = playerFragment.getDuration();

            if (currentPosition > 0) {
                // Milliseconds to whole seconds; a duration of 600000 ms is sent as "600".
                playedSeconds = currentPosition / 1000;

                Log.e(" tag = currentPosition;", "onClick: " + playedSeconds);
                MainApiHolder.getApi().saveSectionPlayRecord(SessionManager.getInstance().getUser().user_id + "", this.courseId + "", this.currentSection.chapter_id + "", this.currentSection.id + "", playedSeconds + "", (finalDuration / 1000) + "", SessionManager.getInstance().getUser().user_id + "").subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onNext(ResultModels models) {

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

        onBackPressed();

    }

    /**
     * Saves the play record for a logged-in user with playback past 0, then leaves portrait for
     * portrait instead of closing; the activity closes only when already in portrait.
     */
    @Override
    public void onBackPressed() {
        if (SessionManager.getInstance().hasUser()) {
            if (playerFragment != null) {
                int position = playerFragment.getCurrentPosition();
                int finalDuration = playerFragment.getDuration();
                if (position > 0) {
                    position /= 1000;

                    Log.e(" tag = currentPosition;", "onClick: " + position);
                    MainApiHolder.getApi().saveSectionPlayRecord(SessionManager.getInstance().getUser().user_id + "", this.courseId + "", this.currentSection.chapter_id + "", this.currentSection.id + "", position + "", (finalDuration / 1000) + "", SessionManager.getInstance().getUser().user_id + "").subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultModels>() {
                        @Override
                        public void onNext(ResultModels models) {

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
        }

        // In landscape the first back press only rotates to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cache:
                // Opening the cache screen follows the same play_status gate as playback.
                if (this.course.play_status == 1) {

                    showCache();
                    return;
                } else {
                    showTip(this.course.play_msg);
                    return;
                }
            case R.id.btn_comments:
                ActivityLauncher.getInstance().openComment(this, course);
                return;
            case R.id.btn_enroll:
                buy(view);
                return;
            case R.id.btn_introduction:
                showIntroduction();
                return;
            case R.id.btn_like:
                likeCourse();
                return;
            case R.id.btn_quizzes:
                showPromotion();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Shows the seal in the same cases updateCourseUI does: bought and finished, or not bought
        // and off the shelf or full.
        if (this.course.isbuy == 1 && this.course.user_course_over == 1 || this.course.isbuy != 1 && (this.course.off_shelf == 1 || this.course.is_full == 1)) {
            this.courseStateFrame.setVisibility(View.VISIBLE);
        }
        this.isCompleted = true;
        this.videoPreview.setVisibility(View.VISIBLE);
        DebugLog.info(this.currentSection != null ? this.currentSection.name : "onCompletion-->");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setOrientationMode(1);
        reportProgress(1);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                this.isFullscreen = Boolean.valueOf(false);
                this.mediaBack.setVisibility(View.VISIBLE);

                TextUtils.equals(channel, "channel");

                setFullscreen(false);
                this.statusBarHelper.setFullscreen(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KITKAT or later the scrim layout is padded by the status bar height so
                    // content sits below it.
                    this.statusBarHelper.getScrimInsetsFrameLayout().getView().setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
                    this.statusBarHelper.getScrimInsetsFrameLayout().getView().invalidate();
                }

                this.statusBarHelper.getScrimInsetsFrameLayout().setSystemUIVisible(true);

                this.headLayout.setLayoutParams(this.headLayoutParams);
                return;
            case Configuration.ORIENTATION_LANDSCAPE:
                setFullscreen(true);
                this.isFullscreen = Boolean.valueOf(true);
                this.mediaBack.setVisibility(View.GONE);
                this.statusBarHelper.setFullscreen(true);
                this.statusBarHelper.getScrimInsetsFrameLayout().setSystemUIVisible(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    this.statusBarHelper.getScrimInsetsFrameLayout().getView().setPadding(0, 0, 0, 0);
                    this.statusBarHelper.getScrimInsetsFrameLayout().getView().invalidate();
                }

                // The header fills the screen so the player covers the whole display in landscape.
                this.headLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return;
            default:
                return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_course_detail);

        this.mobileApplication = (MobileApplication) getApplication();
        EventBus.getDefault().post(new CountValue(2));

    }

    @Override
    public void onDestroy() {
        if (this.networkDialog != null) {
            this.networkDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onError(MediaPlayer mediaPlayer, int what, int extra) {
        DebugLog.error("what:" + what + "    extra:" + extra);
        Observable.just(what).compose(bindToLifecycle()).subscribeOn(Schedulers.immediate()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer err) {

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                hasPlayError = true;
                // This code is only logged; it returns before any tip and leaves bufferProgress as
                // it was.
                if (-38 == err) {
                    DebugLog.error("err code->" + err);
                    return;
                }
                String str = "";
                // SDK error codes are checked before the platform MediaPlayer codes.
                if (ErrorCode.INVALID_REQUEST.Value() == err) {
                    str = "抱歉，视频已被删除，请联系网站管理员";
                } else if (ErrorCode.NETWORK_ERROR.Value() == err) {
                    str = "无法播放此视频，请检查网络状态";
                } else if (ErrorCode.PROCESS_FAIL.Value() == err) {
                    str = "无法播放此视频，请检查帐户信息";
                } else if (MediaPlayer.MEDIA_ERROR_UNKNOWN == err) {
                    // For an unknown error, extra tells an I/O failure from a timeout; any other
                    // extra leaves the tip empty.
                    if (extra == MediaPlayer.MEDIA_ERROR_IO) {
                        str = "网络文件错误";
                    } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                        str = "网络超时";
                    }
                    DebugLog.error("err code->" + err);
                    bufferProgress.setVisibility(View.GONE);
                } else if (MediaPlayer.MEDIA_ERROR_SERVER_DIED == err) {
                    str = "该资源失效";
                } else if (MediaPlayer.MEDIA_ERROR_TIMED_OUT == err) {
                    str = "数据超时";
                } else if (MediaPlayer.MEDIA_ERROR_UNSUPPORTED == err) {
                    str = "该资源不支持";
                }
                showTip(str);
                bufferProgress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            this.bufferProgress.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            this.bufferProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Posts MEDIA_PLAY_CLICK; this activity's own ViewEvent switch sends that type to default.
     */
    public void onPlayClick(View view) {
        EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.MEDIA_PLAY_CLICK, null));
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.videoPreview.setVisibility(View.GONE);
        this.bufferProgress.setVisibility(View.GONE);
        this.hasPlayError = false;
    }

    /**
     * Opens the same promotion dialog as showPromotion.
     */
    public void onShareClick(View view) {
        new CoursePromotionFragment().show(getSupportFragmentManager(), "");
    }

    @Override
    public void onVideoLoaded(Uri uri) {
        this.bufferProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    }

    // Brings the player controls back when the system bars reappear.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

        /**
         * Reacts to system bar visibility set by setFullscreen.
         */
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // A clear SYSTEM_UI_FLAG_FULLSCREEN bit means the status bar came back, so the
            // controls are shown unless the activity is finishing.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && !NewCourseDetailActivity.this.isFinishing()) {
                NewCourseDetailActivity.this.mediaController.show();
            }

        }
    }
}
