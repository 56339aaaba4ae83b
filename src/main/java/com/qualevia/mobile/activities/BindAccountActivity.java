/*
 * Links the uid and platform from the launching Intent to an account the user signs into here, by
 * username or by phone number with an area code. initToolbar reads the extras and wires the
 * listeners, and a toggle switches between account and phone modes. Tapping the area-code row
 * opens a selector under request code 1009, whose result fills tvArea and tvNumber. onClick checks
 * both fields, calls getUidByAccount and then loginByPhone, saving the credentials to prefs in
 * between. Success stores the User in SessionManager and posts FlagEvent(true), which this
 * activity's own subscription turns into finish().
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.online.R;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in initToolbar; a missing platform extra becomes 0.
     */
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_PLATFORM = "platform";
    private EditText usernameInput;
    private EditText passwordInput;
    private TextView tipText;
    private TextView bindButton;
    public String uid;
    public String areaCodeNumber;
    public int platform;
    /**
     * Read by the mode toggle, the username watcher and onClick, so all three follow the same
     * mode.
     */
    private boolean isPhoneLogin = false;
    /**
     * Set in onClick to "phone" or "account", then saved to prefs and passed to loginByPhone.
     */
    private String loginType = "";


    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.area_code)
    RelativeLayout areaCode;
    @BindView(R.id.phone_login)
    TextView phoneLogin;
    @BindView(R.id.create_re1)
    RelativeLayout createRe1;
    @BindView(R.id.create_re2)
    RelativeLayout createRe2;


    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIconAndTitle(R.drawable.title_back, "绑定账号");

        usernameInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);
        tipText = (TextView) findViewById(R.id.tv_tip);
        bindButton = (TextView) findViewById(R.id.tv_bind);
        bindButton.setOnClickListener(this);
        uid = getIntent().getStringExtra(EXTRA_UID);
        platform = getIntent().getIntExtra(EXTRA_PLATFORM, 0);

        // Any FlagEvent with enabled true closes this screen, including the one this activity
        // posts from its own onNext after a successful bind.
        EventBus.getInstance().toObservable(FlagEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FlagEvent>() {
                    @Override
                    public void call(FlagEvent event) {
                        if (event.enabled) {
                            finish();
                        }
                    }
                });

        phoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each switch clears both inputs and changes the keyboard type, so text typed in
                // one mode never carries into the other.
                if (!isPhoneLogin) {
                    isPhoneLogin = true;
                    usernameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    usernameInput.setHint("请输入手机号");
                    usernameInput.setText("");
                    passwordInput.setText("");
                    phoneLogin.setText("账号登录");
                    areaCode.setVisibility(View.VISIBLE);
                } else {
                    isPhoneLogin = false;
                    usernameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    usernameInput.setHint(R.string.login_username_hint);
                    phoneLogin.setText("手机号码登录");
                    usernameInput.setText("");
                    passwordInput.setText("");
                    // INVISIBLE rather than GONE keeps the area-code row's space in the layout, so
                    // the form does not shift when toggling.
                    areaCode.setVisibility(View.INVISIBLE);
                }
            }
        });

        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the background of the username row changes here; onClick still runs its own
                // emptiness checks.
                if (!isPhoneLogin) {
                    if (s.toString().length() > 0)
                        createRe1.setBackgroundResource(R.drawable.login_bg);
                    else
                        createRe1.setBackgroundResource(R.drawable.login_no);
                } else {
                    // Phone mode needs more than 7 characters: "12345678" (8) gets login_bg,
                    // "1234567" (7) gets login_no.
                    if (s.toString().length() > 7)
                        createRe1.setBackgroundResource(R.drawable.login_bg);
                    else
                        createRe1.setBackgroundResource(R.drawable.login_no);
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
                if (s.toString().length() > 0)
                    createRe2.setBackgroundResource(R.drawable.login_bg);
                else
                    createRe2.setBackgroundResource(R.drawable.login_no);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the request code used in onViewClicked; a cancelled pick leaves both labels
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 1009) {
            String area = data.getStringExtra("area");
            String num = data.getStringExtra("num");
            tvArea.setText(area);
            tvNumber.setText(num);
        }
    }

    @Override
    public void onClick(View v) {
        final String username = usernameInput.getText().toString();
        final String password = passwordInput.getText().toString();
        // The mode values are set before validation, so they are updated even when a check below
        // returns early.
        if (isPhoneLogin) {
            // Trims the selected code and drops its first character, so " +1 " becomes "1".
            areaCodeNumber = tvNumber.getText().toString().trim().substring(1);
            loginType = "phone";
        } else {
            areaCodeNumber = "";
            loginType = "account";
        }

        if (TextUtils.isEmpty(username)) {
            showTip("请输入用户名");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showTip("请输入密码");
            return;
        }

        // The Long emitted by getUidByAccount is unused; its arrival triggers the prefs writes and
        // the second request, and both requests run on the io scheduler with results delivered on
        // the main thread.
        ApiRequests.getUidByAccount(username, password, areaCodeNumber, platform, uid)
                .flatMap(new Func1<Long, Observable<User>>() {
                    @Override
                    public Observable<User> call(Long aLong) {
                        // 保存账户信息
                        PrefsUtils.putString(BindAccountActivity.this, "key_user_name", username, "QualeVia_Prefs");
                        PrefsUtils.putString(BindAccountActivity.this, "key_pass_word", password, "QualeVia_Prefs");
                        // Login type 0 is stored next to the string loginType saved below.
                        PrefsUtils.putInt(BindAccountActivity.this, "key_login_type", 0, "QualeVia_Prefs");
                        PrefsUtils.putString(BindAccountActivity.this, "key_areaCode", areaCodeNumber, "QualeVia_Prefs");
                        PrefsUtils.putString(BindAccountActivity.this, "key_login_types", loginType, "QualeVia_Prefs");
                        // 发起请求获得用户信息
                        return ApiRequests.loginByPhone(username,password,areaCodeNumber,loginType);
                    }
                })
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears the progress shown in onStart and shows the error's message; the
                        // inputs are kept for another try.
                        dismissProgress();
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs on subscription, before either request is sent, so the
                        // progress indicator covers the whole chain.
                        showProgress();
                    }

                    @Override
                    public void onNext(User user) {
                        SessionManager.getInstance().setUser(user);
                        // Posting this event reaches the subscription set up in initToolbar, which
                        // calls finish().
                        EventBus.getInstance().post(new FlagEvent(true));
                        dismissProgress();
                    }
                });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        // Binding must come after setContentView because it looks up the views in that layout.
        ButterKnife.bind(this);

    }


    @OnClick(R.id.area_code)
    public void onViewClicked() {
        // The request code 1009 must match the check in onActivityResult for the chosen area to be
        // shown.
        ActivityLauncher.getInstance().openAreaCodeSelector(this, 1009);
    }

}
