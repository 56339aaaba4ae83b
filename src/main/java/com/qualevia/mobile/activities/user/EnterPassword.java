/*
 * Verifies the account password before a phone-number change, or unbinds the phone number,
 * depending on the "type" intent extra read in onCreate. onCreate sets the title, hint and button
 * text for the chosen mode, and a text watcher switches the button background between its filled
 * and empty drawables. The click handler rejects blank input and then takes one of two paths. One
 * path calls confirmPassword and opens Confirm_mobile on a pass. The other calls unbindPhone with
 * the stored token; after the user confirms the success dialog, it clears the cached phone number
 * and posts a user-info-change event. The view fields are filled by EnterPassword_ViewBinding
 * through ButterKnife.bind.
 */
package com.qualevia.mobile.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.LearningLoginModels;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class EnterPassword extends BaseActivity {
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.enter_edit)
    EditText enterEdit;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.hint)
    TextView hint;
    // 0: change the phone number, otherwise: unbind the phone number
    int loginType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password);
        // Binding must come after setContentView, because the binder looks the views up in the
        // inflated window and throws if any required id is missing.
        ButterKnife.bind(this);
        // A missing extra yields 0, so the change-number mode is the default.
        loginType = getIntent().getIntExtra("type", 0);
        if (loginType == 0) {
            newToolbarTitle.setText("更换手机号");
            hint.setText("更换手机号码前，请输入账号密码进行验证");
            tvNext.setText("下一步");
        } else {
            newToolbarTitle.setText("解绑手机号");
            hint.setText("解绑手机号码前，请输入账号密码进行验证");
            tvNext.setText("解绑");
        }
        enterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is checked untrimmed, so whitespace-only text shows the filled
                // background, while the click handler trims and rejects that same text.
                if (s.toString().length() > 0) {
                    tvNext.setBackgroundResource(R.drawable.save);
                } else {
                    tvNext.setBackgroundResource(R.drawable.nosave);

                }
            }
        });
    }

    @OnClick({R.id.new_toolbar_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.tv_next:
                // Trimming means input such as "   " counts as empty. The password sent to either
                // endpoint is the trimmed text as well.
                if ("".equals(enterEdit.getText().toString().trim())) {
                    showTip("请输入密码");
                    return;
                }
                if (loginType == 0) {
                    // user_id is turned into a string for confirmPassword. The unbind call below
                    // passes it unchanged.
                    MainApiHolder.getApi().confirmPassword(SessionManager.getInstance().getUser().user_id + "", enterEdit.getText().toString().trim()).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultModels>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgress();

                        }

                        // On failure this branch hides the progress indicator and shows the
                        // error message.
                        @Override
                        public void onError(Throwable e) {
                            showTip(e.getMessage());
                            dismissProgress();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(ResultModels resultModels) {
                            // The progress indicator is dismissed before the result is examined,
                            // so it is hidden on both the pass and the fail outcome.
                            dismissProgress();
                            String code = resultModels.getCode();
                            // The cast assumes the payload is a String. Only code "1" together
                            // with data "pass" counts as success; any other pair, such as "1" with
                            // "fail", shows the wrong-password tip.
                            String data = (String) resultModels.getData();
                            if (code.equals("1") && data.equals("pass")) {
                                startActivity(new Intent(EnterPassword.this, Confirm_mobile.class));
                                // Finishing here means pressing back on the confirm screen does
                                // not return to this password step.
                                finish();
                            } else {
                                showTip("密码错误");
                            }
                        }
                    });
                } else {
                    // The unbind endpoint needs the session token, which is read from shared
                    // preferences rather than from SessionManager.
                    String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
                    FileUploadApi.getApi().unbindPhone(enterEdit.getText().toString().trim(), SessionManager.getInstance().getUser().user_id, token).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<LearningLoginModels>() {

                        @Override
                        public void onStart() {
                            showProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showTip(e.getMessage());
                            dismissProgress();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(LearningLoginModels learningLoginModels) {
                            dismissProgress();
                            // Any emitted model counts as a successful unbind, since its contents
                            // are not inspected before the dialog is shown.
                            IosAlertDialog dialog = new IosAlertDialog(EnterPassword.this).build()
                                    .setTitle("提示").setMessage("解绑成功");
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The local phone number is cleared, and the change event
                                    // posted, only when the positive button is tapped, so other
                                    // screens refresh after the user acknowledges the dialog.
                                    SessionManager.getInstance().getUser().phone_num = "";
                                    EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE, 200));
                                    finish();
                                }
                            });
                            dialog.show();

                        }
                    });
                }
                break;
        }
    }
}
