/*
 * Exercises the learning-task and class-discussion screens under Robolectric against the test
 * `server`, reading both what the screens show and what the server stored. Most tests sign in
 * first, start a screen from an Intent, wait for server text to appear, tap views and then follow
 * the screens the app starts. The shared helpers are built from one another: `item()` finds a list
 * row, `openDiscussion()` and `typeComment()` drive the discussion screens, and `openQuestions()`
 * prepares the three question pages. Question tests install the `QuestionPage` shadow so script
 * calls are answered from the loaded page. `Album` serves a picture that has no file path.
 */
package com.qualevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.qualevia.mobile.activities.discussion.ClassDiscussion;
import com.qualevia.mobile.activities.discussion.DiscussionInfoActivity;
import com.qualevia.mobile.activities.discussion.DiscussionReplyActivity;
import com.qualevia.mobile.activities.discussion.ReplyPhotoActivity;
import com.qualevia.mobile.activities.mylearning.LearningActivity;
import com.qualevia.mobile.activities.mylearning.LearningCompleteActivity;
import com.qualevia.mobile.activities.mylearning.LearningDetailsActivity;
import com.qualevia.mobile.activities.mylearning.LearningQuestionsActivity;
import com.qualevia.mobile.activities.mylearning.LearningTaskActivity;
import com.qualevia.mobile.activities.mylearning.LearningWebViewActivity;
import com.qualevia.mobile.fragments.QuestionFragment2;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.online.R;
import com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView.TNinePlaceGridView;

import common.app.base.utils.StringUtils2;
import common.lib.core.util.PrefsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Jobs of my learning tasks and class discussion (jobs.md §2 E and F). */
@Config(qualifiers = "w360dp-h3000dp")
public class LearningJobsTest extends AppTestCase {
    /**
     * User id (1001) for every login in this class; the server's state keys start with it, e.g.
     * "1001:2" for an item state or "1001:1:Q1001" for an answer.
     */
    private static final long XIAOMING = 1001;

    /** Logs in and takes the learning-platform token the way the app does after a login. */
    private void signIn() {
        // `logIn` alone leaves no token, so screens that need one fail, as
        // `j44WithoutTokenTheListFails` shows.
        logIn(XIAOMING);
        // The one time reading goes into both the md5 key ("login_temporary_1001_<time>") and
        // `createUUID`, so the two must not be read separately; `toBlocking().first()` waits for
        // each server answer in turn.
        long time = System.currentTimeMillis();
        String key = StringUtils2.md5("login_temporary_" + XIAOMING + "_" + time);
        String secret = FileUploadApi.getApi().createUUID(XIAOMING, time, key).toBlocking().first().getData();
        String token = FileUploadApi.getApi().getWeChatAccessToken(secret, XIAOMING).toBlocking().first().getData();
        // Stored under "token" in the "QualeVia_Prefs" prefs, where the screens under test pick it
        // up.
        PrefsUtils.putString(context(), "token", token, "QualeVia_Prefs");
    }

    private void waitForText(Activity a, String text) {
        // Polls through `waitFor` until the screen's collected text holds the given text; it is
        // used for text that arrives from the server after the screen starts.
        waitFor(() -> screenText(a).contains(text));
    }

    /** A picture file on the device, as the album picker hands it back. */
    private File picture(String name) throws Exception {
        // The bytes are plain text, 64 chunks of it, not a decodable image, so only the file's
        // presence and its ".png" name carry meaning in these tests.
        File image = new File(context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            for (int i = 0; i < 64; i++) out.write(("png-bytes-" + i).getBytes());
        }
        return image;
    }

    private List<JsonObject> rows(String table) {
        // Tests count and read the server's stored rows through this by table name, e.g.
        // `rows("likes").size()` after a like.
        return server.store().t(table);
    }

    // ---- J44 my learning courses ----

    @Test
    public void j44MyLearningCourses() {
        // The complete list is expected to show its R.id.kong view and not the maths package,
        // while the first list still holds it.
        signIn();
        LearningActivity learning = start(LearningActivity.class, new Intent());
        waitForText(learning, "初一数学同步包");
        assertTrue(screenText(learning).contains("初一英语同步包"));
        learning.findViewById(R.id.havelearned).performClick();
        LearningCompleteActivity complete = follow(learning, LearningCompleteActivity.class);
        waitFor(() -> complete.findViewById(R.id.kong).getVisibility() == View.VISIBLE);
        assertFalse(screenText(complete).contains("初一数学同步包"));
        // The click goes to the first screen, which stays live after the complete screen is
        // followed, and it must open the task screen.
        clickRow(findText(learning.getWindow().getDecorView(), "初一数学同步包"));
        follow(learning, LearningTaskActivity.class);
    }

    @Test
    public void j44WithoutTokenTheListFails() {
        // With no stored token the list request fails, so the R.id.kong view shows and no package
        // title appears.
        logIn(XIAOMING);
        LearningActivity learning = start(LearningActivity.class, new Intent());
        waitFor(() -> learning.findViewById(R.id.kong).getVisibility() == View.VISIBLE);
        assertFalse(screenText(learning).contains("初一数学同步包"));
    }

    // ---- J45 tasks by week ----

    @Test
    public void j45TasksOfTheDay() {
        signIn();
        // The extra must be a long; tapping R.id.today narrows the list to the one task of the
        // day, so the second task must not show.
        LearningTaskActivity tasks = start(LearningTaskActivity.class, new Intent().putExtra("packageCourseId", 1L));
        tasks.findViewById(R.id.today).performClick();
        waitForText(tasks, "有理数任务");
        assertFalse(screenText(tasks).contains("整式任务"));
        clickRow(findText(tasks.getWindow().getDecorView(), "有理数任务"));
        LearningDetailsActivity details = follow(tasks, LearningDetailsActivity.class);
        waitForText(details, "有理数微课");
    }

    // ---- J46 task detail, J47 a material page ----

    @Test
    public void j46j47TaskDetailAndMaterial() {
        signIn();
        LearningDetailsActivity details = start(LearningDetailsActivity.class, new Intent().putExtra("id", 1L)
                .putExtra("name", "有理数任务").putExtra("beginTime", "b").putExtra("endTime", "e"));
        // The question-count text and the unfinished label both come from the task detail data, so
        // they are read only after the material title has appeared.
        waitForText(details, "有理数讲义");
        assertTrue(screenText(details).contains("共3道题"));
        assertTrue(screenText(details).contains("未完成"));
        clickRow(findText(details.getWindow().getDecorView(), "有理数讲义"));
        // The material page is started for a result, so the test waits on the for-result queue
        // before following it.
        waitFor(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
        LearningWebViewActivity page = follow(details, LearningWebViewActivity.class);
        // The WebView is the first child of R.id.web_view_wrap, so the screen adds it in code; its
        // last URL and its "app" script interface are checked through the shadow.
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.web_view_wrap)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/files/docs/sample.pdf"));
        assertNotNull(shadowOf(web).getJavascriptInterface("app"));
        assertOutsideLinkOpensOutside(page, web);
        page.onBackPressed();
        // The back press finishes the page only after it has done its work, so the test waits on
        // isFinishing before reading item 2's state for user 1001.
        waitFor(page::isFinishing);
        // the material counts as done now
        assertEquals(1, server.store().state("axt_item_states", XIAOMING + ":2").get("state").getAsInt());
        // closed by the system, with no back press: its study clock stops with it
        Robolectric.buildActivity(LearningWebViewActivity.class, page.getIntent()).setup().pause().stop().destroy();
        // A second instance made from the same Intent runs to destroy without a back press; two
        // seconds of looper time let its posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // a material already done, with no resource to record: back still closes it
        LearningWebViewActivity done = start(LearningWebViewActivity.class, new Intent(page.getIntent()).putExtra("state", 1).putExtra("rexourceId", "0"));
        done.onBackPressed();
        assertTrue(done.isFinishing());
    }
    // ---- J49 class discussion list ----

    /** The list row (RecyclerView item) that holds the view. */
    private static View item(View v) {
        // Climbs parents until the parent is the RecyclerView, so `v` must sit inside a list row;
        // otherwise the climb reaches the window root, whose parent is not a View, and the cast
        // throws.
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private DiscussionInfoActivity openDiscussion(ClassDiscussion list, String name) {
        // The click goes to the row's R.id.discussion_rl and not to the title text found, because
        // that view is the one that opens the discussion.
        waitForText(list, name);
        item(findText(list.getWindow().getDecorView(), name)).findViewById(R.id.discussion_rl).performClick();
        return follow(list, DiscussionInfoActivity.class);
    }

    private Dialog typeComment(Activity screen, String text) {
        // Tapping R.id.comment_edit opens the comment dialog, and `idle()` lets it show before
        // `getLatestDialog` reads it.
        screen.findViewById(R.id.comment_edit).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText(text);
        dialog.findViewById(R.id.dialog_comment_tv).performClick();
        idle();
        // The dialog is returned so a caller can check it is still showing after a refused
        // comment.
        return dialog;
    }

    @Test
    public void j49ClassDiscussionList() {
        signIn();
        ClassDiscussion list = start(ClassDiscussion.class, new Intent());
        waitForText(list, "负数的意义");
        assertTrue(screenText(list).contains("英语自我介绍"));
        assertTrue(screenText(list).contains("进行中"));
        // The like goes to the row's R.id.praise_num; the single stored like must target
        // discussion 1, the one listed first.
        item(findText(list.getWindow().getDecorView(), "负数的意义")).findViewById(R.id.praise_num).performClick();
        waitFor(() -> rows("likes").size() == 1);
        assertEquals(1L, rows("likes").get(0).get("targetId").getAsLong());
        DiscussionInfoActivity info = openDiscussion(list, "负数的意义");
        // The comment text appears only once the discussion screen has loaded its comments.
        waitForText(info, "温度计！");
    }

    // ---- J50 comment with photos ----

    @Test
    public void j50CommentWithPhotos() throws Exception {
        signIn();
        DiscussionInfoActivity info = openDiscussion(start(ClassDiscussion.class, new Intent()), "负数的意义");
        waitForText(info, "温度计！");
        typeComment(info, "冬天的气温");
        // The discussion starts with one stored comment; this typed one makes two.
        waitForText(info, "冬天的气温");

        // a reply begun and dropped: the album button still makes a comment of its own
        item(findText(info.getWindow().getDecorView(), "温度计！")).findViewById(R.id.discussion_rl).performClick();
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        File image = picture("snow.png");
        info.findViewById(R.id.xiangce).performClick();
        // The album pick is answered with a file Uri, then the app starts the photo compose screen
        // for a result.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        Intent compose = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertFalse(compose.getBooleanExtra("isreply", true));
        ReplyPhotoActivity photos = follow(info, ReplyPhotoActivity.class);
        ((EditText) photos.findViewById(R.id.reply_photo)).setText("看这张图");
        photos.findViewById(R.id.fasong).performClick();
        waitFor(photos::isFinishing);
        // The compose screen's result is handed back as RESULT_CANCELED, yet the new comment must
        // still appear, so the list does not rely on RESULT_OK.
        shadowOf(info).receiveResult(compose, Activity.RESULT_CANCELED, null);
        waitForText(info, "看这张图");
        View row = item(findText(info.getWindow().getDecorView(), "看这张图"));
        waitFor(() -> row.findViewById(R.id.ninePlaceGridView) != null);
        // The picture grid is bound only after the row loads, hence the wait before it; its one
        // image name must be on the server host under "files/uploads/".
        TNinePlaceGridView grid = row.findViewById(R.id.ninePlaceGridView);
        assertEquals(1, grid.getImageNames().size());
        assertTrue(grid.getImageNames().get(0).startsWith(server.host() + "files/uploads/"));
        // Waiting for the logged GET shows the grid fetched the uploaded picture before its first
        // child is checked.
        waitFor(() -> logged("GET /files/uploads/"));
        assertTrue(grid.getChildAt(0) instanceof android.widget.ImageView);
        JsonObject stored = rows("class_comments").get(rows("class_comments").size() - 1);
        assertEquals("看这张图", stored.get("content").getAsString());
        assertFalse(stored.get("contentPic").getAsString().isEmpty());
        // The count is the starting comment plus the typed one plus the photo one, 1 + 1 + 1 = 3.
        assertEquals("3", ((TextView) info.findViewById(R.id.discussion_num)).getText().toString());

        // the first comment of a discussion with none may have pictures too
        DiscussionInfoActivity empty = openDiscussion(start(ClassDiscussion.class, new Intent()), "英语自我介绍");
        // The second discussion has no comments, so `settle()` lets its load finish in place of
        // waiting for text.
        settle();
        empty.findViewById(R.id.comment_edit).performClick();
        idle();
        // Here the album button sits in the comment dialog, not on the screen, and it must still
        // start a pick for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.xiangce).performClick();
        assertNotNull(shadowOf(empty).getNextStartedActivityForResult());
    }

    @Test
    public void j50EmptyCommentIsRefused() {
        signIn();
        DiscussionInfoActivity info = openDiscussion(start(ClassDiscussion.class, new Intent()), "负数的意义");
        waitForText(info, "温度计！");
        // A text of spaces counts as empty: the toast shows, the dialog stays open and no row is
        // added, so the one starting comment remains.
        Dialog dialog = typeComment(info, "   ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(1, rows("class_comments").size());
    }

    // ---- J51 reply to a comment ----

    @Test
    public void j51ReplyToComment() {
        signIn();
        DiscussionInfoActivity info = openDiscussion(start(ClassDiscussion.class, new Intent()), "负数的意义");
        waitForText(info, "温度计！");
        // R.id.reply_num opens the replies screen for that comment; the head image must load
        // before typing.
        item(findText(info.getWindow().getDecorView(), "温度计！")).findViewById(R.id.reply_num).performClick();
        DiscussionReplyActivity replies = follow(info, DiscussionReplyActivity.class);
        waitForText(replies, "全部回复");
        waitFor(() -> ((android.widget.ImageView) replies.findViewById(R.id.ri_discuss_boby_head)).getDrawable() != null);
        // The replies screen has its own R.id.comment_edit, so `typeComment` drives it the same
        // way.
        typeComment(replies, "还有冰箱");
        waitForText(replies, "还有冰箱");
        assertEquals(1, rows("class_replies").size());
        // The one stored reply must carry the signed-in user id, 1001.
        assertEquals(XIAOMING, rows("class_replies").get(0).get("userId").getAsLong());
    }
    // ---- J48 answer task questions ----

    /**
     * Runs the script functions of the question page (question.html) that the fragment loaded:
     * the page, fetched as the WebView would, defines each as returning one text.
     */
    @Implements(WebView.class)
    public static class QuestionPage extends ShadowWebView {
        /**
         * Each call fetches the page again from the last loaded URL and looks for the script's
         * function in the exact form `name(){return '...';}`. For example, with the script
         * "answer()" and a page holding `function answer(){return 'A';}`, the callback gets
         * "\"A\"", quoted as a JSON string. With no match it gets "null", the text a WebView
         * reports for no value. The callback is posted to the main looper, so it runs only when
         * the test idles.
         */
        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            String page;
            try (InputStream in = new URL(getLastLoadedUrl()).openStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // `replace("()", "")` removes every "()" from the script, and `Pattern.quote` makes
            // the remaining name match literally.
            Matcher m = Pattern.compile("function " + Pattern.quote(script.replace("()", "")) + "\\(\\)\\{return '([^']*)';\\}").matcher(page);
            String value = m.find() ? "\"" + m.group(1) + "\"" : "null";
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(value));
        }
    }

    private View questionView(LearningQuestionsActivity questions, int index) {
        // Fragments are matched by their "num" argument, counted from 0, not by their order in the
        // manager; an index with no fragment throws AssertionError.
        for (Fragment f : questions.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionFragment2 && f.getArguments().getInt("num") == index) return f.getView();
        }
        throw new AssertionError("no question " + index);
    }

    /** Swipes a question's answer bar to its first blank (the bar's header row fills the width). */
    private void answerBar(View question) {
        ((RecyclerView) question.findViewById(R.id.recycler_question)).scrollToPosition(1);
        // The item at position 1 is the first blank; its R.id.click_tv exists only once that item
        // has been bound.
        waitFor(() -> question.findViewById(R.id.click_tv) != null);
    }

    /**
     * Tests that need a signed-in user get it from here; the three question pages are opened from
     * the question-count row of task 1.
     */
    private LearningQuestionsActivity openQuestions() {
        // the task's questions: a multiple choice, one blank to fill, one answered by text or photo
        signIn();
        LearningDetailsActivity details = start(LearningDetailsActivity.class, new Intent().putExtra("id", 1L)
                .putExtra("name", "有理数任务").putExtra("beginTime", "b").putExtra("endTime", "e"));
        waitForText(details, "共3道题");
        clickRow(findText(details.getWindow().getDecorView(), "共3道题"));
        waitFor(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
        LearningQuestionsActivity questions = follow(details, LearningQuestionsActivity.class);
        for (int i = 0; i < 3; i++) {
            WebView web = questionView(questions, i).findViewById(R.id.pager_item);
            // Robolectric's WebView does not load pages, so each page's `onPageFinished` is called
            // here by hand, which sets up its answer bar.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        }
        idle();
        return questions;
    }

    @Test
    @Config(shadows = QuestionPage.class)
    public void j48AnswerChoiceTextAndPhoto() throws Exception {
        // Camera and both storage permissions are granted first, so no permission screen comes
        // between the taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LearningQuestionsActivity questions = openQuestions();
        // choice: tick A
        View choice = questionView(questions, 0);
        ((CheckBox) choice.findViewById(R.id.checkbox_a)).setChecked(true);
        // text: tap the blank, type, send
        View text = questionView(questions, 1);
        // its page finishes loading once more: still one blank
        WebView page = text.findViewById(R.id.pager_item);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        idle();
        answerBar(text);
        text.findViewById(R.id.click_tv).performClick();
        ((EditText) text.findViewById(R.id.question_comment_et)).setText("C");
        // The blank's answer "C" is sent from its own input row before the photo question is
        // touched.
        text.findViewById(R.id.question_comment_tv).performClick();
        // photo: tap the answer, choose the album, pick a picture
        View photo = questionView(questions, 2);
        answerBar(photo);
        photo.findViewById(R.id.click_tv).performClick();
        idle();
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        // The album choice is the second row of the answer sheet.
        sheet.getChildAt(1).performClick();
        idle();
        File image = picture("answer.png");
        // The pick is answered with a file Uri, and the test then waits until the upload request
        // shows in the server log.
        Intent pick = shadowOf(questions).getNextStartedActivityForResult().intent;
        shadowOf(questions).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitFor(() -> String.join(" ", server.requestLog()).contains("upload/simpleUpload"));
        settle();

        questions.findViewById(R.id.question_submit).performClick();
        // Submission is judged done once a dialog with the success text shows, and not on the
        // first dialog seen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功"));
        // The keys are user:task:question, e.g. "1001:1:Q1001" for the choice in task 1.
        JsonObject q1 = server.store().state("axt_answers", XIAOMING + ":1:Q1001");
        JsonObject q2 = server.store().state("axt_answers", XIAOMING + ":1:Q1002");
        JsonObject q3 = server.store().state("axt_answers", XIAOMING + ":1:Q1003");
        assertEquals(1, q1.get("isRight").getAsInt());
        assertEquals(1, q2.get("isRight").getAsInt());
        // The photo answer is stored by an uploaded name ending in ".png" and recorded as not
        // right.
        assertTrue(q3.get("answer").getAsString().endsWith(".png"));
        assertEquals(0, q3.get("isRight").getAsInt());
    }

    /** An album that keeps no file path for its pictures, as on recent Android versions. */
    public static class Album extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each query gets one row whose DATA column is null, so no file path can be read and
            // the picture must be opened through the content resolver.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    @Config(shadows = QuestionPage.class)
    public void j48PhotoAnswerOnRecentAndroid() throws Exception {
        // Only the camera is granted here; storage is settled by the requests answered below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(Album.class, "album");
        LearningQuestionsActivity questions = openQuestions();
        // the read permission refused, the write one granted: no answer sheet, the tap asks again
        answerStorageRequest(questions, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        View photo = questionView(questions, 2);
        answerBar(photo);
        Dialog before = ShadowDialog.getLatestDialog();
        photo.findViewById(R.id.click_tv).performClick();
        idle();
        // The same latest dialog shows that the tap opened no answer sheet.
        assertSame(before, ShadowDialog.getLatestDialog());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // from Android 11 on, the write permission is refused every time
        answerStorageRequest(questions, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        photo.findViewById(R.id.click_tv).performClick();
        idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
        idle();
        Uri picked = Uri.parse("content://album/1");
        // The stream is registered for the picked content Uri, so reading it returns the picture's
        // bytes even though the album gives no path.
        shadowOf(questions.getContentResolver()).registerInputStream(picked, new FileInputStream(picture("album.png")));
        Intent pick = shadowOf(questions).getNextStartedActivityForResult().intent;
        shadowOf(questions).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload must still be posted, as a POST to the simple upload path.
        waitFor(() -> logged("POST ", "upload/simpleUpload"));
    }

    @Test
    @Config(shadows = QuestionPage.class)
    public void j48UnfinishedQuestionsAreNotSubmitted() {
        // Only the choice is answered and the two other questions are left empty, so the submit is
        // refused.
        LearningQuestionsActivity questions = openQuestions();
        ((CheckBox) questionView(questions, 0).findViewById(R.id.checkbox_b)).setChecked(true);
        idle();
        questions.findViewById(R.id.question_submit).performClick();
        // The toast is read straight after the click, with no idling, and no answer row may be
        // stored.
        assertEquals("试题未完成不能提交", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().t("axt_answers").isEmpty());
    }
}
