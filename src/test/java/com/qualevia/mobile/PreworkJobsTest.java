/*
 * Drives the homework, preview and assignment screens under Robolectric against the local server,
 * and checks both what each screen shows and what the server's store records. Each test follows
 * the same pattern. It logs the student in, or first marks them as a member with vip. It starts a
 * screen, waits for text loaded from the server, taps rows and follows the activities they start.
 * Pages that a WebView would load are fetched with plain HTTP through get and post. Results from
 * child screens are delivered back by hand with receiveResult so the list reloads its done state.
 * The server clock can be shifted, and player media info must be registered with ShadowMediaPlayer
 * before a player is given that address.
 */
package com.qualevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;
import com.qualevia.mobile.activities.TaskWkPlayActivity;
import com.qualevia.mobile.activities.WeiKeDetailActivity;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.qualevia.mobile.activities.prework.BDocViewActivity;
import com.qualevia.mobile.activities.prework.DetailsActivity;
import com.qualevia.mobile.activities.prework.PrepareActivity;
import com.qualevia.mobile.activities.prework.Prepare_wk;
import com.qualevia.mobile.activities.prework.TaskActivity;
import com.qualevia.mobile.activities.prework.TaskDetailsActivity;
import com.qualevia.mobile.activities.prework.WebViewActivity;
import com.qualevia.mobile.activities.prework.WorkActivity;
import com.qualevia.mobile.activities.taskdiscuss.DiscussActivity;
import com.qualevia.mobile.activities.taskdiscuss.DiscussReplyActivity;
import com.qualevia.mobile.activities.taskquestions.QuestionsActivity;
import com.qualevia.mobile.fragments.QuestionWebFragment;
import com.qualevia.mobile.ccplay.media.MediaPlayerFragment;
import com.qualevia.mobile.play.superplayer.playerview.SuperPlayerView;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.online.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs of the preview and homework screens and the assignments (jobs.md §2 D, J90). */
@Config(qualifiers = "w360dp-h3000dp")
public class PreworkJobsTest extends AppTestCase {
    /**
     * The student id used throughout; it appears in requests as student_id=1001 and in store keys
     * such as "1001:1" (uid, colon, item id).
     */
    private static final long XIAOMING = 1001;
    /**
     * Milliseconds in a day, 86,400,000. Being long, it makes offset * DAY a long, so day offsets
     * and clock shifts cannot overflow int.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Homework calendar: today's list and scheme mark, the custom weekday row and month view, and
     * reloading the list for another day.
     */
    @Test
    public void j38HomeworkCalendarAndList() {
        logIn(XIAOMING);
        WorkActivity work = start(WorkActivity.class, new Intent());
        // the day shown first is today: its homework is listed and the days with homework are marked
        waitFor(() -> screenText(work).contains("单词听写"));
        assertTrue(screenText(work).contains("有理数练习"));
        assertTrue(screenText(work).contains("( 2 )"));
        assertFalse(screenText(work).contains("函数作业"));
        CalendarView calendar = work.findViewById(R.id.calendarView);
        waitFor(() -> calendar.getSelectedCalendar().hasScheme());
        // The selected day is today, and its scheme text "作" marks a day that has homework.
        assertEquals("作", calendar.getSelectedCalendar().getScheme());
        // drawn by the app's own month view under its English weekday row, today's name picked
        assertTrue(screenText(work).contains("Sun\nMon\nTue"));
        ViewGroup weekBar = (ViewGroup) calendar.getChildAt(0);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus 1 is the child index in
        // the Sun-first row. For example, Wednesday is 4, which selects child 3.
        assertTrue(weekBar.getChildAt(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1).isSelected());
        // Child 1 of the calendar is the month pager, and its first page is the month being shown.
        View month = ((ViewGroup) calendar.getChildAt(1)).getChildAt(0);
        assertTrue(month instanceof com.qualevia.mobile.activities.prework.CustomMonthView);
        // Draws the month view into an offscreen ARGB_8888 bitmap of its own size, so its drawing
        // code runs and any exception fails the test.
        month.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(month.getWidth(), month.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));

        // picking a later day in the month lists that day's homework
        tapDay(calendar, 0);
        // Tapping today (offset 0) requests the list again, and the log must show currDate in
        // yyyy-MM-dd form for today.
        waitFor(() -> logged("GET /new/homework_list?", "currDate=" + day(0)));
        java.util.Calendar later = java.util.Calendar.getInstance();
        later.add(java.util.Calendar.DAY_OF_MONTH, 3);
        // tapDay taps only in the month currently shown, so the later day is tried only while it
        // stays in this month. On the 29th of a 30-day month, for example, three days later falls
        // in the next month and the branch is skipped.
        if (later.get(java.util.Calendar.MONTH) == java.util.Calendar.getInstance().get(java.util.Calendar.MONTH)) {
            tapDay(calendar, 3);
            // The list has been reloaded for the later day once today's 单词听写 is gone. 有理数练习 is
            // still listed for that day.
            waitFor(() -> !screenText(work).contains("单词听写"));
            assertTrue(screenText(work).contains("有理数练习"));
            assertEquals(later.get(java.util.Calendar.DAY_OF_MONTH), calendar.getSelectedCalendar().getDay());
        }
    }

    /**
     * A non-member tapping a homework row gets the membership dialog instead of the homework page.
     */
    @Test
    public void j38HomeworkNeedsMembership() {
        logIn(XIAOMING);
        WorkActivity work = start(WorkActivity.class, new Intent());
        waitFor(() -> screenText(work).contains("有理数练习"));
        clickRow(findText(work.getWindow().getDecorView(), "有理数练习"));
        assertTrue(dialogText().contains("需要开通会员才能做作业，是否开通会员"));
        // No activity was started, so the tap only raised the dialog.
        assertEquals(null, shadowOf(work).getNextStartedActivity());
    }

    /**
     * A member opens a homework in the WebView page, hands answers in through the submit link, and
     * is asked before leaving.
     */
    @Test
    public void j39DoHomeworkInItsPage() throws Exception {
        vip(XIAOMING);
        WorkActivity work = start(WorkActivity.class, new Intent());
        waitFor(() -> screenText(work).contains("有理数练习"));
        clickRow(findText(work.getWindow().getDecorView(), "有理数练习"));
        WebViewActivity page = follow(work, WebViewActivity.class);
        assertEquals("有理数练习", ((TextView) page.findViewById(R.id.new_toolbar_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page URL carries the logged-in student 1001 and homework 1 from the tapped row.
        assertTrue(url, url.endsWith("homework_detail?student_id=1001&homework_id=1"));

        // the page (fetched as the WebView would) shows the homework's questions and hands in the picks
        // through its submit link, to which each pick adds them
        String html = get(url);
        assertTrue(html.contains("1. −3 的相反数是（ ）") && html.contains("B. −2"));
        // Captures the single-quoted href of the submit link, which the page's picks would extend
        // with answers.
        Matcher submit = Pattern.compile("href='([^']*homework_submit[^']*)'").matcher(html);
        assertTrue(submit.find());
        // Adds the answers by hand, standing for two picks of option B.
        String answered = submit.group(1) + "&answers=B,B";
        // Calls the page's WebViewClient as a tapped link would. The next assertion shows the
        // client loads the address in the same WebView rather than leaving the app.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, answered);
        assertEquals(answered, shadowOf(web).getLastLoadedUrl());
        assertTrue(get(answered).contains("<h1 id='outcome'>提交成功</h1>")); // a page, not the JSON
        // The store keys each handed-in homework by "uid:homework id", here "1001:1", and keeps
        // the picks as given.
        assertEquals("B,B", server.store().first("homework_done", "key", XIAOMING + ":1").get("answers").getAsString());
        // The same page asked for homework 3 refuses it, since that homework belongs to another
        // student.
        assertTrue(get(url.replace("homework_id=1", "homework_id=3")).contains("作业不存在")); // another student's

        // leaving asks first
        page.onBackPressed();
        // Back first shows the exit confirmation, and the activity does not finish until the user
        // answers it.
        assertTrue(dialogText().contains("确定要退出吗？"));
        assertFalse(page.isFinishing());
    }

    /**
     * Preview calendar: today's previews are listed and the day is marked, and a row opens the
     * preview's details.
     */
    @Test
    public void j40PreviewCalendarAndList() {
        logIn(XIAOMING);
        PrepareActivity prepare = start(PrepareActivity.class, new Intent());
        waitFor(() -> screenText(prepare).contains("语法预习"));
        assertTrue(screenText(prepare).contains("有理数预习"));
        assertFalse(screenText(prepare).contains("过期预习"));
        CalendarView calendar = prepare.findViewById(R.id.calendarView);
        waitFor(() -> calendar.getSelectedCalendar().hasScheme());
        assertEquals("预", calendar.getSelectedCalendar().getScheme());
        // The calendar request carries the student id and today's date in the format day(0) gives.
        assertTrue(logged("GET /new/preview_calendar?", "student_id=1001", "date=" + day(0)));

        clickRow(findText(prepare.getWindow().getDecorView(), "有理数预习"));
        // The row hands its preview id to DetailsActivity as the string extra "1".
        assertEquals("1", follow(prepare, DetailsActivity.class).getIntent().getStringExtra("id"));
    }

    /**
     * The preview task list shows its items and the lesson progress, and the micro-lesson row
     * opens the lesson screen.
     */
    @Test
    public void j41OpenPreviewTaskAndItems() {
        vip(XIAOMING);
        // the first of the micro-lesson's two sections was watched to its end
        MainApiHolder.getApi().savePreviewPlayTime(XIAOMING, 1L, 1L, 1001, 300, 300, "" + XIAOMING).toBlocking().first();
        // The play time is saved before the screen starts, so its first load counts one of the
        // lesson's two sections as done (the 1/2 checked below).
        DetailsActivity details = start(DetailsActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> screenText(details).contains("观看微课"));
        String text = screenText(details);
        assertTrue(text.contains("有理数预习"));
        assertTrue(text.contains("预习题"));
        assertTrue(text.contains("未完成"));
        // Passing the screen text as the message makes a failure show what was actually on screen.
        assertTrue(text, text.contains("已完成1/2节"));

        clickRow(findText(details.getWindow().getDecorView(), "观看微课"));
        // The start happens after an asynchronous check, so this waits for it. peek leaves the
        // intent queued for the get on the next line.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent lesson = shadowOf(details).getNextStartedActivity();
        assertEquals(WeiKeDetailActivity.class.getName(), lesson.getComponent().getClassName());
        // Both ids are int extras; the default 0 would mean the extra is missing.
        assertEquals(1, lesson.getIntExtra(WeiKeDetailActivity.courseIdKey, 0));
        assertEquals(1, lesson.getIntExtra(WeiKeDetailActivity.prepareIdKey, 0));
    }

    /**
     * Preview questions: incomplete answers are refused, and full answers mark the task done and
     * switch the row to the analysis.
     */
    @Test
    public void j41AnswerPreviewQuestionsAndSeeAnalysis() throws Exception {
        vip(XIAOMING);
        DetailsActivity details = start(DetailsActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> screenText(details).contains("预习题"));
        // tapRow returns the intent started for a result; its "url" extra is the question page.
        Intent opened = tapRow(details, "预习题");
        String html = get(opened.getStringExtra("url"));
        assertTrue(html.contains("1. −5 和 5 互为（ ）") && html.contains("C. −1"));
        Matcher submit = Pattern.compile("href='([^']*preview_answer[^']*)'").matcher(html);
        assertTrue(submit.find());
        // One answer for two questions is refused with an outcome page and is not saved.
        assertTrue(get(submit.group(1) + "&answers=B").contains("<h1 id='outcome'>请答完全部题目</h1>"));
        get(submit.group(1) + "&answers=B,A");
        // back on the task list the task is done, and opens the analysis: the answers against the key
        shadowOf(details).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor(() -> rowTexts(details, "预习题").contains("已完成"));
        // The same row, tapped again once done, now opens the analysis page instead of the
        // questions.
        String analysis = get(tapRow(details, "预习题").getStringExtra("url"));
        assertTrue(analysis.contains("你的答案：B 正确答案：B 正确") && analysis.contains("你的答案：A 正确答案：C 错误"));
    }

    /**
     * Preview material and discussion pages: reading the material and posting a comment each
     * complete their own task.
     */
    @Test
    public void j41PreviewMaterialAndDiscussionPages() throws Exception {
        vip(XIAOMING);
        // Both permissions are granted to the shadow application before the screen opens, so
        // permission checks return granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        DetailsActivity details = start(DetailsActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> screenText(details).contains("预习讨论"));
        // the material shows in the page, and reading it completes the task
        Intent material = tapRow(details, "预习资料");
        // The material's title and text are served inside the page the row opens.
        assertTrue(get(material.getStringExtra("url")).contains("<h3>有理数讲义</h3><p>整数和分数统称有理数。</p>"));
        shadowOf(details).receiveResult(material, Activity.RESULT_OK, null);
        waitFor(() -> rowTexts(details, "预习资料").contains("已完成"));
        // Completing one task leaves the others undone.
        assertFalse(rowTexts(details, "预习讨论").contains("已完成"));
        // the discussion page's form posts a comment, which it then lists, and that completes the task
        Intent discuss = tapRow(details, "预习讨论");
        String discussion = get(discuss.getStringExtra("url"));
        assertTrue(discussion.contains("说说生活中哪些地方用到负数。") && discussion.contains("华华：冬天的气温是负数。"));
        // Captures the action of the discussion page's post form.
        Matcher form = Pattern.compile("<form method='post' action='([^']*)'>").matcher(discussion);
        assertTrue(form.find());
        // The action is HTML-escaped, so &amp; is turned back into &. The body is a URL-encoded
        // UTF-8 form field, as a browser would send it. The answer lists the new comment under the
        // student's name.
        assertTrue(post(form.group(1).replace("&amp;", "&"), "content=" + java.net.URLEncoder.encode("温度计上的零下。", "UTF-8"))
                .contains("小明：温度计上的零下。"));
        shadowOf(details).receiveResult(discuss, Activity.RESULT_OK, null);
        waitFor(() -> rowTexts(details, "预习讨论").contains("已完成"));
    }

    /**
     * A preview that has not begun refuses to open its micro-lesson.
     */
    @Test
    public void j41PreviewNotStartedIsRefused() {
        vip(XIAOMING);
        // preview 2 begins today: an hour before midnight it has not begun
        server.shiftClock(-DAY);
        // The server clock is already one DAY back when the screen loads, so by the server's time
        // preview 2 has not started.
        DetailsActivity details = start(DetailsActivity.class, new Intent().putExtra("id", "2"));
        waitFor(() -> screenText(details).contains("观看微课"));
        clickRow(findText(details.getWindow().getDecorView(), "观看微课"));
        // Either a toast or on-screen text with 还未开始 counts as the refusal.
        waitFor(() -> "还未开始".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                || screenText(details).contains("还未开始"));
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    /**
     * Watching a preview micro-lesson saves a watch record when leaving, and a second visit shows
     * the progress and resumes from it.
     */
    @Test
    public void j42WatchPreviewMicroLesson() {
        vip(XIAOMING);
        // Registers a 300,000 ms video for section CC001001 so the player can prepare it.
        decodes("CC001001", 300_000);
        WeiKeDetailActivity lesson = openLesson();
        // The player fragment lives in the cc_vv container.
        MediaPlayerFragment player = (MediaPlayerFragment) lesson.getSupportFragmentManager().findFragmentById(R.id.cc_vv);
        waitFor(player::isPlaying);
        // a minute watched, then back: the watch record reaches the server
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Back after 60 simulated seconds of playback sends the watch record.
        lesson.onBackPressed();
        waitFor(() -> server.store().first("preview_records", "section_id", 1001) != null);
        JsonObject record = server.store().first("preview_records", "section_id", 1001);
        assertEquals(XIAOMING, record.get("uid").getAsLong());
        // 60 of 300 seconds watched is not the end, so complete stays 0.
        assertEquals(60, record.get("play").getAsLong());
        assertEquals(300, record.get("total").getAsLong());
        assertEquals(0, record.get("complete").getAsInt());

        // opened again, the lesson shows what was watched and resumes where it was left
        WeiKeDetailActivity again = openLesson();
        // 60 / 300 = 20%, shown as 已学20% on section 1. Section 2 was never played.
        assertNotNull(findText(again.getWindow().getDecorView(), "第1节 概念 已学20%"));
        assertNotNull(findText(again.getWindow().getDecorView(), "第2节 例题 未学习"));
        MediaPlayerFragment resumed = (MediaPlayerFragment) again.getSupportFragmentManager().findFragmentById(R.id.cc_vv);
        waitFor(resumed::isPlaying);
        // Resuming starts at or after the saved 60 s, that is 60,000 ms.
        assertTrue(resumed.getCurrentPosition() >= 60_000);
    }

    /**
     * Opens the lesson for course 1 of preview 1 and taps section 1, which starts it playing.
     */
    private WeiKeDetailActivity openLesson() {
        Intent intent = new Intent().putExtra(WeiKeDetailActivity.courseIdKey, 1).putExtra(WeiKeDetailActivity.prepareIdKey, 1);
        WeiKeDetailActivity lesson = start(WeiKeDetailActivity.class, intent);
        // Matches by prefix because the row text goes on with the progress, such as 已学20%.
        waitFor(() -> startingWith(lesson.getWindow().getDecorView(), "第1节 概念") != null);
        clickRow(startingWith(lesson.getWindow().getDecorView(), "第1节 概念"));
        return lesson;
    }

    /**
     * Registers a decodable video for a CC id under the exact address the player builds: the
     * server host, the sample file, the vid, and the URL-encoded SDK version.
     */
    private void decodes(String ccId, int durationMs) {
        String url = server.host() + "files/video/sample.mp4?vid=" + ccId + "&version=" + HttpUtil.urlEncode(HttpUtil.SDK_VERSION);
        // ShadowMediaPlayer looks media info up by data source, so the key must equal the player's
        // address. MediaInfo(duration, 0) is prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /**
     * The preview video row opens the other player, which fetches the play address for its file id
     * and plays once prepared.
     */
    @Test
    public void j43WatchPreviewVideoInTencentPlayer() {
        vip(XIAOMING);
        // the video cloud's address of the task's file id (section 1002), decoded in a second
        String address = server.host() + "files/video/sample.mp4?fileId=1002";
        // A 360,000 ms video with a 1,000 ms preparation delay, so playback cannot begin until
        // simulated time moves on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(360_000, 1000));
        DetailsActivity details = start(DetailsActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> screenText(details).contains("预习视频"));
        clickRow(findText(details.getWindow().getDecorView(), "预习视频"));
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Prepare_wk player = follow(details, Prepare_wk.class);
        SuperPlayerView view = player.findViewById(R.id.superVodPlayerView);
        assertEquals("预习视频", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        waitFor(() -> view.getUrl() != null);
        // The address came from a getplayinfo request for file id 1002.
        assertTrue(logged("GET /vod/getplayinfo?", "fileId=1002"));
        assertEquals(address, view.getUrl());
        // playing only once the media is prepared
        assertEquals(SuperPlayerView.PLAYSTATE_IDLE, view.getPlayState());
        // One simulated second covers the 1,000 ms preparation delay, so the player moves from
        // idle to playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SuperPlayerView.PLAYSTATE_PLAYING, view.getPlayState());
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON (0x80), set while the video plays.
        assertTrue((player.getWindow().getAttributes().flags & 128) != 0);
    }

    /**
     * Assignment list to details: reading the material records completion, and the discussion row
     * opens the discussion with its comments.
     */
    @Test
    public void j90AssignmentsToDiscussion() {
        logIn(XIAOMING);
        TaskActivity tasks = start(TaskActivity.class, new Intent());
        waitFor(() -> screenText(tasks).contains("第一周学习任务"));
        // An ended assignment is not listed.
        assertFalse(screenText(tasks).contains("已结束任务"));
        clickRow(findText(tasks.getWindow().getDecorView(), "第一周学习任务"));
        TaskDetailsActivity detail = follow(tasks, TaskDetailsActivity.class);
        waitFor(() -> screenText(detail).contains("生活中的负数"));
        assertTrue(screenText(detail).contains("有理数讲义"));

        // the material opens in the document reader; leaving it records the reading
        clickRow(findText(detail.getWindow().getDecorView(), "有理数讲义"));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        BDocViewActivity doc = follow(detail, BDocViewActivity.class);
        assertEquals("有理数讲义", ((TextView) doc.findViewById(R.id.new_toolbar_title)).getText().toString());
        // The reader requests material 2 by POST before showing it.
        waitFor(() -> logged("POST /new/getStudyAssignmentMaterial?", "content_material_id=2"));
        doc.onBackPressed();
        waitFor(() -> server.store().first("assignment_records", "key", XIAOMING + ":2") != null);
        // Leaving the reader writes the record under "1001:2" with complete set to 1.
        assertEquals(1, server.store().first("assignment_records", "key", XIAOMING + ":2").get("complete").getAsInt());

        clickRow(findText(detail.getWindow().getDecorView(), "生活中的负数"));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        DiscussActivity discuss = follow(detail, DiscussActivity.class);
        waitFor(() -> screenText(discuss).contains("温度计上的零下温度。"));
        assertTrue(screenText(discuss).contains("举出生活中用到负数的例子。"));
    }

    /**
     * An assignment lesson watched only in part records its position but stays undone.
     */
    @Test
    public void j90PartWatchedLessonStaysUndone() {
        logIn(XIAOMING);
        decodes("CC001001", 300_000);
        // Starts the details screen directly, with the id and name extras that the list row would
        // pass.
        TaskDetailsActivity detail = start(TaskDetailsActivity.class, new Intent().putExtra("id", "1").putExtra("name", "第一周学习任务"));
        waitFor(() -> screenText(detail).contains("第1节 概念"));
        Intent opened = tapRow(detail, "第1节 概念");
        // Robolectric does not launch the recorded intent, so the player is started by hand with
        // that same intent.
        TaskWkPlayActivity lesson = start(TaskWkPlayActivity.class, opened);
        lesson.findViewById(R.id.media_play).performClick();
        // Play raises a dialog, and its 继续学习 choice starts playback.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续学习").performClick();
        MediaPlayerFragment player = (MediaPlayerFragment) lesson.getSupportFragmentManager().findFragmentById(R.id.cc_vv);
        waitFor(player::isPlaying);
        // 28 s of the 300 s lesson, then back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28));
        // Back after 28 simulated seconds of the 300 s lesson.
        lesson.onBackPressed();
        waitFor(lesson::isFinishing);
        JsonObject record = server.store().first("assignment_records", "key", XIAOMING + ":1");
        // The position saved is 28 s, and 28 of 300 s is not the end, so complete is 0.
        assertEquals(28, record.get("position").getAsLong());
        assertEquals(0, record.get("complete").getAsInt());
        shadowOf(detail).receiveResult(opened, Activity.RESULT_OK, null);
        settle();
        // After the result reloads the list, the row still reads 未完成.
        assertTrue(rowTexts(detail, "第1节 概念").contains("未完成"));
    }

    /**
     * Assignment questions are answered page by page, submitted and scored, and the analysis then
     * marks each answer right or wrong.
     */
    @Test
    @Config(shadows = CloudJobsTest.PageScripts.class)
    public void j90AnswerAssignmentQuestionsAndSeeAnalysis() throws Exception {
        logIn(XIAOMING);
        TaskDetailsActivity detail = start(TaskDetailsActivity.class, new Intent().putExtra("id", "1").putExtra("name", "第一周学习任务"));
        waitFor(() -> screenText(detail).contains("共3道题"));
        Intent opened = tapRow(detail, "共3道题");
        QuestionsActivity questions = start(QuestionsActivity.class, opened);
        // each page shows its question from the store and tells the app its options; a pick answers it
        int[] picks = {R.id.single_radio_a, R.id.single_radio_c, R.id.single_radio_a};
        String[] texts = {"1. −2 的绝对值是", "2. −3 + 5 =", "3. 比 −1 小 1 的数是"};
        for (int i = 0; i < 3; i++) {
            View page = questionPage(questions, i).getView();
            assertTrue(get(shadowOf((WebView) page.findViewById(R.id.pager_item)).getLastLoadedUrl()).contains(texts[i]));
            // Option D is shown for the first two questions only, since the third has three
            // options.
            assertEquals(i < 2, page.findViewById(R.id.single_radio_d).isShown()); // the third question has three options
            page.findViewById(picks[i]).performClick();
            idle();
        }
        questions.findViewById(R.id.question_submit).performClick();
        waitFor(() -> server.store().first("assignment_records", "key", XIAOMING + ":4") != null);
        // The submission is stored under "1001:4", with 2 right answers out of 3.
        assertEquals(2, server.store().first("assignment_records", "key", XIAOMING + ":4").get("right").getAsInt());
        // done: the analysis pages tell the app which answers were right
        shadowOf(detail).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor(() -> rowTexts(detail, "共3道题").contains("已完成"));
        QuestionsActivity analysis = start(QuestionsActivity.class, tapRow(detail, "共3道题"));
        // Each analysis page's results hold 1 for a right answer and 0 for a wrong one, here 1, 1,
        // 0.
        for (int i = 0; i < 3; i++) assertEquals(i < 2 ? 1 : 0, (int) questionPage(analysis, i).results.get(i));
    }

    /** The question page (index 0, 1 ...) once loaded and asked for its question by the app. */
    private QuestionWebFragment questionPage(QuestionsActivity questions, int index) {
        // Finds the question fragment by its "num" argument. Index 0 is the first question.
        for (androidx.fragment.app.Fragment f : questions.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionWebFragment && f.getArguments().getInt("num") == index) {
                WebView web = f.getView().findViewById(R.id.pager_item);
                // Reports the page as loaded, which is when the fragment asks for its question.
                // idle then lets that exchange run.
                shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
                idle();
                return (QuestionWebFragment) f;
            }
        }
        // Fails when no fragment has that index.
        throw new AssertionError("no question page " + index);
    }

    /** Taps the row that shows the text: the Intent it starts (for a result). */
    private Intent tapRow(Activity screen, String text) {
        clickRow(findText(screen.getWindow().getDecorView(), text));
        // Waits for the asynchronous start. The get on the next line consumes the intent, so a
        // later tapRow sees only a new start.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** The texts of the tappable row that shows the text. */
    private static List<String> rowTexts(Activity screen, String text) {
        // row() climbs to the tappable row around the text, so the list holds all of that row's
        // texts, such as its done state.
        return visibleTexts(row(findText(screen.getWindow().getDecorView(), text)));
    }

    /**
     * Commenting and replying on an assignment discussion: a new comment, a reply to it, and two
     * replies from the reply screen, all stored under comment 1.
     */
    @Test
    public void j90CommentAndReplyOnAssignmentDiscussion() {
        logIn(XIAOMING);
        // Opens discussion 3 of assignment 1 with question_complete_status 0, as the discussion
        // screen's extras require.
        DiscussActivity discuss = start(DiscussActivity.class, new Intent().putExtra("discussId", "3")
                .putExtra("assignmentid", "1").putExtra("question_complete_status", 0));
        waitFor(() -> screenText(discuss).contains("温度计上的零下温度。"));
        // comment_ll opens the comment dialog that typeInCommentDialog fills in.
        tap(discuss, R.id.comment_ll);
        typeInCommentDialog("银行卡透支是负数。");
        waitFor(() -> screenText(discuss).contains("银行卡透支是负数。"));
        // a tap on a comment answers it
        clickRow(findText(discuss.getWindow().getDecorView(), "温度计上的零下温度。"));
        typeInCommentDialog("冬天的气温也是。");
        // After the reply, the comment shows a link to its single reply.
        waitFor(() -> screenText(discuss).contains("查看全部1条回复"));

        findText(discuss.getWindow().getDecorView(), "查看全部1条回复").performClick();
        DiscussReplyActivity replies = follow(discuss, DiscussReplyActivity.class);
        waitFor(() -> screenText(replies).contains("冬天的气温也是。"));
        tap(replies, R.id.comment_ll); // answers the comment
        typeInCommentDialog("温度计很常见。");
        waitFor(() -> screenText(replies).contains("温度计很常见。"));
        clickRow(findText(replies.getWindow().getDecorView(), "冬天的气温也是。")); // answers that reply
        typeInCommentDialog("还有海拔。");
        waitFor(() -> screenText(replies).contains("还有海拔。"));
        // Three replies reach comment 1: one made from the discussion screen and two from the
        // reply screen.
        assertEquals(3, server.store().where("assignment_discuss_replies", "comment_id", 1).size());
    }

    /**
     * Fills in and sends the newest comment dialog.
     */
    private void typeInCommentDialog(String text) {
        // Idling first lets the dialog opened by the last tap show, so getLatestDialog returns it.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText(text);
        // dialog_comment_tv acts as the send button; idle afterwards lets the post and reload
        // finish.
        dialog.findViewById(R.id.dialog_comment_tv).performClick();
        idle();
    }

    /**
     * An assignment whose begin time is still ahead by the server's clock refuses to open its
     * material.
     */
    @Test
    public void j90AssignmentNotStartedIsRefused() {
        logIn(XIAOMING);
        // The server clock is shifted three days back.
        server.shiftClock(-3 * DAY);
        // The begin time is one day before the device's now, yet two days after the server's
        // shifted now. The finish time is seven days after begin, so the window holds by the
        // device's clock and only the server's time puts now before begin.
        long begin = System.currentTimeMillis() - DAY;
        Intent intent = new Intent().putExtra("id", "1").putExtra("name", "第一周学习任务")
                .putExtra("beginTime", String.valueOf(begin)).putExtra("finishTime", String.valueOf(begin + 7 * DAY));
        TaskDetailsActivity detail = start(TaskDetailsActivity.class, intent);
        waitFor(() -> screenText(detail).contains("有理数讲义"));
        clickRow(findText(detail.getWindow().getDecorView(), "有理数讲义"));
        waitFor(() -> "该任务未到开始时间！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Order matters: the stored user is marked as a member before logIn, so the login sees it.
     */
    private void vip(long uid) {
        server.store().user(uid).addProperty("is_vip", 1);
        logIn(uid);
    }

    /** Taps the day `days` after today in the month grid shown. */
    private void tapDay(CalendarView calendar, int days) {
        // The target date, days after today. Offset 0 is today.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        // Child 1 of the calendar is the month pager.
        android.view.ViewGroup pager = (android.view.ViewGroup) calendar.getChildAt(1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View month = pager.getChildAt(i);
            java.util.Calendar first = (java.util.Calendar) c.clone();
            first.set(java.util.Calendar.DAY_OF_MONTH, 1);
            // The cell index is the first of the month's weekday (Sunday = 0) plus the day minus
            // 1. For a month starting on Wednesday (3), day 10 gives cell 12: column 5, row 1.
            int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + c.get(java.util.Calendar.DAY_OF_MONTH) - 1;
            // Skips pages that are not laid out and pages not scrolled into view. The shown
            // month's left edge equals the pager's scroll position.
            if (month.getWidth() == 0 || month.getLeft() != pager.getScrollX()) continue;
            float w = month.getWidth() / 7f;
            // Each week row is 56dp tall, converted to pixels by the screen density.
            float h = 56 * month.getResources().getDisplayMetrics().density;
            // The centre of the cell in the month view's coordinates.
            float x = (cell % 7) * w + w / 2;
            float y = (cell / 7) * h + h / 2;
            long now = android.os.SystemClock.uptimeMillis();
            // A down and an up at the same point and time make a tap.
            month.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            month.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
            idle();
            return;
        }
        // Reached only when no laid-out page is in view.
        throw new AssertionError("no month shown");
    }

    private static String day(int offset) {
        // The date offset days from now in yyyy-MM-dd, using the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * DAY));
    }

    /**
     * The visible texts of the latest dialog, one per line. It fails when no dialog was shown.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return String.join("\n", visibleTexts(dialog.getWindow().getDecorView()));
    }

    private static View startingWith(View root, String prefix) {
        return first(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix));
    }

    /**
     * A GET, because post sends no body when the form is null.
     */
    private static String get(String url) throws Exception {
        return post(url, null);
    }

    /** What the server answers a form's post (or, without a body, a GET) of the url. */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Writing a body needs doOutput, which makes HttpURLConnection send a POST.
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Codes of 400 and above are read from the error stream, so error pages return their body
        // instead of throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            // The server's pages are decoded as UTF-8, which the Chinese text needs.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
