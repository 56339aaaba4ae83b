/*
 * Shows the session user's phone number partly masked and offers two actions, change or remove.
 * Each action opens the password screen with its own mode number and then closes this screen. The
 * back icon just finishes.
 */
package com.qualevia.mobile.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.online.R;

import common.app.base.utils.StringUtils2;

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.tv_delete_phone)
    TextView tvDeletePhone;
    @BindView(R.id.tv_chang_phone)
    TextView tvChangPhone;
    @BindView(R.id.tv_phones)
    TextView tvPhones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);

        newToolbarTitle.setText("手机号");
        String phone = SessionManager.getInstance().getUser().phone_num;
        // An empty number or "0" counts as no number, and the label is left blank.
        if (StringUtils2.isEmpty(phone) || "0".equals(phone)) {
            tvPhones.setText("");
        } else {
            // Keeps the first three characters and everything from the eighth on, so "12345678901"
            // becomes "123****8901".
            String phoneString = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            tvPhones.setText(phoneString);
        }

    }


    /**
     * One handler serves all three views, which it tells apart by id.
     */
    @OnClick({R.id.new_toolbar_back, R.id.tv_chang_phone, R.id.tv_delete_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.tv_chang_phone:
                // Mode 0 is for changing and mode 1 below is for removal; in both cases this
                // screen closes right after launching the password screen.
                ActivityLauncher.getInstance().openEnterPassword(this, 0);
                finish();
                break;
            case R.id.tv_delete_phone:
                ActivityLauncher.getInstance().openEnterPassword(this, 1);
                finish();
                break;
        }
    }
}
