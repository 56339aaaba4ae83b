package com.qualevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.qualevia.stubserver.J;
import com.qualevia.mobile.activities.HomeActivity;
import com.qualevia.mobile.activities.LoginActivity;
import com.qualevia.mobile.activities.oralpractice.AnswerActivity;
import com.qualevia.mobile.activities.oralpractice.FinevaluationActivity;
import com.qualevia.mobile.activities.oralpractice.SimulationlItemActivity;
import com.qualevia.mobile.activities.oralpractice.StartPracticing;
import com.qualevia.mobile.activities.oralpractice.OralActivity;
import com.qualevia.mobile.activities.oralpractice.ExaminationActivity;
import com.qualevia.mobile.activities.oralpractice.PracticeActivity;
import com.qualevia.mobile.activities.oralpractice.ReviewResultsActivity;
import com.qualevia.mobile.activities.oralpractice.ParticularAnswerActivity;
import com.qualevia.mobile.activities.oralpractice.MaterialsSelectionActivity;
import com.qualevia.mobile.activities.oralpractice.OralAnswerActivity;
import com.qualevia.mobile.activities.oralpractice.OralItemActivity;
import com.qualevia.mobile.activities.oralpractice.UnitElementActivity;
import com.qualevia.mobile.activities.practice.DailyMoreActivity;
import com.qualevia.mobile.activities.practice.Dailypractice;
import com.qualevia.mobile.activities.practice.ExaminationStartActivity;
import com.qualevia.mobile.activities.practice.PracticeWebViewActivity;
import com.qualevia.mobile.ccplay.cache.DownloadCCVideoService;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.services.TimeRecordService;
import com.qualevia.online.R;

import common.app.base.utils.StringUtils2;
import common.lib.core.util.PrefsUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the practice tab (jobs.md §2 H, and J93): oral English, daily practice, exam papers. */
@Config(qualifiers = "w360dp-h3000dp", shadows = PracticeJobsTest.ShadowGifViewUtils.class)
public class PracticeJobsTest extends AppTestCase {
    /**
     * The host JVM has no native GIF decoder: a GifImageView shows a drawable as a plain
     * ImageView does (its own fallback when a resource is no GIF).
     */
    @Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
    public static class ShadowGifViewUtils {
        @Implementation
        protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
            return false;
        }
    }

    private static final long XIAOMING = 1001;
    /** 李华: a VIP in the server's store, who sees the practice tab's entries. */
    private static final long LIHUA = 1002;

    /** Logs in and takes the learning-platform token the way the app does after a login. */
    private void signIn(long uid) {
        logIn(uid);
        long time = System.currentTimeMillis();
        String key = StringUtils2.md5("login_temporary_" + uid + "_" + time);
        String secret = FileUploadApi.getApi().createUUID(uid, time, key).toBlocking().first().getData();
        String token = FileUploadApi.getApi().getWeChatAccessToken(secret, uid).toBlocking().first().getData();
        PrefsUtils.putString(context(), "token", token, "QualeVia_Prefs");
    }

    private void waitForText(Activity a, String text) {
        waitFor(() -> screenText(a).contains(text));
    }

    private static String dialogText(Dialog d) {
        return String.join("\n", visibleTexts(d.getWindow().getDecorView()));
    }

    /** Taps the part of a list row, holding the view, that the list listens to (a child click). */
    private void tapRowPart(View v, int partId) {
        while (v.findViewById(partId) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(partId).performClick();
        idle();
    }

    /** The next screen, once the server's answer has made the app start it. */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, screen);
    }

    private List<JsonObject> rows(String table) {
        return server.store().t(table);
    }

    // ---- J62 the practice tab of a user who is not a VIP ----

    @Test
    public void j62NonVipPracticeTab() {
        context().getSharedPreferences("QualeVia_Prefs", Context.MODE_PRIVATE).edit().putString("key_grade_id", "26").putBoolean("key_first_launch", false).putBoolean("KEY_privacy", true).commit();
        logIn(XIAOMING);
        runsServices(TimeRecordService.class, DownloadCCVideoService.class);
        HomeActivity home = start(HomeActivity.class, new Intent());
        ((BottomNavigationBar) home.findViewById(R.id.bottom_bar)).selectTab(3);
        waitFor(() -> home.findViewById(R.id.tv_go) != null);
        assertTrue(home.findViewById(R.id.kouyulianxi) == null);
        home.findViewById(R.id.tv_go).performClick();
        idle();
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("010-55501234"));
    }

    // ---- J63 oral English: choose a textbook ----

    @Test
    public void j63ChooseTextbook() {
        signIn(LIHUA);
        MaterialsSelectionActivity materials = start(MaterialsSelectionActivity.class, new Intent());
        // nothing chosen yet: the picker opens by itself
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        waitFor(() -> findText(root, "外研版") != null && findText(root, "初一") != null);
        assertNotNull(findText(root.findViewById(R.id.subject_select), "英语")); // the subject grid is filled
        // confirming with no textbook is refused
        root.findViewById(R.id.grade_ok).performClick();
        assertEquals("请选择教材", ShadowToast.getTextOfLatestToast());
        findText(root, "初一").performClick();
        settle();
        findText(root, "外研版").performClick();
        settle();
        waitFor(() -> findText(root, "七年级英语上册") != null);
        findText(root, "七年级英语上册").performClick();
        root.findViewById(R.id.grade_ok).performClick();
        idle();
        assertFalse(picker.isShowing());
        assertEquals("9001", PrefsUtils.getString(context(), "oral_material_id", "QualeVia_Prefs"));
        assertEquals(26, PrefsUtils.getInt(context(), "oral_grade_id", "QualeVia_Prefs"));

        materials.findViewById(R.id.oral_practice).performClick();
        OralItemActivity units = follow(materials, OralItemActivity.class);
        waitForText(units, "Module 1 My classmates");
        assertTrue(screenText(units).contains("七年级英语上册"));
    }

    // ---- J64 oral practice by unit: record, upload, get scored ----

    private OralItemActivity openUnits() {
        signIn(LIHUA);
        Intent intent = new Intent().putExtra("klId", "9001").putExtra("name", "七年级英语上册");
        OralItemActivity units = start(OralItemActivity.class, intent);
        waitForText(units, "Module 1 My classmates");
        return units;
    }

    @Test
    public void j64RecordAndGetScored() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        OralItemActivity units = openUnits();
        tapRowPart(findText(units.getWindow().getDecorView(), "Module 1 My classmates"), R.id.rl_click);
        UnitElementActivity unit = next(units, UnitElementActivity.class);
        waitForText(unit, "共2题");
        // frames follow the clock, so the sweep round the button (the answer time) runs as on a device
        ShadowChoreographer.setPaused(true);
        // a tap starts the recording, the sentence is read (1.6 s), a second tap ends it
        unit.findViewById(R.id.record_btn).performClick();
        waitForText(unit, "录音中");
        long end = android.os.SystemClock.uptimeMillis() + 1600;
        waitFor(() -> android.os.SystemClock.uptimeMillis() >= end);
        unit.findViewById(R.id.record_btn).performClick();
        waitFor(() -> !rows("voice_details").isEmpty());
        JsonObject detail = rows("voice_details").get(0);
        assertEquals("V1", detail.get("questionId").getAsString());
        String path = detail.get("answerPath").getAsString();
        byte[] wav = server.store().upload(path.substring(path.indexOf("uploads/")));
        assertEquals("RIFF", new String(wav, 0, 4));
        assertEquals("WAVE", new String(wav, 8, 4));
        // read for about the sentence's length: scored well, though not full marks
        assertTrue(detail.get("score").getAsDouble() > 50);
        // the scored answer can be played back
        waitFor(() -> unit.findViewById(R.id.huifang).isEnabled());

        // the server's daily limit for one question: 5 tries
        for (int i = 0; i < 4; i++) {
            server.store().insert("voice_tries", "id", J.obj("uid", LIHUA, "questionId", "V1", "time", server.store().now()));
        }
        unit.findViewById(R.id.record_btn).performClick();
        waitForText(unit, "今天本题练习机会用完啦!");
        assertEquals(1, rows("voice_details").size());

        // a unit with no questions yet, left at once
        UnitElementActivity empty = start(UnitElementActivity.class, new Intent().putExtra("klId", "9999"));
        waitForText(empty, "共0题");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(empty);
        // leaving hands the unit list the result that makes it load its scores again
        empty.finish();
        assertEquals(85, shadowOf(empty).getResultCode());
    }

    // ---- J65 review oral results ----

    /** A finished evaluation of unit 9101 with one recorded answer, made through the app's own API. */
    private long finishedEvaluation() throws Exception {
        String token = PrefsUtils.getString(context(), "token", "QualeVia_Prefs");
        long id = FileUploadApi.getApi().newEvaluation("9101", token).toBlocking().first().getData();
        // 1.6 s of 16 kHz mono 16-bit audio: "Nice to meet you." at 0.4 s a word
        java.io.File wav = new java.io.File(context().getCacheDir(), "answer.wav");
        int data = 16000 * 2 * 16 / 10;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        java.nio.file.Files.write(wav.toPath(), b.array());
        String path = FileUploadApi.uploadBusinessTypeSix(wav, token).toBlocking().first();
        JsonObject answer = J.obj("answer", "Nice to meet you.", "answerPath", path, "evaluationId", id, "number", 1,
                "questionId", "V1", "questionType", 1);
        FileUploadApi.getApi().saveVoiceEvaluationDetail(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                answer.toString()), token).toBlocking().first();
        FileUploadApi.getApi().finEvaluation(id, token).toBlocking().first();
        return id;
    }

    @Test
    public void j65ReviewOralResults() throws Exception {
        signIn(LIHUA);
        long id = finishedEvaluation();
        Intent intent = new Intent().putExtra("klId", "9101").putExtra("evaluationId", id).putExtra("type", 1);
        FinevaluationActivity fin = start(FinevaluationActivity.class, intent);
        // one of the unit's two sentences read at the right pace: 100 for it, 50 for the unit
        waitFor(() -> "50".contentEquals(((TextView) fin.findViewById(R.id.score)).getText()));
        fin.findViewById(R.id.xiangxi).performClick();
        ParticularAnswerActivity answers = follow(fin, ParticularAnswerActivity.class);
        waitFor(() -> answers.findViewById(R.id.danci) != null);
        assertTrue(screenText(answers).contains("共1道题"));
        answers.findViewById(R.id.danci).performClick();
        ReviewResultsActivity review = follow(answers, ReviewResultsActivity.class);
        assertEquals("100", ((TextView) review.findViewById(R.id.score)).getText().toString());
        assertTrue(screenText(review).contains("Nice to meet you."));

        // practising the unit again: the server allows 5 evaluations of a unit a day
        for (int i = 0; i < 4; i++) {
            server.store().insert("voice_evaluations", "id", J.obj("uid", LIHUA, "knowledgeId", "9101", "number", i + 2,
                    "finish", 1, "score", 0.0, "created", server.store().now(), "updated", server.store().now()));
        }
        fin.findViewById(R.id.new_start).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), "确认").performClick();
        waitForText(fin, "今天本章练习机会用完啦!");
        assertEquals(5, rows("voice_evaluations").size());
    }

    // ---- J66 listening-speaking simulated exam ----

    @Test
    public void j66SimulatedExam() throws Exception {
        signIn(LIHUA);
        Intent intent = new Intent().putExtra("klId", "9001").putExtra("name", "七年级英语上册");
        SimulationlItemActivity units = start(SimulationlItemActivity.class, intent);
        waitForText(units, "Module 1 My classmates");
        tapRowPart(findText(units.getWindow().getDecorView(), "Module 1 My classmates"), R.id.rl_click);
        StartPracticing intro = follow(units, StartPracticing.class);
        waitForText(intro, "共计50分");
        // the unit's question types, one row each
        for (String type : new String[]{"听后选择", "听后记录", "朗读", "听后回答"}) assertTrue(type, screenText(intro).contains(type));
        intro.findViewById(R.id.start).performClick();
        AnswerActivity exam = follow(intro, AnswerActivity.class);
        waitForText(exam, "Beijing");
        assertTrue(screenText(exam).contains("Where is Lingling from?"));
        tapRowPart(findText(exam.getWindow().getDecorView(), "Beijing"), R.id.item);
        waitFor(() -> !rows("listen_answers").isEmpty());
        JsonObject answer = rows("listen_answers").get(0);
        assertEquals("A", answer.get("listenAnswer").getAsString());
        assertEquals(10.0, answer.get("answerScore").getAsDouble(), 0.01);
        waitForText(exam, "10分");

        // the gap question: one field per blank, each blank graded
        ((androidx.viewpager.widget.ViewPager) exam.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        View gap = null;
        for (androidx.fragment.app.Fragment f : exam.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.qualevia.mobile.fragments.oral.AnswerGapViewPagerFragment) gap = f.getView();
        }
        RecyclerView blanks = gap.findViewById(R.id.recyc_record);
        waitFor(() -> blanks.getChildCount() == 2);
        ((TextView) blanks.getChildAt(0).findViewById(R.id.et_content)).setText("Daming");
        ((TextView) blanks.getChildAt(1).findViewById(R.id.et_content)).setText("Beijing");
        gap.findViewById(R.id.tv_submit).performClick();
        View answered = gap;
        waitFor(() -> "10分".contentEquals(((TextView) answered.findViewById(R.id.chengji)).getText()));
        JsonObject written = rows("listen_answers").get(1);
        assertEquals("Daming,Beijing", written.get("listenAnswer").getAsString());
        assertEquals(10.0, written.get("answerScore").getAsDouble(), 0.01);

        // the result page, as the exam opens it once its questions are answered: the answers so far are scored
        long evaluationId = rows("listen_evaluations").get(0).get("id").getAsLong();
        OralAnswerActivity result = start(OralAnswerActivity.class, new Intent().putExtra("knowledgeId", "9101")
                .putExtra("evaluationId", evaluationId).putExtra("name", "Module 1 My classmates"));
        waitFor(() -> screenText(result).contains("Module 1 My classmates\n20\n成绩：")); // the score, over the rows' own "分"
        assertEquals(1, rows("listen_evaluations").get(0).get("finish").getAsInt());
        // all four sections: a choice and a reply row under their question labels, one written row
        for (String type : new String[]{"听后选择", "听后记录", "朗读", "听后回答"}) assertTrue(type, screenText(result).contains(type));
        assertEquals(9, ((RecyclerView) result.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        // a spoken reply still being saved as the exam is left: its late answer finds no page, and is no crash
        ((androidx.viewpager.widget.ViewPager) exam.findViewById(R.id.viewpager)).setCurrentItem(3);
        idle();
        CountDownLatch saved = new CountDownLatch(1);
        server.on("AXT", "/axt-resources/voice_listen_evaluation_answer/saveVoiceListenEvaluationAnswerVoice", r -> {
            saved.await();
            return J.fail("-2", "评测已结束"); // the evaluation is finished by now
        });
        java.io.File reply = new java.io.File(context().getCacheDir(), "reply.wav");
        java.nio.file.Files.write(reply.toPath(), "RIFF".getBytes());
        com.qualevia.mobile.utils.TaskDispatcher.getInstance().completeAt(3, reply);
        waitFor(() -> logged("POST ", "saveVoiceListenEvaluationAnswerVoice"));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(exam);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(exam);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(exam);
        assertNull(crashWhile(() -> {
            saved.countDown();
            settle();
        }));
    }

    // ---- J67 daily practice ----

    @Test
    public void j67DailyPractice() {
        signIn(LIHUA);
        // left before the grades arrive: no sheet opens over the closed screen
        CountDownLatch answer = holdPracticeGrades();
        Robolectric.buildActivity(PracticeActivity.class).setup().pause().stop().destroy();
        answer.countDown();
        settle();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> findText(d.getWindow().getDecorView(), "初一") != null));
        PracticeActivity practice = start(PracticeActivity.class, new Intent());
        // no grade chosen yet: the grade sheet opens by itself
        assertEquals("未选择", ((TextView) practice.findViewById(R.id.select_subject)).getText().toString());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "初一") != null);
        // the sheet's last row closes it: no divider under it
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        assertEquals(View.GONE, rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.divider_line).getVisibility());
        clickRow(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "初一"));
        assertEquals("26", PrefsUtils.getString(context(), "practice_id", "QualeVia_Prefs"));
        waitForText(practice, "七年级数学上册");
        tapRowPart(findText(practice.getWindow().getDecorView(), "七年级数学上册"), R.id.rl_click);
        Dailypractice book = next(practice, Dailypractice.class);
        waitForText(book, "第一章 有理数");
        assertTrue(screenText(book).contains("第二章 整式"));
    }

    // ---- J68 exam papers ----

    @Test
    public void j68ExamPapers() throws Exception {
        signIn(LIHUA);
        ExaminationActivity exams = start(ExaminationActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "初一") != null);
        clickRow(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "初一"));
        assertEquals("26", PrefsUtils.getString(context(), "shijuan_id", "QualeVia_Prefs"));
        waitForText(exams, "有理数单元测试");
        settle();
        assertEquals(1, java.util.Collections.frequency(visibleTexts(exams.getWindow().getDecorView()), "有理数单元测试"));
        assertFalse(screenText(exams).contains("函数期中卷"));
        tapRowPart(findText(exams.getWindow().getDecorView(), "有理数单元测试"), R.id.continue_learning);
        ExaminationStartActivity paper = next(exams, ExaminationStartActivity.class);
        waitForText(paper, "共3题");
        paper.findViewById(R.id.start).performClick();
        Intent web = shadowOf(paper).getNextStartedActivity();
        assertEquals(PracticeWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.toUri(0).contains("handoutId%3D1") || String.valueOf(web.getExtras()).contains("handoutId=1"));
        PracticeWebViewActivity paperPage = start(PracticeWebViewActivity.class, web);
        WebView paperWeb = (WebView) ((ViewGroup) paperPage.findViewById(R.id.web_view_wrap)).getChildAt(0);
        assertOutsideLinkOpensOutside(paperPage, paperWeb);
        // a course id that is no number is the page's error
        callFromPage(shadowOf(paperWeb).getJavascriptInterface("practice"), "playCourse", "abc");
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该课程出现错误，请稍后再试"));

        // more papers of the type, filtered by grade, subject, version and knowledge
        exams.findViewById(R.id.gengduo).performClick();
        DailyMoreActivity more = follow(exams, DailyMoreActivity.class);
        // until a choice is made, the papers of the exams' own grade
        waitFor(() -> screenText(more).contains("有理数单元测试"));
        assertFalse(screenText(more).contains("函数期中卷"));
        Dialog filter = ShadowDialog.getLatestDialog();
        View root = filter.getWindow().getDecorView();
        waitFor(() -> findText(root, "初一") != null);
        root.findViewById(R.id.grade_ok).performClick();
        assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
        findText(root, "初一").performClick();
        settle();
        waitFor(() -> findText(root, "数学") != null);
        findText(root, "数学").performClick();
        settle();
        waitFor(() -> findText(root, "人教版") != null);
        findText(root, "人教版").performClick();
        settle();
        waitFor(() -> findText(root, "第二章 整式") != null);
        findText(root, "第二章 整式").performClick();
        root.findViewById(R.id.grade_ok).performClick();
        waitFor(() -> screenText(more).contains("整式单元测试") && !screenText(more).contains("有理数单元测试"));
        assertEquals("初一-数学-人教版-第二章 整式", ((TextView) more.findViewById(R.id.more_name)).getText().toString());
        assertEquals("26", PrefsUtils.getString(context(), "examination_grade_id", "QualeVia_Prefs"));

        // a paper with no questions yet
        ExaminationStartActivity empty = start(ExaminationStartActivity.class, new Intent().putExtra("handoutId", "99").putExtra("title", "空白卷"));
        waitForText(empty, "本试卷暂无试题！");
        assertEquals(View.GONE, empty.findViewById(R.id.start).getVisibility());
    }

    // ---- J93 oral knowledge list (no screen opens it: reached by an Intent) ----

    @Test
    public void j93OralKnowledgeList() {
        signIn(LIHUA);
        OralActivity books = start(OralActivity.class, new Intent());
        waitForText(books, "七年级英语上册");
        tapRowPart(findText(books.getWindow().getDecorView(), "七年级英语上册"), R.id.rl_click);
        assertEquals("9001", PrefsUtils.getString(context(), "oral_old", "QualeVia_Prefs"));
        OralItemActivity units = follow(books, OralItemActivity.class);
        waitForText(units, "Module 1 My classmates");
    }
}
