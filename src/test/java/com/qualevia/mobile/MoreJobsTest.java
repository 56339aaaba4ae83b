/*
 * Drives the app's message, push, VIP purchase, study report, settings, feedback, about, update
 * and analytics screens under Robolectric against a fake server. It checks both what the screens
 * show and what the server's store records afterwards. Most tests log in as the non-VIP user,
 * start an activity and work its views by id. They then wait on background work with waitFor
 * before reading screen text or stored rows. Private helpers cover the shared steps: ordering a
 * plan up to the payment screen, long-pressing rows, choosing popup entries, pressing dialog
 * buttons, setting the process importance and finding the update dialog. Two tests first reset
 * static state in FileProvider or the analytics SDK, because that state outlives a test in the
 * same JVM.
 */
package com.qualevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.qualevia.mobile.activities.AboutActivity;
import com.qualevia.mobile.activities.EditUserGradeActivity;
import com.qualevia.mobile.activities.FeedBackActivity;
import com.qualevia.mobile.activities.HomeActivity;
import com.qualevia.mobile.activities.MessageTwoActivity;
import com.qualevia.mobile.activities.MyMessageActivity;
import com.qualevia.mobile.activities.OpenVipActivity;
import com.qualevia.mobile.activities.PayActivity;
import com.qualevia.mobile.activities.PayCompleteActivity;
import com.qualevia.mobile.activities.PayScanCodeActivity;
import com.qualevia.mobile.activities.RefundActivity;
import com.qualevia.mobile.activities.SettingsActivity;
import com.qualevia.mobile.activities.TextWebViewActivity;
import com.qualevia.mobile.activities.VipAgreementActivity;
import com.qualevia.mobile.activities.prework.DetailsActivity;
import com.qualevia.mobile.ccplay.cache.DownloadCCVideoService;
import com.qualevia.mobile.lock.AppLockManager;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.order.PaymentBase;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.services.TimeRecordService;
import com.qualevia.mobile.services.android.DownloadAPKService;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.online.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 13: messages, push, VIP purchase, study report, settings, feedback, about and update (J79–J89). */
public class MoreJobsTest extends AppTestCase {
    /**
     * The user id passed to logIn and used to key the store's user row and message_state entries;
     * the purchase tests expect its is_vip to read 0 until an order is paid.
     */
    private static final long XIAOMING = 1001; // no VIP

    /**
     * Reads a TextView's current text by id. A wrong view type throws ClassCastException, and an
     * id missing from the layout throws NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens 我的会员 as a non-VIP, picks the grade (EditUserGradeActivity's answer) and orders the first plan. */
    private PayActivity orderVip(boolean tryWithoutGrade) {
        logIn(XIAOMING);
        OpenVipActivity open = start(OpenVipActivity.class, new Intent());
        // Polls until the plan price has loaded; the first plan is expected to cost 30.0元.
        waitFor(() -> text(open, R.id.amount_pay).equals("30.0元"));
        // a month's plan for a non-member runs a month from today
        java.util.Calendar end = java.util.Calendar.getInstance();
        // Calendar.add clamps to the month's last day, so 31 January plus one month gives the end
        // of February, matching what the screen is expected to print.
        end.add(java.util.Calendar.MONTH, 1);
        assertEquals("有效期到: " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), text(open, R.id.validity_period));
        if (tryWithoutGrade) { // the account's grade is not one the VIP plans are sold for
            open.findViewById(R.id.pay_now).performClick();
            // Paying before a grade is picked only prompts for one, so the flow carries on from
            // the same screen.
            waitFor(() -> screenText(open).contains("请选择年级"));
        }
        open.findViewById(R.id.choose_grade).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so later peeks on this shadow see
        // only what the pay button starts.
        Intent pick = shadowOf(open).getNextStartedActivity();
        assertEquals(EditUserGradeActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult feeds onActivityResult as if the picker returned grade id 2 named 初中; the
        // grade label must then show that name.
        shadowOf(open).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("grade_id", 2).putExtra("grade_name", "初中"));
        assertEquals("初中", text(open, R.id.student_grade_choose));
        open.findViewById(R.id.pay_now).performClick();
        // peek leaves the intent queued, so follow can still take the one that opens PayActivity.
        waitFor(() -> shadowOf(open).peekNextStartedActivity() != null);
        return follow(open, PayActivity.class);
    }

    @Test
    public void j82BuyVipByParentScanToPay() {
        PayActivity pay = orderVip(false);
        assertEquals("30.0元", text(pay, R.id.pay_num));
        assertEquals("开通月度会员", text(pay, R.id.pay_text));
        // The parent option is expected to lead to a QR code screen rather than a payment app.
        pay.findViewById(R.id.cb_pay_parents).performClick();
        pay.findViewById(R.id.btn_pay_vip).performClick();
        PayScanCodeActivity scan = follow(pay, PayScanCodeActivity.class);
        // The order id is the body field of the PaymentBase extra, which lets the test mark that
        // exact order paid on the fake server later.
        String orderId = ((PaymentBase) scan.getIntent().getSerializableExtra(PayScanCodeActivity.EXTRA_ORDER)).body;
        ViewPager pages = scan.findViewById(R.id.viewPager);
        waitFor(() -> ((ImageView) pages.getChildAt(0).findViewById(R.id.pay_scan_code_img)).getDrawable() != null); // the QR code

        pages.setCurrentItem(1); // the app checks the order on each page change: still unpaid
        waitFor(() -> server.requestLog().stream().anyMatch(l -> l.contains("checkOrderStatus")));
        // Once the status request is logged, half a second more gives its reply time to be
        // handled; only then does no started activity show that an unpaid order does not advance.
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertNull(shadowOf(scan).peekNextStartedActivity());

        // Asserted true so the test fails at this point if the server does not accept the id; the
        // page change below triggers the next status check.
        assertTrue(server.payOrder(orderId));
        pages.setCurrentItem(0);
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        PayCompleteActivity done = follow(scan, PayCompleteActivity.class);
        waitFor(() -> text(done, R.id.vip_period).startsWith("您的会员有效期到 20"));
        // Completing the order should close the payment screen and leave the user marked VIP in
        // the store.
        assertTrue(pay.isFinishing());
        assertEquals(1, server.store().user(XIAOMING).get("is_vip").getAsInt());
    }

    @Test
    public void j82NoGradeThenWeChatPayWithoutWeChat() {
        // Passing true first presses pay with no grade; WeChat is then chosen, and the expected
        // toast says WeChat must be installed first.
        PayActivity pay = orderVip(true);
        pay.findViewById(R.id.cb_pay_wx).performClick();
        pay.findViewById(R.id.btn_pay_vip).performClick();
        idle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(0, server.store().user(XIAOMING).get("is_vip").getAsInt());
        // The order row from the plan stays at status 0 and the payment screen stays open, so
        // nothing was charged.
        assertEquals(0, server.store().t("orders").get(0).get("status").getAsInt());
    }

    // ---- J79 message centre ----

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void j79MessageCentreReadOpenDelete() {
        // The w360dp-h3000dp qualifier gives a tall window, so every row is laid out and findText
        // can reach each one without scrolling.
        logIn(XIAOMING);
        MessageTwoActivity list = start(MessageTwoActivity.class, new Intent());
        View root = list.getWindow().getDecorView();
        waitFor(() -> findText(root, "你有一份新的预习任务。") != null);
        assertTrue(screenText(list).contains("初一数学新课上线：有理数。"));
        assertFalse(screenText(list).contains("高一物理直播预告。")); // another grade's message

        clickRow(findText(root, "你有一份新的预习任务。")); // type 3: opens its course
        assertEquals(DetailsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Read state is kept per user and message in message_state, so waiting on id 3 confirms
        // the click reached the server.
        waitFor(() -> messageState(3).has("read") && messageState(3).get("read").getAsInt() == 1);

        longPressRow(root, "初一数学新课上线：有理数。");
        menuItem(0); // 设为已读
        waitFor(() -> messageState(2).has("read") && messageState(2).get("read").getAsInt() == 1);

        longPressRow(root, "欢迎使用学习助手！");
        menuItem(1); // 删除
        waitFor(() -> findText(root, "欢迎使用学习助手！") == null);
        // The row leaving the list and the server's deleted flag are checked separately, since the
        // store is written by a request that may finish later.
        waitFor(() -> messageState(1).has("deleted") && messageState(1).get("deleted").getAsInt() == 1);

        MessageTwoActivity again = start(MessageTwoActivity.class, new Intent()); // kept on the server
        View root2 = again.getWindow().getDecorView();
        waitFor(() -> findText(root2, "你有一份新的预习任务。") != null);
        assertNull(findText(root2, "欢迎使用学习助手！"));

        MyMessageActivity legacy = start(MyMessageActivity.class, new Intent()); // the older list, same store
        View root3 = legacy.getWindow().getDecorView();
        waitFor(() -> findText(root3, "初一数学新课上线：有理数。") != null);
        assertNull(findText(root3, "欢迎使用学习助手！"));

        for (String left : new String[] {"你有一份新的预习任务。", "初一数学新课上线：有理数。"}) {
            longPressRow(root2, left);
            // For rows already read the popup's first entry is delete, unlike the unread row above
            // where it marked the message read.
            menuItem(0); // 删除 (already read)
        }
        waitFor(() -> findText(root2, "暂无消息") != null); // the last one gone: the empty state
        // With the list empty, the noclean view is expected to be visible.
        assertEquals(View.VISIBLE, root2.findViewById(R.id.noclean).getVisibility()); // nothing left to clear
    }

    /**
     * Reads one message's state for the logged-in user under a key made of the user id, a colon
     * and the message id, for example 1001:3. Locking the store keeps the read from interleaving
     * with other code that locks it.
     */
    private JsonObject messageState(long id) {
        synchronized (server.store()) {
            return server.store().state("message_state", XIAOMING + ":" + id);
        }
    }

    /** Long-presses the list row showing the text, once the list shows it. */
    private void longPressRow(View root, String text) {
        // Runs inside waitFor so the press is retried until the row exists. The lambda returns
        // true only once performLongClick reports it was handled.
        waitFor(() -> {
            View v = findText(root, text);
            while (v != null && !v.isLongClickable()) {
                // Climbs from the matched text to the first long-clickable ancestor; a parent that
                // is not a View, such as the view root, ends the climb with null.
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v != null && v.performLongClick();
        });
    }

    private void menuItem(int position) {
        // Takes the latest popup window shown in the app and treats its content view as a
        // ListView, passing the position as the row id as well.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) menu.getContentView();
        items.performItemClick(null, position, position);
        // Lets the click handler run on the main looper before callers check the result.
        idle();
    }

    // ---- J83 VIP agreement and refund notice ----

    @Test
    public void j83VipAgreementAndRefundNotice() {
        // Runs without logIn, so both links are shown to work with no account.
        OpenVipActivity open = start(OpenVipActivity.class, new Intent());
        open.findViewById(R.id.agreement).performClick();
        VipAgreementActivity agreement = follow(open, VipAgreementActivity.class);
        assertEquals("爱学堂会员服务协议", text(agreement, R.id.new_toolbar_title));
        WebView page = agreement.findViewById(R.id.vip_agreement);
        // The agreement is loaded from the bundled assets, not from the network.
        assertEquals("file:///android_asset/vip_agreement.html", shadowOf(page).getLastLoadedUrl());
        // Drains main-looper work left from opening the agreement before the refund link is
        // clicked.
        idle();
        open.findViewById(R.id.tuifei).performClick();
        RefundActivity refund = follow(open, RefundActivity.class);
        refund.findViewById(R.id.new_toolbar_back).performClick();
        assertTrue(refund.isFinishing());
    }

    // ---- J85 settings ----

    @Test
    public void j85WifiOnlyOffAndClearCache() throws Exception {
        logIn(XIAOMING);
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        // The switches are checked through the QualeVia_Prefs file they persist to.
        SharedPreferences prefs = context().getSharedPreferences("QualeVia_Prefs", Context.MODE_PRIVATE);
        ((CompoundButton) settings.findViewById(R.id.switch_wifi)).setChecked(false);
        dialogButton("确定");
        // The default of true means this passes only if false was actually stored after 确定.
        assertFalse(prefs.getBoolean("key_only_wifi", true));

        File junk = new File(context().getCacheDir(), "junk.bin");
        // A 64 KiB file in the cache folder gives clearing something real to delete.
        Files.write(junk.toPath(), new byte[64 * 1024]);
        settings.clearCache(settings.findViewById(R.id.cache_size)); // the row's onClick handler
        dialogButton("确定");
        // The file must be gone once the confirm handler and idle have run, while the success text
        // may show later, hence waitFor.
        assertFalse(junk.exists());
        waitFor(() -> screenText(settings).contains("清除缓存成功"));
    }

    @Test
    public void j85EyeModeRemindsOnReturn() {
        // Built with a controller rather than start, so the test drives pause, stop, restart and
        // resume itself.
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        try {
            ((CompoundButton) c.get().findViewById(R.id.switch_eye)).setChecked(true);
            // Turning eye mode on should enable the lock manager and store key_only_eye; the
            // default of false makes the second check meaningful.
            assertTrue(AppLockManager.getInstance().isEnabled());
            assertTrue(context().getSharedPreferences("QualeVia_Prefs", Context.MODE_PRIVATE).getBoolean("key_only_eye", false));
            appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED); // the user leaves the app
            c.pause().stop();
            appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND); // and comes back
            // Coming back to the foreground through the lifecycle is expected to show a platform
            // AlertDialog that mentions eye mode.
            c.restart().start().resume();
            idle();
            android.app.AlertDialog lock = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(visibleTexts(lock.getWindow().getDecorView()).contains("护眼模式"));
            lock.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 继续学习
            idle();
        } finally {
            ((CompoundButton) c.get().findViewById(R.id.switch_eye)).setChecked(false); // mode off for the next test
            // Runs even when an assertion fails, turning the mode off and destroying the activity,
            // because AppLockManager is a shared instance that would carry into later tests.
            c.pause().stop().destroy();
        }
    }

    private void appProcess(int importance) {
        // Replaces the shadow ActivityManager's process list with one entry for this package, pid
        // 1, at the given importance. Any code that asks whether the app is in front then sees the
        // chosen state.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(context().getPackageName(), 1, null);
        info.importance = importance;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void j85CancelTurningPushOffKeepsItOn() {
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        CompoundButton push = settings.findViewById(R.id.push_open);
        push.setChecked(false);
        dialogButton("取消");
        // Cancelling the confirmation should switch push back on and leave key_only_push true.
        assertTrue(push.isChecked());
        assertTrue(context().getSharedPreferences("QualeVia_Prefs", Context.MODE_PRIVATE).getBoolean("key_only_push", true));
    }

    private void dialogButton(String label) {
        // The first idle lets a dialog that was just requested appear; the last one runs the
        // button's handler.
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // The button is matched by its text; a label not in the dialog makes findText return null
        // and the click throws.
        findText(d.getWindow().getDecorView(), label).performClick();
        idle();
    }

    // ---- J86 feedback ----

    @Test
    public void j86SendFeedbackWithScreenshot() throws Exception {
        logIn(XIAOMING);
        FeedBackActivity feedback = start(FeedBackActivity.class, new Intent());
        // Both permissions are granted before the tap, so the add tile goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GridView grid = feedback.findViewById(R.id.feed_img_grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0); // the add tile opens the album picker
        idle();
        // The picker intent is taken only so a result can be returned for it; its target is not
        // checked.
        Intent picker = shadowOf(feedback).getNextStartedActivity();
        File shot = new File(context().getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // Writes a real 40 by 30 PNG so the app has an actual image file to read and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(shot.getPath()));
        // The result carries the absolute file path in the SELECTED_PHOTOS list, as a picker's
        // answer would.
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        ((EditText) feedback.findViewById(R.id.feedback_opinion)).setText("视频加载有点慢");
        ((EditText) feedback.findViewById(R.id.feedback_phone_mail)).setText("13800000001");
        // The contact is an 11-digit number; the next test shows that the field is validated.
        feedback.findViewById(R.id.submit).performClick();
        waitFor(() -> screenText(feedback).contains("反馈建议成功"));
        JsonObject row = server.store().t("feedback").get(0);
        assertEquals("视频加载有点慢", row.get("content").getAsString());
        // The stored row should refer to the image by a path containing /files/; the row's JSON is
        // the failure message.
        assertTrue(row.toString(), row.toString().contains("/files/"));
    }

    @Test
    public void j86FeedbackNeedsAValidPhone() {
        FeedBackActivity feedback = start(FeedBackActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.feedback_opinion)).setText("很好用");
        ((EditText) feedback.findViewById(R.id.feedback_phone_mail)).setText("12345");
        // A five-digit number fails phone validation, so no feedback row is stored.
        feedback.findViewById(R.id.submit).performClick();
        waitFor(() -> screenText(feedback).contains("请输入合法的手机号"));
        assertTrue(server.store().t("feedback").isEmpty());
    }

    // ---- J87 about ----

    @Test
    public void j87About() throws Exception {
        AboutActivity about = start(AboutActivity.class, new Intent());
        // The about line is the app name, a space, then the version name, expected to be 1.0.0.
        assertEquals(context().getString(R.string.app_name) + " 1.0.0", text(about, R.id.about_appname_version));
    }

    // ---- J80 push notifications ----

    private void push(String action, String extraMap) {
        // Broadcasts the push SDK action with a fixed title and summary and the given JSON extra
        // map, then idles so the receiver's main-thread work runs.
        context().sendBroadcast(new Intent(action).putExtra(MessageReceiver.EXTRA_TITLE, "爱学堂")
                .putExtra(MessageReceiver.EXTRA_SUMMARY, "提醒").putExtra(MessageReceiver.EXTRA_MAP, extraMap));
        idle();
    }

    @Test
    public void j80PushNotificationsOpenTheirScreens() {
        logIn(XIAOMING);
        // a screen left beneath the one in view takes no dialog
        AboutActivity beneath = start(AboutActivity.class, new Intent());
        // Pausing the first screen marks it as not in view, so the push dialog should attach to
        // the second one.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(beneath);
        AboutActivity shown = start(AboutActivity.class, new Intent());
        push(MessageReceiver.ACTION_NOTIFICATION, "{\"msgType\":3,\"msgTitle\":\"预习提醒\",\"msgContent\":\"有一份新的预习\",\"msgObjId\":1}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's context wraps an activity, whose base must be the shown instance rather
        // than the paused one beneath.
        assertSame(shown, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertTrue(dialog.isShowing());
        View box = dialog.getWindow().getDecorView();
        assertTrue(visibleTexts(box).contains("有一份新的预习"));
        // The dialog's 去做预习 button opens the preview details for msgObjId 1.
        findText(box, "去做预习").performClick();
        idle();
        DetailsActivity task = follow(shown, DetailsActivity.class); // the preview's own tasks
        waitFor(() -> screenText(task).contains("观看微课"));
        assertTrue(screenText(task).contains("有理数预习"));

        push(MessageReceiver.ACTION_NOTIFICATION_OPENED, "{\"msgType\":3,\"msgObjId\":1}"); // the notification tapped
        // A tapped type 3 notification starts an activity from the application context with the
        // object id as the string extra id.
        assertEquals("1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id"));

        push(MessageReceiver.ACTION_NOTIFICATION_OPENED, "{\"msgType\":1,\"url\":\"axt://purchaseVip\"}");
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
    }

    @Test
    public void j80PurchaseVipPushOpensVipScreenAfterStart() {
        logIn(XIAOMING);
        // Named here so the home screen can start these two services during the test.
        runsServices(TimeRecordService.class, DownloadCCVideoService.class);
        Bundle push = new Bundle();
        push.putString("url", "axt://purchaseVip"); // what LaunchActivity hands on from a tapped notification
        // The push bundle goes under the push_key extra, where the home screen reads it on start.
        HomeActivity home = start(HomeActivity.class, new Intent().putExtra("push_key", push));
        waitFor(() -> { // after half a second
            Intent next = shadowOf(home).getNextStartedActivity();
            // Intents started before the VIP one are taken and skipped; the null check covers
            // intents with no explicit component.
            return next != null && next.getComponent() != null
                    && OpenVipActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void j80MalformedPushMessageIsDropped() {
        logIn(XIAOMING);
        // The content is not JSON, so the receiver has to drop it without crashing, logging the
        // user out or starting a screen.
        context().sendBroadcast(new Intent(MessageReceiver.ACTION_MESSAGE)
                .putExtra(MessageReceiver.EXTRA_MESSAGE_ID, "m1").putExtra(MessageReceiver.EXTRA_CONTENT, "msgType=1"));
        idle();
        // The session survives the bad message.
        assertTrue(SessionManager.getInstance().hasUser());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- J88 app update ----

    @Test
    public void j88CheckForAndInstallAnUpdate() throws Exception {
        // FileProvider keeps its folders from its first use in this JVM; each test has new ones
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // Reflection reaches the static sCache map, which is cleared so the next FileProvider
        // lookup reads this test's folders.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        assertEquals("1.0.0", text(settings, R.id.tv_version)); // version 1 is older than the server's 2
        settings.checkNewVersion(settings.findViewById(R.id.tv_version)); // the 检查更新 row's onClick handler
        waitFor(() -> updateDialog() != null);
        assertTrue(visibleTexts(updateDialog().getWindow().getDecorView()).contains("1. 修复已知问题\n2. 优化播放体验"));
        // Accepting the update should start DownloadAPKService, and its intent is checked next.
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadAPKService.class.getName(), download.getComponent().getClassName());

        // Robolectric records started services without running them, so the service is built from
        // that intent and onStartCommand is called with flags 0 and start id 1.
        Robolectric.buildService(DownloadAPKService.class, download).create().startCommand(0, 1);
        // The apk is expected in the folder named by the apkPath extra, with the file named for
        // version 2.
        File apk = new File(download.getStringExtra("apkPath"), "qualevia-2.apk");
        NotificationManager notes = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until bytes are on disk and at least one notification has been posted.
        waitFor(() -> apk.length() > 0 && !shadowOf(notes).getAllNotifications().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // the installer comes 6 s after the last byte
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The installer intent views the file with the Android package archive MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    // ---- J81 study report ----

    @Test
    public void j81StudyReportPageAndItsBridge() throws Exception {
        // Student 1002's figures are seeded below through the app's own API client, not written
        // into the store directly.
        logIn(1002);
        // five minutes of study, reported the way the app reports them on the hour
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The payload is URL-encoded JSON with one entry dated today; toBlocking().first() blocks
        // until the RxJava call finishes, so the page sees the time.
        CloudApiHolder.getApi().reportCloudTime(CommonUtils.urlEncode("[{\"student_id\":1002,\"date\":\"" + day
                + "\",\"time\":9,\"detail\":\"0111110\",\"project_id\":4,\"terminal_id\":2}]")).toBlocking().first();
        TextWebViewActivity report = start(TextWebViewActivity.class, new Intent());
        assertEquals("学情报告", text(report, R.id.new_toolbar_title));
        // The WebView is added to web_view_wrap at runtime, so it is taken as the wrapper's first
        // child.
        WebView page = (WebView) ((ViewGroup) report.findViewById(R.id.web_view_wrap)).getChildAt(0);
        String url = ApiUrls.apiNewBaseUrl + "appxqbg/index.html";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // once loaded, the page is told its student and loads itself for them: the student's figures
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        // The student is passed as a javascript: url calling showInfoFromJava with a JSON string
        // that contains the student id.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:showInfoFromJava('{"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"student_id\":1002"));
        assertOutsideLinkOpensOutside(report, page);
        // Fetches the report straight from the fake server with the student_id query, to check the
        // figures a page would show.
        String shown = new String(new URL(url + "?student_id=1002").openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(shown, shown.contains("学习时长：5 分钟") && shown.contains("作业：完成 0 / 1") && shown.contains("学习任务：完成 0 / 4"));
        // app is the name the activity registers its bridge under; showMessage called from the
        // page should open a dialog with the text.
        Object app = shadowOf(page).getJavascriptInterface("app");
        callFromPage(app, "showMessage", "本周学习 3 小时");
        View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(visibleTexts(box).contains("本周学习 3 小时"));
    }

    // ---- J89 usage analytics ----

    @Test
    public void j89AnalyticsStartWithTheConsent() {
        UMConfigure.isInit = false; // the SDK's state outlives a test in this JVM
        runsServices(TimeRecordService.class, DownloadCCVideoService.class);
        HomeActivity home = start(HomeActivity.class, new Intent()); // no consent yet: the home asks for it
        assertFalse(UMConfigure.isInit);
        // Presses the consent button in each showing dialog that has one; analytics must not be
        // initialised before this point.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.consent) != null) d.findViewById(R.id.consent).performClick();
        }
        assertTrue(UMConfigure.isInit);
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.sAppkey); // the manifest's key
        ((BottomNavigationBar) home.findViewById(R.id.bottom_bar)).selectTab(2); // 云课堂 counts an event
        idle();
        MobclickAgent.onKillProcess(home); // the SDK writes what it holds
        // The SDK keeps events in its ua.db database. The __et table is polled until the
        // cloudClassroom_onlcick event from the tab switch shows up.
        java.io.File db = com.umeng.commonsdk.service.UMGlobalContext.getAppContext().getDatabasePath("ua.db");
        waitFor(() -> {
            if (!db.exists()) return false;
            try (android.database.sqlite.SQLiteDatabase d = android.database.sqlite.SQLiteDatabase.openDatabase(db.getPath(), null, 1);
                 android.database.Cursor c = d.rawQuery("select * from __et where __e = ?", new String[] {"cloudClassroom_onlcick"})) {
                return c.getCount() > 0;
            } catch (RuntimeException e) {
                return false;
            }
        });

        // a later start, consented, starts them at once
        UMConfigure.isInit = false;
        ((MobileApplication) context()).onCreate();
        // Running the application's onCreate again, with consent stored, should initialise
        // analytics with no dialog.
        assertTrue(UMConfigure.isInit);
    }

    /**
     * Returns the first showing androidx AlertDialog among all shown dialogs, or null if none is
     * showing. The type check tells the update prompt apart from platform dialogs such as the
     * eye-mode one.
     */
    private static androidx.appcompat.app.AlertDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) return (androidx.appcompat.app.AlertDialog) d;
        }
        return null;
    }
}
