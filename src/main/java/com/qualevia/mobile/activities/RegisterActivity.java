/*
 * Registration screen: collects a phone number, calling code, SMS code, password and school, then
 * creates the account and logs it in. getCode checks the phone number and requests an SMS code; a
 * successful request starts a 60-step countdown that locks the code button. The text watchers only
 * restyle the input rows. register checks the agreement box and the fields, calls the register
 * endpoint, chains getUserInfo on the returned id, saves the user, calls openPerfectInfo and posts
 * FlagEvent(true). The FlagEvent subscriber set up in onCreate closes this screen whenever an
 * event with enabled true arrives, including the one register posts.
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import common.app.base.utils.StringUtils2;

import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.School;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.AgreementLinkSpan;
import com.qualevia.online.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    private EditText phoneInput;
    private EditText passwordInput;
    private EditText codeInput;

    private TextView registerButton;

    /**
     * Set only by SCHOOL_LIST_CLICK events. register refuses to proceed while it is null or its id
     * is 0, and reads its province, city and area ids.
     */
    private School selectedSchool;

    private TextView schoolView;

    private TextView codeButton;

    /**
     * Row containers whose background switches between login_bg and login_no to mark a field as
     * filled: lin1 for the phone, lin2 for the code, lin3 for the school and lin4 for the
     * password.
     */
    @BindView(R.id.register_lin1)
    LinearLayout registerLin1;
    @BindView(R.id.register_lin2)
    LinearLayout registerLin2;
    @BindView(R.id.register_lin3)
    LinearLayout registerLin3;
    @BindView(R.id.register_lin4)
    LinearLayout registerLin4;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.area_code)
    RelativeLayout areaCode;
    /**
     * Shows the calling code, which onActivityResult replaces. getCode and register drop its first
     * character with substring(1), so it must never be empty.
     */
    @BindView(R.id.tv_number)
    TextView tvNumber;

    /**
     * Reset to 60 by startCountdown and lowered by one on each run of countdownTask.
     */
    private int countdown = 60; // 倒计时秒数
    private Handler handler = new Handler();
    /**
     * Runs on handler once per second: while the count is positive it shows the count and posts
     * itself again, and at 0 it restores the button. Trace: startCountdown shows 60, the first run
     * one second later shows 59, and the 60th run, at about 60 seconds, reaches 0 and re-enables
     * the button.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--; // 每秒递减

            if (countdown > 0) {
                codeButton.setText("重新发送(" + countdown + ")");
                handler.postDelayed(this, 1000); // 继续倒计时
            } else {
                // 倒计时结束后恢复按钮
                codeButton.setEnabled(true);
                codeButton.setText("获取验证码");
                codeButton.setBackgroundResource(R.drawable.getcode);
            }
        }
    };

    /**
     * Called only after a code is sent. It disables and restyles the button, then schedules the
     * first tick one second later.
     */
    private void startCountdown() {
        // 初始化倒计时并更新按钮
        countdown = 60;
        codeButton.setText("重新发送(" + countdown + ")");
        codeButton.setEnabled(false); // 禁用按钮
        codeButton.setBackgroundResource(R.drawable.nogetcode);

        // 启动倒计时Runnable
        handler.postDelayed(countdownTask, 1000); // 1秒后开始
    }


    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIconAndTitleRes(R.drawable.title_back, R.string.title_activity_register);

        phoneInput = (EditText) this.findViewById(R.id.et_username);
        passwordInput = (EditText) this.findViewById(R.id.et_password);
        codeInput = (EditText) this.findViewById(R.id.et_code);
        codeButton = (TextView) this.findViewById(R.id.tv_code);
        registerButton = (TextView) this.findViewById(R.id.tv_register);
        schoolView = (TextView) this.findViewById(R.id.et_school);

        // Makes only the bracketed agreement title a link that opens AgreementLinkSpan with
        // protocol type 2.
        privacyText = findViewById(R.id.register_privacy);
        SpannableString spannableString = new SpannableString("我已阅读并确认同意《启明星用户注册协议》");
        // Index 9 is where the bracketed title starts after the nine-character lead-in, so the
        // span covers just the title through to the end.
        int startIndex = 9;
        int endIndex = spannableString.length();
        int protocolType = 2;
        spannableString.setSpan(new AgreementLinkSpan(this, protocolType), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(spannableString);
        // Without LinkMovementMethod the span would be drawn but would not receive taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        // School picks arrive over the event bus rather than through onActivityResult, and
        // bindToLifecycle ends the subscription with the activity. With no observeOn, the handler
        // runs on whichever thread posts the event.
        EventBus.getInstance().toObservable(ViewEvent.class).compose(bindToLifecycle())
                .filter(new Func1<ViewEvent, Boolean>() {
                    @Override
                    public Boolean call(ViewEvent event) {
                        return event.type == ViewEvent.ViewEventType.SCHOOL_LIST_CLICK;
                    }
                })
                .subscribe(new Action1<ViewEvent>() {
                    @Override
                    public void call(ViewEvent viewEvent) {
                        selectedSchool = (School) viewEvent.tag;

                        if (selectedSchool != null) {
                            schoolView.setText(selectedSchool.name);
                            registerLin3.setBackgroundResource(R.drawable.login_bg);
                        }
                    }
                });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // More than 7 characters counts as ready, so the code button and phone row switch
                // to the active look. This is styling only; getCode does its own checks.
                if (s.toString().length() > 7) {
                    codeButton.setBackgroundResource(R.drawable.getcode);
                    registerLin1.setBackgroundResource(R.drawable.login_bg);
                } else {
                    codeButton.setBackgroundResource(R.drawable.nogetcode);
                    registerLin1.setBackgroundResource(R.drawable.login_no);
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any non-empty password marks its row as filled; format is checked only in
                // register.
                if (s.toString().length() > 0) {
                    registerLin4.setBackgroundResource(R.drawable.login_bg);
                } else {
                    registerLin4.setBackgroundResource(R.drawable.login_no);
                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() > 0) {
                    registerLin2.setBackgroundResource(R.drawable.login_bg);
                } else {
                    registerLin2.setBackgroundResource(R.drawable.login_no);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    public void getCode(View v) {
        // Type 1 is used for numbers longer than 7 characters; shorter numbers that pass
        // isValidPhone switch it to 2.
        int type = 1;
        String mobile = phoneInput.getText().toString().trim();
        String numb = tvNumber.getText().toString().trim();
        // Drops the first character of the shown calling code, e.g. "+86" becomes "86"; an empty
        // label would throw here.
        String sub = numb.substring(1);
        int platform = 2;
        if ("".equals(mobile)) {
            showTip("请输入您的手机号");
        } else {
            // Numbers of 7 or fewer characters must pass isValidPhone and are sent with type 2;
            // longer ones are sent with type 1 and skip that check.
            if (mobile.length() <= 7) {
                if (!StringUtils2.isValidPhone(mobile)) {
                    showTip("您输入的手机号格式不正确");
                } else {
                    type = 2;
                    //获取验证码
                    codeButton.setClickable(false);
                    ApiRequests.requestVerifyCode(type, platform, sub, mobile)
                            .compose(bindSchedulers())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showProgress();
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable t) {
                                    codeButton.setClickable(true);
                                    showTip(t.getMessage());
                                    dismissProgress();
                                }

                                @Override
                                public void onNext(String token) {
                                    codeButton.setClickable(true);
                                    showTip("验证码发送成功");
                                    // The countdown starts only after a successful send, so a
                                    // failed request leaves the button ready to retry.
                                    startCountdown();
                                    dismissProgress();
                                }
                            });
                }
            } else {
                //获取验证码
                codeButton.setClickable(false);
                ApiRequests.requestVerifyCode(type, platform, sub, mobile)
                        .compose(bindSchedulers())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                showProgress();
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable t) {
                                codeButton.setClickable(true);
                                showTip(t.getMessage());
                                dismissProgress();
                            }

                            @Override
                            public void onNext(String token) {
                                codeButton.setClickable(true);
                                showTip("验证码发送成功");
                                startCountdown();
                                dismissProgress();
                            }
                        });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1009 matches the request code passed to openAreaCodeSelector in onViewClicked. The
        // "area" and "num" extras fill the two labels, and any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 1009) {
            String area = data.getStringExtra("area");
            String num = data.getStringExtra("num");
            tvArea.setText(area);
            tvNumber.setText(num);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // An event with enabled true closes this screen. The event register posts on success also
        // lands here, so the screen finishes after openPerfectInfo has been called.
        EventBus.getInstance().toObservable(FlagEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FlagEvent>() {
                    @Override
                    public void call(FlagEvent event) {
                        logger.debug("user is already login:" + event.enabled);
                        if (event.enabled) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {

        // Removes any pending tick so countdownTask does not touch codeButton after the activity
        // is destroyed.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }


    /**
     * The back arrow and the login link both just finish this screen.
     */
    @OnClick({R.id.area_code, R.id.toolbar_back, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.area_code:
                ActivityLauncher.getInstance().openAreaCodeSelector(this, 1009);
                break;
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_login:
                finish();
                break;
        }
    }

    /**
     * Kept as fields so the onNext callback can save the phone after the request returns.
     */
    private String password;
    private String phone;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    private TextView privacyText;


    /**
     * Checks run in a fixed order and stop at the first failure with a tip: agreement box, empty
     * phone, empty password, password format, empty code, then school. The phone-length rule then
     * sets mode the same way getCode sets type.
     */
    public void register(View v) {
        // 判断是否同意复选框
        if (!checkbox.isChecked()) {
            // 弹出提示
            showTip("请同意并勾选启明星用户注册协议");
            return;
        }
        phone = phoneInput.getText().toString().trim();
        String smsCode = codeInput.getText().toString().trim();
        // The password is not trimmed, unlike the phone and code, so surrounding spaces count
        // toward isValidPassword.
        password = passwordInput.getText().toString();
        String numb = tvNumber.getText().toString().trim();
        String sub = numb.substring(1);

        if ("".equals(phone)) {
            showTip("请输入您的手机号");
        } else if ("".equals(password)) {
            showTip("请输入密码");
        } else if (!StringUtils2.isValidPassword(password)) {
            showTip("请输入8-16位字母数字组合密码");
        } else if ("".equals(smsCode)) {
            showTip("请输入验证码");
        } else if (selectedSchool == null || selectedSchool.id == 0) {
            showTip("请选择就读学校");
        } else {
            int mode = 1;

            // Same 7-character rule as getCode: short numbers must pass isValidPhone and use mode
            // 2, and longer ones use mode 1.
            if (phone.length() <= 7) {
                if (!StringUtils2.isValidPhone(phone)) {
                    showTip("您输入的手机号格式不正确");
                    return;
                } else {
                    mode = 2;
                }
            }

            //调用注册接口
            registerButton.setClickable(false);
            ApiRequests
                    .register(mode, phone, password, sub, smsCode, selectedSchool.id, selectedSchool.province_id, selectedSchool.city_id, selectedSchool.area_id)
                    .flatMap(new Func1<Long, Observable<User>>() {
                        @Override
                        public Observable<User> call(Long userId) {
                            return ApiRequests.getUserInfo(userId).subscribeOn(Schedulers.io());
                        }
                    })
                    .compose(bindSchedulers())
                    .subscribe(new Subscriber<User>() {
                        // Clicks are restored whichever step fails.
                        @Override
                        public void onError(Throwable t) {
                            registerButton.setClickable(true);
                            showTip(t.getMessage());
                            dismissProgress();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgress();
                        }

                        @Override
                        public void onNext(User user) {
                            registerButton.setClickable(true);
                            showTip("注册成功");
                            //存储用户信息
                            user.sex = 1;//注册时设置默认性别
                            SessionManager.getInstance().setUser(user);
                            // Saves the phone number and login type 0 to shared preferences so
                            // they are still available after this screen closes.
                            PrefsUtils.putString(RegisterActivity.this,"key_user_name",phone,"QualeVia_Prefs");
                            PrefsUtils.putString(RegisterActivity.this,"key_pass_word",password,"QualeVia_Prefs");
                            PrefsUtils.putInt(RegisterActivity.this,"key_login_type",0,"QualeVia_Prefs");
                            ActivityLauncher.getInstance().openPerfectInfo(RegisterActivity.this);
                            // This activity's own FlagEvent subscriber handles the event by
                            // finishing the screen.
                            EventBus.getInstance().post(new FlagEvent(true));
                            dismissProgress();
                        }
                    });
        }
    }

    /**
     * The chosen school comes back through the SCHOOL_LIST_CLICK subscription in initToolbar;
     * onActivityResult handles only request 1009.
     */
    public void selectSchool(View v) {
        ActivityLauncher.getInstance().openSchool(this, 1);
    }
}
