/*
 * Runs a two-step flow that binds a phone number. In step one it checks the number, together with
 * a country code picked on another screen, and requests a verification code. In step two it checks
 * the typed code against the returned one and saves the number and country code. codeSent selects
 * the step, and updateStep swaps the texts and hides the country-code row during step two. The
 * input's tag carries the number between steps, and finish goes back to step one while a code is
 * pending. The area-code selector returns its choice through onActivityResult under request code
 * 1009.
 */
package com.qualevia.mobile.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.qualevia.mobile.events.IndexedLabel;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.online.R;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The toolbar text also serves as the next/confirm button; its clicks go to onClick.
     */
    @BindView(R.id.toolbar_menu)
    TextView toolbarMenu;
    @BindView(R.id.clear_content)
    ImageView clearContent;
    /**
     * tvArea and tvNumber show the picked country and its code; the text of tvNumber without its
     * first character is sent as the area code.
     */
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Clickable row that opens the country-code selector; it is hidden during step two.
     */
    @BindView(R.id.area_code)
    RelativeLayout areaCode;

    private EditText contentInput;
    private TextView tipPrimary;
    private TextView tipSecondary;
    /**
     * Clone of the session user that receives the new number and any coin bonus; it replaces the
     * session user only once the server accepts the update.
     */
    private User userCopy;
    private boolean codeSent;
    /**
     * Code returned by the verify-code request, compared by exact string equality with the trimmed
     * input.
     */
    private String expectedCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Binds the annotated fields before initToolbar uses them.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        userCopy = (User) SessionManager.getInstance().getUser().clone();
        setNavigationIconAndTitle(R.drawable.title_back, "绑定手机");
        tipPrimary = findViewById(R.id.tv_tip1);
        tipSecondary = findViewById(R.id.tv_tip2);
        toolbarMenu.setOnClickListener(this);
        areaCode.setOnClickListener(this);

        contentInput = findViewById(R.id.et_content);

        // Starts in step one; no tag has been set yet, so the input is left as it is.
        updateStep(false);

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    clearContent.setVisibility(View.INVISIBLE);
                } else {
                    clearContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Calls the base finish directly, skipping the step check.
     */
    @Override
    public void onFinishEvent(IndexedLabel e) {
        super.finish();
    }

    @OnClick(R.id.clear_content)
    public void clearContentClick() {
        contentInput.setText("");
    }

    /**
     * While a code is pending, finish and back navigation return to the number step with the
     * number restored and the country row shown again.
     */
    @Override
    public void finish() {
        if (codeSent) {
            updateStep(false);
        } else {
            super.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 1009 matches the request code passed to openAreaCodeSelector; results with other
            // codes, or without RESULT_OK, are ignored.
            if (requestCode == 1009) {
               String area, num;
               // The selector returns "area" as the label and "num" as the code, and both are
               // shown unchanged.
               area = data.getStringExtra("area");
               num = data.getStringExtra("num");
               tvArea.setText(area);
               tvNumber.setText(num);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_menu:
                if (codeSent) { // check verify code
                    String code = contentInput.getText().toString().trim();
                    // Drops the first character of the shown code, so "+44" becomes "44"; inside
                    // this branch the local variable hides the areaCode row field.
                    String areaCode = tvNumber.getText().toString().trim().substring(1);
                    if (code.length() < 1) {
                        tipSecondary.setVisibility(View.VISIBLE);
                        tipSecondary.setText("验证码不能为空");
                    } else {
                        // A mismatch shows the wrong-code tip and keeps the user in step two with
                        // the typed code.
                        if (code.equals(expectedCode)) {
                            tipSecondary.setVisibility(View.INVISIBLE);
                            // The number is read from the tag, because the input now holds the
                            // code.
                            userCopy.phone_num = contentInput.getTag().toString();
                            Map<String, String> params = new HashMap<>();
                            params.put("phone_num", userCopy.phone_num);
                            // The country code cannot be changed from this screen while its row is
                            // hidden, so it matches the code used when requesting.
                            params.put("areaCode", areaCode);
                            ApiRequests.updateUserInfo(params)
                                    .compose(bindSchedulers())
                                    .subscribe(new Subscriber<Integer>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            showTip(e.getMessage());
                                        }

                                        @Override
                                        public void onNext(Integer response) {
                                            boolean coinIncreased = false;
                                            // A non-zero response grants a bonus: a total_coin of
                                            // 50 becomes 60 and the result carries coin=true.
                                            if (response != 0) {
                                                userCopy.total_coin += 10;
                                                coinIncreased = true;
                                            }
                                            SessionManager.getInstance().setUser(userCopy);
                                            EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                                            setResult(RESULT_OK, new Intent()
                                                    .putExtra("coin", coinIncreased)
                                                    .putExtra("phone_num", userCopy.phone_num));
                                            // Cleared first so the overridden finish closes the
                                            // activity instead of going back to step one.
                                            codeSent = false;
                                            finish();
                                        }
                                    });
                        } else {
                            tipSecondary.setVisibility(View.VISIBLE);
                            tipSecondary.setText("验证码错误");
                        }
                    }
                } else {
                    // Step one runs its checks in order: empty, equal to the bound number, then
                    // length; the first failure shows its tip and sends no request.
                    String phone = contentInput.getText().toString().trim();
                    String areaCode = tvNumber.getText().toString().trim().substring(1);

                    if (phone.length() < 1) {
                        tipSecondary.setVisibility(View.VISIBLE);
                        tipSecondary.setText("手机号不能为空");
                    } else if (phone.equals(SessionManager.getInstance().getUser().phone_num)) {
                        tipSecondary.setVisibility(View.VISIBLE);
                        tipSecondary.setText("此手机号已绑定");
                    } else if (phone.length() <= 7) {
                        tipSecondary.setVisibility(View.VISIBLE);
                        tipSecondary.setText("请输入正确的手机号");
                    } else {
                        tipSecondary.setVisibility(View.INVISIBLE);
                        // Saved before the request so step two can read the number after the field
                        // is emptied.
                        contentInput.setTag(phone);
                        ApiRequests.requestVerifyCode(1, 1, areaCode, phone)
                                .compose(bindSchedulers())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        showProgress();
                                    }

                                    // The progress indicator is dismissed in onNext and onError.
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onNext(String response) {
                                        expectedCode = response;
                                        dismissProgress();
                                        updateStep(true);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showTip(e.getMessage());
                                        dismissProgress();
                                    }
                                });
                    }
                }
                break;
            case R.id.area_code:
                // The selection comes back through onActivityResult with request code 1009.
                ActivityLauncher.getInstance().openAreaCodeSelector(this, 1009);
        }
    }

    /**
     * With sent true, it shows the number from the tag, hides the country row and empties the
     * input. With false, it shows the current binding, shows the row again and refills the input
     * from the tag if one exists. Both paths hide the secondary tip.
     */
    private void updateStep(boolean sent) {
        codeSent = sent;
        if (codeSent) {
            setNavigationIconAndTitle(R.drawable.title_back, "手机验证码");
            tipPrimary.setText("已发送验证码到" + contentInput.getTag());
            contentInput.setHint("请输入验证码");
            areaCode.setVisibility(View.GONE);
            toolbarMenu.setText("确定");
            contentInput.setText("");
        } else {
            setNavigationIconAndTitle(R.drawable.title_back, "绑定手机");
            // Only a stored number that passes isValidPhone counts as already bound.
            if (StringUtils2.isValidPhone(SessionManager.getInstance().getUser().phone_num)) {
                tipPrimary.setText("已绑定手机" + SessionManager.getInstance().getUser().phone_num);
            } else {
                tipPrimary.setText("还未绑定手机");
            }
            areaCode.setVisibility(View.VISIBLE);
            contentInput.setHint("请输入要绑定的手机号");
            toolbarMenu.setText("下一步");
            if (contentInput.getTag() != null) {
                contentInput.setText(contentInput.getTag().toString());
            }
        }
        tipSecondary.setVisibility(View.INVISIBLE);

    }

}
