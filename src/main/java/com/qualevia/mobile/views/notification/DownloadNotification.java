/*
 * Posts and updates one status-bar notification for a download: the constructor creates the
 * low-importance channel on Android 8 and later, updateProgress posts the bar under the caller's
 * id, and endDownload swaps it for the finished state. Both build from one cached builder, so
 * settings from earlier calls, such as the title and content intent, carry over. lastPercent is
 * shared by every id.
 */
package com.qualevia.mobile.views.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The status-bar notification of the app update download: a progress bar with the percentage while
 * the file downloads, then "下载完成" when it is done. One notification per id.
 */
public class DownloadNotification {

    static final String CHANNEL_ID = "app_download";

    private final Context context;
    private final NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    /**
     * -1 means nothing has been posted since construction or the last endDownload, so the next
     * percentage always differs from it.
     */
    private int lastPercent = -1;

    public DownloadNotification(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private NotificationCompat.Builder builder(int id) {
        if (builder == null) {
            // FLAG_IMMUTABLE exists from API 23; below that no flag is passed.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_sys_download)
                    .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                    .setTicker("正在下载")
                    .setWhen(System.currentTimeMillis())
                    .setOnlyAlertOnce(true)
                    .setContentIntent(PendingIntent.getActivity(context, id, new Intent(), flags));
        }
        return builder;
    }

    /**
     * Shows progress of progress bytes out of max; a max of 0 or less shows an indeterminate bar.
     */
    public void updateProgress(int id, int max, int progress) {
        // Multiplies in long so large byte counts don't overflow: 25,000,000 of 50,000,000 gives
        // 2,500,000,000 / 50,000,000 = 50.
        int percent = max > 0 ? (int) (100L * progress / max) : 0;
        // Skips re-posting until the whole percentage changes; with a max of 0 or less the percent
        // stays 0, so only the first such call posts.
        if (percent == lastPercent && builder != null) {
            return;
        }
        lastPercent = percent;
        NotificationCompat.Builder b = builder(id)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentText(max > 0 ? "已下载" + percent + "%" : "正在下载")
                .setProgress(max > 0 ? 100 : 0, percent, max <= 0);
        notificationManager.notify(id, b.build());
    }

    /**
     * Replaces the progress with "下载完成"; the notification can then be swiped away.
     */
    public void endDownload(int id) {
        NotificationCompat.Builder b = builder(id)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentText("下载完成")
                .setProgress(0, 0, false);
        notificationManager.notify(id, b.build());
        // Cleared after the post so the next download's first update is shown even at the same
        // percentage.
        lastPercent = -1;
    }
}
