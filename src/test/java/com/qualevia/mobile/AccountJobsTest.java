/*
 * Runs the sign-in and account screens under Robolectric against the stub server: each test starts
 * real activities, types into their fields, taps views, and then checks what the server's store,
 * the preferences file and SessionManager hold. The @Before method clears the session user, so
 * each test starts signed out. The private helpers build on each other: logIn fills and submits
 * the login form, loggedIn also waits for that screen to finish and a token to be saved, and
 * startHome registers service binders before launching the home screen. The checks poll the main
 * looper because the screens answer only after server round trips.
 */
package com.qualevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.gson.JsonObject;
import com.qualevia.common.bus.EventBus;
import com.qualevia.mobile.activities.BindAccountActivity;
import com.qualevia.mobile.activities.CreateAccountActivity;
import com.qualevia.mobile.activities.CreateAccountTransitActivity;
import com.qualevia.mobile.activities.GradeSetActivity;
import com.qualevia.mobile.activities.HomeActivity;
import com.qualevia.mobile.activities.LoginActivity;
import com.qualevia.mobile.activities.PerfectInfoActivity;
import com.qualevia.mobile.activities.RegionActivity;
import com.qualevia.mobile.activities.RegisterActivity;
import com.qualevia.mobile.activities.ResetPasswordActivity;
import com.qualevia.mobile.activities.ResetVerifyActivity;
import com.qualevia.mobile.activities.SchoolActivity;
import com.qualevia.mobile.activities.Selece_Area_Code;
import com.qualevia.mobile.activities.SettingsActivity;
import com.qualevia.mobile.activities.ValidatorActivity;
import com.qualevia.mobile.activities.WebViewActivity;
import com.qualevia.mobile.events.BoolEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.HomeFragment;
import com.qualevia.mobile.fragments.HomeFragment2;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.OauthInfo;
import com.qualevia.mobile.models.School;
import com.qualevia.mobile.ccplay.cache.DownloadCCVideoService;
import com.qualevia.mobile.push.AliMessageReceiver;
import com.qualevia.mobile.services.TimeRecordService;
import com.qualevia.online.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J02–J14: privacy consent, accounts, sign-in and the session. */
public class AccountJobsTest extends AppTestCase {

    /**
     * A phone the store holds no user for at the start; the create and register tests expect a
     * user with it only after a successful submit.
     */
    private static final String NEW_PHONE = "13900000009";

    @Before
    public void signedOut() {
        // SessionManager is a process-wide singleton, so without this a user left by an earlier
        // test would still be signed in.
        SessionManager.getInstance().updateUser(null, false);
    }

    /** Home binds its services; Android hands it their binders. */
    private void serviceBinders() {
        // For each of the two services, builds the service, takes the binder from its onBind and
        // registers it on the shadow application, so that a bindService call with an equal intent
        // is answered with that binder.
        for (Class<? extends Service> c : Arrays.asList(TimeRecordService.class, DownloadCCVideoService.class)) {
            Intent intent = new Intent(context(), c);
            IBinder binder = Robolectric.buildService(c, intent).create().get().onBind(intent);
            shadowOf((Application) context()).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(context(), c), binder);
        }
    }

    /**
     * The binders are registered first, so they are in place before the home screen's start-up
     * code can bind.
     */
    private HomeActivity startHome() {
        serviceBinders();
        return start(HomeActivity.class, new Intent());
    }

    /**
     * Read directly so the assertions can check the login flags and the token that the screens
     * saved.
     */
    private SharedPreferences prefs() {
        return context().getSharedPreferences("QualeVia_Prefs", Context.MODE_PRIVATE);
    }

    /**
     * Ticks the consent box; without it, login and third-party sign-in stop at a tip asking for
     * consent, as j05ThirdPartySignInWithoutClients shows.
     */
    private static void check(Activity a) {
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
    }

    /** Waits for a tip; the clock moves on so that earlier tips (2.5 s each) make room. */
    private void waitForText(Activity a, String text) {
        // At most 500 rounds, each moving the looper clock on by 100 ms and sleeping 10 ms of real
        // time: up to 50 s of simulated time and about 5 s of wall time, and the sleep gives
        // background threads room to deliver server answers.
        for (int i = 0; i < 500 && !screenText(a).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The failure message is the whole screen text, so a failing run shows which tip appeared
        // instead.
        assertTrue(screenText(a), screenText(a).contains(text));
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // With no dialog shown this returns empty text, so the callers' contains checks come out
        // false instead of throwing.
        return d == null ? "" : String.join("\n", visibleTexts(d.getWindow().getDecorView()));
    }

    /** Taps the row of a list that shows the text. */
    private void tapRow(Activity a, int listId, String text) {
        RecyclerView list = a.findViewById(listId);
        waitFor(() -> {
            // Each poll forces a measure and layout pass at 1080 by 1920 pixels, so rows the
            // adapter added since the last poll become child views whose texts can be read.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return visibleTexts(list).contains(text);
        });
        // The first child whose texts include the text gets the click, and idle then runs the work
        // the click posted.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // Drops requests the caller started for other screens until it reaches the one for the
        // finished screen's class, so the result goes back with that request's code.
        Intent request;
        do {
            request = shadowOf(caller).getNextStartedActivityForResult().intent;
        } while (!request.getComponent().getClassName().equals(finished.getClass().getName()));
        // Delivers the finished screen's result code and result intent to the caller, just as
        // Android would when that screen closes.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** The school list answers the screen that opened it with the tapped school (J10 taps one). */
    private void schoolChosen(int id, String name) {
        // Only id and name are set; the other School fields keep their defaults.
        School school = new School();
        school.id = id;
        school.name = name;
        // Posts the same event the school list sends on a tap, so the open form takes the school
        // without the list screen running.
        EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.SCHOOL_LIST_CLICK, school));
        idle();
    }

    private String wrongCode(String phone) {
        // Returns a six-digit code that differs from the last one sent: if the last code is 000000
        // this gives 111111, otherwise 000000, which also covers the case where no code was sent
        // at all.
        return "000000".equals(server.lastCode(phone)) ? "111111" : "000000";
    }

    private LoginActivity logIn(String account, String password) {
        // Submits the form but does not wait; callers choose whether to wait for success or for an
        // error tip.
        LoginActivity login = start(LoginActivity.class, new Intent());
        check(login);
        type(login, R.id.et_username, account);
        type(login, R.id.et_password, password);
        tap(login, R.id.tv_login);
        return login;
    }

    private void loggedIn(String account, String password) {
        LoginActivity login = logIn(account, password);
        waitFor(login::isFinishing);
        // The token comes from a second request after the login answer, so finishing the screen
        // alone does not mean the token is already saved.
        waitFor(() -> !prefs().getString("token", "").isEmpty());
    }

    private long requests(String path) {
        // Counts the log entries that contain the path anywhere, so after one password login
        // requests("login_new") is 1.
        return server.requestLog().stream().filter(r -> r.contains(path)).count();
    }

    // ---- J02 privacy consent and the policy pages ----

    @Test
    public void j02AcceptPrivacyPolicyAfterReadingIt() throws Exception {
        // With fresh preferences, the consent dialog opens when the grade screen starts.
        GradeSetActivity grades = start(GradeSetActivity.class, new Intent());
        Dialog consent = dialog();
        assertTrue(consent.isShowing());
        TextView link = consent.findViewById(R.id.click_tv);
        Spanned text = (Spanned) link.getText();
        // Clicks the first clickable span in the dialog's text as a tap on the link would, which
        // opens the policy page.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        WebViewActivity page = follow(grades, WebViewActivity.class);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_view_wrap)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.host()) && url.contains("privacyPolicy"));
        // Fetches the loaded address over HTTP to check that the stub server really serves the
        // policy text there.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("隐私政策"));
        }
        // Consenting closes the dialog and stores KEY_privacy as true.
        consent.findViewById(R.id.consent).performClick();
        assertFalse(consent.isShowing());
        assertTrue(prefs().getBoolean("KEY_privacy", false));
    }

    @Test
    public void j02DisagreeingKeepsTheDialog() {
        start(GradeSetActivity.class, new Intent());
        Dialog consent = dialog();
        // Disagreeing only shows a further message; the consent dialog stays up and the flag is
        // not stored.
        consent.findViewById(R.id.disagree).performClick();
        assertTrue(dialogText().contains("方可使用本软件"));
        assertTrue(consent.isShowing());
        assertFalse(prefs().getBoolean("KEY_privacy", false));
    }

    @Test
    public void j02ReadUserAgreementFromSettings() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        tap(settings, R.id.tv_user_agreement);
        WebViewActivity page = follow(settings, WebViewActivity.class);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_view_wrap)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.host() + "new/registerPolicy"));
        assertTrue(screenText(page).contains("用户协议"));
        assertOutsideLinkOpensOutside(page, web);
        // Calls the page's bridge object "app" as the page's script would; showMessage shows its
        // argument in a dialog.
        callFromPage(shadowOf(web).getJavascriptInterface("app"), "showMessage", "协议已更新");
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("协议已更新"));
        // a course id that is no number is the page's error
        callFromPage(shadowOf(web).getJavascriptInterface("app"), "playCourse", "abc");
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该课程出现错误，请稍后再试"));
    }

    // ---- J03 log in with a password ----

    @Test
    public void j03LogInWithPassword() {
        LoginActivity login = logIn("xiaoming", "123456");
        waitFor(login::isFinishing);
        assertEquals(1001, SessionManager.getInstance().getUser().user_id);
        // The login type is 0 after a password login, 1 after creating an account through a third
        // party, and -1 after logging out or quitting, as the later tests check.
        assertEquals(0, prefs().getInt("key_login_type", -1));
        assertEquals("xiaoming", prefs().getString("key_user_name", ""));
        // the learning-platform token that follows the login is one the server issued for this user
        waitFor(() -> !prefs().getString("token", "").isEmpty());
        // The store maps the saved token back to user 1001, which proves the token was issued for
        // that user.
        assertEquals(Long.valueOf(1001), server.store().tokenUser(prefs().getString("token", "")));
    }

    @Test
    public void j03WrongOrEmptyPasswordIsRefused() {
        // The empty password is checked first, then a wrong one; after both tries the screen stays
        // open and no user is in the session.
        LoginActivity login = logIn("xiaoming", "");
        waitForText(login, "密码不能为空");
        type(login, R.id.et_password, "654321");
        tap(login, R.id.tv_login);
        waitForText(login, "密码错误");
        assertFalse(login.isFinishing());
        assertTrue(SessionManager.getInstance().isUserMissing());
    }

    // ---- J04 area code ----

    @Test
    public void j04PickAreaCode() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Switches the form to phone login, then opens the area-code list.
        tap(login, R.id.phone_login);
        tap(login, R.id.area_code);
        Selece_Area_Code codes = follow(login, Selece_Area_Code.class);
        tapRow(codes, R.id.area_recy, "中国香港");
        // The picked row comes back as the result, and the form shows both the dialling code and
        // the region name.
        returnResult(login, codes);
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("中国香港", ((TextView) login.findViewById(R.id.tv_area)).getText().toString());
    }

    // ---- J05 third-party sign-in: no client is installed here ----

    @Test
    public void j05ThirdPartySignInWithoutClients() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // The first tap comes before consent and only gets the consent tip; after ticking, each
        // sign-in shows its own not-installed message.
        tap(login, R.id.login_qq);
        waitForText(login, "请同意并勾选");
        check(login);
        tap(login, R.id.login_weixin);
        waitForText(login, "请先安装微信客户端");
        tap(login, R.id.login_qq);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not installed"));
        assertFalse(login.isFinishing());
        // None of the attempts reached the server's third-party login.
        assertEquals(0, requests("loginThird"));
    }

    // ---- J06 / J07 a new third-party user: create or bind an account ----

    private static Intent fromQq(String openId) {
        // platform 3 with a qq_id; after an account is created or bound, the store files this id
        // under key "1" of the user's third object.
        OauthInfo info = new OauthInfo();
        info.qq_id = openId;
        info.platform = 3;
        info.nick_name = "小企鹅";
        return new Intent().putExtra(CreateAccountTransitActivity.EXTRA_OAUTH_INFO, info);
    }

    @Test
    public void j06CreateAccountByPhone() {
        // Walks the whole creation path: the transit screen, sending a code, the school event and
        // create; afterwards both the create screen and the transit screen are finishing.
        CreateAccountTransitActivity transit = start(CreateAccountTransitActivity.class, fromQq("qq-new"));
        tap(transit, R.id.create_account_btn);
        CreateAccountActivity create = follow(transit, CreateAccountActivity.class);
        type(create, R.id.et_mobile_num, NEW_PHONE);
        tap(create, R.id.tv_code);
        waitForText(create, "验证码发送成功");
        type(create, R.id.et_auth_code, server.lastCode(NEW_PHONE));
        schoolChosen(2, "海淀实验中学");
        tap(create, R.id.tv_create);
        waitFor(create::isFinishing);
        JsonObject user = server.store().userByPhone(NEW_PHONE);
        assertEquals("qq-new", user.getAsJsonObject("third").get("1").getAsString());
        assertEquals(2, user.get("school_id").getAsInt());
        assertEquals(user.get("id").getAsLong(), SessionManager.getInstance().getUser().user_id);
        // The third-party uid is saved next to the login type, so a later start can sign in
        // through the same platform.
        assertEquals(1, prefs().getInt("key_login_type", -1));
        assertEquals("qq-new", prefs().getString("key_third_login_uid", ""));
        assertTrue(transit.isFinishing());
    }

    @Test
    public void j06RegisteredPhoneIsBoundWithItsCode() {
        // A phone that is already registered stops the code request with a dialog; its negative
        // button moves to the validator screen to bind that account instead.
        CreateAccountActivity create = start(CreateAccountActivity.class, fromQq("qq-xm"));
        type(create, R.id.et_mobile_num, "13800000001");
        tap(create, R.id.tv_code);
        waitFor(() -> dialogText().contains("该手机号已注册"));
        dialog().findViewById(R.id.btn_neg).performClick();
        ValidatorActivity validator = follow(create, ValidatorActivity.class);
        waitFor(() -> server.lastCode("13800000001") != null);
        String code = server.lastCode("13800000001");
        int[] boxes = {R.id.validator_num_1, R.id.validator_num_2, R.id.validator_num_3, R.id.validator_num_4,
                R.id.validator_num_5, R.id.validator_num_6};
        // The validator has one box per digit, so each digit of the sent code is typed into its
        // own box in order.
        for (int i = 0; i < 6; i++) {
            type(validator, boxes[i], code.substring(i, i + 1));
        }
        tap(validator, R.id.next);
        waitFor(validator::isFinishing);
        assertEquals(1001, SessionManager.getInstance().getUser().user_id);
        // The third-party id is now stored on the existing user 1001, not on a new user.
        assertEquals("qq-xm", server.store().user(1001).getAsJsonObject("third").get("1").getAsString());
    }

    @Test
    public void j06WrongCodeCreatesNoAccount() {
        CreateAccountActivity create = start(CreateAccountActivity.class, fromQq("qq-new"));
        type(create, R.id.et_mobile_num, NEW_PHONE);
        tap(create, R.id.tv_code);
        waitForText(create, "验证码发送成功");
        type(create, R.id.et_auth_code, wrongCode(NEW_PHONE));
        // An empty school name is enough here, since the wrong code is what causes the refusal.
        schoolChosen(2, "");
        tap(create, R.id.tv_create);
        waitForText(create, "验证码错误");
        // No user row is created for the phone after the refusal.
        assertEquals(null, server.store().userByPhone(NEW_PHONE));
    }

    @Test
    public void j07BindExistingAccount() {
        CreateAccountTransitActivity transit = start(CreateAccountTransitActivity.class, fromQq("qq-lh"));
        tap(transit, R.id.bind_account_btn);
        BindAccountActivity bind = follow(transit, BindAccountActivity.class);
        type(bind, R.id.et_username, "lihua");
        // A wrong password first shows the error tip; the second try with the right password binds
        // the id to user 1002 and finishes both screens.
        type(bind, R.id.et_password, "wrong1");
        tap(bind, R.id.tv_bind);
        waitForText(bind, "密码错误");
        type(bind, R.id.et_password, "abc123");
        tap(bind, R.id.tv_bind);
        waitFor(bind::isFinishing);
        assertEquals(1002, SessionManager.getInstance().getUser().user_id);
        assertEquals("qq-lh", server.store().user(1002).getAsJsonObject("third").get("1").getAsString());
        assertEquals("lihua", prefs().getString("key_user_name", ""));
        assertTrue(transit.isFinishing());
    }

    // ---- J08 register, J09 complete the profile ----

    private RegisterActivity registerForm() {
        // Fills the form up to a successful code request and picks a school, leaving the code
        // field empty for each test to fill.
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        check(register);
        type(register, R.id.et_username, NEW_PHONE);
        type(register, R.id.et_password, "abc12345");
        tap(register, R.id.tv_code);
        waitForText(register, "验证码发送成功");
        schoolChosen(5, "天河中学");
        return register;
    }

    @Test
    public void j08RegisterWithPhoneCodeAndSchool() {
        RegisterActivity register = registerForm();
        TextView codeButton = register.findViewById(R.id.tv_code);
        // Right after the code is sent, the button shows the count from 60 and is disabled; after
        // 60 simulated seconds it shows its first label again and can be tapped.
        assertEquals("重新发送(60)", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
        // The correct code registers the user with school 5, signs them in, and moves on to the
        // profile screen.
        type(register, R.id.et_code, server.lastCode(NEW_PHONE));
        tap(register, R.id.tv_register);
        waitFor(register::isFinishing);
        follow(register, PerfectInfoActivity.class);
        JsonObject user = server.store().userByPhone(NEW_PHONE);
        assertEquals(5, user.get("school_id").getAsInt());
        assertEquals(user.get("id").getAsLong(), SessionManager.getInstance().getUser().user_id);
        assertEquals("abc12345", prefs().getString("key_pass_word", ""));
        // the password goes in the request body, not in its address
        assertTrue(server.requestLog().stream().noneMatch(r -> r.contains("pw=")));
    }

    @Test
    public void j08WrongCodeOrRegisteredPhoneIsRefused() {
        RegisterActivity register = registerForm();
        type(register, R.id.et_code, wrongCode(NEW_PHONE));
        tap(register, R.id.tv_register);
        waitForText(register, "验证码错误");
        assertEquals(null, server.store().userByPhone(NEW_PHONE));
        // A second form with a registered phone is refused when it asks for a code, before any
        // registration request.
        RegisterActivity again = start(RegisterActivity.class, new Intent());
        type(again, R.id.et_username, "13800000001");
        tap(again, R.id.tv_code);
        waitForText(again, "该手机号已注册");
    }

    @Test
    public void j09CompleteProfile() {
        loggedIn("xiaoming", "123456");
        PerfectInfoActivity info = start(PerfectInfoActivity.class, new Intent());
        // A Latin-letter name is refused with the tip for 2 to 4 Chinese characters, and nothing
        // is saved.
        type(info, R.id.et_name, "Tom");
        tap(info, R.id.tv_save);
        waitForText(info, "请输入2-4个汉字");
        type(info, R.id.et_name, "王小明");
        tap(info, R.id.rb_man);
        // The grade buttons are polled for after the sex is chosen, and the save waits for them to
        // appear.
        waitFor(() -> screenText(info).contains("初二"));
        View grade = null;
        // Searches the touchable views of the grade row for the one labelled with that grade; if
        // several match, the last one found is used.
        for (View v : info.findViewById(R.id.linear_grade).getTouchables()) {
            if (v instanceof TextView && "初二".contentEquals(((TextView) v).getText())) {
                grade = v;
            }
        }
        grade.performClick();
        tap(info, R.id.tv_save);
        waitFor(info::isFinishing);
        JsonObject user = server.store().user(1001);
        assertEquals("王小明", user.get("full_name").getAsString());
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals(27, user.get("grade_id").getAsInt());
    }

    @Test
    public void j09ChangeAvatarEarnsCoins() throws Exception {
        loggedIn("xiaoming", "123456");
        long coins = server.store().user(1001).get("total_coin").getAsLong();
        PerfectInfoActivity info = start(PerfectInfoActivity.class, new Intent());
        // where no file can be made, neither the camera nor the crop opens: a tip says why
        shadowOf((Application) context()).grantPermissions(android.Manifest.permission.CAMERA);
        File pictures = context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String temporary = System.getProperty("java.io.tmpdir");
        // Swaps the pictures folder for a plain file, so no directory can be made there;
        // FileUtils2.newFile, for example, then finds no directory, mkdirs fails, and it throws
        // with "cannot create".
        assertTrue(pictures.delete() && pictures.createNewFile());
        // The photo is made and filled before java.io.tmpdir changes, so it lands in the normal
        // temporary folder.
        File photo = File.createTempFile("photo", ".png");
        try (InputStream in = new URL(server.host() + "files/img/avatar.png").openStream()) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The finally block restores java.io.tmpdir, so the rest of this test and later tests get
        // the normal folder.
        try {
            System.setProperty("java.io.tmpdir", pictures.getPath());
            tap(info, R.id.img_head);
            ((ViewGroup) dialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
            idle();
            assertNull(shadowOf(info).getNextStartedActivityForResult());
            waitForText(info, "cannot create");
            tap(info, R.id.img_head);
            ((ViewGroup) dialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
            Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // The picked photo leads to no crop either, because the crop's output file cannot be
            // made.
            assertNull(shadowOf(info).getNextStartedActivityForResult());
        } finally {
            System.setProperty("java.io.tmpdir", temporary);
        }
        // With java.io.tmpdir restored, the same pick now starts a crop whose EXTRA_OUTPUT names a
        // file.
        tap(info, R.id.img_head);
        ((ViewGroup) dialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo into the crop's output file, as the crop app would before it returns.
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> dialogText().contains("获得10个学币"));
        JsonObject user = server.store().user(1001);
        assertTrue(user.get("head_img").getAsString().contains("uploads/"));
        // The upload stores a path under uploads and adds exactly 10 coins to the total read
        // before the change.
        assertEquals(coins + 10, user.get("total_coin").getAsLong());
    }

    // ---- J10 school by region ----

    @Test
    public void j10ChooseSchoolByRegionWithoutLocationFix() {
        // The location permissions are granted but no fix arrives, so the school screen offers
        // manual choice and moves on to the region list itself.
        shadowOf((Application) context()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        tap(register, R.id.et_school);
        SchoolActivity schools = follow(register, SchoolActivity.class);
        waitForText(schools, "手动选择");
        waitFor(() -> shadowOf(schools).peekNextStartedActivity() != null);
        RegionActivity regions = follow(schools, RegionActivity.class);
        // The name is tapped twice because it appears at two successive levels of the list before
        // the district.
        tapRow(regions, R.id.recycler_view, "北京市");
        tapRow(regions, R.id.recycler_view, "北京市");
        tapRow(regions, R.id.recycler_view, "海淀区");
        // The region goes back to the school screen, which then lists that district's schools;
        // tapping one closes it and fills the register form's school field.
        returnResult(schools, regions);
        tapRow(schools, R.id.recycler_view, "海淀实验小学");
        assertTrue(schools.isFinishing());
        assertEquals("海淀实验小学", ((TextView) register.findViewById(R.id.et_school)).getText().toString());
    }

    @Test
    public void j10RegionChosenForTheUserKeepsTheAccount() {
        logIn(1001L);
        // Changing the region for a signed-in user updates its area name in the session and keeps
        // the id and full name.
        RegionActivity regions = start(RegionActivity.class, new Intent().putExtra("type", 0));
        tapRow(regions, R.id.recycler_view, "上海市");
        tapRow(regions, R.id.recycler_view, "上海市");
        tapRow(regions, R.id.recycler_view, "徐汇区");
        waitFor(regions::isFinishing);
        assertEquals(1001, SessionManager.getInstance().getUser().user_id);
        assertEquals("王小明", SessionManager.getInstance().getUser().full_name);
        assertEquals("徐汇区", SessionManager.getInstance().getUser().area_name);
    }

    // ---- J11 reset a forgotten password ----

    @Test
    public void j11ResetForgottenPassword() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login, R.id.resetpass);
        ResetVerifyActivity verify = follow(login, ResetVerifyActivity.class);
        type(verify, R.id.phoneNum, "13800000001");
        tap(verify, R.id.tv_code);
        waitFor(() -> server.lastCode("13800000001") != null);
        // A wrong code first keeps the verify screen open; the right code moves on to the reset
        // screen.
        type(verify, R.id.et_code, wrongCode("13800000001"));
        tap(verify, R.id.tv_register);
        waitForText(verify, "验证码错误");
        type(verify, R.id.et_code, server.lastCode("13800000001"));
        tap(verify, R.id.tv_register);
        ResetPasswordActivity reset = follow(verify, ResetPasswordActivity.class);
        type(reset, R.id.et_new_password, "newpass88");
        type(reset, R.id.et_rep_new_password, "newpass89");
        tap(reset, R.id.tv_reset);
        // Two different entries are refused on the device; matching entries finish the screen.
        waitForText(reset, "两次密码输入不一致");
        type(reset, R.id.et_rep_new_password, "newpass88");
        tap(reset, R.id.tv_reset);
        waitFor(reset::isFinishing);
        // The screen started next carries the phone under PHONE_NUM.
        Intent back = shadowOf(reset).getNextStartedActivity();
        assertEquals("13800000001", back.getStringExtra("PHONE_NUM"));
        // After the reset, the old password is refused and the new one signs user 1001 in.
        LoginActivity old = logIn("13800000001", "123456");
        waitForText(old, "密码错误");
        LoginActivity fresh = logIn("13800000001", "newpass88");
        waitFor(fresh::isFinishing);
        assertEquals(1001, SessionManager.getInstance().getUser().user_id);
    }

    // ---- J12 stay logged in, J13 forced offline, J14 log out (HomeActivity) ----

    @Test
    public void j12StayLoggedInAndSilentReLogin() {
        loggedIn("xiaoming", "123456");
        // a second start: the memory is cleared and the app starts again
        SessionManager.getInstance().updateUser(null, false);
        ((MobileApplication) context()).onCreate();
        // Counted before home starts, so the following assertion shows that the home restored the
        // user without a new login request.
        long logins = requests("login_new");
        HomeActivity home = startHome();
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment));
        assertEquals(1001, SessionManager.getInstance().getUser().user_id);
        assertEquals(logins, requests("login_new"));
        // the network comes back: the home logs in again without a word
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Exactly one more login, and two token requests in all: one after the first login and one
        // after this silent login.
        waitFor(() -> requests("login_new") == logins + 1);
        waitFor(() -> requests("getAccessToken") == 2);
        assertTrue(prefs().getBoolean("key_login", false));
        assertFalse(home.isFinishing());
    }

    @Test
    public void j12ChangedPasswordStopsAutoLogin() {
        loggedIn("xiaoming", "123456");
        startHome();
        // Changing the stored hash makes the next automatic login fail, and the event then clears
        // key_login.
        server.store().user(1001).addProperty("password", com.qualevia.stubserver.Store.hash("other123"));
        EventBus.getDefault().post(new BoolEvent(true));
        waitFor(() -> !prefs().getBoolean("key_login", true));
    }

    private void pushLogoutMessage() {
        // Feeds the push message straight to the receiver, as if it had arrived from the push
        // service.
        Intent push = new Intent(MessageReceiver.ACTION_MESSAGE)
                .putExtra(MessageReceiver.EXTRA_CONTENT, "{\"msgType\":1,\"Content\":\"您的账号已在其他设备登录\"}");
        new AliMessageReceiver().onReceive(context(), push);
        idle();
    }

    @Test
    public void j13ForcedOfflineThenLogInAgain() {
        loggedIn("xiaoming", "123456");
        startHome();
        // Waiting for the frozen-account check shows that the home has finished its start-up calls
        // before the login count is taken.
        waitFor(() -> requests("isFrozen?uid=1001") > 0);
        long logins = requests("login_new");
        pushLogoutMessage();
        assertTrue(dialogText().contains("下线通知"));
        assertTrue(dialogText().contains("您的账号已在其他设备登录"));
        // key_login is cleared as soon as the message arrives, before any button is pressed.
        assertFalse(prefs().getBoolean("key_login", true));
        // The positive button logs in again with one more login request and sets key_login back to
        // true.
        dialog().findViewById(R.id.btn_pos).performClick();
        waitFor(() -> requests("login_new") == logins + 1);
        waitFor(() -> prefs().getBoolean("key_login", false));
        assertEquals(1001, SessionManager.getInstance().getUser().user_id);
    }

    @Test
    public void j13ForcedOfflineThenQuit() {
        loggedIn("xiaoming", "123456");
        startHome();
        pushLogoutMessage();
        // The negative button ends the session instead and sets the login type to -1.
        dialog().findViewById(R.id.btn_neg).performClick();
        idle();
        assertTrue(SessionManager.getInstance().isUserMissing());
        assertEquals(-1, prefs().getInt("key_login_type", 0));
    }

    @Test
    public void j14LogOut() {
        loggedIn("xiaoming", "123456");
        HomeActivity home = startHome();
        // True while a HomeFragment is added to the home screen, the signed-in tab.
        Supplier<Boolean> loggedInTab = () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && f.isAdded());
        assertTrue(loggedInTab.get());
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logout).getVisibility());
        tap(settings, R.id.tv_logout);
        idle();
        assertTrue(settings.isFinishing());
        assertTrue(SessionManager.getInstance().isUserMissing());
        assertEquals(-1, prefs().getInt("key_login_type", 0));
        assertFalse(prefs().getBoolean("key_login", true));
        // Logging out also removes the device row of student 1001 on the server; the check polls
        // because that removal is a request of its own.
        waitFor(() -> server.store().t("devices").stream().noneMatch(d -> d.get("student_id").getAsString().equals("1001")));
        // The home screen swaps its signed-in tab for HomeFragment2, and the first check then
        // fails.
        waitFor(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment2));
        assertFalse(loggedInTab.get());
    }
}
