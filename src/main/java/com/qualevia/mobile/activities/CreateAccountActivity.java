/*
 * Completes sign-up for a user who arrived from a third-party login by linking a phone number and
 * a school to that account. initToolbar takes the OauthInfo from the intent and wires input
 * watchers and two bus subscriptions. getCode requests a verification code and starts a 60-second
 * resend countdown, or offers to bind an already registered number. Pressing create validates
 * phone, code and school, calls submitPayCallback and then loginByOpenId, stores the session and
 * login keys, registers the push device and posts FlagEvent(true, 1), which this activity's own
 * subscription answers by finishing. Along the way the platform value is translated into request
 * type codes by two different mappings.
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.OauthInfo;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.School;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiException;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.services.ServiceException;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 创建账号
 */
public class CreateAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Seconds left before the code button is enabled again; startCountdown resets it to 60 and
     * countdownRunnable lowers it once a second.
     */
    private int countdownSeconds = 60;
    /**
     * Created with the activity on the main thread, so the countdown runnable updates views on
     * that thread.
     */
    private Handler handler = new Handler();

    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_auth_code)
    EditText etCcode;
    @BindView(R.id.et_mobile_num)
    EditText tvMobileNum;
    @BindView(R.id.et_school)
    TextView etSchool;
    @BindView(R.id.area_code)
    RelativeLayout areaCode;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.create_re1)
    RelativeLayout createRe1;
    @BindView(R.id.create_lin1)
    LinearLayout createLin1;
    @BindView(R.id.create_re2)
    RelativeLayout createRe2;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Kept so onDestroy can dismiss whichever dialog getCode showed last.
     */
    IosAlertDialog alertDialog;
    /**
     * Third-party login data from the intent: getCode reads its platform, and the create flow
     * reads its ids, profile URL and nick name.
     */
    private OauthInfo oauthInfo;

    public static final String EXTRA_OAUTH_INFO = "oauthinfo_info";

    //第三方账号平台，3是qq，4是微信，5是微博
    public int loginType;
    public String profileUrl;
    /**
     * Account id on the chosen platform: qq_id for 3, weixin_id for 4 and weibo_id for any other
     * platform value; it is stored later under key_third_login_uid.
     */
    public String thirdLoginUid;
    public String nickName;
    private School school;

    /**
     * Shows 60 at once, disables the button and schedules the first tick one second later. While
     * disabled the button cannot trigger getCode, so a new request waits until the countdown ends.
     */
    private void startCountdown() {
        countdownSeconds = 60;
        tvCode.setText("重新发送(" + countdownSeconds + ")");
        tvCode.setEnabled(false);
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Each tick subtracts one and reschedules itself while seconds remain: the label reads 60,
     * then 59 after one second, down to 1 after 59 seconds; on the 60th tick the count reaches 0
     * and the button comes back with its original label.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds > 0) {
                tvCode.setText("重新发送(" + countdownSeconds + ")");
                handler.postDelayed(this, 1000);
            } else {
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            }
        }
    };

    /**
     * 注册推送服务
     */
    public void registerPushDevice() {
        // Needs a signed-in user, since the user id comes from SessionManager; here it runs only
        // after setUser in the login callback. Every callback is empty, so success and failure are
        // both ignored.
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        // Subscribes on a new thread; of the two observeOn calls the last one decides delivery, so
        // callbacks run on the main thread.
        MainApiHolder.getApi()
                .refreshPushDevice(deviceId, SessionManager.getInstance().getUser().user_id + "", "0")
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ResultModels resultBean) {

                    }
                });
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIconAndTitle(R.drawable.title_back, "创建账号");

        // The intent must carry EXTRA_OAUTH_INFO; without it the next line throws a
        // NullPointerException.
        OauthInfo info = (OauthInfo) getIntent().getSerializableExtra(EXTRA_OAUTH_INFO);
        this.oauthInfo = info;
        this.profileUrl = info.profileUrl;
        this.loginType = info.platform;
        this.nickName = info.nick_name;
        this.thirdLoginUid = info.platform == 3 ? info.qq_id : info.platform == 4 ? info.weixin_id : info.weibo_id;
        tvCreate.setOnClickListener(this);
        areaCode.setOnClickListener(this);

        // Finishes this screen when a FlagEvent with enabled true is posted, including the one
        // this activity posts after a successful login.
        EventBus.getInstance().toObservable(FlagEvent.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FlagEvent>() {
            @Override
            public void call(FlagEvent flagEvent) {
                if (flagEvent.enabled) {
                    finish();
                }
            }
        });
        // The chosen school arrives over the bus rather than through onActivityResult; the tag
        // must be a School or null.
        EventBus.getInstance().toObservable(ViewEvent.class).compose(bindToLifecycle()).filter(new Func1<ViewEvent, Boolean>() {
            @Override
            public Boolean call(ViewEvent viewEvent) {
                return viewEvent.type == ViewEvent.ViewEventType.SCHOOL_LIST_CLICK;
            }
        }).subscribe(new Action1<ViewEvent>() {
            @Override
            public void call(ViewEvent viewEvent) {
                school = (School) viewEvent.tag;
                // A null tag clears school and sets the login_no background, so create asks for a
                // school again, while the previous name stays in the text field.
                if (school != null) {
                    etSchool.setText(school.name);
                    createRe2.setBackgroundResource(R.drawable.login_bg);
                } else {
                    createRe2.setBackgroundResource(R.drawable.login_no);
                }
            }
        });

        tvMobileNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the look changes: more than 7 characters, such as an 8-digit number,
                // switches to the getcode and login_bg backgrounds, and 7 or fewer switch back.
                // The button stays clickable either way, and getCode checks only for empty input.
                if (s.toString().length() > 7) {
                    tvCode.setBackgroundResource(R.drawable.getcode);
                    createRe1.setBackgroundResource(R.drawable.login_bg);
                } else {
                    tvCode.setBackgroundResource(R.drawable.nogetcode);
                    createRe1.setBackgroundResource(R.drawable.login_no);
                }
            }
        });

        etCcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty code highlights the code row; its length is not checked.
                if (s.toString().length() > 0) {
                    createLin1.setBackgroundResource(R.drawable.login_bg);
                } else {
                    createLin1.setBackgroundResource(R.drawable.login_no);
                }
            }
        });

    }

    @OnClick(R.id.tv_code)
    public void getCode() {
        // The area code is the displayed prefix minus its first character, so "+86" gives "86";
        // tvNumber must hold at least one character, or substring throws.
        String phoneNum = tvMobileNum.getText().toString().trim();
        String areaCode = tvNumber.getText().toString().trim().substring(1);
        if ("".equals(phoneNum)) {
            showTip("请输入您的手机号");
            return;
        }
        // Maps the platform to the request type: 3 gives 2, 5 gives 3, 4 gives 4, and any other
        // platform sends 0. The create request uses this mapping too, while login uses a different
        // one.
        int type = 0;
        if(oauthInfo.platform == 3){
            type = 2;
        }else if(oauthInfo.platform == 5){
            type = 3;
        }else if(oauthInfo.platform == 4){
            type = 4;
        }
        // Blocks repeat taps while the request runs; onError and onNext make the button clickable
        // again, and onNext then starts the countdown, which disables it.
        tvCode.setClickable(false);
        ApiRequests.getVerifyCodeByPhone(phoneNum, areaCode,type)
                .compose(bindSchedulers())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        tvCode.setClickable(true);
                        // Codes "-8" and "-9" open dialogs; other ApiExceptions and any
                        // ServiceException show their message as a tip, and other throwables show
                        // nothing. Progress is dismissed in every case.
                        if (throwable instanceof ApiException) {
                            String bandCode = ((ApiException) throwable).getCode();
                            if (bandCode.equals("-8")) {
                                alertDialog = new IosAlertDialog(CreateAccountActivity.this).build().setTitle("提示")
                                        .setMessage("该手机号已绑定，请更换手机号");
                                alertDialog.show();
                            } else if (bandCode.equals("-9")) {
                                // For "-9" the bind button opens ValidatorActivity with the phone
                                // number, the OauthInfo and an area code read from tvNumber again
                                // at tap time; the other button's handler is empty.
                                alertDialog = new IosAlertDialog(CreateAccountActivity.this).build().setTitle("绑定账号")
                                        .setMessage("该手机号已注册，是否绑定此账户")
                                        .setNegativeButton("绑定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String code = tvNumber.getText().toString().trim().substring(1);
                                                Intent intent = new Intent(getActivity(), ValidatorActivity.class);
                                                intent.putExtra("PHONE_NUM", phoneNum);
                                                intent.putExtra(CreateAccountActivity.EXTRA_OAUTH_INFO, oauthInfo);
                                                intent.putExtra("AREACODE", code);
                                                startActivity(intent);
                                            }
                                        }).setPositiveButton("更换手机号", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                alertDialog.show();
                            } else {
                                showTip(throwable.getMessage());
                            }
                        } else if (throwable instanceof ServiceException) {
                            showTip(throwable.getMessage());
                        }
                        dismissProgress();
                    }

                    // onStart runs before the request is subscribed, so the progress indicator
                    // covers the whole call; onNext and onError dismiss it.
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    @Override
                    public void onNext(String msg) {
                        tvCode.setClickable(true);
                        showTip("验证码发送成功");
                        startCountdown();
                        dismissProgress();
                    }
                });

    }


    @OnClick(R.id.et_school)
    public void selectSchool() {
        // onActivityResult handles only request code 1009, so the school reaches this screen
        // through the SCHOOL_LIST_CLICK subscription.
        ActivityLauncher.getInstance().openSchool(this, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 1009 matches the code passed to openAreaCodeSelector; the num extra becomes the text
            // that getCode and create later cut the area code from.
            if (requestCode == 1009) {
                String tv_area = data.getStringExtra("area");
                String num = data.getStringExtra("num");
                tvArea.setText(tv_area);
                tvNumber.setText(num);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_code:
                ActivityLauncher.getInstance().openAreaCodeSelector(this, 1009);
                break;
            case R.id.tv_create:
                String phone_num = tvMobileNum.getText().toString().trim();
                String auth_code = etCcode.getText().toString().trim();
                String code = tvNumber.getText().toString().trim().substring(1);

                // Checks run in order and stop at the first failure: phone, then code, then a
                // school with a non-zero id.
                if ("".equals(phone_num)) {
                    showTip("请输入您的手机号");
                } else if ("".equals(auth_code)) {
                    showTip("请输入验证码");
                } else if (school == null || school.id == 0) {
                    showTip("请选择就读学校");
                } else {
                    // Same platform-to-type mapping as getCode, plus the matching open id; any
                    // other platform sends type 0 and an empty open id.
                    int type = 0;
                    String openid = "";
                    if (loginType == 3) {
                        type = 2;
                        openid = oauthInfo.qq_id;
                    } else if (loginType == 4) {
                        type = 4;
                        openid = oauthInfo.weixin_id;
                    } else if (loginType == 5) {
                        type = 3;
                        openid = oauthInfo.weibo_id;
                    }
                    // Progress shown in onStart stays up through this call and the nested login;
                    // only an error in either call or the login's onNext dismisses it.
                    ApiRequests.submitPayCallback(type, phone_num, openid, auth_code, code, school.id, school.province_id, school.city_id, school.area_id, oauthInfo.profileUrl, oauthInfo.nick_name)
                            .compose(bindSchedulers())
                            .subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // A tip appears only for ApiException or ServiceException, but
                                    // every error dismisses progress.
                                    if (throwable instanceof ApiException || throwable instanceof ServiceException) {
                                        showTip(throwable.getMessage());
                                    }
                                    dismissProgress();
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showProgress();
                                }

                                @Override
                                public void onNext(Boolean result) {
                                    // Login uses another mapping: 3 gives 1, 5 gives 2, 4 gives 3,
                                    // again with 0 and an empty open id for other platforms. This
                                    // runs whenever a result arrives; the Boolean itself is not
                                    // read.
                                    int type = 0;
                                    String openid = "";
                                    if (loginType == 3) {
                                        type = 1;
                                        openid = oauthInfo.qq_id;
                                    } else if (loginType == 4) {
                                        type = 3;
                                        openid = oauthInfo.weixin_id;
                                    } else if (loginType == 5) {
                                        type = 2;
                                        openid = oauthInfo.weibo_id;
                                    }
                                    ApiRequests.loginByOpenId(type, openid)
                                            .compose(bindSchedulers())
                                            .subscribe(new Subscriber<User>() {
                                                @Override
                                                public void onCompleted() {
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                    if (throwable instanceof ApiException || throwable instanceof ServiceException) {
                                                        showTip(throwable.getMessage());
                                                    }
                                                    dismissProgress();
                                                }

                                                @Override
                                                public void onNext(User user) {
                                                    // The session user has to be set before
                                                    // registerPushDevice, which reads its user id.
                                                    SessionManager.getInstance().setUser(user);
                                                    int type = 0;
                                                    if (loginType == 3) {
                                                        type = 1;
                                                    } else if (loginType == 4) {
                                                        type = 3;
                                                    } else if (loginType == 5) {
                                                        type = 2;
                                                    }
                                                    // All login keys go to the "QualeVia_Prefs" file.
                                                    PrefsUtils.putString(CreateAccountActivity.this, "key_third_login_uid", thirdLoginUid, "QualeVia_Prefs");
                                                    // Stores the login mapping's code, not the platform
                                                    // value: platform 4 is stored as 3.
                                                    PrefsUtils.putInt(CreateAccountActivity.this, "key_login_type", type, "QualeVia_Prefs");
                                                    // user_id and grade_id are stored as strings.
                                                    PrefsUtils.putString(CreateAccountActivity.this, "key_login_id", user.user_id+"", "QualeVia_Prefs");
                                                    PrefsUtils.putString(CreateAccountActivity.this, "key_login_gradeid", user.grade_id+"", "QualeVia_Prefs");
                                                    registerPushDevice();
                                                    dismissProgress();
                                                    // Posted last, after prefs and push registration;
                                                    // this activity's FlagEvent subscription then
                                                    // finishes it.
                                                    EventBus.getInstance().post(new FlagEvent(true, 1));
                                                }
                                            });
                                }
                            });

                }
                break;
            case R.id.tv_bind:
                ActivityLauncher.getInstance().openBindAccount(this, thirdLoginUid, loginType);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        // initToolbar uses tvCreate, areaCode, tvMobileNum and etCcode, so these views have to be
        // bound before it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending countdown tick so the runnable does not touch views after destruction.
        if (handler != null && countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        // Dismisses the last dialog from getCode so it does not outlive the activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
