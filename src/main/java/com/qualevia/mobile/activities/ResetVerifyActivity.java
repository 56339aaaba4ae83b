/*
 * First step of a password reset: the user picks an area code, enters a phone number and requests
 * a code. getCode validates the number, calls ApiRequests.getUserToken and stores the returned
 * string in verifyCode. next compares the typed code with that string before starting
 * ResetPasswordActivity. A Handler countdown keeps the request button disabled for 60 seconds and
 * is cancelled on error and in onDestroy.
 */
package com.qualevia.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.online.R;

import rx.Subscriber;

/**
 * 重置密码
 */
public class ResetVerifyActivity extends BaseActivity {
    @BindView(R.id.phoneNum)
    EditText phoneNum;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    Button tvCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.area_code)
    RelativeLayout areaCode;

    /**
     * Seconds left before the request button is enabled again. startCountdown resets it to 60, and
     * each tick lowers it by one.
     */
    private int countdown = 60;
    /**
     * Holds the string from the last successful getUserToken call and stays empty until then. next
     * rejects an empty typed code, so this empty value never matches.
     */
    String verifyCode = "";


    private Handler handler = new Handler();
    /**
     * Each run lowers the count and reposts itself one second later while the count is above zero.
     * At zero it restores the button instead, so starting from 60 the button comes back about 60
     * seconds after startCountdown.
     */
    private Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            countdown--;
            if (countdown > 0) {
                tvCode.setText("重新发送" + "(" + countdown + ")");
                handler.postDelayed(this, 1000);
            } else {
                tvCode.setEnabled(true);
                tvCode.setText("获取验证码");
            }
        }
    };

    public static void start(Context context) {

        Intent intent = new Intent(context, ResetVerifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 60s倒计时开始
     */
    private void startCountdown() {
        countdown = 60;
        tvCode.setText("重新发送" + "(" + countdown + ")");
        tvCode.setEnabled(false);
        handler.postDelayed(countdownTask, 1000);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIcon(R.drawable.title_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_verify);
        ButterKnife.bind(this);

    }


    /**
     * 点击获取验证码
     */
    public void getCode(View view) {

        String phone = phoneNum.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showTip("请输入手机号");
            return;
        }
        // Numbers of seven characters or fewer are rejected, so "1234567" fails and "12345678"
        // passes.
        if (phone.length() <= 7) {
            showTip("请输入合法的手机号");
            return;
        }

        // Disabled at once to block a second request. onError turns it back on.
        tvCode.setEnabled(false);

        final String number = tvNumber.getText().toString().trim();
        // Drops the first character of the shown area code, so "+44" is sent as "44". An empty
        // text would make substring throw.
        String num = number.substring(1);
        ApiRequests.getUserToken(phone,num)
                .compose(bindSchedulers())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startCountdown();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes startCountdown: it removes the pending tick and restores the
                        // button text and state so the user can request again.
                        tvCode.setEnabled(true);
                        if (handler != null && countdownTask != null) {
                            handler.removeCallbacks(countdownTask);
                        }

                        tvCode.setText("获取验证码");
                        showTip(e.getMessage());

                        dismissProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        ResetVerifyActivity.this.verifyCode = s;

                        dismissProgress();
                    }
                });

    }

    /**
     * 下一步
     */
    public void next(View view) {
        //再次验证手机号
        String phone = phoneNum.getText().toString();
        //区号
        final  String areanumber = tvNumber.getText().toString().trim();
        // Same first-character drop as in getCode. It runs before the phone checks, so an empty
        // area text throws even when the phone is invalid.
        final  String number = areanumber.substring(1);


        if (TextUtils.isEmpty(phone)) {
            showTip("请输入手机号");
            return;
        }
        if (phone.length() <= 7) {
            showTip("请输入合法的手机号");
            return;
        }
        //再次验证验证码
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showTip("请输入验证码");
            return;
        }

        if (code.equals(verifyCode)) {
            ResetPasswordActivity.start(this, phone,number,code);
        } else {
            showTip("验证码错误");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1009 matches the request code passed to the selector in onViewClicked. The selector
        // returns the region name under "area" and the code under "num".
        if (resultCode == RESULT_OK && requestCode == 1009) {
            String areaname = data.getStringExtra("area");
            String area = data.getStringExtra("num");
            tvArea.setText(areaname);
            tvNumber.setText(area);

        }

    }

    @Override
    protected void onDestroy() {
        // 关闭倒计时
        if (handler != null && countdownTask != null) {
            // Removing the pending tick stops the countdown from touching views after the activity
            // is destroyed.
            handler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }


    @OnClick(R.id.area_code)
    public void onViewClicked() {
        ActivityLauncher.getInstance().openAreaCodeSelector(this, 1009);
    }
}
