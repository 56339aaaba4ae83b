/*
 * Robolectric tests of the course screens against the stub `server`: the catalogue and its subject
 * filter, search, course detail, joining, likes, introduction, comments and replies, section
 * exercises and their analysis, sharing, My courses and the exercise list. Each test starts one
 * activity with the extras its caller sends, waits for the asynchronous loads, taps views, and
 * checks screen text, started intents, logged requests and the server's stored records. Student
 * 1001 is logged in where a test needs it, and is enrolled in course 1 through
 * `ApiRequests.confirmOperation` before the screens that need a joined course. `firstStartDone`
 * writes the preferences the home screen needs to skip the first-start screens. The helpers open a
 * course, its comments or its exercises the way their callers would, and read what a screen or a
 * My courses page shows.
 */
package com.qualevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.qualevia.mobile.activities.CommentActivity;
import com.qualevia.mobile.activities.CourseIntroductionActivity;
import com.qualevia.mobile.activities.CourseQuizzesActivity;
import com.qualevia.mobile.activities.DoProblemsActivity;
import com.qualevia.mobile.activities.HomeActivity;
import com.qualevia.mobile.activities.LoginActivity;
import com.qualevia.mobile.activities.MyCoursesActivity;
import com.qualevia.mobile.activities.NewCourseDetailActivity;
import com.qualevia.mobile.activities.ParseActivity;
import com.qualevia.mobile.activities.SearchsActivity;
import com.qualevia.mobile.ccplay.cache.DownloadCCVideoService;
import com.qualevia.mobile.fragments.MyCoursesFragment;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.IItem;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.services.TimeRecordService;
import com.qualevia.online.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Jobs of the course screens (jobs.md §2 C): catalogue, search, detail, join, like, comments, exercises, share. */
// a tall screen, so that a whole course catalogue is laid out at once
@Config(qualifiers = "w360dp-h3000dp")
public class CourseJobsTest extends AppTestCase {
    /**
     * Student 1001, the account that tests log in as.
     */
    private static final long XIAOMING = 1001;

    /** What the first start (GradeSetActivity, privacy dialog) leaves behind. */
    private void firstStartDone() {
        // The preferences hold grade 26, first launch done and privacy accepted. They are written
        // synchronously with `commit` so the home screen reads them at start.
        context().getSharedPreferences("QualeVia_Prefs", Context.MODE_PRIVATE).edit().putString("key_grade_id", "26").putBoolean("key_first_launch", false).putBoolean("KEY_privacy", true).commit();
    }

    @Test
    public void j23BrowseAndFilterCatalogue() {
        // The catalogue is browsed without logging in, using the stored grade 26.
        firstStartDone();
        runsServices(TimeRecordService.class, DownloadCCVideoService.class);
        HomeActivity home = start(HomeActivity.class, new Intent());
        ((BottomNavigationBar) home.findViewById(R.id.bottom_bar)).selectTab(1);
        // The catalogue is loaded once a grade 26 course appears.
        waitFor(() -> screenText(home).contains("初一英语：语法入门"));
        settle();
        assertTrue(screenText(home).contains("初一数学：有理数"));
        // A course of another grade is left out of the catalogue.
        assertFalse(screenText(home).contains("高一数学：函数"));

        // Tapping the subject spinner fills the conditions list.
        home.findViewById(R.id.subjects_spinner).performClick();
        ListView conditions = home.findViewById(R.id.list_conditions);
        waitFor(() -> conditions.getAdapter() != null && conditions.getAdapter().getCount() > 0);
        // The loop finds the index of the item labelled as the math subject. The last match wins,
        // and the index stays -1 if there is none.
        int math = -1;
        for (int i = 0; i < conditions.getAdapter().getCount(); i++) {
            if ("数学".equals(((IItem) conditions.getAdapter().getItem(i)).getLabel())) math = i;
        }
        // A null view and an id of 0 are passed with the click.
        conditions.performItemClick(null, math, 0);
        settle();
        // The English course disappears once the filter applies.
        waitFor(() -> !screenText(home).contains("初一英语：语法入门"));
        assertTrue(screenText(home).contains("初一数学：有理数"));
        assertTrue(((TextView) home.findViewById(R.id.subjects_spinner)).getText().toString().contains("数学"));
        // The filter request carries grade 26 and subject 2.
        assertTrue(logged("GET /new/courses?", "grade_id=26", "subject_id=2"));

        clickRow(findText(home.getWindow().getDecorView(), "初一数学：有理数"));
        // The course card starts the detail screen with course id 1.
        assertEquals(1, opened(home, NewCourseDetailActivity.class).getLongExtra(NewCourseDetailActivity.EXTRA_COURSE_ID, 0));
        home.findViewById(R.id.tv_search).performClick();
        // The search box on the home screen opens the search screen.
        opened(home, SearchsActivity.class);
    }

    @Test
    public void j23SubjectTappedBeforeTheStudyClockConnects() {
        firstStartDone();
        // the study-time service has not connected yet
        runsServices(DownloadCCVideoService.class);
        // Binding to TimeRecordService is declared to fail, so the home runs without its
        // study-time service connection.
        shadowOf((Application) context()).declareComponentUnbindable(new ComponentName(context(), TimeRecordService.class));
        HomeActivity home = start(HomeActivity.class, new Intent());
        // The home page has loaded once a subject labelled as math appears.
        waitFor(() -> findText(home.getWindow().getDecorView(), "数学") != null);
        clickRow(findText(home.getWindow().getDecorView(), "数学"));
        // Tapping the subject moves the bottom bar to the courses tab, index 1, even without the
        // service.
        assertEquals(1, ((BottomNavigationBar) home.findViewById(R.id.bottom_bar)).getCurrentSelectedPosition());
    }

    @Test
    public void j24SearchCourses() {
        SearchsActivity search = start(SearchsActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.edit_search)).setText("有理数");
        // The search button sends the typed words.
        search.findViewById(R.id.search_ss).performClick();
        waitFor(() -> screenText(search).contains("初一数学：有理数"));
        // Results were found, so the no-result view is gone.
        assertEquals(View.GONE, search.findViewById(R.id.nosearch).getVisibility());
        clickRow(findText(search.getWindow().getDecorView(), "初一数学：有理数"));
        assertEquals(1, opened(search, NewCourseDetailActivity.class).getLongExtra(NewCourseDetailActivity.EXTRA_COURSE_ID, 0));

        ((EditText) search.findViewById(R.id.edit_search)).setText("没有这门课");
        search.findViewById(R.id.search_ss).performClick();
        // A search with no matches shows the no-result view.
        waitFor(() -> search.findViewById(R.id.nosearch).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j24SearchWithoutWordsIsRefused() {
        SearchsActivity search = start(SearchsActivity.class, new Intent());
        search.findViewById(R.id.search_ss).performClick();
        // An empty search box gives the prompt text, and no search request is sent.
        waitFor(() -> screenText(search).contains("请输入搜索内容"));
        assertFalse(logged("GET /new/search"));
    }

    @Test
    public void j25CourseDetailAndCatalogue() {
        NewCourseDetailActivity detail = openCourse(1);
        // The detail screen is loaded once the first section appears.
        waitFor(() -> screenText(detail).contains("第1节 概念"));
        String text = screenText(detail);
        assertTrue(text.contains("初一数学：有理数"));
        // The detail shows the 365-day validity, the first chapter and the trial label.
        assertTrue(text.contains("有效期365天"));
        assertTrue(text.contains("第1章 基础"));
        assertTrue(text.contains("试学"));
        // Logged out, the button reads as joining the course.
        assertEquals("加入课程", ((TextView) detail.findViewById(R.id.btn_enroll)).getText().toString());
    }

    @Test
    public void j26JoinCourse() {
        logIn(XIAOMING);
        // Course 2 is one that 1001 has not joined.
        NewCourseDetailActivity detail = openCourse(2);
        View enroll = detail.findViewById(R.id.btn_enroll);
        // The button is enabled only after the detail has loaded.
        waitFor(() -> enroll.isEnabled() && screenText(detail).contains("初一英语：语法入门"));
        enroll.performClick();
        waitFor(() -> screenText(detail).contains("加入成功"));
        // After joining, the button is hidden, and exactly one enrolment of course 2 exists for
        // 1001.
        assertEquals(View.GONE, enroll.getVisibility());
        assertEquals(1, server.store().where("enrolments", "uid", XIAOMING).stream()
                .filter(e -> e.get("course_id").getAsLong() == 2).count());
        // reloaded as joined: the catalogue opens without the sign-up header
        waitFor(() -> !screenText(detail).contains("已报名"));
    }

    @Test
    public void j26JoinWhenLoggedOutOpensLogin() {
        NewCourseDetailActivity detail = openCourse(2);
        waitFor(() -> screenText(detail).contains("初一英语：语法入门"));
        detail.findViewById(R.id.btn_enroll).performClick();
        // A logged-out user is sent to login, and no enrolment of course 2 is stored.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.store().where("enrolments", "course_id", 2).isEmpty());
    }

    @Test
    public void j28LikeCourse() {
        NewCourseDetailActivity detail = openCourse(1);
        waitFor(() -> detail.findViewById(R.id.btn_like) != null);
        TextView like = detail.findViewById(R.id.btn_like);
        // The like button starts unliked.
        assertEquals("赞", like.getText().toString());
        like.performClick();
        waitFor(() -> "已赞".equals(((TextView) detail.findViewById(R.id.btn_like)).getText().toString()));
        // Once liked, the button is disabled.
        assertFalse(detail.findViewById(R.id.btn_like).isEnabled());
        // The server's like count for course 1 becomes 1, and the preference file `likedCourse`
        // stores true under the key "1".
        assertEquals(1, server.store().first("courses", "id", 1).get("likes").getAsInt());
        assertTrue(context().getSharedPreferences("likedCourse", Context.MODE_PRIVATE).getBoolean("1", false));
    }

    @Test
    public void j29ReadCourseIntroduction() {
        NewCourseDetailActivity detail = openCourse(1);
        waitFor(() -> detail.findViewById(R.id.btn_introduction) != null);
        detail.findViewById(R.id.btn_introduction).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        CourseIntroductionActivity intro = follow(detail, CourseIntroductionActivity.class);
        String introduction = server.store().first("courses", "id", 1).get("introduction").getAsString();
        // The intro screen is ready when its title is shown and a WebView exists.
        waitFor(() -> screenText(intro).contains("课程介绍") && find(intro.getWindow().getDecorView(), WebView.class) != null);
        ShadowWebView page = shadowOf(find(intro.getWindow().getDecorView(), WebView.class));
        // The introduction is loaded as data with a base URL, and that data must equal the stored
        // introduction exactly.
        assertEquals(introduction, page.getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void j30PostCommentAndReply() {
        logIn(XIAOMING);
        // This enrols 1001 in course 1 through the app's own request, the same call that j37 uses
        // to fill My courses.
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        CommentActivity comments = openComments();
        waitFor(() -> screenText(comments).contains("老师讲得很清楚！"));

        TextView input = comments.findViewById(R.id.ti_content);
        // The text is typed and sent with the keyboard's send action.
        send(comments, "每一节都讲得很透彻");
        // the box empties once the server took it; the list then shows it
        waitFor(() -> input.length() == 0 && screenText(comments).contains("每一节都讲得很透彻"));
        // Exactly one stored comment has this content.
        assertEquals(1, server.store().where("course_comments", "content", "每一节都讲得很透彻").size());

        // tapping a comment makes the next message a reply to it
        clickRow(findText(comments.getWindow().getDecorView(), "老师讲得很清楚！"));
        // After tapping a comment, the input hint turns into a reply prompt.
        waitFor(() -> String.valueOf(input.getHint()).startsWith("回复"));
        send(comments, "我也这么觉得");
        waitFor(() -> input.length() == 0 && screenText(comments).contains("我也这么觉得"));
        JsonObject reply = server.store().first("course_replies", "content", "我也这么觉得");
        // The reply is stored against comment 1.
        assertEquals(1, reply.get("comment_id").getAsLong());
    }

    @Test
    public void j30OverlongCommentIsRefused() {
        logIn(XIAOMING);
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        CommentActivity comments = openComments();
        waitFor(() -> screenText(comments).contains("老师讲得很清楚！"));
        // This builds a comment of 501 copies of one character by replacing the nul chars of a new
        // char array.
        send(comments, new String(new char[501]).replace('\0', '好'));
        waitFor(() -> screenText(comments).contains("评论内容超过字数限制"));
        // The length check happens in the app, so no comment is posted.
        assertFalse(logged("POST /api/comment"));
    }

    @Test
    public void j30LoggedOutGetsNoCommentBox() {
        CommentActivity comments = openComments();
        waitFor(() -> screenText(comments).contains("老师讲得很清楚！"));
        // Logged out, the comment input is not shown.
        assertFalse(comments.findViewById(R.id.ti_content).isShown());
        // a tap on a comment opens no reply box either
        clickRow(findText(comments.getWindow().getDecorView(), "老师讲得很清楚！"));
        idle();
        assertFalse(comments.findViewById(R.id.ti_content).isShown());
    }

    @Test
    public void j31DoSectionExercises() {
        logIn(XIAOMING);
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        // With EXERCISED set to true, the exercise page loads at once, without a start panel.
        DoProblemsActivity problems = start(DoProblemsActivity.class, problemsIntent(1003, true));
        WebView web = webViewIn(problems.findViewById(R.id.web_view_wrap));
        ShadowWebView page = shadowOf(web);
        // The page URL carries the section, course, lecture and user ids.
        assertTrue(page.getLastLoadedUrl().contains("/api/training?section_id=1003&course_id=1&lecture_id=101&user_id=1001"));
        Map<String, String> headers = page.getLastAdditionalHttpHeaders();
        // `_t` must be a plain decimal long: parsing it and printing it back must give the same
        // text. For example, "0123" becomes "123" and fails.
        assertEquals(headers.get("_t"), String.valueOf(Long.parseLong(headers.get("_t"))));
        // The `key` header must be exactly 32 characters long.
        assertEquals(32, headers.get("key").length());

        // the page reports the answers, then the user submits
        page.getWebViewClient().shouldOverrideUrlLoading(web, "axt://swipeNotice?answers=A,C,B&queid=1&showBtn=1&finish=1");
        // This comes after the page reports answers A, C and B for a finished set.
        problems.findViewById(R.id.tv_save).performClick();
        // The result comes back as a `javascript:` URL whose first argument is the number of right
        // answers, 3 here.
        waitFor(() -> page.getLastLoadedUrl().startsWith("javascript:subAnswerCall("));
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:subAnswerCall(3,"));
        JsonObject answer = server.store().first("section_answers", "section_id", 1003);
        // The server stores 3 right answers for section 1003 under 1001.
        assertEquals(3, answer.get("right").getAsInt());
        assertEquals(XIAOMING, answer.get("uid").getAsLong());
    }

    @Test
    public void j31SubmitBeforeFinishingIsRefused() {
        logIn(XIAOMING);
        // as after a lesson video: the start panel first
        DoProblemsActivity problems = start(DoProblemsActivity.class, problemsIntent(1003, false));
        // With EXERCISED set to false, a start panel comes first, and tapping it loads the
        // training page.
        clickRow(findText(problems.getWindow().getDecorView(), "开始练习"));
        assertTrue(shadowOf(webViewIn(problems.findViewById(R.id.web_view_wrap))).getLastLoadedUrl().contains("training?section_id=1003"));
        // Submitting before the page has reported a finished set opens a dialog, and no answers
        // are sent.
        problems.findViewById(R.id.tv_save).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("还有未完成的题目，请完成后再提交"));
        assertFalse(logged("POST /api/saveAnswer_new"));
    }

    @Test
    public void j32ViewExerciseAnalysis() {
        logIn(XIAOMING);
        // The intent is `problemsIntent` with `isLastSection` put again and EXERCISED removed.
        Intent intent = problemsIntent(1003, false).putExtra("isLastSection", false);
        intent.removeExtra("EXERCISED");
        ParseActivity parse = start(ParseActivity.class, intent);
        ShadowWebView page = shadowOf((WebView) parse.findViewById(R.id.web_view));
        // The analysis page URL carries the same ids, and the key header is sent with it.
        assertTrue(page.getLastLoadedUrl().contains("/api/getResolve?section_id=1003&course_id=1&lecture_id=101&user_id=1001"));
        assertNotNull(page.getLastAdditionalHttpHeaders().get("key"));

        // The button for trying again starts DoProblemsActivity for the same section with
        // EXERCISED set to true.
        parse.findViewById(R.id.tv_again).performClick();
        Intent again = shadowOf(parse).getNextStartedActivity();
        assertEquals(DoProblemsActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("EXERCISED", false));
        assertEquals(1003, again.getLongExtra("section_id", 0));
    }

    @Test
    public void j33ShareCourse() {
        NewCourseDetailActivity detail = openCourse(1);
        waitFor(() -> screenText(detail).contains("初一数学：有理数"));
        detail.findViewById(R.id.course_share).performClick();
        // Tapping share opens a dialog sheet of share targets.
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View wechat = findText(sheet.getWindow().getDecorView(), "微信好友");
        ((View) wechat.getParent()).findViewById(R.id.simple_img).performClick();
        // The share target's app is not installed on the test device, so a toast says so.
        idle();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not installed"));
    }

    @Test
    public void j37MyCourses() {
        logIn(XIAOMING);
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        // The clock moves back 400 days, longer than the 365-day validity shown for course 1, so
        // the course 4 enrolment has ended by now. The L suffix keeps 400 × 86,400,000 =
        // 34,560,000,000 ms a long, which would overflow an int.
        server.shiftClock(-400 * 86_400_000L);
        ApiRequests.confirmOperation(XIAOMING, 4).toBlocking().first();
        // The clock is moved forward the same amount, back to the present.
        server.shiftClock(400 * 86_400_000L);
        MyCoursesActivity mine = start(MyCoursesActivity.class, new Intent());
        // Both tab titles are shown at start.
        assertTrue(screenText(mine).contains("学习中") && screenText(mine).contains("已结束"));
        // Page 0 lists the running course 1 and leaves out the ended course 4.
        waitFor(() -> tab(mine, 0).contains("初一数学：有理数"));
        assertFalse(tab(mine, 0).contains("初二物理：力与运动"));
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 lists only the ended course 4.
        waitFor(() -> tab(mine, 1).contains("初二物理：力与运动"));
        assertFalse(tab(mine, 1).contains("初一数学：有理数"));
        clickRow(findText(mine.getWindow().getDecorView(), "初二物理：力与运动"));
        Intent detail = opened(mine, NewCourseDetailActivity.class);
        // From My courses, the detail screen gets the whole Course model instead of just its id.
        assertEquals(4, ((Course) detail.getSerializableExtra(NewCourseDetailActivity.EXTRA_COURSE_MODEL)).id);
    }

    @Test
    public void j91CourseExerciseList() {
        logIn(XIAOMING);
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        // The course is fetched after joining, so the quiz list is built from a joined course.
        Course course = ApiRequests.getCourseDetail(XIAOMING, 1).toBlocking().first();
        CourseQuizzesActivity quizzes = start(CourseQuizzesActivity.class,
                new Intent().putExtra(CourseQuizzesActivity.EXTRA_COURSE, course));
        waitFor(() -> screenText(quizzes).contains("第3节 练习"));
        // Only the practice section is listed, not the worked-examples section.
        assertFalse(screenText(quizzes).contains("第2节 例题"));
        clickRow(findText(quizzes.getWindow().getDecorView(), "第3节 练习"));
        waitFor(() -> shadowOf(quizzes).peekNextStartedActivity() != null);
        Intent next = shadowOf(quizzes).getNextStartedActivity();
        assertEquals(DoProblemsActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the practice section opens its exercises for section 1003.
        assertEquals(1003, next.getLongExtra("section_id", 0));
    }

    // ---- helpers ----

    /** As a course card does (ActivityLauncher.openNewCourseDetail). */
    private NewCourseDetailActivity openCourse(long id) {
        // The course id is sent as a long extra.
        return start(NewCourseDetailActivity.class, new Intent().putExtra(NewCourseDetailActivity.EXTRA_COURSE_ID, id));
    }

    /** Course 1's detail, then its comments button. */
    private CommentActivity openComments() {
        NewCourseDetailActivity detail = openCourse(1);
        // The comments button exists only after the detail has loaded.
        waitFor(() -> detail.findViewById(R.id.btn_comments) != null);
        detail.findViewById(R.id.btn_comments).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return follow(detail, CommentActivity.class);
    }

    private void send(CommentActivity comments, String text) {
        TextView input = comments.findViewById(R.id.ti_content);
        input.setText(text);
        // The keyboard's send action is what submits, and idling lets the send start.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    /** As ActivityLauncher.openDoProblems sends it, for section 1003 (lecture 101) of course 1. */
    private Intent problemsIntent(long sectionId, boolean exercised) {
        // Only the section and EXERCISED vary. Course 1, user 1001, lecture 101 and
        // `isLastSection` false are fixed.
        return new Intent().putExtra("course_id", 1L).putExtra("user_id", XIAOMING).putExtra("section_id", sectionId)
                .putExtra("lecture_id", 101L).putExtra("EXERCISED", exercised).putExtra("isLastSection", false);
    }

    private static WebView webViewIn(FrameLayout wrap) {
        // The exercise WebView is the first child of its wrapper layout.
        return (WebView) wrap.getChildAt(0);
    }

    /** The Intent of the screen the user's tap opened. */
    private static Intent opened(Activity from, Class<? extends Activity> expected) {
        // The next started intent is taken off the queue, so a second call sees the one after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** What one page of My courses shows. */
    private static String tab(MyCoursesActivity screen, int position) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The page is found by its `ARG_POSITION` argument among fragments that have a view.
            // An empty string is returned when none matches.
            if (f.getView() != null && f.requireArguments().getInt(MyCoursesFragment.ARG_POSITION) == position) {
                return String.join("\n", visibleTexts(f.getView()));
            }
        }
        return "";
    }
}
