/*
 * Scans the processes reported by ActivityManager and returns true at the first match on process
 * name, sub-process name or package list; a missing service, package name or process list gives
 * false.
 */
package com.qualevia.mobile.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Process helpers. */
public class AppUtils {

    /** Whether a process of {@code packageName} (or one of its sub-processes) is running. */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || packageName == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName == null) {
                continue;
            }
            // Matching on packageName + ":" keeps "com.app" from matching "com.application" while
            // still matching the sub-process "com.app:push".
            if (process.processName.equals(packageName) || process.processName.startsWith(packageName + ":")) {
                return true;
            }
            // Covers processes whose own name differs but that load the package.
            if (process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (packageName.equals(pkg)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
