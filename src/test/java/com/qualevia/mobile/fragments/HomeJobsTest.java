package com.qualevia.mobile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.qualevia.mobile.AppTestCase;
import com.qualevia.mobile.activities.HomeActivity;
import com.qualevia.mobile.activities.LoginActivity;
import com.qualevia.mobile.activities.NewCourseDetailActivity;
import com.qualevia.mobile.activities.OpenVipActivity;
import com.qualevia.mobile.activities.WebViewActivity;
import com.qualevia.mobile.ccplay.cache.DownloadCCVideoService;
import com.qualevia.mobile.services.TimeRecordService;
import com.qualevia.mobile.utils.ChineseNumberUtils;
import com.qualevia.online.R;
import com.xuezj.cardbanner.CardBanner;

import common.lib.core.util.PrefsUtils;

import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 5, the Home tab "学习": jobs J15–J22. A tall screen shows every row of the home list. */
@Config(qualifiers = "w360dp-h4000dp")
public class HomeJobsTest extends AppTestCase {
    private static final String PREFS = "QualeVia_Prefs";
    private static final long XIAOMING = 1001; // class 301, grade 七年级, no VIP
    private static final long LIHUA = 1002;    // no class, grade 高一
    private static final String QQ_CHAT =
            "mqqwpa://im/chat?chat_type=crm&uin=YOUR_QQ_UIN&version=1&src_type=web&web_src=http:://wpa.b.qq.com";

    @Before
    public void services() {
        // the home binds the study-time and download services
        runsServices(TimeRecordService.class, DownloadCCVideoService.class);
    }

    @After
    public void forgetImages() {
        // Glide's memory cache outlives a test: the next one must load the server's pictures again
        Glide.tearDown();
    }

    @Test
    public void j15BrowseHomeAsClassMember() {
        HomeActivity home = homeOf(XIAOMING);
        assertTrue(fragment(home) instanceof HomeFragment);
        RecyclerView list = waitForList(home, "初一英语：语法入门");
        String text = texts(list);
        assertTrue(text, text.contains("大家都在学") && text.contains("限时推荐") && text.contains("学堂知识卡"));
        assertTrue(text, text.contains("初一英语：语法入门") && text.contains("数学") && text.contains("英语"));
        // the banner draws the server's three pictures as cards
        waitFor(() -> banner(list).getData().size() == 3);
        CardBanner banner = banner(list);
        assertTrue(banner.getHeight() > 0);
        waitFor(() -> logged("/files/img/banner1.png", "") && logged("/files/img/banner2.png", ""));
        assertEquals("120", this.<TextView>view(home, R.id.user_jinbi).getText().toString());
        waitFor(() -> logged("/new/index_preview?", "1001") && logged("/new/index_homework?", "1001"));

        // pull to refresh: a real drag on the list's refresh layout reloads the lists from the server
        int before = count("/new/index_banner");
        SwipeRefreshLayout swipe = view(home, R.id.swipe_refresh_layout);
        settle();
        drag(swipe, 600);
        waitFor(() -> count("/new/index_banner") > before);
        settle();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void j16BrowseHomeWithoutClassAndLoggedOut() {
        // logged out: HomeFragment2 lists the catalogue; "签到" asks for a login instead
        HomeActivity out = start(HomeActivity.class, new Intent());
        assertTrue(fragment(out) instanceof HomeFragment2);
        RecyclerView list = waitForList(out, "一年级数学：认识数字");
        waitFor(() -> banner(list).getData().size() == 3);
        view(out, R.id.head_qd).performClick();
        follow(out, LoginActivity.class);
        assertFalse(logged("/api/signin", ""));

        // logged in, no class (class_id "0"): the dashboard of the account's grade (高一)
        HomeActivity home = homeOf(LIHUA);
        assertTrue(fragment(home) instanceof HomeDashboardFragment);
        RecyclerView dash = waitForList(home, "高一数学：函数");
        assertFalse(texts(dash).contains("初一英语：语法入门"));
        assertEquals("高一", this.<TextView>view(home, R.id.switchover).getText().toString());
        waitFor(() -> logged("/new/index_homework?", "student_id=1002") && logged("/new/index_myCourse?", "student_id=1002"));
        // 学堂知识卡 shows the grade's knowledge cards; a tap opens the card's course
        View card = findText(waitForList(home, "高一物理：运动学"), "高一物理：运动学");
        drain(home);
        clickRow(card);
        assertEquals(7L, shadowOf(home).getNextStartedActivity().getLongExtra(NewCourseDetailActivity.EXTRA_COURSE_ID, 0));
    }

    @Test
    public void j17SwitchGrade() {
        HomeActivity home = homeOf(XIAOMING);
        waitForList(home, "初一英语：语法入门");
        view(home, R.id.switchover).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yi).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("一年级", this.<TextView>view(home, R.id.switchover).getText().toString());
        assertEquals("20", PrefsUtils.getString(home, "key_grade_id", PREFS));
        RecyclerView list = waitForList(home, "一年级数学：认识数字");
        waitFor(() -> logged("/new/index_newCourceRecommend?", "grade_id=20"));
        waitFor(() -> !texts(list).contains("初一英语：语法入门"));
    }

    @Test
    public void j18DailyCheckIn() {
        HomeActivity home = homeOf(XIAOMING);
        TextView checkIn = view(home, R.id.head_qd);
        assertEquals("签到", checkIn.getText().toString());
        checkIn.performClick();
        idle();
        assertEquals("已签到", checkIn.getText().toString());
        assertEquals("125", this.<TextView>view(home, R.id.user_jinbi).getText().toString());
        TextView coinDialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("获得5个学币", coinDialog.getText().toString());
        waitFor(() -> server.store().user(1001).get("total_coin").getAsLong() == 125);
        assertEquals(1, count("/api/signin"));

        // a second check-in the same day: nothing is sent and no coins are added, also after a new login
        checkIn.performClick();
        HomeActivity again = homeOf(XIAOMING);
        assertEquals("已签到", this.<TextView>view(again, R.id.head_qd).getText().toString());
        this.<TextView>view(again, R.id.head_qd).performClick();
        idle();
        assertEquals("125", this.<TextView>view(again, R.id.user_jinbi).getText().toString());
        assertEquals(1, count("/api/signin"));
        assertEquals(125, server.store().user(1001).get("total_coin").getAsLong());
    }

    @Test
    public void j19TapBanner() {
        HomeActivity home = homeOf(XIAOMING);
        RecyclerView list = waitForList(home, "初一数学：有理数");
        waitFor(() -> banner(list).getData().size() == 3);
        CardBanner banner = banner(list);
        drain(home);
        // card 1: a course (type 2) opens its detail
        card(banner, 0).performClick();
        Intent course = shadowOf(home).getNextStartedActivity();
        assertEquals(NewCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1L, course.getLongExtra(NewCourseDetailActivity.EXTRA_COURSE_ID, 0));
        // card 2: the axt://purchaseVip link opens the VIP page
        card(banner, 1).performClick();
        assertEquals(OpenVipActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // card 3: a web link opens in the app's web view
        card(banner, 2).performClick();
        WebViewActivity web = follow(home, WebViewActivity.class);
        WebView webView = (WebView) this.<ViewGroup>view(web, R.id.web_view_wrap).getChildAt(0);
        assertEquals(server.host() + "h5/activity?from=app", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void j20VipStrip() {
        HomeActivity home = homeOf(XIAOMING);
        View strip = view(home, R.id.rl_byvip);
        assertEquals(View.VISIBLE, strip.getVisibility());
        view(home, R.id.gobyvip).performClick();
        assertEquals(OpenVipActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        view(home, R.id.off).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(ChineseNumberUtils.dateFormat.get().format(new Date()), PrefsUtils.getString(home, "govip", PREFS));
        HomeActivity later = homeOf(XIAOMING);
        assertEquals(View.GONE, view(later, R.id.rl_byvip).getVisibility());
    }

    @Test
    public void j21PublicClassPortal() {
        HomeActivity home = homeOf(XIAOMING);
        RecyclerView list = waitForList(home, "初一数学：有理数");
        drain(home);
        row(list, 4).findViewById(R.id.rl_qhfx).performClick();
        WebViewActivity web = follow(home, WebViewActivity.class);
        assertEquals("同上一堂课", this.<TextView>view(web, R.id.new_toolbar_title).getText().toString());
        WebView webView = (WebView) this.<ViewGroup>view(web, R.id.web_view_wrap).getChildAt(0);
        assertEquals(server.host() + "h5/indexapp.html?from=app", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void j22ContactCustomerService() {
        HomeActivity home = homeOf(XIAOMING);
        RecyclerView list = waitForList(home, "初一数学：有理数");
        drain(home);
        // a member without VIP taps the preview card: the service dialog with the hotline
        row(list, 2).findViewById(R.id.re_yuxi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString().contains("010-55550100"));

        // without mobile QQ the chat can't open: the user is told so
        dialog.findViewById(R.id.btn_pos).performClick();
        assertEquals("本设备未安装手机QQ，请安装后重试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // with mobile QQ installed the chat opens in QQ
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(home.getPackageManager()).installPackage(qq);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = qq.packageName;
        handler.activityInfo.name = "com.tencent.mobileqq.activity.JumpActivity";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_CHAT)), handler);
        dialog.findViewById(R.id.btn_pos).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(QQ_CHAT, opened.getDataString());
    }

    // ---- helpers ----

    /** The home as the user (logged in) opens it. */
    private HomeActivity homeOf(long uid) {
        logIn(uid);
        return start(HomeActivity.class, new Intent());
    }

    private static Fragment fragment(FragmentActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment || f instanceof HomeFragment2 || f instanceof HomeDashboardFragment) {
                return f;
            }
        }
        return null;
    }

    /** A view of the Study tab (other tabs reuse some ids), or of another screen. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V view(Activity a, int id) {
        Fragment tab = a instanceof HomeActivity ? fragment((HomeActivity) a) : null;
        View v = tab != null ? tab.requireView().findViewById(id) : a.findViewById(id);
        assertNotNull("no view " + id, v);
        return (V) v;
    }

    private RecyclerView waitForList(Activity home, String shown) {
        RecyclerView list = view(home, R.id.recycler_view);
        waitFor(() -> texts(list).contains(shown));
        return list;
    }

    /** Lays the list out now (rows bound since the last frame included) and reads its texts. */
    private static String texts(RecyclerView list) {
        layOut(list);
        return String.join("\n", visibleTexts(list));
    }

    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    private static View row(RecyclerView list, int position) {
        layOut(list);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    private static CardBanner banner(RecyclerView list) {
        return (CardBanner) row(list, 0).findViewById(R.id.banner);
    }

    /** The banner's card of that position, swiped to: the card in the middle. */
    private static View card(CardBanner banner, int position) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(position, false);
        layOut(pager);
        View middle = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            if (middle == null || Math.abs(card.getLeft() - pager.getScrollX() - pager.getPaddingLeft())
                    < Math.abs(middle.getLeft() - pager.getScrollX() - pager.getPaddingLeft())) {
                middle = card;
            }
        }
        return middle;
    }

    private static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) {
            // screens started before the tap under test
        }
    }

    /** How many requests to the path the server has had. */
    private int count(String path) {
        return (int) server.requestLog().stream().filter(r -> r.contains(" " + path)).count();
    }

    private boolean logged(String path, String part) {
        return server.requestLog().stream().anyMatch(r -> r.contains(" " + path) && r.contains(part));
    }

    /** A finger pulling the list down by dy pixels, then the spinner's animation. */
    private void drag(View target, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = target.getWidth() / 2f;
        float y = 50;
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the layout learns that its spinner has moved into place when the spinner's animation ends
        // in a drawn frame; Robolectric runs the animation but draws no frames, so end it as a frame would
        ViewGroup layout = (ViewGroup) target;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getClass().getSimpleName().equals("CircleImageView")) {
                try {
                    java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(child);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }
}
