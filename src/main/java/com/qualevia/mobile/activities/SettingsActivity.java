/*
 * Settings screen that loads three boolean preferences into switches, writes them back as the user
 * toggles, and offers cache clearing, a version check, logout and several info pages through click
 * handlers. initToolbar finds the views, loads the stored values and only then attaches listeners.
 * Turning Wi-Fi-only or push off goes through a confirmation dialog whose dismiss re-reads the
 * stored value, so once the dialog closes the switch matches the preference. The eye switch also
 * drives AppLockManager, and onEnabled, onRefresh and onResume keep it in step with
 * "key_only_eye". A FlagEvent subscription shows or hides the logout entry while the activity
 * lives.
 */
package com.qualevia.mobile.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import common.app.base.utils.StringUtils2;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.applock.AppLockListener;
import com.qualevia.mobile.lock.AppLockManager;
import com.qualevia.mobile.ccplay.cache.CCDownloadManager;
import com.qualevia.mobile.ccplay.cache.DownloadInfo;
import com.qualevia.mobile.ccplay.cache.DownloadInfoHelper;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.managers.VersionUpgradeManager;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.VersionModel;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import rx.Subscriber;

public class SettingsActivity extends BaseActivity implements AppLockListener {
    private SwitchButton wifiSwitch, pushSwitch, eyeSwitch;
    /**
     * Cached copies of the three preferences; these defaults match the defaults passed to every
     * getBoolean call below.
     */
    private boolean wifiOnly = true, pushOnly = true, eyeOnly = false;
    private TextView versionView;
    private TextView cacheSizeView, logoutView;

    /**
     * Returns the versionName from the package manager, or an empty string when the package lookup
     * fails.
     */
    private String getVersionName(Context context) {
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    @Override
    protected void initToolbar(final Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleRes(R.string.drawer_item_setting);
        setNavigationIcon(R.drawable.title_back);
        // These findViewById calls only return views when the activity's layout is already in
        // place.
        logoutView = (TextView) findViewById(R.id.tv_logout);
        cacheSizeView = (TextView) findViewById(R.id.cache_size);
        versionView = (TextView) findViewById(R.id.tv_version);
        wifiSwitch = (SwitchButton) findViewById(R.id.switch_wifi);
        pushSwitch = (SwitchButton) findViewById(R.id.push_open);
        eyeSwitch = (SwitchButton) findViewById(R.id.switch_eye);
        // Logout is visible only while the session has a user; later FlagEvent posts can change
        // this.
        if (SessionManager.getInstance().hasUser()) {
            logoutView.setVisibility(View.VISIBLE);
        } else {
            logoutView.setVisibility(View.GONE);
        }

        // All three keys live in "QualeVia_Prefs". Every read must pass the same default, or the
        // switch and the stored state can disagree.
        wifiOnly = PrefsUtils.getBoolean(this, "key_only_wifi", "QualeVia_Prefs", true);
        pushOnly = PrefsUtils.getBoolean(this, "key_only_push", "QualeVia_Prefs", true);
        eyeOnly = PrefsUtils.getBoolean(this, "key_only_eye", "QualeVia_Prefs", false);

        // The checked states are set before any listener is attached, so these initial values
        // trigger no writes and no dialogs.
        wifiSwitch.setChecked(wifiOnly);
        eyeSwitch.setChecked(eyeOnly);
        pushSwitch.setChecked(pushOnly);


        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off writes nothing by itself; only the dialog's positive
                // button stores false.
                if (!isChecked) {
                    IosAlertDialog iosAlertDialog = new IosAlertDialog(SettingsActivity.this).build().setTitle("网络提醒").setMessage("使用移动网络学习下载视频会消耗较多流量，确定开启吗？").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrefsUtils.putValue(SettingsActivity.this, "key_only_wifi", false, "QualeVia_Prefs");
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    // After a cancel the preference is still true, so setChecked(true) turns the
                    // switch back on, fires this listener with isChecked true and rewrites true.
                    // After a confirm the preference is false and the switch is already off;
                    // CompoundButton only notifies on an actual change, so no second callback
                    // follows.
                    iosAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            wifiOnly = PrefsUtils.getBoolean(SettingsActivity.this, "key_only_wifi", "QualeVia_Prefs", true);
                            wifiSwitch.setChecked(wifiOnly);
                        }
                    });
                    iosAlertDialog.show();
                } else {
                    PrefsUtils.putValue(SettingsActivity.this, "key_only_wifi", true, "QualeVia_Prefs");
                }

            }
        });

        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    IosAlertDialog iosAlertDialog = new IosAlertDialog(SettingsActivity.this).build().setTitle("提醒").setMessage("关闭推送设置您将收不到作业和预习的提醒！").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrefsUtils.putValue(SettingsActivity.this, "key_only_push", false, "QualeVia_Prefs");
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    // Same pattern as the Wi-Fi switch: cancelling leaves "key_only_push" true and
                    // the switch is turned back on, while confirming leaves it false and the
                    // switch stays off.
                    iosAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            pushOnly = PrefsUtils.getBoolean(SettingsActivity.this, "key_only_push", "QualeVia_Prefs", true);
                            pushSwitch.setChecked(pushOnly);
                        }
                    });
                    iosAlertDialog.show();
                } else {
                    PrefsUtils.putValue(SettingsActivity.this, "key_only_push", true, "QualeVia_Prefs");
                }

            }
        });


        eyeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On enable the lock manager is started before the preference is written;
                // onEnabled writes the same true value again.
                if (isChecked) {
                    AppLockManager.getInstance().enable(SettingsActivity.this);
                    PrefsUtils.putValue(SettingsActivity.this, "key_only_eye", true, "QualeVia_Prefs");
                } else {
                    PrefsUtils.putValue(SettingsActivity.this, "key_only_eye", false, "QualeVia_Prefs");
                    AppLockManager.getInstance().disable();
                    eyeSwitch.setChecked(isChecked);

                }
            }
        });

        versionView.setText(getVersionName(this));
        // Shows the current cache size as formatted by StringUtils2; clearCache recomputes it
        // after clearing.
        cacheSizeView.setText(StringUtils2.formatSize(CommonUtils.getCacheSize(this)));
    }

    public void about(View view) {

        ActivityLauncher.getInstance().openAbout(this);

    }


    @Override
    public void onStatusEvent(StatusEvent event) {
        super.onStatusEvent(event);
        switch (event.type) {
            // Only LATEST_VERSION is handled here; every other status type is left to the base
            // class.
            case LATEST_VERSION:
                showTip("已经是最新版本");
                break;
        }
    }

    public void cancel(View view) {
        new IosAlertDialog(this).build().setTitle("注销账号").setMessage("　　为防止出现恶意注销账号导致用户无法正常使用的现象发生，本APP采取先申请后审核注销的方式。\n　　当用户终止使用APP提供的服务时，需向在线客服提供有效身份信息以及书面文字说明进行申请，客服将在核实信息后进行注销操作，清除与学生相关的所有信息，不再保留和使用学生相关的数据。").show();
    }


    //版本升级
    public void checkNewVersion(View view) {
        // The build channel decides both whether a check happens and which version info is
        // requested. One channel value returns early with no request, no progress and no message.
        String code = CommonUtils.getChannel(this);
        if (TextUtils.equals(code, "huawei_custom_made")) {
            return;
        }
        // onStart shows progress and both onNext and onError dismiss it, while onCompleted does
        // nothing, so the progress indicator closes only when one of those two arrives.
        ApiRequests.getVersionInfo(code).compose(this.<VersionModel>bindSchedulers()).subscribe(new Subscriber<VersionModel>() {

            @Override
            public void onError(Throwable e) {
                showTip("获取版本信息失败");
                dismissProgress();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                showProgress();
            }

            @Override
            public void onNext(VersionModel versionModel) {
                dismissProgress();
                // The fetched model is handed to VersionUpgradeManager, which is left to compare
                // versions and prompt.
                new VersionUpgradeManager(SettingsActivity.this).checkVersion(versionModel);
            }
        });
    }

    public void clearCache(View view) {
        new IosAlertDialog(this)
                .build()
                .setTitle("提示")
                .setMessage("清除缓存会删除缓存视频，确定要清除缓存吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Download tasks are deleted only for a logged-in user, and before the
                        // general cache clear, so the size is recomputed after both.
                        if (SessionManager.getInstance().hasUser()) {
                            List<DownloadInfo> downloadInfos = DownloadInfoHelper.findRootDownloads();
                            // A null result from findRootDownloads skips task deletion, but the
                            // cache below is still cleared.
                            if (downloadInfos != null) {
                                for (DownloadInfo downloadInfo : downloadInfos) {
                                    CCDownloadManager.getInstance().deleteTask(downloadInfo);
                                }
                            }
                        }
                        CommonUtils.clearCache(SettingsActivity.this);
                        cacheSizeView.setText(StringUtils2.formatSize(CommonUtils.getCacheSize(SettingsActivity.this)));
                        showTip("清除缓存成功");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


    //意见反馈
    public void feedback(View view) {
        startActivity(new Intent(this, FeedBackActivity.class));
    }


    @Override
    public void onEnabled() {

        PrefsUtils.putValue(this, "key_only_eye", true, "QualeVia_Prefs");
    }

    public void logout(View view) {
        // The cloud push device id is sent through refreshPushDevice before the local logout.
        // Every callback is empty, so neither success nor failure changes what follows.
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();

        // With two observeOn calls the later one applies to the subscriber, so its callbacks run
        // on the main thread.
        MainApiHolder.getApi().refreshPushDevice(deviceId, "", "0")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultModels o) {

                    }
                });

        // The request above is asynchronous, so the local logout proceeds without waiting for it.
        // The application-level logout needs the user id, so it runs only while the session still
        // has a user, and before SessionManager.logout is called.
        if (SessionManager.getInstance().hasUser()) {
            MobileApplication.getInstance().logout(SessionManager.getInstance().getUser().user_id);
        }
        SessionManager.getInstance().logout();
        finish();
    }

    //用户须知
    public void notice(View view) {
        new IosAlertDialog(this).build().setTitle("用户须知").setMessage("　　本APP承诺遵守《网络安全法》《通信网络安全防护管理办法》《电信和互联网用户个人信息保护规定》各项要求，无征集与使用本APP功能无关的学生和家长个人信息，对用户账号、密码、所在学校、班级及其他用户自行设置的头像、昵称、性别、生日等个人信息保密，无泄露和出售行为，严格保障学生和家长的信息安全。").show();
    }


    //注册协议
    public void yonghuxieyi(View view) {
        // The page address is apiNewBaseUrl plus a fixed path, and the "text" extra carries the
        // title string for WebViewActivity.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("text", "《启明星用户协议》");
        intent.putExtra("WEBVIEW_URL", ApiUrls.apiNewBaseUrl + "registerPolicy");
        startActivity(intent);
    }


    //隐私政策
    public void yinsizhengce(View view) {
        // Same launch as yonghuxieyi, with a different title string and path.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("text", "《启明星隐私政策》");
        intent.putExtra("WEBVIEW_URL", ApiUrls.apiNewBaseUrl + "privacyPolicy");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Posts a CountValue event on the shared bus each time this screen is created.
        EventBus.getDefault().post(new CountValue(1));
        // The FlagEvent subscription is bound to the activity lifecycle and observed on the main
        // thread, so it can change logoutView directly and ends with the activity.
        EventBus.getDefault().toObservable(FlagEvent.class).compose(this.<FlagEvent>bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<FlagEvent>() {
            @Override
            public void call(FlagEvent event) {
                logger.debug("user is already login:" + event.enabled);
                if (event.enabled) {
                    logoutView.setVisibility(View.VISIBLE);
                } else {
                    logoutView.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the window background leaves the drawing to the layout's own background.
        getWindow().setBackgroundDrawable(null);
        // Registers this activity with AppLockManager; the AppLockListener methods it implements
        // are below.
        AppLockManager.getInstance().register(SettingsActivity.this);
    }

    @Override
    public void onFinish() {
        logger.debug("aaaa");
    }


    @Override
    public void onRefresh() {
        // Re-reads the stored flag with the same false default, so the switch shows the stored
        // lock state.
        eyeOnly = PrefsUtils.getBoolean(this, "key_only_eye", "QualeVia_Prefs", false);
        eyeSwitch.setChecked(eyeOnly);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading at every resume brings the switch in line with any change to the stored flag
        // made while the screen was hidden.
        eyeOnly = PrefsUtils.getBoolean(this, "key_only_eye", "QualeVia_Prefs", false);
        eyeSwitch.setChecked(eyeOnly);

    }
}
