/*
 * Verifies a phone number with a code sent to it during a third-party sign-in, then links the
 * phone and logs in. initToolbar reads the OauthInfo, phone and area code from the intent, derives
 * loginType and thirdPartyId, requests a code and starts a 60-second countdown that later swaps to
 * a resend option. Six one-character fields move focus forward as digits are typed and back on
 * delete, and re-run the Validator after every change, so the next button is enabled only when all
 * six are filled. Clicking next binds the phone, logs in by the third-party id, stores the user
 * and login type, and posts a FlagEvent that finishes this screen.
 */
package com.qualevia.mobile.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.OauthInfo;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiException;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.services.ServiceException;
import com.qualevia.online.R;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class ValidatorActivity extends BaseActivity implements Validator.ValidationListener, View.OnClickListener {
    /**
     * Intent keys; callers must supply the OauthInfo as a Serializable extra, because initToolbar
     * reads its platform field straight away.
     */
    public static final String EXTRA_OAUTH_INFO = "oauthinfo_info";
    public static final String EXTRA_PHONE_NUM = "PHONE_NUM";
    public static final String EXTRA_AREACODE = "AREACODE";
    @BindView(R.id.validator_tip)
    TextView validatorTip;
    @BindView(R.id.validator_num)
    TextView validatorNum;

    @NotEmpty
    @BindView(R.id.validator_num_1)
    EditText validatorNum1;
    @NotEmpty
    @BindView(R.id.validator_num_2)
    EditText validatorNum2;
    @NotEmpty
    @BindView(R.id.validator_num_3)
    EditText validatorNum3;
    @NotEmpty
    @BindView(R.id.validator_num_4)
    EditText validatorNum4;
    @NotEmpty
    @BindView(R.id.validator_num_5)
    EditText validatorNum5;
    @NotEmpty
    @BindView(R.id.validator_num_6)
    EditText validatorNum6;
    /**
     * Created in initToolbar before the text watchers are attached, since each watcher's
     * afterTextChanged calls validate().
     */
    Validator validator;
    @BindView(R.id.resend_verification_code)
    TextView resendVerificationCode;
    @BindView(R.id.resend_layout)
    LinearLayout resendLayout;
    @BindView(R.id.validator_timer)
    TextView validatorTimer;
    @BindView(R.id.next)
    Button next;
    private OauthInfo oauthInfo;
    private String phoneNum;
    private String areaCode;
    /**
     * Handle of the running countdown, kept so a resend or onDestroy can stop it; unlike the
     * FlagEvent subscription it is not bound to the lifecycle.
     */
    private Subscription countdownSubscription;
    /**
     * Countdown length in seconds; the interval passes ticks 0 to 60 inclusive, so the timer shows
     * 60 down to 0 before the resend option appears.
     */
    private int countdownSeconds = 60;
    /**
     * Intermediate code sent to bindPhone; onClick maps it again (2→1, 3→2, 4→3, anything else 0)
     * for loginByOpenId and for the stored preference.
     */
    int loginType;
    String thirdPartyId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validator);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval, which would otherwise keep ticking and touching these views after
        // the activity is gone.
        cancelCountdown();
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);


        validator = new Validator(this);
        validator.setValidationListener(this);
        setupCodeInputs();

        oauthInfo = (OauthInfo) getIntent().getSerializableExtra(EXTRA_OAUTH_INFO);
        phoneNum = getIntent().getStringExtra(EXTRA_PHONE_NUM);
        areaCode = getIntent().getStringExtra(EXTRA_AREACODE);
        validatorNum.setText(phoneNum);
        setNavigationIcon(R.drawable.title_back);
        // Maps the platform to loginType and picks the matching id field: platform 3 gives
        // loginType 2 with qq_id, 5 gives 3 with weibo_id, 4 gives 4 with weixin_id; any other
        // value leaves loginType 0 and thirdPartyId null.
        final int type = oauthInfo.platform;
        if (type == 3) {
            loginType = 2;//qq 登录
            thirdPartyId = oauthInfo.qq_id;
        } else if (type == 5) {
            loginType = 3;//微博 登录
            thirdPartyId = oauthInfo.weibo_id;
        } else if (type == 4) {
            loginType = 4;//微信 登录
            thirdPartyId = oauthInfo.weixin_id;
        }

        // Any FlagEvent with enabled true finishes this screen, including the one onClick posts
        // after a successful login; bindToLifecycle ends the subscription with the activity.
        EventBus.getInstance().toObservable(FlagEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FlagEvent>() {
                    @Override
                    public void call(FlagEvent flagEvent) {
                        if (flagEvent.enabled) {
                            finish();
                        }
                    }
                });
        // Requests a code as soon as the screen opens; only ApiException and ServiceException are
        // shown as a tip, while other errors and the emitted value are ignored.
        ApiRequests.getVerifyCodeByPhone(phoneNum, areaCode, 5)
                .compose(bindSchedulers())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException || e instanceof ServiceException) {
                            showTip(e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
        // Starts right away whether or not the request succeeds, so the resend option stays hidden
        // for the countdown either way.
        startCountdown();
        next.setOnClickListener(this);

    }

    /**
     * Requests a fresh code and restarts the countdown; startCountdown cancels any running timer
     * first, so repeated clicks never leave two timers updating the same views.
     */
    public void onReSendClick(View view) {
        ApiRequests.getVerifyCodeByPhone(phoneNum, areaCode, 5)
                .compose(bindSchedulers())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException || e instanceof ServiceException) {
                            showTip(e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
        startCountdown();
    }

    /**
     * Called by the Validator after each field change; the button follows the current state, so
     * clearing any digit disables it again.
     */
    @Override
    public void onValidationSucceeded() {
        next.setEnabled(true);

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        next.setEnabled(false);
    }

    /**
     * 激活验证码校验器
     */
    private void setupCodeInputs() {
        // Chains the six fields: each watcher moves focus forward once its field holds one
        // character, and each key listener on fields two to six moves focus to the end of the
        // previous field when delete is pressed in an empty field. The first field gets no key
        // listener because nothing precedes it, and the sixth watcher has no next field.
        final EditText first = validatorNum1;
        final EditText second = validatorNum2;
        final EditText third = validatorNum3;
        final EditText fourth = validatorNum4;
        final EditText fifth = validatorNum5;
        final EditText sixth = validatorNum6;

        first.addTextChangedListener(new CodeInputWatcher(first, second));
        second.addTextChangedListener(new CodeInputWatcher(second, third));
        third.addTextChangedListener(new CodeInputWatcher(third, fourth));
        fourth.addTextChangedListener(new CodeInputWatcher(fourth, fifth));
        fifth.addTextChangedListener(new CodeInputWatcher(fifth, sixth));
        sixth.addTextChangedListener(new CodeInputWatcher(sixth, null));

        first.requestFocus();

        // Only ACTION_DOWN of the delete key is acted on; returning false on every path lets the
        // EditText still apply its own handling of the key, and any exception is logged instead of
        // escaping the key dispatch.
        sixth.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                try {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (KeyEvent.KEYCODE_DEL == keyCode) {
                            if (validatorNum6.getText().length() == 0) {
                                validatorNum5.setSelection(validatorNum5.getEditableText().toString().length());
                                validatorNum5.requestFocus();
                            }
                            return false;
                        }
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
                return false;
            }
        });
        // Same rule one step earlier: delete in an empty fifth field moves the cursor to the end
        // of the fourth and focuses it.
        fifth.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                try {


                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (KeyEvent.KEYCODE_DEL == keyCode) {
                            if (validatorNum5.getText().length() == 0) {
                                validatorNum4.setSelection(validatorNum4.getEditableText().toString().length());
                                validatorNum4.requestFocus();
                            }

                            return false;
                        }
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
                return false;
            }
        });
        fourth.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                try {


                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (KeyEvent.KEYCODE_DEL == keyCode) {
                            if (validatorNum4.getText().length() == 0) {
                                validatorNum3.setSelection(validatorNum3.getEditableText().toString().length());
                                validatorNum3.requestFocus();
                            }
                            return false;
                        }
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
                return false;
            }
        });
        third.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                try {

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (KeyEvent.KEYCODE_DEL == keyCode) {
                            if (validatorNum3.getText().length() == 0) {
                                validatorNum2.setSelection(validatorNum2.getEditableText().toString().length());
                                validatorNum2.requestFocus();
                            }
                            return false;
                        }
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
                return false;
            }
        });
        second.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                try {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (KeyEvent.KEYCODE_DEL == keyCode) {
                            if (validatorNum2.getText().length() == 0) {
                                validatorNum1.setSelection(validatorNum1.getEditableText().toString().length());
                                validatorNum1.requestFocus();
                            }
                            return false;
                        }
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
                return false;
            }
        });
    }

    /**
     * Watches one code field: after a change it keeps at most one character, moves focus to
     * nextField when exactly one remains, and re-validates the form.
     */
    private class CodeInputWatcher implements TextWatcher {
        int start;
        int end;
        final EditText currentField;
        final EditText nextField;

        CodeInputWatcher(EditText current, EditText next) {
            currentField = current;
            nextField = next;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Focus moves only when the length is exactly one, so clearing a field to length 0
            // leaves focus where it is; the last field's null nextField ends the chain.
            if (s.length() == 1 && nextField != null) {
                nextField.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Any text of two or more characters is trimmed to its first character.
                if (s.length() > 1) {
                    // The delete itself changes the text, so the watcher runs again with one
                    // character, moving focus forward and validating once more. Example: a field
                    // holding "3" with the cursor at its end receives "7" and becomes "37", which
                    // is cut back to "3", so the new digit is dropped.
                    s.delete(1, s.length());
                }
                // Runs after every edit, including the trim, and reports back through
                // onValidationSucceeded or onValidationFailed.
                validator.validate();
            } catch (Exception e) {
                logger.error(e);
            }
        }

    }

    /**
     * 验证码登入
     */
    @Override
    public void onClick(View v) {
        // Joins the six fields in order, so "1","2","3","4","5","6" become the code "123456"; the
        // button is only enabled while none of them is empty.
        String v1 = validatorNum1.getText().toString();
        String v2 = validatorNum2.getText().toString();
        String v3 = validatorNum3.getText().toString();
        String v4 = validatorNum4.getText().toString();
        String v5 = validatorNum5.getText().toString();
        String v6 = validatorNum6.getText().toString();
        String captcha = v1 + v2 + v3 + v4 + v5 + v6;
        // bindPhone runs first and, whatever Boolean it emits, flatMap then calls loginByOpenId
        // with loginType remapped (2→1, 3→2, 4→3, anything else 0); a failure in either step
        // reaches onError. For example platform 5 gives loginType 3 and a login type of 2.
        ApiRequests.bindPhone(phoneNum, captcha, areaCode, loginType, thirdPartyId)
                .flatMap(new Func1<Boolean, Observable<User>>() {
                    @Override
                    public Observable<User> call(Boolean aBoolean) {
                        int type;
                        if (loginType == 2) { //qq
                            type = 1;
                        } else if (loginType == 3) {   //weibo
                            type = 2;
                        } else if (loginType == 4) {//weixin
                            type = 3;
                        } else {      //本地
                            type = 0;
                        }
                        return ApiRequests.loginByOpenId(type, thirdPartyId);
                    }
                })
                .compose(bindSchedulers())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onError(Throwable e) {
                        // API and service errors show their message; anything else is also logged
                        // and falls back to toString when it has no message, so the tip always
                        // gets text.
                        if (e instanceof ApiException || e instanceof ServiceException) {
                            showTip(e.getMessage());

                        } else {
                            logger.error(e);
                            showTip(e.getMessage() != null ? e.getMessage() : e.toString());
                        }
                    }

                    @Override
                    public void onNext(User user) {
                        // The session user is set before FlagEvent(true) is posted; that post also
                        // finishes this activity through the subscription made in initToolbar.
                        SessionManager.getInstance().setUser(user);
                        int type;
                        if (loginType == 2) { //qq
                            type = 1;
                        } else if (loginType == 3) {   //weibo
                            type = 2;
                        } else if (loginType == 4) {//weixin
                            type = 3;
                        } else {      //本地
                            type = 0;
                        }
                        // Both the third-party id and the mapped type are persisted in
                        // "QualeVia_Prefs".
                        PrefsUtils.putString(ValidatorActivity.this, "key_third_login_uid", thirdPartyId, "QualeVia_Prefs");
                        PrefsUtils.putInt(ValidatorActivity.this, "key_login_type", type, "QualeVia_Prefs");
                        dismissProgress();
                        EventBus.getInstance().post(new FlagEvent(true));
                    }

                    @Override
                    public void onCompleted() {

                    }


                });
    }

    /**
     * Cancels any previous timer, then ticks every second starting at once; observeOn moves ticks
     * to the main thread before filter touches views. Ticks 0 to 60 pass the filter and show 60
     * minus the tick (tick 15 shows "45"); from tick 61 on, the filter hides the timer, shows the
     * resend layout and drops the tick, repeating every second until cancelCountdown runs.
     */
    private void startCountdown() {
        cancelCountdown();

        this.countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long seconds) {
                        boolean keeping = seconds <= countdownSeconds;
                        if (keeping) {
                            resendLayout.setVisibility(View.GONE);
                            validatorTimer.setVisibility(View.VISIBLE);
                        } else {
                            validatorTimer.setVisibility(View.GONE);
                            resendLayout.setVisibility(View.VISIBLE);
                        }
                        return keeping;
                    }
                })
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long seconds) {
                        return countdownSeconds - seconds + "";
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String second) {
                        validatorTimer.setText(second + "秒后可重新获取");
                    }
                });

    }

    /**
     * Does nothing before the first countdown; the field is not cleared, so later calls
     * unsubscribe the same subscription again.
     */
    private void cancelCountdown() {
        if (this.countdownSubscription != null) this.countdownSubscription.unsubscribe();

    }

}
