/*
 * Robolectric tests that drive the video screens against the test server: lesson playback, caching
 * sections, pausing, resuming and deleting downloads, and offline playback. Each test logs in,
 * prepares device state, then acts through real views. It checks the results in three places: the
 * screen, the DBFlow DownloadInfo rows read by cached(), and the server's request log and store.
 * The shadow media player only plays addresses registered beforehand through decodes or
 * addMediaInfo. Storage stats and the mobile-data preference are set before the download service
 * is bound, and unbindDownloads releases the manager's binding after every test.
 */
package com.qualevia.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.sdk.mobile.util.HttpUtil;
import com.google.gson.JsonObject;
import com.mivibex.extendedrecyclerview.models.ItemData;
import com.qualevia.mobile.activities.CourseCacheActivity;
import com.qualevia.mobile.activities.KnowledgeDetailActivity;
import com.qualevia.mobile.activities.MyCacheActivity;
import com.qualevia.mobile.activities.NewCourseDetailActivity;
import com.qualevia.mobile.activities.VideoPlayActivity;
import com.qualevia.mobile.ccplay.cache.CCDownloadManager;
import com.qualevia.mobile.ccplay.cache.DownloadCCVideoService;
import com.qualevia.mobile.ccplay.cache.DownloadInfo;
import com.qualevia.mobile.ccplay.media.MediaControllerView;
import com.qualevia.mobile.ccplay.media.MediaPlayerFragment;
import com.qualevia.mobile.ccplay.widgets.CCTextureVideoView;
import com.qualevia.mobile.fragments.MyVideosDownLoadingFragment;
import com.qualevia.mobile.fragments.MyVideosDownloadFinishFragment;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.Section;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.online.R;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs of the video screens (jobs.md §2 C): play a lesson, cache videos, manage downloads, play offline. */
@Config(qualifiers = "w360dp-h3000dp")
public class VideoJobsTest extends AppTestCase {
    /**
     * User id passed to logIn and to every ApiRequests call; the server's play record is expected
     * to carry it as uid.
     */
    private static final long XIAOMING = 1001;

    @Test
    public void j27PlayLessonVideo() {
        logIn(XIAOMING);
        // toBlocking().first() waits for the server's answer, so this setup is in place before any
        // screen opens.
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        allowMobileData();
        // Registers the address the player is expected to receive for this video, reporting
        // 300,000 ms, so the shadow player can start it.
        decodes("CC001001", 300_000);
        NewCourseDetailActivity detail = openCourse(1);
        // the first section of a chapter plays once joined
        waitFor(() -> screenText(detail).contains("第1节 概念"));
        clickRow(findText(detail.getWindow().getDecorView(), "第1节 概念"));
        MediaPlayerFragment player = (MediaPlayerFragment) detail.getSupportFragmentManager().findFragmentById(R.id.cc_vv);
        // Playback starts asynchronously after the playinfo request, hence the wait instead of a
        // direct check.
        waitFor(player::isPlaying);
        assertTrue(logged("GET /cc/servlet/app/playinfo?", "videoid=CC001001"));
        assertEquals(300_000, player.getDuration());

        // The controller's buttons are found by content description, because both states are
        // looked up on the same controller.
        View controller = find(detail.getWindow().getDecorView(), MediaControllerView.class);
        byDescription(controller, "暂停").performClick();
        assertFalse(player.isPlaying());
        byDescription(controller, "播放").performClick();
        assertTrue(player.isPlaying());

        SeekBar seek = find(controller, SeekBar.class);
        // Calls the listener directly as a user drag would (fromUser true); the assertion below
        // expects progress 500 to land at or past 150,000 ms, half of the 300,000 ms video.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 500, true);
        // Two seconds of main-looper time let the seek and the playback clock advance before the
        // position is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.getCurrentPosition() >= 150_000);

        byDescription(controller, "全屏").performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        // back leaves full screen first; the position played goes to the server
        detail.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        // The record is written asynchronously after leaving the screen, so the test waits for the
        // row rather than reading it at once.
        waitFor(() -> server.store().first("play_records", "section_id", 1001) != null);
        JsonObject record = server.store().first("play_records", "section_id", 1001);
        assertEquals(XIAOMING, record.get("uid").getAsLong());
        // The record holds seconds: 150,000 ms played becomes at least 150, and the 300,000 ms
        // duration becomes 300.
        assertTrue(record.get("play").getAsLong() >= 150);
        assertEquals(300, record.get("total").getAsLong());
    }

    @Test
    public void j27OnlyTrialSectionsPlayBeforeJoining() {
        logIn(XIAOMING);
        allowMobileData();
        decodes("CC001007", 300_000);
        NewCourseDetailActivity detail = openCourse(2);
        waitFor(() -> screenText(detail).contains("第2节 例题"));
        MediaPlayerFragment player = (MediaPlayerFragment) detail.getSupportFragmentManager().findFragmentById(R.id.cc_vv);
        clickRow(findText(detail.getWindow().getDecorView(), "第2节 例题"));
        // One second of idle time gives a refused tap the chance to start playback or send a
        // request; the asserts below require that neither happened.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.isPlaying());
        // No request under /cc/ at all: the refusal happens before the video cloud is asked.
        assertFalse(logged("GET /cc/"));
        // the trial section plays
        clickRow(findText(detail.getWindow().getDecorView(), "第1节 概念"));
        waitFor(player::isPlaying);
        assertTrue(logged("GET /cc/servlet/app/playinfo?", "videoid=CC001007"));
    }

    @Test
    public void j34CacheCourseVideos() throws Exception {
        logIn(XIAOMING);
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        // 1024 MB free and mobile data allowed, so neither the space check nor the network rule
        // blocks this download.
        downloadService(1024);
        CourseCacheActivity cache = openCache();
        clickRow(findText(cache.getWindow().getDecorView(), "第3节 练习"));
        cache.findViewById(R.id.btn_download).performClick();
        // cached returns null until the task row exists, so the null check comes before reading
        // downloadStatus.
        waitFor(() -> cached("CC001003") != null && cached("CC001003").downloadStatus == 400);
        DownloadInfo done = cached("CC001003");
        byte[] video = sampleVideo();
        // Both sizes count the video alone; the 3-byte mark at the head of the file is not
        // included in totalSize.
        assertEquals(video.length, done.totalSize);
        assertEquals(done.totalSize, done.downloadSize);
        assertTrue(done.downloadPath.startsWith(context().getExternalFilesDir(null).getPath()));
        // the app's file: the SDK's "PCM" mark, then the video's bytes
        byte[] file = Files.readAllBytes(Paths.get(done.downloadPath));
        // Skips the 3-byte mark and compares the rest byte for byte with the file the server
        // serves.
        assertArrayEquals(video, Arrays.copyOfRange(file, 3, file.length));
        // Only the chosen section is queued; the unchosen first section has no row.
        assertNull(cached("CC001001"));
    }

    @Test
    public void j34NoDownloadOnMobileDataByDefault() {
        logIn(XIAOMING);
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        // Robolectric's connection is mobile data, and downloads there were never allowed
        freeSpace(1024);
        runsServices(DownloadCCVideoService.class);
        CCDownloadManager.getInstance().bindService(context());
        CourseCacheActivity cache = openCache();
        clickRow(findText(cache.getWindow().getDecorView(), "第3节 练习"));
        cache.findViewById(R.id.btn_download).performClick();
        settle();
        assertEquals("禁止移动网络下载", ShadowToast.getTextOfLatestToast());
        // Either no row was created or it never reached 400; both count as refused.
        assertTrue(cached("CC001003") == null || cached("CC001003").downloadStatus != 400);
    }

    @Test
    public void j34DownloadWithNothingChosenIsRefused() {
        logIn(XIAOMING);
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        downloadService(1024);
        CourseCacheActivity cache = openCache();
        cache.findViewById(R.id.btn_download).performClick();
        idle();
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先选择需要缓存的节"));
        // Refusing the empty selection writes no DownloadInfo row at all.
        assertTrue(new Select().from(DownloadInfo.class).queryList().isEmpty());
    }

    @Test
    public void j35PauseResumeAndDeleteDownloads() {
        logIn(XIAOMING);
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        // storage was short when two sections were queued: the first stopped, the second waits
        downloadService(50);
        queue(1001, 1002);
        MyCacheActivity mine = start(MyCacheActivity.class, new Intent());
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 is the downloading list; page returns "" until its fragment has a view, so the
        // wait keeps polling through the tab switch.
        waitFor(() -> page(mine, MyVideosDownLoadingFragment.class).contains("等待缓存"));
        assertTrue(page(mine, MyVideosDownLoadingFragment.class).contains("容量不足"));

        statusButton(mine, "第2节 例题").performClick();
        waitFor(() -> page(mine, MyVideosDownLoadingFragment.class).contains("已暂停"));
        // The status button moves the waiting second section into state 300.
        assertEquals(300, cached("CC001002").downloadStatus);

        // Space is raised before the second tap, so resuming is not refused as it is in
        // j35ResumeWithoutSpaceIsRefused.
        freeSpace(1024);
        statusButton(mine, "第2节 例题").performClick();
        waitFor(() -> cached("CC001002").downloadStatus == 400);
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(0);
        waitFor(() -> page(mine, MyVideosDownloadFinishFragment.class).contains("第2节 例题"));
        // The path is saved now because the row is deleted below and cached() will then return
        // null.
        String path = cached("CC001002").downloadPath;
        assertTrue(new File(path).isFile());

        mine.findViewById(R.id.toolbar_menu).performClick();
        mine.findViewById(R.id.btn_select_all).performClick();
        mine.findViewById(R.id.btn_delete).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).contains("确定删除所选项吗?"));
        // The confirm dialog's button is clicked through its text, then the list, the row and the
        // file are checked for removal.
        clickRow(findText(confirm.getWindow().getDecorView(), "确定"));
        waitFor(() -> !page(mine, MyVideosDownloadFinishFragment.class).contains("第2节 例题"));
        assertNull(cached("CC001002"));
        assertFalse(new File(path).exists());
    }

    @Test
    public void j35ResumeWithoutSpaceIsRefused() {
        logIn(XIAOMING);
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        downloadService(50);
        queue(1001);
        MyCacheActivity mine = start(MyCacheActivity.class, new Intent());
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> page(mine, MyVideosDownLoadingFragment.class).contains("容量不足"));
        statusButton(mine, "第1节 概念").performClick();
        idle();
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("容量空间不足，为保护您的设备已为您自动暂停，请清理后继续"));
        // The refused resume leaves the row in state 700, the state it had before the tap.
        assertEquals(700, cached("CC001001").downloadStatus);
    }

    @Test
    public void j35ResumedDownloadFetchesOnlyTheRest() throws Exception {
        logIn(XIAOMING);
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        // a download stopped for want of space with the first half of the video on the card
        downloadService(50);
        queue(1002);
        byte[] video = sampleVideo();
        int half = video.length / 2;
        // The row and its downloadPath exist already, because queue idles after creating the task.
        File file = new File(cached("CC001002").downloadPath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The same 3-byte mark the finished files start with, then the first half: for a
            // 1,001-byte video, half is 500 and the file holds 503 bytes.
            out.write("PCM".getBytes());
            out.write(video, 0, half);
        }
        MyCacheActivity mine = start(MyCacheActivity.class, new Intent());
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> page(mine, MyVideosDownLoadingFragment.class).contains("容量不足"));
        freeSpace(1024);
        statusButton(mine, "第2节 例题").performClick();
        waitFor(() -> cached("CC001002").downloadStatus == 400);
        // The expected file: the 3-byte mark followed by the whole video, video.length + 3 bytes.
        byte[] whole = new byte[video.length + 3];
        System.arraycopy("PCM".getBytes(), 0, whole, 0, 3);
        System.arraycopy(video, 0, whole, 3, video.length);
        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
        // the downloader asked from where it stopped; the server answers such a request with the rest alone
        String asked = server.requestLog().stream().filter(l -> l.startsWith("GET /files/video/")).reduce((a, b) -> b).get();
        // substring(5) drops the leading "GET /"; server.host() already ends in a slash, as the
        // address built in decodes shows.
        HttpURLConnection rest = (HttpURLConnection) new URL(server.host() + asked.substring(5)).openConnection();
        rest.setRequestProperty("Range", "bytes=" + half + "-");
        assertEquals(206, rest.getResponseCode());
        // For a 1,001-byte video with half 500, the header must read "bytes 500-1000/1001".
        assertEquals("bytes " + half + "-" + (video.length - 1) + "/" + video.length, rest.getHeaderField("Content-Range"));
        try (InputStream in = rest.getInputStream()) {
            assertArrayEquals(Arrays.copyOfRange(video, half, video.length), in.readAllBytes());
        }
    }

    @Test
    public void j36PlayDownloadedVideoOffline() throws Exception {
        logIn(XIAOMING);
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        downloadService(1024);
        queue(1002);
        // 1024 MB and mobile data allowed by downloadService, so the queued section runs to state
        // 400 without a tap.
        waitFor(() -> cached("CC001002").downloadStatus == 400);
        String path = cached("CC001002").downloadPath;
        // the player reads the file through the app's local DRM proxy
        String proxied = "http://127.0.0.1:" + MobileApplication.getInstance().getDrmPort() + "/?url=" + HttpUtil.urlEncode(path);
        // The proxy returns exactly the video, without the 3-byte mark the file on disk starts
        // with.
        assertArrayEquals(sampleVideo(), read(proxied));
        // Registers the proxied address at 360,000 ms so the shadow player can prepare it when the
        // play screen opens it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(proxied), new ShadowMediaPlayer.MediaInfo(360_000, 0));

        // Requests so far are counted; only those sent after this point are checked for offline
        // use.
        int asked = server.requestLog().size();
        MyCacheActivity mine = start(MyCacheActivity.class, new Intent());
        waitFor(() -> page(mine, MyVideosDownloadFinishFragment.class).contains("第2节 例题"));
        clickRow(findText(mine.getWindow().getDecorView(), "第2节 例题"));
        VideoPlayActivity video = follow(mine, VideoPlayActivity.class);
        CCTextureVideoView view = video.findViewById(R.id.cc_vv);
        waitFor(view::isPlaying);
        assertEquals(360_000, view.getDuration());
        View controller = find(video.getWindow().getDecorView(), MediaControllerView.class);
        byDescription(controller, "暂停").performClick();
        assertFalse(view.isPlaying());
        // offline: neither the video cloud nor the video file was asked for again
        assertTrue(server.requestLog().subList(asked, server.requestLog().size()).stream()
                .noneMatch(line -> line.contains("/cc/") || line.contains("/files/video/")));
    }

    @Test
    public void j36MissingFileIsReported() {
        logIn(XIAOMING);
        ApiRequests.confirmOperation(XIAOMING, 1).toBlocking().first();
        downloadService(1024);
        queue(1002);
        waitFor(() -> cached("CC001002").downloadStatus == 400);
        // The row stays marked 400 while its file is gone, the case the finished list must detect
        // on tap.
        new File(cached("CC001002").downloadPath).delete();
        MyCacheActivity mine = start(MyCacheActivity.class, new Intent());
        waitFor(() -> page(mine, MyVideosDownloadFinishFragment.class).contains("第2节 例题"));
        clickRow(findText(mine.getWindow().getDecorView(), "第2节 例题"));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("视频文件不存在，请重试下载"));
        // The missing file is reported with a dialog, and no play screen is started.
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void j92KnowledgeCardPlayer() {
        logIn(XIAOMING);
        // Registers the address for video CC001002 at 360,000 ms; the card's section 1002 is
        // expected to play it.
        decodes("CC001002", 360_000);
        // nothing in the app opens this screen: an Intent to it with the extras it reads
        KnowledgeDetailActivity card = start(KnowledgeDetailActivity.class, new Intent()
                .putExtra(KnowledgeDetailActivity.courseIdKey, 1).putExtra(KnowledgeDetailActivity.prepareIdKey, 0));
        waitFor(() -> screenText(card).contains("第2节 例题"));
        clickRow(findText(card.getWindow().getDecorView(), "第2节 例题"));
        MediaPlayerFragment player = (MediaPlayerFragment) card.getSupportFragmentManager().findFragmentById(R.id.cc_vv);
        waitFor(player::isPlaying);
        // The play-time request for section 1002 comes with the playinfo request; the count below
        // relies on it being sent once per start.
        assertTrue(logged("GET /new/preview_taskDetail_course_getPlayTime?", "section_id=1002"));
        assertTrue(logged("GET /cc/servlet/app/playinfo?", "videoid=CC001002"));
        assertEquals(360_000, player.getDuration());
        // tapping the section that plays already starts nothing again
        clickRow(findText(card.getWindow().getDecorView(), "第2节 例题"));
        idle();
        // A second tap on the section already playing sends no further play-time request: the
        // count stays at 1.
        assertEquals(1, server.requestLog().stream().filter(line -> line.contains("course_getPlayTime")).count());
        assertTrue(player.isPlaying());
    }

    @After
    public void unbindDownloads() {
        // Runs after every test, including those that never bound the manager.
        CCDownloadManager.getInstance().unbindService(context());
    }

    // ---- helpers ----

    /** The device's free space, then the download service bound as HomeActivity binds it at start. */
    private void downloadService(int freeMb) {
        // Storage stats and the preference are set before the service is bound, so the service
        // sees this state from its start.
        freeSpace(freeMb);
        // downloads run on mobile data only once allowed (key_only_wifi)
        allowMobileData();
        // Lets Robolectric run this service when it is bound; bindService alone would not start
        // it.
        runsServices(DownloadCCVideoService.class);
        CCDownloadManager.getInstance().bindService(context());
        // Idles so the binding completes before the test queues tasks or opens screens.
        idle();
    }

    /** A mounted card with that much free space. */
    private void freeSpace(int freeMb) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 256 blocks per megabyte: freeSpace(50) registers 12,800 free and available blocks, out
        // of a total of 4 × 256 × 1024 = 1,048,576 blocks.
        int blocks = freeMb * 256;
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4 * 256 * 1024, blocks, blocks);
    }

    /** What the cache screen queues for the chosen sections of course 1. */
    private void queue(long... sectionIds) {
        // Fetched once; every matched section is given this course before its task is created.
        Course course = ApiRequests.getCourseDetail(XIAOMING, 1).toBlocking().first();
        for (long id : sectionIds) {
            // The chapter list is fetched again for each id; only items of type 7 whose Section
            // has that id get a task.
            for (ItemData item : ApiRequests.getChapterList(1).toBlocking().first()) {
                if (item.type == 7 && ((Section) item.data).id == id) {
                    ((Section) item.data).chapter.course = course;
                    CCDownloadManager.getInstance().getOrCreateTask((Section) item.data);
                }
            }
        }
        // Idles so the task rows are written before the caller reads them with cached().
        idle();
    }

    /** As the course detail's 缓存 button opens it. */
    private CourseCacheActivity openCache() {
        Course course = ApiRequests.getCourseDetail(XIAOMING, 1).toBlocking().first();
        CourseCacheActivity cache = start(CourseCacheActivity.class, new Intent().putExtra(CourseCacheActivity.courseCacheModelExtra, course));
        // Waits for the third section's row, so callers can click rows and the download button on
        // a loaded list.
        waitFor(() -> screenText(cache).contains("第3节 练习"));
        return cache;
    }

    private static DownloadInfo cached(String videoId) {
        // querySingle gives null when no row has the id, which the null assertions and null checks
        // in the tests depend on.
        return new Select().from(DownloadInfo.class).where("video_id = ?", videoId).querySingle();
    }

    private static byte[] sampleVideo() throws Exception {
        // Path relative to the working directory: the same file the server sends for video
        // requests.
        return Files.readAllBytes(Paths.get("stubs/server/data/files/video/sample.mp4"));
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at end of stream, gathering the whole body in memory.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** What one page of My downloads shows. */
    private static String page(MyCacheActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the type that has a view; returns "" while none has,
            // which makes contains checks fail rather than throw.
            if (type.isInstance(f) && f.getView() != null) return String.join("\n", visibleTexts(f.getView()));
        }
        return "";
    }

    /** The download-status button on the row of a section in the downloading list. */
    private View statusButton(MyCacheActivity screen, String section) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyVideosDownLoadingFragment && f.getView() != null) {
                View v = findText(f.getView(), section);
                while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
                return v.findViewById(R.id.tv_info);
            }
        }
        // Thrown when no downloading fragment has a view yet.
        throw new AssertionError("no downloading page");
    }

    private NewCourseDetailActivity openCourse(long id) {
        return start(NewCourseDetailActivity.class, new Intent().putExtra(NewCourseDetailActivity.EXTRA_COURSE_ID, id));
    }

    /** What the mobile-data question leaves once confirmed ("继续学习"). */
    private void allowMobileData() {
        // commit() writes at once, so the setting is in place before any screen or service reads
        // it.
        context().getSharedPreferences("QualeVia_Prefs", Context.MODE_PRIVATE).edit().putBoolean("key_only_wifi", false).commit();
    }

    /** Robolectric's media player stands in for the decoder of the address the video cloud gives. */
    private void decodes(String ccId, int durationMs) {
        // Must match, character for character, the address the player is handed; the SDK version
        // is URL-encoded as in that address.
        String url = server.host() + "files/video/sample.mp4?vid=" + ccId + "&version=" + HttpUtil.urlEncode(HttpUtil.SDK_VERSION);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    private static View byDescription(View root, String description) {
        // String.valueOf turns a missing description into "null", so views without one are
        // compared without throwing.
        return first(root, v -> description.equals(String.valueOf(v.getContentDescription())));
    }
}
