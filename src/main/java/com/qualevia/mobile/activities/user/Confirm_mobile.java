/*
 * Lets the signed-in user bind a new phone number in two steps: request a verification code for
 * the typed number, then submit the number together with that code. The area code comes from a
 * picker started with request code 1009 and is shown in tvNumber. Both steps strip its first
 * character before sending it. The text watchers only swap button backgrounds; onViewClicked
 * applies the length rules again before any request. After a successful submit, the user object
 * gets the new number, a USER_INFO_CHANGE event is posted and the screen closes.
 */
package com.qualevia.mobile.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.utils.CountdownButton;
import com.qualevia.online.R;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class Confirm_mobile extends BaseActivity {
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.getcode)
    TextView getCode;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.area_code)
    RelativeLayout areaCode;
    private       User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_mobile);
        ButterKnife.bind(this);
        // Keeps the session user so that the submit's success handler can write the new phone
        // number into it.
        currentUser = SessionManager.getInstance().getUser();
        newToolbarTitle.setText("更换手机号");
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Changes only the look of the button. With 8 or more characters it shows the
                // active drawable, with 7 or fewer the inactive one. Clicks are not blocked here;
                // the click handler checks the same length.
                if (editable.toString().length() > 7) {
                    getCode.setBackgroundResource(R.drawable.getcode);
                } else {
                    getCode.setBackgroundResource(R.drawable.nogetcode);
                }
            }
        });
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty code makes the next button look active. The watcher never changes
                // whether the button can be clicked.
                if (editable.toString().length() > 0) {
                    tvNext.setBackgroundResource(R.drawable.save);
                } else {
                    tvNext.setBackgroundResource(R.drawable.nosave);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // result of the area code picker
                case 1009:
                    // 1009 must match the request code passed to openAreaCodeSelector. The data
                    // is read only when the picker returned RESULT_OK.
                    String area = data.getStringExtra("area");
                    String num = data.getStringExtra("num");
                    tvArea.setText(area);
                    tvNumber.setText(num);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.getcode, R.id.new_toolbar_back, R.id.tv_next, R.id.area_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.area_code:
                // Opens the picker. Its result comes back in onActivityResult under this same
                // request code.
                ActivityLauncher.getInstance().openAreaCodeSelector(this, 1009);
                break;
            case R.id.getcode:
                String phone = etMobile.getText().toString().trim();
                // tvNumber holds the area code as displayed, for example "+86", which the
                // substring below turns into "86". The text must hold at least one character, or
                // substring throws.
                String number = tvNumber.getText().toString().trim();

                // drop the leading "+" of the area code
                number = number.substring(1, number.length());

                // The checks run in this order: empty number, number equal to the one already
                // bound to the session user (exact string match), then a length above 7.
                if (phone.length() < 1) {
                    showTip("手机号不能为空");
                    return;
                }
                if (phone.equals(SessionManager.getInstance().getUser().phone_num)) {
                    showTip("此手机号已绑定");
                    return;
                }
                if (phone.length() > 7) {
                    // The button is greyed out and made unclickable before the request so that
                    // repeated taps cannot start parallel requests. onError restores both.
                    getCode.setBackgroundResource(R.drawable.nogetcode);
                    getCode.setClickable(false);
                    // Sends the stripped area code and the phone number. onStart runs
                    // synchronously inside subscribe, so the progress dialog appears before any
                    // result arrives.
                    ApiRequests.requestVerifyCode(1, 1, number, phone).compose(this.bindSchedulers()).subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showTip(e.getMessage());
                            dismissProgress();
                            getCode.setClickable(true);
                            getCode.setBackgroundResource(R.drawable.getcode);
                        }

                        @Override
                        public void onNext(String s) {
                            dismissProgress();
                            showTip("发送成功");
                            // On success, a new CountdownButton runs on getCode for 60 * 1000 =
                            // 60000 ms. Nothing here makes getCode clickable again.
                            CountdownButton countdownButton = new CountdownButton(getCode);
                            countdownButton.setTotalMillis(60 * 1000).setColors(android.R.color.white, android.R.color.white).restart();
                        }
                    });

                } else {
                    showTip("请输入正确的手机号");
                }

                break;
            case R.id.tv_next:
                String mobile = etMobile.getText().toString().trim();
                String num = etNum.getText().toString().trim();
                String numbers = tvNumber.getText().toString().trim();
                // Strips the area code the same way as the code request does: "+86" becomes "86"
                // for the areaCode parameter.
                numbers = numbers.substring(1, numbers.length());

                // Submits only when the number has 8 or more characters and a code has been typed.
                if (mobile.length() > 7 && num.length() > 0) {
                    Map<String, String> ration = new HashMap<>();
                    ration.put("user_id", SessionManager.getInstance().getUser().user_id + "");
                    ration.put("phone_num", mobile);
                    ration.put("areaCode", numbers);
                    ration.put("vercode", num);
                    // The last observeOn decides the thread, so every subscriber callback runs on
                    // the Android main thread. bindUntilEvent(DESTROY) unsubscribes when the
                    // activity is destroyed, so a late response never reaches a closed screen.
                    MainApiHolder.getApi().renew(ration, SessionManager.getInstance().getUser().user_id + "").subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(this.<ResultModels>bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY)).subscribe(new Subscriber<ResultModels>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Hides the progress dialog and shows the message. The input fields
                            // keep their contents, so the user can try again.
                            dismissProgress();
                            showTip(e.getMessage());

                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgress();
                        }

                        @Override
                        public void onNext(ResultModels resultModels) {
                            dismissProgress();
                            // Only the phone number is stored on the user object here. The area
                            // code sent to the server is not written to it.
                            currentUser.phone_num = mobile;
                            showTip("修改成功");
                            com.qualevia.common.bus.EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE, 100));
                            finish();
                        }
                    });
                } else {
                    showTip("手机号或验证码格式不正确");
                }
                break;
        }
    }
}
