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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.qualevia.stubserver.J;
import com.qualevia.mobile.activities.HomeActivity;
import com.qualevia.mobile.activities.LoginActivity;
import com.qualevia.mobile.activities.oralpractice.FinevaluationActivity;
import com.qualevia.mobile.activities.oralpractice.MaterialsSelectionActivity;
import com.qualevia.mobile.activities.oralpractice.OralItemActivity;
import com.qualevia.mobile.activities.oralpractice.UnitElementActivity;
import com.qualevia.mobile.ccplay.cache.DownloadCCVideoService;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.services.TimeRecordService;
import com.qualevia.online.R;

import common.app.base.utils.StringUtils2;
import common.lib.core.util.PrefsUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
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
        context().getSharedPreferences("QualeVia_Prefs", 0).edit().putString("key_grade_id", "26").putBoolean("key_first_launch", false).putBoolean("KEY_privacy", true).commit();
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
        // confirming with no textbook is refused
        root.findViewById(R.id.grade_ok).performClick();
        assertEquals("请选择教材", ShadowToast.getTextOfLatestToast());
        findText(root, "初一").performClick();
        findText(root, "外研版").performClick();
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
        // a tap starts the recording; the sweep round the button (the answer time) ends it, or a second tap
        unit.findViewById(R.id.record_btn).performClick();
        waitFor(() -> !rows("voice_details").isEmpty());
        JsonObject detail = rows("voice_details").get(0);
        assertEquals("V1", detail.get("questionId").getAsString());
        String path = detail.get("answerPath").getAsString();
        byte[] wav = server.store().upload(path.substring(path.indexOf("uploads/")));
        assertEquals("RIFF", new String(wav, 0, 4));
        assertEquals("WAVE", new String(wav, 8, 4));
        assertTrue(detail.has("score"));
        // the scored answer can be played back
        waitFor(() -> unit.findViewById(R.id.huifang).isEnabled());

        // the server's daily limit for one question: 5 tries
        for (int i = 0; i < 4; i++) {
            server.store().insert("voice_tries", "id", J.obj("uid", LIHUA, "questionId", "V1", "time", server.store().now()));
        }
        unit.findViewById(R.id.record_btn).performClick();
        waitForText(unit, "今天本题练习机会用完啦!");
        assertEquals(1, rows("voice_details").size());
    }
}
