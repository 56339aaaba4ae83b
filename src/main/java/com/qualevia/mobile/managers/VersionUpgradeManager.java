/*
 * Checks a server-supplied VersionModel against the installed version code, then either shows an
 * upgrade dialog or posts a latest-version StatusEvent on the common event bus. checkVersion must
 * be called first, because it stores the model that isUpdateNeeded and the dialog both read.
 * Accepting the dialog starts DownloadAPKService with the URL, APK name, forced flag and the apk
 * folder fixed in the constructor. A model with forced == 1 keeps the dialog on screen.
 */
package com.qualevia.mobile.managers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.models.VersionModel;
import com.qualevia.mobile.services.android.DownloadAPKService;
import com.qualevia.online.R;

import java.io.File;
import java.lang.reflect.Field;

public class VersionUpgradeManager {

    private Context context;
    /**
     * apk文件存储文件夹
     */
    private String apkDir;
    private static final String APK_DIR_NAME = "apk";

    /**
     * Set by checkVersion and read again by the dialog's click listener at click time, so a later
     * checkVersion changes what an open dialog downloads.
     */
    VersionModel versionModel;

    public VersionUpgradeManager(Context context) {
        this.context = context;
        // Worked out once, for example the app's external files folder plus "/apk".
        this.apkDir = getStorageDir(context) + File.separator + APK_DIR_NAME;
    }

    /**
     * 获取当前版本Code
     */
    private int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails, so any positive server version then counts as
        // newer.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 判断是否版本升级
     */
    private boolean isUpdateNeeded() {

        int versionCode = getVersionCode(context);

        try {
            // The check is strictly greater: installed 12 and server 13 prompts, but server 12
            // does not. A null model means no update.
            if (versionModel != null && versionModel.version > versionCode) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void showUpdateDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogStyle);
        String info = versionModel.info;
        final int forced = versionModel.forced;
        builder.setTitle("版本更新").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(context, DownloadAPKService.class);
                String url = versionModel.url;
                String name = versionModel.name;
                // The service starts only when both the URL and the file name are non-empty; the
                // forced handling below runs either way.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
                    intent.putExtra("url", url);
                    intent.putExtra("apkName", name);
                    intent.putExtra("apkPath", apkDir);
                    intent.putExtra("forced", forced);
                    context.startService(intent);
                }
                //强制更新
                if (forced == 1) {
                    Field field;
                    try {
                        // On a forced update, clears the private mShowing flag declared two
                        // superclasses above the dialog's class, so the dismiss that follows the
                        // click finds it not showing and leaves it up. Any failure is printed and
                        // ignored.
                        field = dialogInterface.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialogInterface, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        if (forced == 1) {
            //强制更新时拦截按键事件 禁止Dialog消失
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes every key, back included, so a forced dialog cannot be closed that
                    // way even with setCancelable(true) below.
                    return true;
                }
            });
        } else {
            //如果不是强制更新增加取消按钮
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

        }
        builder.setMessage(info).setCancelable(true);


        Dialog dialog = builder.create();
        if (forced == 1) {
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();


    }

    public void checkVersion(VersionModel model) {

        versionModel = model;
        if (isUpdateNeeded()) {
            showUpdateDialog();

        } else {
            // Also reached when the model is null.
            com.qualevia.common.bus.EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.LATEST_VERSION));
        }
    }


    /**
     * 获取存储文件夹
     */

    public String getStorageDir(Context context) {
        String path = null;
        try {
            // App-specific external storage is used when it is mounted or not removable. If
            // getExternalFilesDir returns null, the exception that follows is caught.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {

                path = context.getExternalFilesDir(null).getAbsolutePath();
            } else {
                path = context.getFilesDir().getPath();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 外部存储不可用时使用内部存储
            if (path == null) {
                // Handles both the caught exception and a null path, so internal storage is the
                // fallback.
                path = context.getFilesDir().getPath();
            }
        }
        return path;

    }

}
