/*
 * Shows a non-cancelable prompt whose start image, when tapped, records that the current session
 * user has seen it and then closes the dialog. The record is a WelcomeEntity looked up by the
 * user's id through the greenDAO WelcomeDao. A new one is inserted only when none exists, so
 * repeated taps add no duplicate rows.
 */
package com.qualevia.mobile.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.online.R;
import com.qualevia.online.greendao.gen.WelcomeDao;
import core.app.bean.WelcomeEntity;

/**
 * <p>
 * Description: 开始学习提示
 */
public class StartStudyDialog extends Dialog {

    private Context context;
    private ImageView startButton;
    private WelcomeDao welcomeDao;

    public StartStudyDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    private void initListener() {

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The DAO is fetched on the first tap and reused afterwards.
                if (welcomeDao == null) {
                    welcomeDao = MobileApplication.getInstance().getDaoSession().getWelcomeDao();
                }

                // greenDAO's unique() returns null when no row matches the user's id, which
                // triggers the insert below.
                WelcomeEntity unique = welcomeDao.queryBuilder().where(WelcomeDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id)).build().unique();
                if (unique == null) {
                    unique = new WelcomeEntity(null, SessionManager.getInstance().getUser().user_id, 1);
                    welcomeDao.insert(unique);
                }
                dismiss();
            }
        });

    }

    private void initView() {
        startButton = (ImageView) findViewById(R.id.start_study);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_study_dialog_layout);
        // Back presses do not close it; within this class only the start image's handler dismisses
        // it.
        setCancelable(false);
        initView();
        initData();
        initListener();
    }

    private void initData() {

    }

    @Override
    public void show() {
        super.show();
    }

}
