/*
 * Runs the Me tab's user flows under Robolectric against a local server whose store the tests both
 * read and edit. Each test logs in one of two users, then opens HomeActivity on the Me tab,
 * ProfileActivity on a given tab, or an edit activity. It drives the screens with taps and typing
 * and checks both the screen and the user record in server.store(). follow takes the next activity
 * started by a given one, so a flow can chain from screen to screen. Several tests also compare
 * SessionManager's cached user with the stored record, so the app's copy is checked as well as the
 * server's.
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
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.qualevia.common.bus.EventBus;
import com.qualevia.mobile.activities.ChangePasswordActivity;
import com.qualevia.mobile.activities.EditUserGradeActivity;
import com.qualevia.mobile.activities.LoginActivity;
import com.qualevia.mobile.activities.MessageTwoActivity;
import com.qualevia.mobile.activities.HomeActivity;
import com.qualevia.mobile.activities.ProfileActivity;
import com.qualevia.mobile.activities.TextbookActivity;
import com.qualevia.mobile.activities.user.BindMailboxActivity;
import com.qualevia.mobile.activities.user.BindPhoneActivity;
import com.qualevia.mobile.activities.user.ChangePhoneActivity;
import com.qualevia.mobile.activities.user.Confirm_mobile;
import com.qualevia.mobile.activities.user.EditClassActivity;
import com.qualevia.mobile.activities.user.EnterPassword;
import com.qualevia.mobile.activities.user.NickNameActivity;
import com.qualevia.mobile.activities.user.UserNameActivity;
import com.qualevia.mobile.ccplay.cache.DownloadCCVideoService;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.fragments.UserFragment;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.services.TimeRecordService;
import com.qualevia.online.R;
import com.qualevia.stubserver.Store;
import com.qualevia.stubserver.StubServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Issue 12, the Me tab "我": jobs J69–J78 (profile, avatar, portfolio, account management). */
public class MeJobsTest extends AppTestCase {
    /**
     * Fixture user without VIP; the password and phone noted here are what the password, phone and
     * login tests type or expect masked.
     */
    private static final long XIAOMING = 1001; // password 123456, phone 13800000001, no VIP
    /**
     * Fixture user with VIP and a WeChat binding; the grade test expects its stored grade 29 to
     * stay unchanged.
     */
    private static final long LIHUA = 1002;    // VIP, WeChat bound

    /**
     * Reads a TextView's text by id; a view of another type throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a text on the screen; the clock moves on so that earlier tips make room. */
    private void waitForText(Activity a, String text) {
        // Up to 300 rounds of 100 ms of looper time, 30 s on the clock in all, and each round also
        // sleeps 10 ms of real time so work on other threads can post its result.
        for (int i = 0; i < 300 && !screenText(a).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // The screen's text is the failure message, so a failed wait shows what was on screen.
        assertTrue(screenText(a), screenText(a).contains(text));
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog has been made, so contains checks fail instead of
        // throwing.
        return d == null ? "" : String.join("\n", visibleTexts(d.getWindow().getDecorView()));
    }

    private JsonObject user(long uid) {
        // Tests read this record after actions and, as the user-name and phone tests do, edit it
        // before logging in to set up a case.
        return server.store().user(uid);
    }

    /** Taps the row of a list that shows the text. */
    private void tapRow(Activity a, int listId, String text) {
        RecyclerView list = a.findViewById(listId);
        waitFor(() -> {
            // Each poll measures and lays out the list by hand at 1080 by 1920, so the
            // RecyclerView binds rows for data that has arrived since the last poll.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return visibleTexts(list).contains(text);
        });
        // Clicks the first child whose texts include the label; if no child matches, the method
        // returns without clicking.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                clickRow(findText(list.getChildAt(i), text));
                return;
            }
        }
    }

    /** 个人档案 opened on one of its tabs (0 basic info, 1 portfolio, 2 account management). */
    private ProfileActivity profileTab(int tab) {
        ProfileActivity profile = start(ProfileActivity.class, new Intent());
        ((ViewPager) profile.findViewById(R.id.viewPager)).setCurrentItem(tab);
        // idle lets the pager create the chosen tab's fragment before the caller taps into it.
        idle();
        return profile;
    }

    private HomeActivity meTab(long uid) {
        logIn(uid);
        runsServices(TimeRecordService.class, DownloadCCVideoService.class);
        HomeActivity home = start(HomeActivity.class, new Intent());
        ((BottomNavigationBar) home.findViewById(R.id.bottom_bar)).selectTab(4);
        idle();
        return home;
    }

    private static View meView(HomeActivity home, int id) {
        // The first UserFragment that has a view is used, and fragments of other tabs are skipped.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment && f.getView() != null) {
                return f.requireView().findViewById(id);
            }
        }
        // A missing Me tab fails the test instead of returning null.
        throw new AssertionError("the Me tab is not shown");
    }

    // ---- the message badge of the Me tab ----

    @Test
    public void messageBadgeCountsEachMessageOnce() {
        HomeActivity home = meTab(XIAOMING);
        TextView badge = (TextView) meView(home, R.id.xiaoxi_count);
        // The first count is waited for and then settled, so later refreshes start from a steady
        // badge; count keeps that first text.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().length() > 0);
        settle();
        String count = badge.getText().toString();
        // each refresh of the tab works the count out afresh: the server's 3 new messages, none stored yet
        for (int i = 0; i < 2; i++) {
            EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
            settle();
        }
        assertEquals("3", badge.getText().toString());
        meView(home, R.id.xiaoxiImg).performClick();
        // The message list is opened from the Me tab's message icon and must load its first
        // message.
        MessageTwoActivity messages = follow(home, MessageTwoActivity.class);
        waitFor(() -> screenText(messages).contains("你有一份新的预习任务。"));
        // back on the Me tab, a refresh of the user's info counts no message again
        EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
        settle();
        // After the list has been seen, a refresh must give the same text as the first count.
        assertEquals(count, badge.getText().toString());
        // hidden once all are read, the badge shows again for a later count with unread messages
        EventBus.getDefault().post(new IndexedText(400, "read"));
        // Each posted event is handled on the main looper by idle before the badge's visibility is
        // read.
        idle();
        assertEquals(View.GONE, badge.getVisibility());
        EventBus.getDefault().post(new IndexedText(300, "a"));
        idle();
        // The second event must bring the badge back from GONE to VISIBLE.
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    // ---- J69 my profile page ----

    @Test
    public void j69ViewMyProfilePage() {
        HomeActivity home = meTab(LIHUA);
        waitFor(() -> server.requestLog().stream().anyMatch(r -> r.contains("userInfo")));
        assertEquals("华华", ((TextView) meView(home, R.id.user_name)).getText().toString());
        assertEquals("300", ((TextView) meView(home, R.id.user_jinbi)).getText().toString());
        // The expected expiry is formatted from the session's own user, so the check is about the
        // display format and not a fixed date.
        String expiry = new SimpleDateFormat("yyyy-MM-dd")
                .format(SessionManager.getInstance().getUser().vip_time);
        assertEquals(expiry, ((TextView) meView(home, R.id.vip_time)).getText().toString());
        // For this VIP user, the open-VIP button, the bind-phone tip and the login button must all
        // be hidden.
        assertEquals(View.GONE, meView(home, R.id.vip_open).getVisibility());
        assertEquals(View.GONE, meView(home, R.id.bind_phone_tip).getVisibility());
        assertEquals(View.GONE, meView(home, R.id.login).getVisibility());
        meView(home, R.id.user_personal_file).performClick();
        follow(home, ProfileActivity.class);
    }

    @Test
    public void j69ProfileOpensWithNoOneLoggedIn() {
        // The profile screen started with nobody logged in must not finish itself.
        assertFalse(start(ProfileActivity.class, new Intent()).isFinishing());
    }

    // ---- J70 a new avatar from the camera ----

    @Test
    public void j70ChangeAvatarWithCamera() throws Exception {
        // Camera permission is granted beforehand, so only the storage requests are answered by
        // hand.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        long coins = user(XIAOMING).get("total_coin").getAsLong();
        HomeActivity home = meTab(XIAOMING);
        meView(home, R.id.user_head).performClick(); // the first tap asks for the storage permission
        idle();
        // the read permission refused, the write one granted: no sheet, the next tap asks again
        answerStorageRequest(home, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        Dialog before = ShadowDialog.getLatestDialog();
        meView(home, R.id.user_head).performClick();
        idle();
        // A denied read must open no sheet on the next tap, which is checked by the latest dialog
        // staying the same object.
        assertSame(before, ShadowDialog.getLatestDialog());
        // Read is now granted in the app's permission state, so only write is denied in the next
        // answer, and the sheet must open anyway.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // from Android 11 on, the write permission is refused every time
        answerStorageRequest(home, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        meView(home, R.id.user_head).performClick();
        ((ViewGroup) dialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
        idle();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo file is named by the last segment of the camera's output URI, inside the app's
        // external pictures directory.
        File photo = new File(context().getExternalFilesDir(Environment.DIRECTORY_PICTURES), shot.getLastPathSegment());
        // An image downloaded from the server fills that file, so a camera result can be sent with
        // real content.
        try (InputStream in = new URL(server.host() + "files/img/avatar.png").openStream()) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera result must lead to a crop request whose input is that same photo file.
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getData());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output path is filled with the photo before the crop result is delivered.
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload must award 10 coins, both in a dialog and in the stored total.
        waitFor(() -> dialogText().contains("获得10个学币"));
        assertEquals(coins + 10, user(XIAOMING).get("total_coin").getAsLong());
        assertTrue(user(XIAOMING).get("head_img").getAsString().contains("uploads/"));
        // The stored head image path, which must be an upload, must also be the session user's.
        assertEquals(user(XIAOMING).get("head_img").getAsString(), SessionManager.getInstance().getUser().head_img);
    }

    // ---- J71 basic info ----

    @Test
    public void j71EditNicknameAndSex() {
        logIn(XIAOMING);
        ProfileActivity profile = profileTab(0);
        assertEquals("小明", text(profile, R.id.person_basic_info_nickname));
        tap(profile, R.id.nickname_tablerow);
        NickNameActivity nick = follow(profile, NickNameActivity.class);
        // A nickname with a space and a punctuation mark shows the tip and disables the save menu.
        type(nick, R.id.et_content, "明 明!");
        assertEquals(View.VISIBLE, nick.findViewById(R.id.tv_tip).getVisibility());
        assertFalse(nick.findViewById(R.id.toolbar_menu).isEnabled());
        // The plain nickname then saves and closes the screen.
        type(nick, R.id.et_content, "明明");
        tap(nick, R.id.toolbar_menu);
        waitFor(nick::isFinishing);
        assertEquals("明明", user(XIAOMING).get("nick_name").getAsString());
        // The profile screen shows the new nickname without being reopened.
        assertEquals("明明", text(profile, R.id.person_basic_info_nickname));
        tap(profile, R.id.sex_tablerow);
        ((ViewGroup) dialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
        waitForText(profile, "更新个人信息成功！");
        assertEquals(0, user(XIAOMING).get("sex").getAsInt());
        assertEquals("女", text(profile, R.id.person_basic_info_sex));
        // The session user's coin total must be 120 after the two edits.
        assertEquals(120, SessionManager.getInstance().getUser().total_coin);
    }

    // ---- J72 learning portfolio ----

    @Test
    public void j72VipCannotChangeGrade() {
        logIn(LIHUA);
        ProfileActivity profile = profileTab(1);
        tap(profile, R.id.tr_grade);
        // For the VIP user, a tap on the grade row shows the refusal and starts no activity.
        waitForText(profile, "会员不能修改年级");
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertEquals(29, user(LIHUA).get("grade_id").getAsInt());
    }

    @Test
    public void j72ChooseTextbookGradeAndClass() throws Exception {
        logIn(XIAOMING);
        ProfileActivity profile = profileTab(1);
        View grid = profile.findViewById(R.id.grid_view);
        // The subject grid is filled after a load, so the 英语 cell is waited for before its click
        // opens the textbook list.
        waitFor(() -> findText(grid, "英语") != null);
        clickRow(findText(grid, "英语"));
        TextbookActivity books = follow(profile, TextbookActivity.class);
        // a choice that can't be saved leaves the screen open for the next one
        server.stop();
        tapRow(books, R.id.recycler_view, "人教版英语");
        waitFor(() -> screenText(books).contains("网络不给力"));
        // The server comes back on the same port before the second choice is made.
        server.start(StubServer.DEFAULT_PORT);
        tapRow(books, R.id.recycler_view, "外研版英语");
        waitFor(books::isFinishing);
        // teaching is compared as JSON text, so the order of its elements counts.
        assertEquals("[1,2,3]", user(XIAOMING).get("teaching").toString());
        tap(profile, R.id.tr_grade);
        // The grade screen is started only after some delay, so the wait is on the started
        // activity before follow takes it.
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        EditUserGradeActivity grades = follow(profile, EditUserGradeActivity.class);
        tapRow(grades, R.id.recycler_view, "初二");
        waitFor(grades::isFinishing);
        // Picking 初二 must store grade 27 and update the portfolio's grade label.
        assertEquals(27, user(XIAOMING).get("grade_id").getAsInt());
        assertEquals("初二", text(profile, R.id.tv_grade));
        tap(profile, R.id.tr_class);
        EditClassActivity edit = follow(profile, EditClassActivity.class);
        type(edit, R.id.et_content, "初二五班");
        tap(edit, R.id.toolbar_menu);
        waitFor(edit::isFinishing);
        assertEquals("初二五班", user(XIAOMING).get("class_name").getAsString());
        assertEquals("初二五班", text(profile, R.id.tv_class));
    }

    // ---- J73 the user name, set once ----

    @Test
    public void j73SetUserNameOnce() {
        // The user name is blanked in the store before logging in, so the session starts with no
        // user name and the row can be edited.
        user(XIAOMING).addProperty("user_name", "");
        logIn(XIAOMING);
        ProfileActivity profile = profileTab(2);
        tap(profile, R.id.tr_user_name);
        UserNameActivity name = follow(profile, UserNameActivity.class);
        type(name, R.id.et_content, "xm_2026");
        tap(name, R.id.toolbar_menu);
        // Saving first shows a confirm dialog, and only its positive button submits the name.
        assertTrue(dialogText().contains("提交后无法更改"));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(name::isFinishing);
        assertEquals("xm_2026", user(XIAOMING).get("user_name").getAsString());
        // A fresh profile screen must show the saved name, and a tap on its row must now start no
        // activity.
        ProfileActivity again = profileTab(2);
        waitFor(() -> "xm_2026".equals(text(again, R.id.tv_user_name)));
        tap(again, R.id.tr_user_name);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ---- J74 password ----

    @Test
    public void j74ChangePassword() {
        logIn(XIAOMING);
        ChangePasswordActivity change = start(ChangePasswordActivity.class, new Intent().putExtra("type", 2));
        type(change, R.id.et_old, "wrong999");
        type(change, R.id.et_new1, "abcd1234");
        type(change, R.id.et_new2, "abcd1234");
        tap(change, R.id.tv_save);
        // A wrong old password shows the error and keeps the screen open; for the retry only the
        // old field is retyped, and the new fields keep their text.
        waitForText(change, "原密码错误");
        assertFalse(change.isFinishing());
        type(change, R.id.et_old, "123456");
        tap(change, R.id.tv_save);
        waitFor(change::isFinishing);
        // The server keeps only a hash of the new password, compared here through Store.hash.
        assertEquals(Store.hash("abcd1234"), user(XIAOMING).get("password").getAsString());
        assertEquals("abcd1234", context().getSharedPreferences("QualeVia_Prefs", Context.MODE_PRIVATE).getString("key_pass_word", ""));
        // Clearing the session user logs the app out, so the logins below start with no session.
        SessionManager.getInstance().updateUser(null, false);
        // The old password must be refused, and the new one must log the same user in.
        LoginActivity old = logInWith("123456");
        waitForText(old, "密码错误");
        LoginActivity fresh = logInWith("abcd1234");
        waitFor(fresh::isFinishing);
        assertEquals(XIAOMING, SessionManager.getInstance().getUser().user_id);
    }

    private LoginActivity logInWith(String password) {
        // Each call starts a new LoginActivity, ticks the checkbox, fills the fields and taps
        // login; the caller waits for the outcome.
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        type(login, R.id.et_username, "xiaoming");
        type(login, R.id.et_password, password);
        tap(login, R.id.tv_login);
        return login;
    }

    // ---- J75 e-mail ----

    @Test
    public void j75BindMailbox() {
        logIn(XIAOMING);
        BindMailboxActivity mail = start(BindMailboxActivity.class, new Intent());
        type(mail, R.id.et_content, "ming@example.com");
        tap(mail, R.id.toolbar_menu);
        waitForText(mail, "已发送验证码到ming@example.com");
        // The code that was sent is read from the server, and the wrong code is chosen so it never
        // equals it.
        String code = server.lastCode("ming@example.com");
        type(mail, R.id.et_content, "000000".equals(code) ? "111111" : "000000");
        tap(mail, R.id.toolbar_menu);
        waitForText(mail, "验证码错误");
        // Only the real code binds the address and closes the screen.
        type(mail, R.id.et_content, code);
        tap(mail, R.id.toolbar_menu);
        waitFor(mail::isFinishing);
        assertEquals("ming@example.com", user(XIAOMING).get("email").getAsString());
        // The bound address is also handed back to the caller in the result intent under email.
        assertEquals("ming@example.com", shadowOf(mail).getResultIntent().getStringExtra("email"));
    }

    // ---- J76 bind a phone, J77 change or unbind it ----

    @Test
    public void j76BindPhone() {
        // The phone is blanked in the store first, so the user starts with no phone.
        user(XIAOMING).addProperty("phone_num", "");
        logIn(XIAOMING);
        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent());
        type(bind, R.id.et_content, "13900000077");
        tap(bind, R.id.toolbar_menu);
        waitForText(bind, "已发送验证码到13900000077");
        type(bind, R.id.et_content, server.lastCode("13900000077"));
        tap(bind, R.id.toolbar_menu);
        waitFor(bind::isFinishing);
        assertEquals("13900000077", user(XIAOMING).get("phone_num").getAsString());
    }

    @Test
    public void j77ChangePhoneAfterPassword() {
        logIn(XIAOMING);
        ChangePhoneActivity phone = start(ChangePhoneActivity.class, new Intent());
        // The stored phone must be shown masked.
        assertEquals("138****0001", text(phone, R.id.tv_phones));
        tap(phone, R.id.tv_chang_phone);
        EnterPassword password = follow(phone, EnterPassword.class);
        type(password, R.id.enter_edit, "wrong999");
        tap(password, R.id.tv_next);
        waitForText(password, "密码错误");
        type(password, R.id.enter_edit, "123456");
        tap(password, R.id.tv_next);
        waitFor(password::isFinishing);
        // the password goes in the request body, not in its address
        assertTrue(server.requestLog().stream().noneMatch(r -> r.contains("123456")));
        // Confirm_mobile is started by the password screen, not by the phone screen, so follow
        // reads it from password.
        Confirm_mobile confirm = follow(password, Confirm_mobile.class);
        type(confirm, R.id.et_mobile, "13900000088");
        tap(confirm, R.id.getcode);
        // The code is awaited on the server side, because it is only known once the send request
        // has been handled.
        waitFor(() -> server.lastCode("13900000088") != null);
        type(confirm, R.id.et_num, server.lastCode("13900000088"));
        tap(confirm, R.id.tv_next);
        waitFor(confirm::isFinishing);
        assertEquals("13900000088", user(XIAOMING).get("phone_num").getAsString());
    }

    @Test
    public void j77UnbindPhone() {
        logIn(XIAOMING);
        // the learning platform's token, which the app keeps after a login, goes with the unbinding
        String token = server.store().tokenForSecret(server.store().issueSecret(XIAOMING), XIAOMING);
        // commit writes the token at once, before the phone screen starts.
        context().getSharedPreferences("QualeVia_Prefs", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        ChangePhoneActivity phone = start(ChangePhoneActivity.class, new Intent());
        tap(phone, R.id.tv_delete_phone);
        EnterPassword password = follow(phone, EnterPassword.class);
        // Opened from the unbind row, the password screen's button reads 解绑.
        assertEquals("解绑", text(password, R.id.tv_next));
        type(password, R.id.enter_edit, "123456");
        tap(password, R.id.tv_next);
        waitFor(() -> dialogText().contains("解绑成功"));
        assertTrue(server.requestLog().stream().noneMatch(r -> r.contains("123456")));
        // The stored phone must become empty before any button is pressed.
        assertEquals("", user(XIAOMING).get("phone_num").getAsString());
        findText(dialog().getWindow().getDecorView(), "确定").performClick();
        // The screen finishes only when the success dialog's 确定 is pressed, and by then the
        // session user's phone must be empty too.
        assertTrue(password.isFinishing());
        assertEquals("", SessionManager.getInstance().getUser().phone_num);
    }

    // ---- J78 WeChat ----

    @Test
    public void j78UnbindWeChat() {
        logIn(LIHUA);
        ProfileActivity profile = profileTab(2);
        // The WeChat row must be visible for this bound user.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tr_wechat).getVisibility());
        tap(profile, R.id.tr_wechat);
        assertTrue(dialogText().contains("解除绑定后"));
        findText(dialog().getWindow().getDecorView(), "确定").performClick();
        waitForText(profile, "解绑成功");
        // After the confirm, the entry the test checks under third must be gone from the stored
        // record, and the row must be hidden.
        assertFalse(user(LIHUA).getAsJsonObject("third").has("3"));
        assertEquals(View.GONE, profile.findViewById(R.id.tr_wechat).getVisibility());
    }
}
