/*
 * Robolectric tests that drive the cloud classroom screens against the stub `server`, then check
 * what the screens show, which requests the server logged and which records it stored. Two seeded
 * students take part: 1001, who has no membership, and 1002, a member whose core 1 plan is running
 * and whose core 2 plan has ended. Most tests log a student in, start one activity with the extras
 * its caller would send, and wait for the asynchronous loads. They then tap views or call the
 * page's JavaScript bridge and assert on dialogs, started intents and server records. The helpers
 * at the end select the cloud tab, find the shown fragment, save a picture through its long-press
 * menu and read the latest dialog's text. The nested `PageScripts` shadow answers JavaScript calls
 * by reading the loaded page, because Robolectric's WebView runs no script.
 */
package com.qualevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.baidu.bdocreader.BDocView;
import com.google.gson.JsonObject;
import com.qualevia.mobile.activities.CloudPayActivity;
import com.qualevia.mobile.activities.HomeActivity;
import com.qualevia.mobile.activities.LoginActivity;
import com.qualevia.mobile.activities.cloudclass.CloudQuestionsActivity;
import com.qualevia.mobile.activities.cloudclass.DatePlanActivity;
import com.qualevia.mobile.activities.cloudclass.HistoryProject;
import com.qualevia.mobile.activities.cloudclass.HotlineActivity;
import com.qualevia.mobile.activities.cloudclass.LiveActivity;
import com.qualevia.mobile.activities.cloudclass.PdfActivity;
import com.qualevia.mobile.activities.cloudclass.PlanBDocViewActivity;
import com.qualevia.mobile.activities.cloudclass.PlanDetails;
import com.qualevia.mobile.activities.cloudclass.PlanWeiKeDetailActivity;
import com.qualevia.mobile.ccplay.media.MediaPlayerFragment;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.qualevia.mobile.activities.cloudclass.WeekPlan;
import com.qualevia.mobile.ccplay.cache.DownloadCCVideoService;
import com.qualevia.mobile.events.DurationValue;
import com.qualevia.mobile.fragments.CloudClassroomFragment;
import com.qualevia.mobile.fragments.CloudWebFragment;
import com.qualevia.mobile.fragments.QuestionFragment;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.services.PayApiHolder;
import com.qualevia.mobile.services.TimeRecordService;
import com.qualevia.online.R;
import com.qualevia.online.greendao.gen.SaveTimeRecordDao;
import com.qualevia.online.greendao.gen.WelcomeDao;

import com.qualevia.common.bus.EventBus;
import core.app.bean.WelcomeEntity;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** Issue 10, the cloud classroom (jobs.md §2 G and J): J52–J61, J84, J94. */
@Config(qualifiers = "w360dp-h3000dp")
public class CloudJobsTest extends AppTestCase {
    private static final long XIAOMING = 1001; // no VIP, no cloud VIP
    private static final long LIHUA = 1002;    // VIP and cloud VIP: plans of core 1 (running) and core 2 (ended)

    // ---- J52 landing page, J53 plans home, J60 hotline ----

    @Test
    public void j52LandingPageForLoggedOutAndNonMembers() {
        // Every test here that opens HomeActivity first declares these two services as runnable.
        runsServices(TimeRecordService.class, DownloadCCVideoService.class);
        // No one is logged in yet, so the cloud tab (index 2) is selected on a logged-out home.
        HomeActivity out = cloudTab(start(HomeActivity.class, new Intent()));
        // Logged out, the cloud tab holds the web landing page rather than the study plans.
        assertTrue(fragment(out) instanceof CloudWebFragment);
        WebView page = find(out.getWindow().getDecorView(), WebView.class);
        // The student id is empty when no one is logged in. The URL is also the failure message,
        // so a mismatch shows what was actually loaded.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(server.host() + "cloud/toActivity?student_id=&device_type=0"));
        // the page's buy button asks a logged-out user to log in first
        ((CloudWebFragment.WebJsInterface) shadowOf(page).getJavascriptInterface("app")).toBuyCloudVip();
        // The bridge object registered under the name `app` is called directly, as the page's
        // button would call it. The next started screen must be the login screen.
        follow(out, LoginActivity.class);

        // a logged-in non-member still sees the landing page; buying goes to customer service
        logIn(XIAOMING);
        // A new HomeActivity is started after login so that the tab is built from the new session.
        HomeActivity home = cloudTab(start(HomeActivity.class, new Intent()));
        // The membership lookup for 1001 must reach the server before the fragment choice is
        // checked.
        waitFor(() -> logged("GET /cloud/getVipState?student_id=1001"));
        // Lets the queued main-thread work run so that the fragment picked from the membership
        // answer is in place.
        idle();
        assertTrue(fragment(home) instanceof CloudWebFragment);
        WebView web = find(home.getWindow().getDecorView(), WebView.class);
        // Once logged in, the landing URL carries the id 1001.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("toActivity?student_id=1001&device_type=0"));
        ((CloudWebFragment.WebJsInterface) shadowOf(web).getJavascriptInterface("app")).toBuyCloudVip();
        idle();
        // For a non-member, the buy button leads to a dialog that points to customer service.
        assertTrue(dialogText().contains("客服"));
        // The plans list was never requested, so the home did not swap to the study plans.
        assertFalse(logged("GET /cloud/getAllStudyPlan"));
    }

    @Test
    public void j52NewMemberStartsStudyingFromLandingPage() throws Exception {
        logIn(XIAOMING);
        runsServices(TimeRecordService.class, DownloadCCVideoService.class);
        cloudTab(start(HomeActivity.class, new Intent()));
        waitFor(() -> logged("GET /cloud/getVipState?student_id=1001"));
        // The first home finishes loading before the server state changes under it.
        settle();
        // both memberships bought and paid (the payment is this test's call); the app's state of today says non-member
        server.payOrder(ApiRequests.createPayOrder(XIAOMING, 1, 1, 30.0, 26).toBlocking().first().body);
        // The second order comes from the pay API and is identified by its out-trade number.
        server.payOrder(PayApiHolder.getPayApi().createAliOrder("1001", "2", "[{\"goods_type\":\"2\",\"goods_id\":11}]")
                .toBlocking().first().getItems().getOutTradeNo());
        // A new home screen is started so that membership is read from the server again.
        HomeActivity home = cloudTab(start(HomeActivity.class, new Intent()));
        assertTrue(fragment(home) instanceof CloudWebFragment);
        WebView web = find(home.getWindow().getDecorView(), WebView.class);
        // the landing page (fetched as the WebView would) offers to start studying
        String page;
        // Robolectric's WebView loads nothing, so the test downloads the last loaded URL itself to
        // read the page markup.
        try (java.io.InputStream in = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // The page must link to the bridge's `toStudy` method. The page text is the failure
        // message.
        assertTrue(page, page.contains("javascript:app.toStudy()"));
        ((CloudWebFragment.WebJsInterface) shadowOf(web).getJavascriptInterface("app")).toStudy();
        // the home swaps the study plans in, which fetch the plans of the member's grade
        waitFor(() -> logged("GET /cloud/getAllStudyPlan?student_id=1001"));
        assertTrue(fragment(home) instanceof CloudClassroomFragment);
    }

    @Test
    public void j53StudyPlansHomeForMember() {
        logIn(LIHUA);
        runsServices(TimeRecordService.class, DownloadCCVideoService.class);
        HomeActivity home = cloudTab(start(HomeActivity.class, new Intent()));
        // A member gets CloudClassroomFragment in place of the landing page.
        waitFor(() -> fragment(home) instanceof CloudClassroomFragment);
        // the first visit greets with the start-study dialog; starting records the visit
        Dialog hello = ShadowDialog.getLatestDialog();
        // No welcome row exists yet for 1002, so the greeting dialog is showing, and its start
        // button closes it.
        hello.findViewById(R.id.start_study).performClick();
        assertFalse(hello.isShowing());
        // Exactly one welcome row now exists for 1002. This is the same kind of row that j60
        // inserts by hand to skip the greeting.
        assertEquals(1, welcomeDao().queryBuilder().where(WelcomeDao.Properties.studentId.eq(LIHUA)).count());

        // this week's plan of each class: its units, and the class cards
        waitFor(() -> screenText(home).contains("高一数学云课堂") && screenText(home).contains("单元测验"));
        String text = screenText(home);
        assertTrue(text, text.contains("微课学习") && text.contains("资料阅读") && text.contains("直播课"));
        assertTrue(text, text.contains("本周学习计划"));
        // The core 2 plan has ended, so its class card is absent from the running plans.
        assertFalse(text, text.contains("初三数学云课堂"));
        // The week plan is fetched for core 1 together with the student id.
        assertTrue(logged("GET /cloud/getWeekStudyPlan?core_id=1&student_id=1002"));

        // Tapping the class card starts WeekPlan for core 1.
        clickRow(findText(home.getWindow().getDecorView(), "高一数学云课堂"));
        Intent plan = shadowOf(home).getNextStartedActivity();
        assertEquals(WeekPlan.class.getName(), plan.getComponent().getClassName());
        assertEquals(1, plan.getIntExtra("id", 0));
        // The current week travels as the string "4", not as an int.
        assertEquals("4", plan.getStringExtra("week"));
    }

    @Test
    public void j60HotlinePictureSavedByLongPress() {
        logIn(LIHUA);
        runsServices(TimeRecordService.class, DownloadCCVideoService.class);
        // a returning member: the start-study greeting was seen on an earlier visit
        welcomeDao().insert(new WelcomeEntity(null, LIHUA, 1));
        HomeActivity home = cloudTab(start(HomeActivity.class, new Intent()));
        waitFor(() -> fragment(home) instanceof CloudClassroomFragment);
        // the cloud home's hotline badge opens the study hotline
        home.findViewById(R.id.cloud_grade_name).performClick();
        HotlineActivity hotline = follow(home, HotlineActivity.class);
        assertEquals("学习热线", ((TextView) hotline.findViewById(R.id.new_toolbar_title)).getText().toString());
        // The picture must be on screen and must have an image loaded before it can be saved.
        ImageView picture = hotline.findViewById(R.id.hotlinesCode);
        assertTrue(picture.isShown());
        assertNotNull(picture.getDrawable());
        // a long press offers to save the picture; saving writes it to the photo folder as a JPEG named by the time
        saveByLongPress(hotline, picture);
        // If the folder was never created, `listFiles` returns null and the length check throws.
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "qualevia/photo").listFiles();
        assertEquals(1, saved.length);
        // The file name must be fourteen digits followed by ".jpg", and the file must not be
        // empty.
        assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{14}\\.jpg") && saved[0].length() > 0);
        // and tells the media scanner about the new file
        boolean scanned = false;
        // Every broadcast sent so far is checked. The flag is set if any of them is a media-scan
        // request whose data is the saved file's URI.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()) && android.net.Uri.fromFile(saved[0]).equals(sent.getData());
        }
        assertTrue(scanned);
    }

    // ---- J54 week plans and plan details, J55 history ----

    @Test
    public void j54WeekPlansAndPlanDetails() {
        logIn(LIHUA);
        // These are the extras the class card sends, with week 4 as the current week.
        WeekPlan weeks = start(WeekPlan.class, new Intent().putExtra("id", 1).putExtra("name", "高一数学云课堂")
                .putExtra("time", "a-b").putExtra("week", "4"));
        // The week list is loaded once the fourth week's title appears.
        waitFor(() -> screenText(weeks).contains("第四周"));
        // This is the progress label of the running plan, shown at the current week 4.
        assertEquals("(3/4周)", ((TextView) weeks.findViewById(R.id.week_plan_fen)).getText().toString());
        clickRow(findText(weeks.getWindow().getDecorView(), "第二周"));
        // Tapping week two opens PlanDetails.
        PlanDetails details = follow(weeks, PlanDetails.class);
        waitFor(() -> screenText(details).contains("直播课"));
        String text = screenText(details);
        assertTrue(text, text.contains("掌握第2单元") && text.contains("微课学习") && text.contains("单元测验") && text.contains("资料阅读"));
        assertTrue(text, text.contains("已结束"));
        // On the server, week two has the id 11, and the week is fetched together with the
        // student.
        assertTrue(logged("GET /cloud/getWeekStudyPlanByWeekId?week_id=11&student_id=1002"));
        // the week's live ended and its replay isn't there yet
        clickRow(findText(details.getWindow().getDecorView(), "直播课"));
        // The ended live shows a dialog instead of starting a player, and the next line checks
        // that no activity was started.
        assertTrue(dialogText().contains("直播已结束，回放资源正在上传"));
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void j55HistoryPlans() {
        logIn(LIHUA);
        HistoryProject history = start(HistoryProject.class, new Intent());
        // History lists the ended core 2 plan and leaves out the running core 1 plan.
        waitFor(() -> screenText(history).contains("初三数学云课堂"));
        assertFalse(screenText(history).contains("高一数学云课堂"));
        clickRow(findText(history.getWindow().getDecorView(), "初三数学云课堂"));
        WeekPlan weeks = follow(history, WeekPlan.class);
        waitFor(() -> screenText(weeks).contains("第二周"));
        // For an ended plan the week progress label is empty.
        assertEquals("", ((TextView) weeks.findViewById(R.id.week_plan_fen)).getText().toString());
        // with the server out of reach the list says so
        server.stop();
        HistoryProject offline = start(HistoryProject.class, new Intent());
        waitFor(() -> screenText(offline).contains("网络错误"));
    }

    // ---- J57 documents, J94 remote PDF ----

    @Test
    public void j57ReadPlanDocument() throws Exception {
        logIn(LIHUA);
        // Unit 110 in week 12 of core 1 holds the handout document.
        DatePlanActivity list = start(DatePlanActivity.class, new Intent().putExtra("unit_id", 110).putExtra("core_id", 1).putExtra("week_id", 12));
        waitFor(() -> screenText(list).contains("函数讲义"));
        clickRow(findText(list.getWindow().getDecorView(), "函数讲义"));
        PlanBDocViewActivity doc = follow(list, PlanBDocViewActivity.class);
        BDocView reader = doc.findViewById(R.id.dv_doc);
        // The reader first loads its bundled page from the app assets. `String.valueOf` turns a
        // null URL into "null", so the check keeps failing until loading has started.
        waitFor(() -> String.valueOf(shadowOf(reader).getLastLoadedUrl()).startsWith("file:///android_asset/bddocsdk_res/"));
        // once its page is up the reader hands it the document, which the page shows from the server
        // (Robolectric's WebView has no handler to run that script on: read the script it runs)
        java.lang.reflect.Field script = BDocView.class.getDeclaredField("docScript");
        script.setAccessible(true);
        Matcher docId = Pattern.compile("create\\(\\{docId: '([^']*)'").matcher((String) script.get(reader));
        assertTrue(docId.find());
        try (java.io.InputStream in = new java.net.URL(docId.group(1)).openStream()) {
            // The document served at that URL must contain the first page of the handout.
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("函数讲义 第1页"));
        }
        // the reader page reports the document shown
        shadowOf(reader).getWebViewClient().shouldOverrideUrlLoading(reader, "mob-doc-reader-sdk://renderError?error=page%20load%20success");
        // More than a second of real time passes before leaving, so the recorded duration is at
        // least 1.
        Thread.sleep(1100);
        doc.onBackPressed();
        // The record key is student 1002, unit 110, the kind "material" and the material code
        // CM110.
        waitFor(() -> server.store().first("cloud_records", "key", "1002:110:material:CM110") != null);
        JsonObject record = server.store().first("cloud_records", "key", "1002:110:material:CM110");
        // The page reported a successful load, so the record is marked complete.
        assertEquals(1, record.get("complete").getAsInt());
        assertTrue(record.get("duration").getAsLong() >= 1 && record.get("duration").getAsLong() < 60);
    }

    @Test
    public void j57MissingDocumentRecordsNothing() {
        logIn(LIHUA);
        // Material 9999 does not exist on the server.
        PlanBDocViewActivity doc = start(PlanBDocViewActivity.class, new Intent().putExtra("id", 9999).putExtra("unit_id", 110)
                .putExtra("core_id", 1).putExtra("week_id", 12).putExtra("name", "函数讲义"));
        // The material lookup is sent for the unknown id.
        waitFor(() -> logged("GET /cloud/getCloudStudyPlanUnitMaterial?unit_material_id=9999"));
        idle();
        // With no material returned, the reader loads no URL at all.
        assertEquals(null, shadowOf((WebView) doc.findViewById(R.id.dv_doc)).getLastLoadedUrl());
        doc.onBackPressed();
        idle();
        // Leaving the screen sends no save request, and the store holds no record.
        assertFalse(logged("POST /cloud/saveStudyRecordUnitMaterial"));
        assertTrue(server.store().t("cloud_records").isEmpty());
    }

    @Test
    public void j94RemotePdfMaterial() throws Exception {
        logIn(LIHUA);
        // These are the same unit, core and week as the document test, with material id 1101.
        PdfActivity pdf = start(PdfActivity.class, new Intent().putExtra("id", 1101).putExtra("unit_id", 110)
                .putExtra("core_id", 1).putExtra("week_id", 12).putExtra("name", "函数讲义"));
        assertEquals("函数讲义", ((TextView) pdf.findViewById(R.id.new_toolbar_title)).getText().toString());
        ViewGroup root = pdf.findViewById(R.id.remote_pdf_root);
        // The screen is ready when the root's first child is a ViewPager with an adapter set.
        waitFor(() -> root.getChildCount() > 0 && root.getChildAt(0) instanceof androidx.viewpager.widget.ViewPager
                && ((androidx.viewpager.widget.ViewPager) root.getChildAt(0)).getAdapter() != null);
        // the file came from the server's material address (Robolectric has no PDF renderer to count its pages)
        java.io.File saved = new java.io.File(pdf.getCacheDir(), "sample.pdf");
        // The cached copy must have the same byte size as the stub server's sample file, read
        // relative to the working directory.
        assertEquals(java.nio.file.Files.size(java.nio.file.Paths.get("stubs/server/data/files/docs/sample.pdf")), saved.length());
        assertTrue(logged("GET /files/docs/sample.pdf"));
        // More than a second passes before leaving, so a record is saved.
        Thread.sleep(1100);
        pdf.onBackPressed();
        // This key is the same as in the document test: both screens record material CM110 for
        // unit 110.
        waitFor(() -> server.store().first("cloud_records", "key", "1002:110:material:CM110") != null);
        // with the server out of reach the page says so
        server.stop();
        // The same intent is reused, so only the unreachable server differs.
        PdfActivity offline = start(PdfActivity.class, pdf.getIntent());
        waitFor(() -> screenText(offline).contains("资源加载失败"));
    }

    // ---- J56 micro-lessons ----

    @Test
    public void j56WatchPlanMicroLesson() {
        logIn(LIHUA);
        // This is the exact URL the player requests: the sample video with its vid and the
        // URL-encoded SDK version. It must match exactly for the registered media info to apply.
        String url = server.host() + "files/video/sample.mp4?vid=CC001025&version=" + HttpUtil.urlEncode(HttpUtil.SDK_VERSION);
        // The shadow media player gets a duration of 300,000 ms (five minutes) and no preparation
        // delay for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(300_000, 0));
        PlanWeiKeDetailActivity lessons = start(PlanWeiKeDetailActivity.class, new Intent().putExtra(PlanWeiKeDetailActivity.unitIdExtra, 109)
                .putExtra(PlanWeiKeDetailActivity.weekIdExtra, 12).putExtra(PlanWeiKeDetailActivity.coreIdExtra, 1));
        waitFor(() -> screenText(lessons).contains("函数的表示"));
        // The list is loaded once the second lesson appears, and then the first lesson is tapped.
        clickRow(findText(lessons.getWindow().getDecorView(), "函数的概念"));
        // on mobile data the player asks first
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("正在使用非WIFI网络"));
        findText(ask.getWindow().getDecorView(), "继续学习").performClick();
        // The player lives in the `cc_vv` container as a MediaPlayerFragment.
        MediaPlayerFragment player = (MediaPlayerFragment) lessons.getSupportFragmentManager().findFragmentById(R.id.cc_vv);
        waitFor(player::isPlaying);
        // Forty seconds pass on the main looper while the video plays.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(40));
        lessons.onBackPressed();
        // The record key is student 1002, unit 109, the kind "course" and lesson 1025.
        waitFor(() -> server.store().first("cloud_records", "key", "1002:109:course:1025") != null);
        JsonObject record = server.store().first("cloud_records", "key", "1002:109:course:1025");
        // At least 30 of the 40 idled seconds must be recorded.
        assertTrue(record.get("duration").getAsLong() >= 30);
        // Forty seconds of a five-minute video does not finish it, so the record has no `complete`
        // field.
        assertFalse(record.has("complete"));
    }

    // ---- J58 assessment ----

    @Test
    @Config(shadows = CloudJobsTest.PageScripts.class)
    public void j58AnswerPlanAssessment() {
        logIn(LIHUA);
        // The extras give a unit of two questions that has not yet been completed.
        CloudQuestionsActivity test = start(CloudQuestionsActivity.class, new Intent().putExtra("unit_id", 112)
                .putExtra("week_id", 12).putExtra("core_id", 1).putExtra("questionSize", 2).putExtra("question_complete_status", 0));
        // The toolbar title counts the shown question out of the `questionSize` extra.
        assertEquals("试题(1/2)", ((TextView) test.findViewById(R.id.new_toolbar_title)).getText().toString());
        View first = questionPage(test, 0);
        View second = questionPage(test, 1);
        // Each question page loads its own URL with its index and unit.
        assertTrue(shadowOf((WebView) first.findViewById(R.id.pager_item)).getLastLoadedUrl().endsWith("cloud/goToQuestion?question_index=0&unit_id=112"));
        // submitting before every question has an answer is refused
        test.findViewById(R.id.question_submit).performClick();
        // The check happens in the app, so no save request is sent.
        assertEquals("请答完题再提交答案", ShadowToast.getTextOfLatestToast());
        assertFalse(logged("POST /cloud/saveStudyRecordUnitQuestion"));

        // choosing an option answers the question and turns to the next one
        first.findViewById(R.id.single_radio_b).performClick();
        idle();
        assertEquals("试题(2/2)", ((TextView) test.findViewById(R.id.new_toolbar_title)).getText().toString());
        second.findViewById(R.id.single_radio_a).performClick();
        idle();
        test.findViewById(R.id.question_submit).performClick();
        // The submit succeeded once its dialog text appears.
        waitFor(() -> dialogText().contains("提交成功"));
        JsonObject record = server.store().first("cloud_records", "key", "1002:112:question");
        // The server counts one right answer of the two and marks the unit complete.
        assertEquals(1, record.get("right").getAsInt());
        assertEquals(1, record.get("complete").getAsInt());
    }

    /** The shown question page (index 0, 1 ...) once the page has loaded and told the app its question. */
    private View questionPage(CloudQuestionsActivity test, int index) {
        // Fragments are matched by their `num` argument. An AssertionError is thrown when no
        // QuestionFragment has the index.
        for (Fragment f : test.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionFragment && f.getArguments().getInt("num") == index) {
                WebView web = f.getView().findViewById(R.id.pager_item);
                // Calling `onPageFinished` makes the app run its page scripts, which PageScripts
                // answers. After that the option d button must be visible.
                shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
                idle();
                assertTrue(f.getView().findViewById(R.id.single_radio_d).isShown());
                return f.getView();
            }
        }
        throw new AssertionError("no question page " + index);
    }

    /**
     * Robolectric has no JavaScript engine: this WebView answers the page functions the app calls
     * ({@code getQuestionCode()} ...) with what the loaded page defines for them.
     */
    @Implements(WebView.class)
    public static class PageScripts extends ShadowWebView {
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The base shadow still records the script. An answer is only sent back for a bare
            // call with no arguments, such as `getQuestionCode()`.
            super.evaluateJavascript(script, callback);
            Matcher call = Pattern.compile("(\\w+)\\(\\)").matcher(script.trim());
            // The method returns without answering when there is no callback or no loaded page, or
            // when the script is more than `name()`.
            if (callback == null || getLastLoadedUrl() == null || !call.matches()) return;
            try (java.io.InputStream in = new java.net.URL(getLastLoadedUrl()).openStream()) {
                String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                // The page must contain `function name(){return '...';}` written exactly that way,
                // with no spaces. The literal is passed back in double quotes, the form
                // evaluateJavascript uses for a string result.
                Matcher fn = Pattern.compile("function " + call.group(1) + "\\(\\)\\{return '([^']*)';\\}").matcher(page);
                // If the page defines no such function, the callback is never called.
                if (fn.find()) callback.onReceiveValue("\"" + fn.group(1) + "\"");
            } catch (java.io.IOException e) {
                // A read failure fails the test instead of leaving the callback without an answer.
                throw new AssertionError(e);
            }
        }
    }

    // ---- J59 live poster ----

    @Test
    public void j59LivePoster() throws Exception {
        logIn(LIHUA);
        // The `live_url` extra here is the poster image on the stub server, and `id` 1111 is the
        // live.
        LiveActivity live = start(LiveActivity.class, new Intent().putExtra("unit_id", 111).putExtra("id", 1111)
                .putExtra("week_id", 12).putExtra("core_id", 1).putExtra("live_url", server.host() + "files/img/cover.png")
                .putExtra("live_name", "函数直播答疑"));
        waitFor(() -> logged("GET /files/img/cover.png"));
        assertTrue(screenText(live).contains("函数直播答疑"));
        android.widget.ImageView poster = live.findViewById(R.id.live_image);
        // The poster is loaded asynchronously, and only then can it be saved.
        waitFor(() -> poster.getDrawable() != null);
        // a long press saves the poster to the photo folder
        saveByLongPress(live, poster);
        // Exactly one picture ends up in the photo folder.
        assertEquals(1, new java.io.File(android.os.Environment.getExternalStorageDirectory(), "qualevia/photo").listFiles().length);
        // More than a second passes so that leaving saves a live record for 1002, unit 111, live
        // 1111.
        Thread.sleep(1100);
        live.onBackPressed();
        waitFor(() -> server.store().first("cloud_records", "key", "1002:111:live:1111") != null);
    }

    // ---- J61 study time ----

    @Test
    public void j61StudyTimeRecordedAndUploaded() {
        logIn(LIHUA);
        runsServices(TimeRecordService.class, DownloadCCVideoService.class);
        // The home is started without selecting the cloud tab.
        HomeActivity home = start(HomeActivity.class, new Intent());
        // the home keeps a row for this hour
        SaveTimeRecordDao dao = MobileApplication.getInstance().getDaoSession().getSaveTimeRecordDao();
        // Exactly one row exists for 1002 as soon as the home starts.
        assertEquals(1, dao.queryBuilder().where(SaveTimeRecordDao.Properties.userId.eq(LIHUA)).count());
        // a minute on the courses tab: the minute tick marks it studied there (code 2)
        ((BottomNavigationBar) home.findViewById(R.id.bottom_bar)).selectTab(1);
        // Tab 1 is the courses tab. After 45 seconds of looper time, the time-tick broadcast (the
        // system's per-minute signal) records the minute.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(45));
        context().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        // `unique()` expects a single row for the user.
        String detail = dao.queryBuilder().where(SaveTimeRecordDao.Properties.userId.eq(LIHUA)).unique().getDetail();
        // Removing every '0' must leave exactly "2": one non-zero mark, and that mark is 2. For
        // example, "000200" passes, while "000220" and "000100" fail.
        assertEquals(detail, "2", detail.replace("0", ""));
        // on the hour the records go up
        EventBus.getDefault().post(new DurationValue(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        // The test waits until the server holds a time report.
        waitFor(() -> !server.store().t("time_reports").isEmpty());
        JsonObject report = server.store().t("time_reports").get(0);
        assertEquals(LIHUA, report.get("student_id").getAsLong());
        // The uploaded detail must equal the local row's detail unchanged.
        assertEquals(detail, report.get("detail").getAsString());
    }

    // ---- J84 buy cloud VIP ----

    @Test
    public void j84BuyCloudVipStaysUnpaid() {
        logIn(LIHUA);
        CloudPayActivity pay = start(CloudPayActivity.class, new Intent());
        waitFor(() -> screenText(pay).contains("云课堂月卡"));
        // The monthly card product is chosen before pressing the buy button.
        clickRow(findText(pay.getWindow().getDecorView(), "云课堂月卡"));
        pay.findViewById(R.id.goBuy).performClick();
        idle();
        // The buy button opens a confirmation dialog that names the chosen product.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("云课堂月卡"));
        detail.findViewById(R.id.btn_confirm_pay).performClick();
        // Confirming creates an order for 1002 on the server.
        waitFor(() -> !server.store().where("orders", "uid", LIHUA).isEmpty());
        JsonObject order = server.store().where("orders", "uid", LIHUA).get(0);
        // Status 0 means the order was never paid, and its amount is 99.0 within 0.001.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(99.0, order.get("amount").getAsDouble(), 0.001);
        // no payment reached the server: membership unchanged
        assertTrue(server.store().user(LIHUA).get("cloud_vip_end_time").getAsLong() > 0);
    }

    @Test
    public void j84NonMemberIsSentToVip() {
        logIn(XIAOMING);
        CloudPayActivity pay = start(CloudPayActivity.class, new Intent());
        waitFor(() -> screenText(pay).contains("云课堂月卡"));
        clickRow(findText(pay.getWindow().getDecorView(), "云课堂月卡"));
        pay.findViewById(R.id.goBuy).performClick();
        idle();
        // A non-member gets a dialog about who the cloud classroom is for, and no order is
        // created.
        assertTrue(dialogText().contains("云课堂只对"));
        assertTrue(server.store().where("orders", "uid", XIAOMING).isEmpty());
    }

    // ---- helpers ----

    private HomeActivity cloudTab(HomeActivity home) {
        ((BottomNavigationBar) home.findViewById(R.id.bottom_bar)).selectTab(2);
        // Idling lets the tab's fragment transaction run before callers look for the fragment. The
        // same activity is returned so calls can be chained.
        idle();
        return home;
    }

    private static Fragment fragment(FragmentActivity a) {
        // The result is null when `fragment_container` is empty. Otherwise it is the visible
        // fragment in that container, which can itself be null.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null
                ? visible(a) : null;
    }

    private static Fragment visible(FragmentActivity a) {
        // Only a fragment that is visible and sits in `fragment_container` counts. The first match
        // is returned.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.fragment_container) return f;
        }
        return null;
    }

    /** Long-presses the picture and picks "保存图片到相册" from its menu, storage allowed. */
    private void saveByLongPress(Activity screen, View picture) {
        // Both storage permissions are granted first, so saving does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture.performLongClick();
        idle();
        // The long press opens a dialog holding a ListView menu.
        android.widget.ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        assertNotNull(findText(menu, "保存图片到相册"));
        // The save entry must be in the menu, and the click goes to item 0.
        menu.performItemClick(menu.getChildAt(0), 0, menu.getItemIdAtPosition(0));
        // The test waits for the success text on the screen that showed the picture.
        waitFor(() -> screenText(screen).contains("保存成功"));
    }

    private WelcomeDao welcomeDao() {
        // The welcome rows live in the application's DAO session.
        return MobileApplication.getInstance().getDaoSession().getWelcomeDao();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The result is an empty string when no dialog has been shown or the latest one is closed.
        // Callers' `contains` checks then fail instead of throwing.
        return d == null || !d.isShowing() ? "" : String.join("\n", visibleTexts(d.getWindow().getDecorView()));
    }
}
