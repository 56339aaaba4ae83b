/*
 * Holds the app name, notification icon bitmap and icon resource id as process-wide volatile
 * statics. The getters read them without locking, while GlobalStateSetter in the same package
 * writes them under its own class lock.
 */
package com.alibaba.sdk.android.push.common.global;

import android.graphics.Bitmap;

/**
 * 全局公共模块定义
 *
 */
public final class GlobalState {
    static volatile String appName;
    static volatile Bitmap icon;
    /**
     * Stays 0 until a setter assigns an id.
     */
    static volatile int iconResId;

    /**
     * 获取应用名字
     *
     * @return 返回应用程序名称
     */
    public static String getAppName() {
        return appName;
    }

    /**
     * 获取应用Bitmap
     *
     * @return 返回Bitmap
     */
    public static Bitmap getIcon() {
        return icon;
    }

    /**
     * 获取设置的Icon资源Id
     *
     * @return Icon资源Id
     */
    public static int getIconResId() {
        return iconResId;
    }
}
