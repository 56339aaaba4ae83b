/*
 * Screen where the user sets a new password after phone verification. start packs the phone
 * number, area code and verification code into the Intent. resetPassword reads them back, checks
 * the two entered passwords and sends everything to ApiRequests.resetPassword. When a value
 * arrives, it opens the login screen with the phone number.
 */
package com.qualevia.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import common.app.base.utils.StringUtils2;

import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.online.R;

import rx.Subscriber;

/**
 * 找回密码（设置密码）
 */

public class  ResetPasswordActivity extends BaseActivity {
    public final static String EXTRA_VERCODE = "VERCODE";
    public final static String EXTRA_PHONE_NUM = "PHONE_NUM";
    public final static String EXTRA_AREACODE = "AREACODE";

    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_rep_new_password)
    EditText etRepNewPassword;
    @BindView(R.id.tv_reset)
    Button tvReset;

    /**
     * The three values are read back from this Intent by the EXTRA_ keys when the reset request is
     * sent.
     */
    public static void start(Context context, String phoneNUm,String areacode,String vercode) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(EXTRA_VERCODE,vercode);
        intent.putExtra(EXTRA_PHONE_NUM,phoneNUm);
        intent.putExtra(EXTRA_AREACODE,areacode);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIcon(R.drawable.title_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

    }

    /**
     * The order of checks decides the message shown. If either field is empty, the enter-password
     * tip appears. A mismatch is reported before the format check. StringUtils2.isValidPassword
     * only checks the first field, since both are equal by then.
     */
    public void resetPassword(View view) {
        String newPassword = etNewPassword.getText().toString();
        String repPassword = etRepNewPassword.getText().toString();
        if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(repPassword)) {
            if (!newPassword.equals(repPassword)) {
                showTip("两次密码输入不一致，请重新输入");
                return;
            }

            if (!StringUtils2.isValidPassword(newPassword)) {
                showTip("密码格式错误，请输入8-16位的数字和字母组合");
                return;
            }
            // The extras come from the Intent built in start. An absent extra yields null and is
            // passed to the request as is.
            Intent from = getIntent();
            String verCode = from.getStringExtra(EXTRA_VERCODE);
            // Final so the anonymous Subscriber below can forward it to the login screen.
            final String phoneNum = from.getStringExtra(EXTRA_PHONE_NUM);
            String areacode = from.getStringExtra(EXTRA_AREACODE);
            ApiRequests.resetPassword(phoneNum, verCode,areacode, newPassword)
                    .compose(bindSchedulers())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The failure's message is shown directly, and the screen stays open
                            // for another try.
                            showTip(e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Any emitted value counts as success. The tip is shown, login opens
                            // with the same phone number under the PHONE_NUM key, and this screen
                            // finishes.
                            showTip("新密码已设置，请登录");
                            Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                            intent.putExtra("PHONE_NUM", phoneNum);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 跳转到登录页面时把此页面和登录页面之间的页面全部清空
                            startActivity(intent);
                            finish();
                        }
                    });
        } else {
            showTip("请输入新密码");
        }
    }
}
