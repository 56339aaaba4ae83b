/*
 * Runs the sign-in screen. A user either enters an account or phone number with a password, or
 * signs in through QQ, Weibo or WeChat via the Umeng share API, and every route first requires the
 * privacy-policy checkbox to be ticked. initToolbar and onCreate set up the views, the
 * account/phone mode toggle, the input-background watchers and a FlagEvent subscription that
 * closes the screen once a login succeeds. A successful login stores the User in SessionManager,
 * writes login details to the "QualeVia_Prefs" preferences, registers the push device, and
 * requests a UUID whose returned data is handed to refreshToken, which fetches and stores a token.
 * A third-party login whose id is rejected with an ApiException opens account creation with the
 * platform profile instead, and onActivityResult carries both the area-code picker result and the
 * share API's authorization results.
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import common.app.base.utils.StringUtils2;

import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.LearningLoginModels;
import com.qualevia.mobile.models.OauthInfo;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiException;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.views.AgreementLinkSpan;
import com.qualevia.mobile.views.widgets.ProgressDialog;
import com.qualevia.online.R;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    /**
     * Looked up with findViewById in initToolbar rather than bound by ButterKnife, so it stays
     * null until initToolbar has run.
     */
    private EditText usernameInput;
    private EditText passwordInput;
    private TextView loginButton;
    /**
     * Stays null until onCreate assigns it from the application context. authListener,
     * onActivityResult and the third-party login methods all use it afterwards.
     */
    private UMShareAPI shareApi = null;
    String channel;
    /**
     * Flipped by the phoneLogin click handler. login() reads it to choose loginType "phone" or
     * "account" and to decide whether the area code is read from tvNumber.
     */
    private boolean phoneLoginMode = false;
    /**
     * login() keeps account, password, area code and type in fields so that its onNext callback
     * persists the exact values that were sent, even if the inputs change while the request is
     * pending.
     */
    private String account;
    private String areaCodeText;
    private String password;
    /**
     * Holds "" until login() sets it to "phone" or "account".
     */
    private String loginType = "";
    private TextView privacyText;
    /**
     * Made visible only in phone mode. A click goes through onViewClicked and opens the area-code
     * selector with request code 1009.
     */
    @BindView(R.id.area_code)
    RelativeLayout areaCode;
    @BindView(R.id.tv_area)
    TextView tvArea;
    /**
     * Written by onActivityResult from the picker's "num" extra. login() reads it in phone mode
     * and strips its first character.
     */
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Its background follows the username field: login_bg when the field has text, login_no when
     * it is empty. loginRe2 does the same for the password field.
     */
    @BindView(R.id.login_re1)
    RelativeLayout loginRe1;
    @BindView(R.id.login_re2)
    RelativeLayout loginRe2;
    @BindView(R.id.phone_login)
    TextView phoneLogin;
    /**
     * Holds the third-party login buttons. onCreate hides it when the channel equals "channel".
     */
    @BindView(R.id.oauth_login)
    TableLayout oauthLogin;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.regist)
    TextView regist;
    @BindView(R.id.resetpass)
    TextView resetpass;
    /**
     * Every login path (login, qqLogin, weixinLogin, weiboLogin) returns early with a tip while
     * this box is unticked.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Needs phoneLogin, areaCode, loginRe1 and loginRe2 to be bound already, because it registers
     * listeners on them and their click and text handlers use them.
     */
    @Override
    protected void initToolbar(Bundle saveInstance) {
        super.initToolbar(saveInstance);
        usernameInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);
        loginButton = (TextView) findViewById(R.id.tv_login);
        privacyText = (TextView) findViewById(R.id.login_privacy);

        // The span runs from index 9 to 18. The prefix 我已阅读并确认同意 fills indices 0–8, and the
        // bracketed policy title, 《 through 》, fills indices 9–17, so only that title becomes a
        // clickable AgreementLinkSpan. Changing the text means recomputing both offsets.
        SpannableString spannable = new SpannableString("我已阅读并确认同意《示例网隐私政策》");
        spannable.setSpan(new AgreementLinkSpan(this, 1), 9, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyText.setText(spannable);
        // Each tap switches between phone and account entry. The username is cleared on every
        // switch, so a value typed in one mode never carries over. The input type becomes
        // TYPE_CLASS_NUMBER for phone and TYPE_CLASS_TEXT for account, and the area-code row is
        // shown or hidden to match.
        phoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!phoneLoginMode) {
                    phoneLoginMode = true;
                    usernameInput.setHint("请输入手机号");
                    usernameInput.setText("");
                    usernameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    phoneLogin.setText("账号登录");
                    areaCode.setVisibility(View.VISIBLE);
                } else {
                    phoneLoginMode = false;
                    usernameInput.setHint(R.string.login_username_hint);
                    usernameInput.setText("");
                    usernameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    phoneLogin.setText("手机号码登录");
                    areaCode.setVisibility(View.GONE);
                }

            }
        });
        // A ClickableSpan only reacts to taps when the TextView has LinkMovementMethod, so without
        // this line the policy link would not respond.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Only afterTextChanged does any work. Any length above zero gives the row the filled
        // background, and clearing the field restores the empty one.
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    loginRe1.setBackgroundResource(R.drawable.login_bg);
                } else {
                    loginRe1.setBackgroundResource(R.drawable.login_no);
                }
            }
        });
        // Mirrors the username watcher for the password row, loginRe2.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    loginRe2.setBackgroundResource(R.drawable.login_bg);
                } else {
                    loginRe2.setBackgroundResource(R.drawable.login_no);
                }
            }
        });
    }

    /**
     * Sends the given data and the current session user's id to getWeChatAccessToken and saves the
     * returned data under "token" in "QualeVia_Prefs". SessionManager must already hold a user;
     * every caller in this class calls it only after setUser. Errors are only logged.
     */
    private void refreshToken(String data) {
        FileUploadApi.getApi().getWeChatAccessToken(data, SessionManager.getInstance().getUser().user_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningLoginModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("umeng", e.toString());
                    }

                    @Override
                    public void onNext(LearningLoginModels resultModels) {
                        // When the response has no data, "token" is overwritten with an empty
                        // string, so a token from an earlier session is not kept.
                        if (resultModels.getData() != null){
                            String token = resultModels.getData();
                            PrefsUtils.putString(LoginActivity.this, "token", token, "QualeVia_Prefs");
                            Log.e("umeng", resultModels.getMessage());
                        }else {
                            PrefsUtils.putString(LoginActivity.this, "token", "", "QualeVia_Prefs");
                        }

                    }
                });
    }

    /**
     * Sends the push service's device id with the session user's id and "0" to refreshPushDevice.
     * Both the result and any error are ignored. It reads the user from SessionManager, so it has
     * to run after setUser.
     */
    public void registerPushDevice() {
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        MainApiHolder.getApi().refreshPushDevice(deviceId, SessionManager.getInstance().getUser().user_id + "", "0")
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultModels resultModels) {
                    }
                });
    }

    /**
     * Inflates the layout and binds the ButterKnife fields. It then configures the underlined
     * links, decides whether third-party login is visible, and subscribes to FlagEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come right after setContentView and before any @BindView field (resetpass,
        // phoneLogin, oauthLogin) is used, otherwise those fields are still null.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);
        // Keeps the application context rather than the activity for the share API instance.
        shareApi = UMShareAPI.get(this.getApplicationContext());
        channel = CommonUtils.getChannel(this);
        // setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG, which also clears
        // anti-aliasing. The setAntiAlias(true) call after each setFlags turns smoothing back on.
        resetpass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        resetpass.getPaint().setAntiAlias(true);
        phoneLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneLogin.getPaint().setAntiAlias(true);
        // Only the exact channel value "channel" hides the third-party buttons. Any other value,
        // including null, shows them.
        if (TextUtils.equals(channel, "channel"))
            oauthLogin.setVisibility(View.GONE);
        else
            oauthLogin.setVisibility(View.VISIBLE);
        // Any FlagEvent with enabled true closes this screen. The third-party login paths rely on
        // this: they post FlagEvent(true) instead of calling finish() themselves. login() posts
        // the event as well and then finishes directly.
        EventBus.getInstance().toObservable(FlagEvent.class).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FlagEvent>() {
            @Override
            public void call(FlagEvent event) {
                logger.info("user is already login:" + event.enabled);
                if (event.enabled) {
                    finish();
                }
            }
        });
    }

    /**
     * A "PHONE_NUM" extra on a relaunch pre-fills the username field whatever the current mode is.
     * A null intent or an empty value leaves the field untouched.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String phoneNum = intent.getStringExtra("PHONE_NUM");
            if (!TextUtils.isEmpty(phoneNum)) {
                usernameInput.setText(phoneNum);
            }
        }
    }

    /**
     * Checks run in a fixed order: policy checkbox, then reading the inputs and mode, then empty
     * account, empty password and finally StringUtils2.isValidAccount. Only after all of them pass
     * is the button disabled and the request sent.
     */
    public void login(View view) {
        if (!checkbox.isChecked()) {
            showTip("请同意并勾选示例网隐私政策");
            return;
        }
        // The account is trimmed but the password is taken exactly as typed, so spaces around it
        // count as part of the password.
        account = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString();
        if (phoneLoginMode) {
            // drop the leading "+" of the selected area code
            areaCodeText = tvNumber.getText().toString().trim();
            areaCodeText = areaCodeText.substring(1);
            loginType = "phone";
        } else {
            // Account mode sends an empty area code along with loginType "account".
            areaCodeText = "";
            loginType = "account";
        }
        if (TextUtils.isEmpty(account)) {
            showTip("帐号不能为空！");
            loginButton.setClickable(true);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showTip("密码不能为空！");
            return;
        }

        // Runs only after both empty checks, so the "input error" tip appears only for a non-empty
        // account that StringUtils2.isValidAccount rejects.
        if (!StringUtils2.isValidAccount(account)) {
            loginButton.setClickable(true);
            showTip("帐号输入错误！");
            return;
        }
        // Disabling the button prevents a second submit while the request is pending. onNext,
        // onError and onCompleted each make it clickable again.
        loginButton.setClickable(false);
        // One request handles both modes; areaCodeText and loginType tell the server which kind of
        // credential it is.
        ApiRequests.loginByPhone(account, password, areaCodeText, loginType)
                .compose(bindSchedulers())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                        dismissProgress();
                        loginButton.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable error) {
                        showTip(error.getMessage());
                        dismissProgress();
                        loginButton.setClickable(true);
                    }

                    // Called when subscribe() runs, before the request result, so the progress
                    // view appears for the whole wait.
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    // On success, SessionManager's user is replaced first, because the UUID
                    // request and registerPushDevice below both read the user back from
                    // SessionManager.
                    @Override
                    public void onNext(User user) {
                        loginButton.setClickable(true);
                        SessionManager.getInstance().setUser(user);
                        // These keys record what was used for this sign-in, alongside the user's
                        // id and grade id as strings.
                        PrefsUtils.putString(LoginActivity.this, "key_user_name", account, "QualeVia_Prefs");
                        PrefsUtils.putString(LoginActivity.this, "key_pass_word", password, "QualeVia_Prefs");
                        PrefsUtils.putString(LoginActivity.this, "key_areaCode", areaCodeText, "QualeVia_Prefs");
                        PrefsUtils.putString(LoginActivity.this, "key_login_types", loginType,
                                "QualeVia_Prefs");
                        // key_login_type is 0 for password login. The third-party branches write 1
                        // for QQ, 2 for Weibo and 3 for WeChat.
                        PrefsUtils.putInt(LoginActivity.this, "key_login_type", 0, "QualeVia_Prefs");
                        PrefsUtils.putString(LoginActivity.this, "key_login_id", "" + user.user_id, "QualeVia_Prefs");
                        PrefsUtils.putString(LoginActivity.this, "key_login_gradeid", "" + user.grade_id, "QualeVia_Prefs");
                        loginButton.setClickable(true);
                        // The same millisecond value goes into the file name and into createUUID.
                        // With user 42 and time 5000, the name is "login_temporary_42_5000", which
                        // passes through StringUtils2.sign before it is sent.
                        long time = System.currentTimeMillis();
                        String fileName = "login_temporary_" + SessionManager.getInstance().getUser().user_id + "_" + time;
                        final String filePath = StringUtils2.sign(fileName);
                        FileUploadApi.getApi().createUUID(SessionManager.getInstance().getUser().user_id, time, filePath)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<LearningLoginModels>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e("umeng", e.toString());
                                    }

                                    @Override
                                    public void onNext(LearningLoginModels resultModels) {

                                        // The UUID response's data becomes the input to
                                        // refreshToken, so the stored "token" depends on this
                                        // request succeeding. On error only a log line is written.
                                        String token = resultModels.getData();
                                        refreshToken(token);
                                        Log.e("umeng", resultModels.getMessage());
                                    }
                                });
                        // The UUID request and push registration are fired and not waited for. The
                        // tip, the FlagEvent and finish() follow at once, so their results may
                        // arrive after the screen has closed.
                        registerPushDevice();
                        showTip("登录成功");
                        // Other subscribers learn of the login through this event. This screen's
                        // own FlagEvent subscriber would also finish it, but finish() is called
                        // here directly as well.
                        EventBus.getInstance().post(new FlagEvent(true));
                        finish();
                    }
                });
    }

    /**
     * Request code 1009 matches the area-code selector opened in onViewClicked. On RESULT_OK its
     * "area" and "num" extras fill tvArea and tvNumber.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1009) {
            String area = data.getStringExtra("area");
            String num = data.getStringExtra("num");
            tvArea.setText(area);
            tvNumber.setText(num);
        }
        Log.d("auth", "on activity re 2");
        // Every result, including 1009, is forwarded to the share API. This is how authorization
        // results from the QQ, Weibo and WeChat apps reach authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
        Log.d("auth", "on activity re 3");
    }

    /**
     * Delegates to ResetVerifyActivity.start with this activity and does nothing else.
     */
    public void resetPassword(View view) {
        ResetVerifyActivity.start(this);
    }

    // Third-party sign-in: log in with the platform id; if no account is bound yet,
    // fetch the platform profile and continue to account creation.
    private UMAuthListener authListener = new UMAuthListener() {
        // Reuses the inherited progressDialog, creating it on first use, and shows it while the
        // platform authorizes.
        @Override
        public void onStart(final SHARE_MEDIA platform) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(LoginActivity.this.getActivity());
            }
            SocializeUtils.safeShowDialog(progressDialog);
        }

        // The dialog is closed before branching. The platform decides the openId type sent (QQ 1,
        // Weibo 2, WeChat 3), and any other platform falls through with no action.
        @Override
        public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> map) {
            SocializeUtils.safeCloseDialog(progressDialog);
            // QQ is keyed by the "uid" entry. An empty uid shows the authorization-failed tip and
            // sends no request.
            if (platform == SHARE_MEDIA.QQ) {
                final String uid = map.get("uid");
                if ("" .equals(uid)) {
                    showTip("授权失败");
                } else {
                    ApiRequests.loginByOpenId(1, uid)
                            .compose(bindSchedulers())
                            .subscribe(new Subscriber<User>() {
                                @Override
                                public void onCompleted() {

                                }

                                // Only an ApiException leads to fetching the QQ profile for
                                // account creation; any other error just shows its message.
                                // dismissProgress runs in both cases.
                                @Override
                                public void onError(Throwable error) {
                                    if (error instanceof ApiException) {
                                        // A fresh anonymous listener is used here, so fetching the
                                        // profile does not re-enter authListener's onComplete and
                                        // start another login.
                                        shareApi.getPlatformInfo(getActivity(), platform, new UMAuthListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                            }

                                            @Override
                                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                                final String avatar_img = map.get("profile_image_url");
                                                final String nickname = map.get("screen_name");
                                                OauthInfo oauthInfo = new OauthInfo();
                                                oauthInfo.qq_id = uid;
                                                oauthInfo.profileUrl = avatar_img;
                                                // OauthInfo.platform uses its own numbering: 3 for
                                                // QQ, 5 for Weibo and 4 for WeChat. This differs
                                                // from the loginByOpenId types 1, 2 and 3, so the
                                                // two must not be swapped.
                                                oauthInfo.platform = 3;
                                                oauthInfo.nick_name = nickname;
                                                ActivityLauncher.getInstance().openCreateAccountTransit(LoginActivity.this
                                                        , oauthInfo);
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                                logger.error(throwable);
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media, int i) {
                                            }
                                        });
                                    } else {
                                        showTip(error.getMessage());
                                    }
                                    dismissProgress();
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showProgress();
                                }

                                // QQ success stores the uid under key_third_login_uid and login
                                // type 1. Unlike password login, it writes no key_login_id,
                                // username or password.
                                @Override
                                public void onNext(User user) {
                                    loginButton.setClickable(true);
                                    SessionManager.getInstance().setUser(user);
                                    PrefsUtils.putString(LoginActivity.this, "key_third_login_uid", uid, "QualeVia_Prefs");
                                    PrefsUtils.putInt(LoginActivity.this, "key_login_type", 1, "QualeVia_Prefs");
                                    PrefsUtils.putString(LoginActivity.this, "key_login_gradeid", "" + user.grade_id, "QualeVia_Prefs");
                                    showTip("登录成功");
                                    // Does the same as registerPushDevice, but takes the user id
                                    // straight from the response object.
                                    MainApiHolder.getApi().refreshPushDevice(PushServiceFactory.getCloudPushService().getDeviceId(), user.user_id + "", "0")
                                            .subscribeOn(Schedulers.newThread())
                                            .observeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<ResultModels>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                }

                                                @Override
                                                public void onNext(ResultModels resultModels) {
                                                }
                                            });
                                    loginButton.setClickable(true);
                                    // Builds the same "login_temporary_<user_id>_<time>" name as
                                    // password login and hands the resulting UUID data to
                                    // refreshToken.
                                    long time = System.currentTimeMillis();
                                    String fileName = "login_temporary_" + SessionManager.getInstance().getUser().user_id + "_" + time;
                                    final String filePath = StringUtils2.sign(fileName);
                                    FileUploadApi.getApi().createUUID(SessionManager.getInstance().getUser().user_id, time, filePath)
                                            .subscribeOn(Schedulers.newThread())
                                            .observeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<LearningLoginModels>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Log.e("umeng", e.toString());
                                                }

                                                @Override
                                                public void onNext(LearningLoginModels resultModels) {

                                                    String token = resultModels.getData();
                                                    refreshToken(token);
                                                    Log.e("umeng", resultModels.getMessage());
                                                }
                                            });
                                    // No finish() is called here. Posting FlagEvent(true) makes
                                    // this activity's own subscriber from onCreate close the
                                    // screen.
                                    dismissProgress();
                                    EventBus.getInstance().post(new FlagEvent(true));
                                }
                            });
                }
            } else if (platform == SHARE_MEDIA.SINA) {
                final String uid = map.get("uid");
                if ("" .equals(uid)) {
                    showTip("授权失败");
                } else {
                    ApiRequests.loginByOpenId(2, uid)
                            .compose(bindSchedulers())
                            .subscribe(new Subscriber<User>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable error) {
                                    if (error instanceof ApiException) {
                                        // On an ApiException the Weibo profile's screen_name and
                                        // profile_image_url feed OauthInfo for account creation.
                                        shareApi.getPlatformInfo(getActivity(), platform, new UMAuthListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {

                                            }

                                            @Override
                                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                                final String screen_name = map.get("screen_name");
                                                final String avatar_img = map.get("profile_image_url");
                                                OauthInfo oauthInfo = new OauthInfo();
                                                oauthInfo.weibo_id = uid;
                                                oauthInfo.profileUrl = avatar_img;
                                                oauthInfo.platform = 5;
                                                oauthInfo.nick_name = screen_name;
                                                ActivityLauncher.getInstance().openCreateAccountTransit(LoginActivity.this
                                                        , oauthInfo);
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media, int i) {

                                            }
                                        });
                                    } else {
                                        showTip(error.getMessage());
                                    }
                                    dismissProgress();
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showProgress();
                                }

                                @Override
                                public void onNext(User user) {
                                    loginButton.setClickable(true);
                                    SessionManager.getInstance().setUser(user);
                                    PrefsUtils.putString(LoginActivity.this, "key_third_login_uid", uid, "QualeVia_Prefs");
                                    PrefsUtils.putInt(LoginActivity.this, "key_login_type", 2, "QualeVia_Prefs");
                                    PrefsUtils.putString(LoginActivity.this, "key_login_gradeid", "" + user.grade_id, "QualeVia_Prefs");
                                    showTip("登录成功");
                                    MainApiHolder.getApi().refreshPushDevice(PushServiceFactory.getCloudPushService().getDeviceId(), user.user_id + "", "0")
                                            .subscribeOn(Schedulers.newThread())
                                            .observeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<ResultModels>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                }

                                                @Override
                                                public void onNext(ResultModels resultModels) {
                                                }
                                            });
                                    loginButton.setClickable(true);
                                    long time = System.currentTimeMillis();
                                    String fileName = "login_temporary_" + SessionManager.getInstance().getUser().user_id + "_" + time;
                                    final String filePath = StringUtils2.sign(fileName);
                                    FileUploadApi.getApi().createUUID(SessionManager.getInstance().getUser().user_id, time, filePath)
                                            .subscribeOn(Schedulers.newThread())
                                            .observeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<LearningLoginModels>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Log.e("umeng", e.toString());
                                                }

                                                @Override
                                                public void onNext(LearningLoginModels resultModels) {

                                                    String token = resultModels.getData();
                                                    refreshToken(token);
                                                    Log.e("umeng", resultModels.getMessage());
                                                }
                                            });
                                    // The screen closes through the posted FlagEvent, not through
                                    // a direct finish().
                                    dismissProgress();
                                    EventBus.getInstance().post(new FlagEvent(true));
                                }
                            });
                }
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                final String unionId = map.get("unionid");
                if (!"" .equals(unionId) && unionId != null) {
                    ApiRequests.loginByOpenId(3, unionId)
                            .compose(bindSchedulers())
                            .subscribe(new Subscriber<User>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable error) {
                                    if (error instanceof ApiException) {
                                        // On an ApiException the WeChat profile fills OauthInfo
                                        // with weixin_id set to the unionId and platform 4.
                                        shareApi.getPlatformInfo(getActivity(), platform, new UMAuthListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {

                                            }

                                            @Override
                                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                                final String avatar_img = map.get("profile_image_url");
                                                final String nickname = map.get("screen_name");
                                                OauthInfo oauthInfo = new OauthInfo();
                                                oauthInfo.weixin_id = unionId;
                                                oauthInfo.profileUrl = avatar_img;
                                                oauthInfo.platform = 4;
                                                oauthInfo.nick_name = nickname;
                                                ActivityLauncher.getInstance().openCreateAccountTransit(LoginActivity.this
                                                        , oauthInfo);
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media, int i) {

                                            }
                                        });
                                    } else {
                                        showTip(error.getMessage());
                                    }
                                    dismissProgress();
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showProgress();
                                }

                                @Override
                                public void onNext(User user) {
                                    loginButton.setClickable(true);
                                    SessionManager.getInstance().setUser(user);
                                    PrefsUtils.putString(LoginActivity.this, "key_third_login_uid", unionId, "QualeVia_Prefs");
                                    PrefsUtils.putInt(LoginActivity.this, "key_login_type", 3, "QualeVia_Prefs");
                                    PrefsUtils.putString(LoginActivity.this, "key_login_gradeid", "" + user.grade_id, "QualeVia_Prefs");
                                    showTip("登录成功");
                                    MainApiHolder.getApi().refreshPushDevice(PushServiceFactory.getCloudPushService().getDeviceId(), user.user_id + "", "0")
                                            .subscribeOn(Schedulers.newThread())
                                            .observeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<ResultModels>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                }

                                                @Override
                                                public void onNext(ResultModels resultModels) {
                                                }
                                            });
                                    loginButton.setClickable(true);
                                    long time = System.currentTimeMillis();
                                    String fileName = "login_temporary_" + SessionManager.getInstance().getUser().user_id + "_" + time;
                                    final String filePath = StringUtils2.sign(fileName);
                                    FileUploadApi.getApi().createUUID(SessionManager.getInstance().getUser().user_id, time, filePath)
                                            .subscribeOn(Schedulers.newThread())
                                            .observeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<LearningLoginModels>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Log.e("umeng", e.toString());
                                                }

                                                @Override
                                                public void onNext(LearningLoginModels resultModels) {

                                                    String token = resultModels.getData();
                                                    refreshToken(token);
                                                    Log.e("umeng", resultModels.getMessage());
                                                }
                                            });
                                    // As in the other third-party branches, the FlagEvent
                                    // subscriber in onCreate is what finishes the screen.
                                    dismissProgress();
                                    EventBus.getInstance().post(new FlagEvent(true));
                                }
                            });
                } else {
                    showTip("授权失败");
                }
            }
        }

        // Closes the dialog and toasts the SDK's error message through the application context.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            SocializeUtils.safeCloseDialog(progressDialog);
            Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // A cancelled authorization closes the dialog and shows a "login cancelled" toast.
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            SocializeUtils.safeCloseDialog(progressDialog);
            Toast.makeText(getApplicationContext(), "登录取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Tencent.setIsPermissionGranted(true) is called only after the checkbox check passes, and
     * always before the share API starts QQ authorization.
     */
    public void qqLogin(View view) {
        if (!checkbox.isChecked()) {
            showTip("请同意并勾选示例网隐私政策");
            return;
        }
        Tencent.setIsPermissionGranted(true);
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        shareApi.getPlatformInfo(this, platform, authListener);
    }

    /**
     * The install check comes before the checkbox check, so a device without WeChat gets the
     * install tip even when the box is unticked.
     */
    public void weixinLogin(View view) {
        if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            showTip("请先安装微信客户端");
            return;
        }
        if (!checkbox.isChecked()) {
            showTip("请同意并勾选示例网隐私政策");
            return;
        }
        shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * Same as qqLogin without the Tencent call: checks the box, then starts Weibo authorization
     * through authListener.
     */
    public void weiboLogin(View view) {
        if (!checkbox.isChecked()) {
            showTip("请同意并勾选示例网隐私政策");
            return;
        }
        shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
    }

    /**
     * Handles the back button, the registration link and the area-code row. Request code 1009 here
     * must match the check in onActivityResult, or the chosen code never reaches tvNumber.
     */
    @OnClick({R.id.toolbar_back, R.id.regist, R.id.area_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.regist:
                ActivityLauncher.getInstance().openRegister(this);
                break;
            case R.id.area_code:
                ActivityLauncher.getInstance().openAreaCodeSelector(this, 1009);
                break;
        }
    }
}
