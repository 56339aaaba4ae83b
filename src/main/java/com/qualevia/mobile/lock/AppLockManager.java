package com.qualevia.mobile.lock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.qualevia.mobile.applock.AppLockListener;

import java.lang.ref.WeakReference;

/**
 * Eye-care lock: while the mode is on, coming back to the app after it went to the background
 * shows a rest reminder that must be closed before the user goes on.
 */
public class AppLockManager {

    private static final AppLockManager instance = new AppLockManager();

    /**
     * Set when the app went to the background; cleared when it comes back.
     */
    public boolean backgrounded;

    private boolean enabled;
    private WeakReference<AppLockListener> listener = new WeakReference<>(null);
    private AlertDialog lockDialog;

    private AppLockManager() {
    }

    public static AppLockManager getInstance() {
        return instance;
    }

    public void register(AppLockListener appLockListener) {
        listener = new WeakReference<>(appLockListener);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable(Context context) {
        enabled = true;
        AppLockListener l = listener.get();
        if (l != null) {
            l.onEnabled();
        }
    }

    public void disable() {
        enabled = false;
        backgrounded = false;
        AppLockListener l = listener.get();
        if (l != null) {
            l.onRefresh();
        }
    }

    public void onBackground() {
        backgrounded = true;
    }

    /**
     * Called when the app comes back while the mode is on; shows the reminder over the activity.
     */
    public void onForeground(Context context) {
        backgrounded = false;
        enabled = true;
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (lockDialog != null && lockDialog.isShowing()) {
            return;
        }
        lockDialog = new AlertDialog.Builder(context)
                .setTitle("护眼模式")
                .setMessage("已开启护眼模式，请让眼睛休息一下再继续学习。")
                .setCancelable(false)
                .setPositiveButton("继续学习", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        lockDialog = null;
                        AppLockListener l = listener.get();
                        if (l != null) {
                            l.onFinish();
                        }
                    }
                })
                .create();
        lockDialog.show();
    }
}
