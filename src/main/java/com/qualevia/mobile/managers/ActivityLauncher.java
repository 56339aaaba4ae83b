/*
 * Builds an explicit Intent for one target screen per method and starts it from the caller. Each
 * method picks the target class and copies its arguments into extras under keys the target screen
 * must read back. It then chooses between startActivity and startActivityForResult; methods taking
 * a requestCode deliver the screen's result to the caller's onActivityResult. Some methods add
 * flags: NO_ANIMATION on several top-level screens, NEW_TASK when only a non-Activity Context may
 * be given, and CLEAR_TOP for the parse screen. The class holds no state beyond its single shared
 * instance.
 */
package com.qualevia.mobile.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualevia.mobile.activities.AboutActivity;
import com.qualevia.mobile.activities.BindAccountActivity;
import com.qualevia.mobile.activities.ChangePasswordActivity;
import com.qualevia.mobile.activities.CloudPayActivity;
import com.qualevia.mobile.activities.CommentActivity;
import com.qualevia.mobile.activities.CourseCacheActivity;
import com.qualevia.mobile.activities.CourseIntroductionActivity;
import com.qualevia.mobile.activities.CourseQuizzesActivity;
import com.qualevia.mobile.activities.CreateAccountActivity;
import com.qualevia.mobile.activities.CreateAccountTransitActivity;
import com.qualevia.mobile.activities.DoProblemsActivity;
import com.qualevia.mobile.activities.LinkWebViewActivity;
import com.qualevia.mobile.activities.LoginActivity;
import com.qualevia.mobile.activities.MyCacheActivity;
import com.qualevia.mobile.activities.MyCoursesActivity;
import com.qualevia.mobile.activities.MyMessageActivity;
import com.qualevia.mobile.activities.NewCourseDetailActivity;
import com.qualevia.mobile.activities.OpenVipActivity;
import com.qualevia.mobile.activities.ParseActivity;
import com.qualevia.mobile.activities.PerfectInfoActivity;
import com.qualevia.mobile.activities.ProfileActivity;
import com.qualevia.mobile.activities.RegionActivity;
import com.qualevia.mobile.activities.RegisterActivity;
import com.qualevia.mobile.activities.SchoolActivity;
import com.qualevia.mobile.activities.Selece_Area_Code;
import com.qualevia.mobile.activities.SettingsActivity;
import com.qualevia.mobile.activities.TextbookActivity;
import com.qualevia.mobile.activities.VideoPlayActivity;
import com.qualevia.mobile.activities.WebViewActivity;
import com.qualevia.mobile.activities.WeiKeDetailActivity;
import com.qualevia.mobile.activities.mylearning.LearningActivity;
import com.qualevia.mobile.activities.practice.PracticeWebViewActivity;
import com.qualevia.mobile.activities.prework.PrepareActivity;
import com.qualevia.mobile.activities.prework.TaskActivity;
import com.qualevia.mobile.activities.prework.WorkActivity;
import com.qualevia.mobile.activities.user.BindMailboxActivity;
import com.qualevia.mobile.activities.user.BindPhoneActivity;
import com.qualevia.mobile.activities.user.ChangePhoneActivity;
import com.qualevia.mobile.activities.user.EditClassActivity;
import com.qualevia.mobile.activities.user.EnterPassword;
import com.qualevia.mobile.activities.user.FullNameActivity;
import com.qualevia.mobile.activities.user.NickNameActivity;
import com.qualevia.mobile.activities.user.UserNameActivity;
import com.qualevia.mobile.models.Comment;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.OauthInfo;

/**
 * A singleton that launches the app's activities.
 */
public class ActivityLauncher {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares this one object.
     */
    private static ActivityLauncher instance = new ActivityLauncher();

    /**
     * Private so the eagerly built instance above is the only one.
     */
    private ActivityLauncher() {
    }

    public static ActivityLauncher getInstance() {
        return instance;
    }

    /**
     * Opens the course list with transitions turned off; the flag only suppresses the animation
     * and leaves the back stack as it is.
     */
    public void openMyCourses(Activity activity) {
        Intent intent = new Intent(activity, MyCoursesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * Same screen as openMyCourses, plus an int extra under "defaultPosition" for the receiver to
     * read. Unlike openVip it adds no NEW_TASK flag, so the context passed should be an Activity;
     * Android may refuse to start an activity from a non-Activity context without that flag.
     */
    public void openMyCoursesAtPosition(Context context, int defaultPosition) {
        Intent intent = new Intent(context, MyCoursesActivity.class);
        intent.putExtra("defaultPosition", defaultPosition);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public void openMyMessages(Activity activity) {
        Intent intent = new Intent(activity, MyMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    public void openMyCache(Activity activity) {
        Intent intent = new Intent(activity, MyCacheActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * Starts the nickname editor for a result; what the editor returns arrives in the caller's
     * onActivityResult tagged with requestCode, so the caller must check that code to tell this
     * result apart from others.
     */
    public void openNickName(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, NickNameActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    public void openVip(Context context) {
        Intent intent = new Intent(context, OpenVipActivity.class);
        // Starting an activity from a Context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the new screen in the
        // caller's own task. setFlags replaces all flags, which changes nothing here because none
        // were set before.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The id extras use the same keys as openDoProblems, so both screens read course, user,
     * section and lecture ids the same way; the values are longs and must be read back with
     * getLongExtra or the receiver gets its default.
     */
    public void openParse(Activity activity, long course_id, long user_id, long section_id, long lecture_id, boolean isLastSection) {
        Intent intent = new Intent(activity, ParseActivity.class);
        intent.putExtra("course_id", course_id);
        intent.putExtra("user_id", user_id);
        intent.putExtra("section_id", section_id);
        intent.putExtra("lecture_id", lecture_id);
        intent.putExtra("isLastSection", isLastSection);
        // CLEAR_TOP: if a ParseActivity already sits in the task, the screens above it are
        // finished and that instance is brought back with this intent instead of a second copy
        // being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public void openPerfectInfo(Activity activity) {
        // Checks only that a user object exists, not that its user_id is positive as isUserMissing
        // does; when no user is set the call does nothing and reports nothing to the caller.
        if (SessionManager.getInstance().hasUser()) {
            Intent intent = new Intent(activity, PerfectInfoActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * "WEBVIEW_URL" is the same key openWebView and openLinkWebView use, so the three web screens
     * can share the same URL lookup; type travels as an int under "type".
     */
    public void openPracticeWebView(Activity activity, String webViewUrl, int type) {
        Intent intent = new Intent(activity, PracticeWebViewActivity.class);
        intent.putExtra("WEBVIEW_URL", webViewUrl);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public void openPrepare(Activity activity) {
        Intent intent = new Intent(activity, PrepareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    public void openProfile(Activity activity) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    public void openCourseQuizzes(Activity activity, Course course) {
        Intent intent = new Intent(activity, CourseQuizzesActivity.class);
        // Putting a Course into an Intent compiles only because Course is Serializable or
        // Parcelable; the key is the constant defined on the receiving screen, so sender and
        // receiver cannot drift apart.
        intent.putExtra(CourseQuizzesActivity.EXTRA_COURSE, course);
        activity.startActivity(intent);
    }

    /**
     * The type int is forwarded unchanged under "type"; the screen's result comes back through
     * onActivityResult with requestCode.
     */
    public void openRegion(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, RegionActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openRegister(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    public void openSchool(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SchoolActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openSettings(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    public void openTask(Activity activity) {
        Intent intent = new Intent(activity, TaskActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * Both ids travel as int extras under "subjectId" and "textbookId"; the screen's result
     * returns through onActivityResult with requestCode.
     */
    public void openTextbook(Activity activity, int subjectId, int textbookId, int requestCode) {
        Intent intent = new Intent(activity, TextbookActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("textbookId", textbookId);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openUserName(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserNameActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openWebView(Activity activity, String webViewUrl) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("WEBVIEW_URL", webViewUrl);
        activity.startActivity(intent);
    }

    public void openWork(Activity activity) {
        Intent intent = new Intent(activity, WorkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    public void openAbout(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same result pattern as the other pickers: the caller receives this screen's result in
     * onActivityResult under requestCode.
     */
    public void openAreaCodeSelector(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, Selece_Area_Code.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * uid is sent as a String and platform as an int; the receiving screen must read them with
     * matching types, otherwise it gets the defaults.
     */
    public void openBindAccount(Activity activity, String uid, int platform) {
        Intent intent = new Intent(activity, BindAccountActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("platform", platform);
        activity.startActivity(intent);
    }

    public void openBindMailbox(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BindMailboxActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openBindPhone(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openChangePassword(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        // The value under "type" is fixed at 2 here, while openEnterPassword lets the caller
        // choose the value for the same key name.
        intent.putExtra("type", 2);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openChangePhone(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChangePhoneActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same NEW_TASK rule as openVip, so this may be called with an application Context as well as
     * an Activity.
     */
    public void openCloudPay(Context context) {
        Intent intent = new Intent(context, CloudPayActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openComment(Activity activity, Course course) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(CommentActivity.courseModelExtra, course);
        activity.startActivity(intent);
    }

    /**
     * Sends the same course extra as openComment plus a Comment, and expects a result back under
     * requestCode; both keys are constants of CommentActivity.
     */
    public void openCommentForResult(Activity activity, Course course, Comment comment, int requestCode) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(CommentActivity.courseModelExtra, course);
        intent.putExtra(CommentActivity.commentModelExtra, comment);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Both ids are longs stored under keys defined by WeiKeDetailActivity.
     */
    public void openWeiKeDetail(Activity activity, long courseId, long prepareId) {
        Intent intent = new Intent(activity, WeiKeDetailActivity.class);
        intent.putExtra(WeiKeDetailActivity.courseIdKey, courseId);
        intent.putExtra(WeiKeDetailActivity.prepareIdKey, prepareId);
        activity.startActivity(intent);
    }

    /**
     * Uses the literal key "course_cache_model" rather than a constant, so a key change in
     * CourseCacheActivity has to be mirrored here by hand.
     */
    public void openCourseCache(Activity activity, Course course) {
        Intent intent = new Intent(activity, CourseCacheActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("course_cache_model", course);
        activity.startActivity(intent);
    }

    /**
     * One of two entry points into the same screen: by id here, by full model in
     * openNewCourseDetailByCourse. Each sets only its own extra, so the screen must handle
     * whichever one is present.
     */
    public void openNewCourseDetail(Activity activity, long courseId) {
        Intent intent = new Intent(activity, NewCourseDetailActivity.class);
        intent.putExtra(NewCourseDetailActivity.EXTRA_COURSE_ID, courseId);
        activity.startActivity(intent);
    }

    public void openNewCourseDetailByCourse(Activity activity, Course course) {
        Intent intent = new Intent(activity, NewCourseDetailActivity.class);
        intent.putExtra(NewCourseDetailActivity.EXTRA_COURSE_MODEL, course);
        activity.startActivity(intent);
    }

    /**
     * Shares the "oauthinfo_info" key with openCreateAccountTransit, so either screen can be
     * handed the same OAuth data.
     */
    public void openCreateAccount(Activity activity, OauthInfo oauthInfo) {
        Intent intent = new Intent(activity, CreateAccountActivity.class);
        intent.putExtra("oauthinfo_info", oauthInfo);
        activity.startActivity(intent);
    }

    public void openCreateAccountTransit(Activity activity, OauthInfo oauthInfo) {
        Intent intent = new Intent(activity, CreateAccountTransitActivity.class);
        intent.putExtra("oauthinfo_info", oauthInfo);
        activity.startActivity(intent);
    }

    /**
     * Same id extras as openParse plus a boolean under "EXERCISED"; unlike openParse, no CLEAR_TOP
     * flag is set here.
     */
    public void openDoProblems(Activity activity, long course_id, long user_id, long section_id, long lecture_id, boolean exercised, boolean isLastSection) {
        Intent intent = new Intent(activity, DoProblemsActivity.class);
        intent.putExtra("course_id", course_id);
        intent.putExtra("user_id", user_id);
        intent.putExtra("section_id", section_id);
        intent.putExtra("lecture_id", lecture_id);
        intent.putExtra("EXERCISED", exercised);
        intent.putExtra("isLastSection", isLastSection);
        activity.startActivity(intent);
    }

    public void openEditClass(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, EditClassActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openEnterPassword(Activity activity, int type) {
        Intent intent = new Intent(activity, EnterPassword.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public void openFullName(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FullNameActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCourseIntroduction(Activity activity, Course course) {
        Intent intent = new Intent(activity, CourseIntroductionActivity.class);
        intent.putExtra(CourseIntroductionActivity.courseModelExtra, course);
        activity.startActivity(intent);
    }

    public void openLearning(Activity activity) {
        Intent intent = new Intent(activity, LearningActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * Carries the name as a second String under "WEBVIEW_TEXT", next to the URL under the shared
     * "WEBVIEW_URL" key.
     */
    public void openLinkWebView(Activity activity, String webViewUrl, String name) {
        Intent intent = new Intent(activity, LinkWebViewActivity.class);
        intent.putExtra("WEBVIEW_URL", webViewUrl);
        intent.putExtra("WEBVIEW_TEXT", name);
        activity.startActivity(intent);
    }

    /**
     * Accepts any Context and applies the same NEW_TASK rule as openVip.
     */
    public void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Takes a Context but, unlike openLogin, never adds NEW_TASK; the two Strings go under
     * "videoPath" and "videoName".
     */
    public void openVideoPlay(Context context, String videoPath, String videoName) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoName", videoName);
        context.startActivity(intent);
    }
}
