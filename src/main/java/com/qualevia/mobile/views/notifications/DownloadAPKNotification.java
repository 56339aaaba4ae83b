/*
 * Shows a download's progress as a system notification, and later a failure notice, on a
 * low-importance channel that is created on demand. The first updateProgress call builds the
 * shared builder with icon, title, ticker and tap intent; later calls only change the percentage
 * text and bar and then post it again. showDownloadError swaps in a fresh auto-cancelling builder,
 * so a later updateProgress call keeps using that one. Both post under the caller's id, so passing
 * the progress id makes the error take the progress notification's place.
 */
package com.qualevia.mobile.views.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.qualevia.online.R;

public class DownloadAPKNotification {

    Context context;
    NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    private static final String CHANNEL_ID = "download_apk";

    public DownloadAPKNotification(Context context){
        this.context = context;
        notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Runs before each builder is made; creating a channel whose id already exists does not add a
     * second one. Below API 26 only the id is returned, and NotificationCompat ignores it there.
     */
    private String ensureChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getText(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        return CHANNEL_ID;
    }

    public void updateProgress(int id,int maxProgress,int progress) {
        if (builder == null){
            // Only the first call gets this far, so the title, ticker, when-time and tap intent
            // all keep the values from that first call.
            builder = new NotificationCompat.Builder(context, ensureChannel());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.ic_notification_small_21);
                // Only API 21 itself gets the extra setColor(0xFFFFFFFF) call here. The error path below
                // makes that call on every API from 21 up.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    builder.setColor(0xFFFFFFFF);
                }
            } else {
                builder.setSmallIcon(R.drawable.ic_notification_small);
            }
            builder.setAutoCancel(false);
            builder.setWhen(System.currentTimeMillis());
            builder.setTicker("正在下载" + context.getText(R.string.app_name));
            // The request code is the notification id. FLAG_IMMUTABLE is required for
            // PendingIntents from API 31.
            builder.setContentIntent(PendingIntent.getActivity(context, id, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            builder.setContentTitle(context.getText(R.string.app_name));
        }
        // Float division keeps the fraction that int division would drop. For example, 512 of 2048
        // gives 0.25, which becomes 25 in the percentage string.
        float part = progress;
        float whole = maxProgress;
        float per = part/whole;
        builder.setContentText(context.getString(R.string.percentage, (int)(100* per)));
        // A maxProgress of zero or below makes the bar indeterminate instead of showing a
        // fraction.
        builder.setProgress(maxProgress, progress, maxProgress <= 0);
        // Posting with the same id replaces the shown notification rather than adding a new one.
        notificationManager.notify(id, builder.build());
    }

    public void showDownloadError(int id) {
        // Always a new builder, so no progress bar or ticker carries over from updateProgress.
        builder = new NotificationCompat.Builder(context, ensureChannel());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_notification_small_21);
            builder.setColor(0xFFFFFFFF);
        } else {
            builder.setSmallIcon(R.drawable.ic_notification_small);
        }
        // Tapping dismisses this one, unlike the progress notification, which sets false.
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(PendingIntent.getActivity(context, id, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        builder.setContentTitle(context.getText(R.string.app_name));
        builder.setContentText("下载失败");
        notificationManager.notify(id, builder.build());
    }
}
