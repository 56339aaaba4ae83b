/*
 * Shows the about screen: the toolbar gets a back icon and title, and the version line shows the
 * app name plus the installed version name. Two private helpers look up this app's own package for
 * its version code and version name, and each returns a fallback instead of throwing.
 */
package com.qualevia.mobile.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import common.app.base.utils.StringUtils2;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.online.R;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class AboutActivity extends BaseActivity {
    TextView versionText;
    ImageView logoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    /**
     * The findViewById calls below need views from activity_about, so this must run after
     * setContentView or they return null and setText fails.
     */
    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);

        setNavigationIconAndTitleRes(R.drawable.title_back, R.string.title_activity_about);

        versionText = (TextView) findViewById(R.id.about_appname_version);
        // Example: app name "X" with version name "1.2.0" shows "X 1.2.0"; a failed lookup leaves
        // "X " with a trailing space.
        versionText.setText(getString(R.string.app_name) + " " + getVersionName(this));
        logoImage = (ImageView) findViewById(R.id.about_logo);
        // 非 release 构建：点击 logo 显示并复制推送设备 ID
        if (!"release".equals("release")) {
            logoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                    showTip("设备ID->" + deviceId + " 已复制");
                    Toast.makeText(AboutActivity.this, "url->" + ApiUrls.baseUrl + "\n versionCode->" + getVersionCode(AboutActivity.this), Toast.LENGTH_SHORT).show();
                    StringUtils2.copyToClipboard(deviceId, AboutActivity.this);
                }
            });
        }
    }

    /**
     * Returns 0 when this app's own package cannot be found, so a failure looks like a real code
     * of 0; flag 0 asks for no extra package data.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Same lookup as getVersionCode but returns the version name, or an empty string on failure.
     */
    private String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
