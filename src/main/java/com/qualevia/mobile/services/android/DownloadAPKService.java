/*
 * Started service that downloads an APK from the URL in the start intent, shows progress in a
 * notification, and then opens the system installer for the file. onStartCommand records the URL
 * in pendingUrls and calls startDownload, which runs FileDownloader on a new thread. The download
 * callbacks post messages to mHandler, so notification updates, the install step and later
 * pendingUrls removals happen on the handler's thread. Each download carries its own notifyId in
 * message arg1 or a Bundle, so progress and the end of a download reach the right notification.
 */
package com.qualevia.mobile.services.android;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.core.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.qualevia.mobile.util.FileDownloader;
import com.qualevia.mobile.views.notification.DownloadNotification;

import java.io.File;
import java.util.ArrayList;

/**
 * 下载更新APK的service
 */

public class DownloadAPKService extends Service {
    /**
     * Message codes handled by mHandler: a repeated URL, a finished file ready to install, a
     * failed download, and a progress step.
     */
    public static final int MSG_ALREADY_QUEUED = 2;
    public static final int MSG_INSTALL = 3;
    public static final int MSG_DOWNLOAD_ENDED = 4;
    public static final int MSG_PROGRESS = 5;
    DownloadNotification notification;
    /**
     * These are set from the latest start intent and read by startDownload. They are copied to
     * final locals before the worker thread starts, so a later intent does not change a download
     * already running.
     */
    String url;
    String apkPath;
    String apkName;

    //当前正在排队下载的队列
    ArrayList<String> pendingUrls = new ArrayList<>();


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null intent starts nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }


        url = intent.getStringExtra("url");
        //文件下载队列中已经存在不在队列
        if (pendingUrls.contains(url)) {
            // Only a toast is shown; the duplicate request's apkName and apkPath are not read.
            mHandler.sendEmptyMessage(MSG_ALREADY_QUEUED);
        } else {
            apkName = intent.getStringExtra("apkName");
            apkPath = intent.getStringExtra("apkPath");
            pendingUrls.add(url);
            startDownload();
        }


        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Expects apkName and apkPath to be set from the intent. A name without the suffix gets it
     * added, so "update" becomes "update.apk", and a missing target directory is created.
     */
    public void startDownload() {
        if (!apkName.endsWith(".apk")) {
            apkName = apkName + ".apk";
        }

        //保存路径
        File dir = new File(apkPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        final String filePath = apkPath + "/" + apkName;
        // Casting the millisecond clock to int keeps its low 32 bits. The value is this download's
        // notification id and travels with every message, so the handler updates or cancels the
        // right notification.
        final int notifyId = (int) System.currentTimeMillis();
        final String downloadUrl = url;
        final String downloadPath = apkPath;
        final String downloadName = apkName;


        notification = new DownloadNotification(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileDownloader mFileDownloader = new FileDownloader();
                mFileDownloader.downloadFile(downloadUrl, downloadPath, downloadName, new FileDownloader.DownloadListener2() {
                    // Holds the last whole percentage posted. It starts at -1 so that the first
                    // callback always posts.
                    private int lastProgress = -1;

                    @Override
                    public void onProgress(long bytesRead, long contentLength, boolean done) {
                        // Gives a whole percentage; for example, 512000 of 2048000 bytes gives 25.
                        // Callbacks that stay within the same percentage are dropped, which limits
                        // progress messages to about one per percent.
                        int progress = (int) (bytesRead * 1.0f / contentLength * 100);
                        if (lastProgress == progress) {
                            return;
                        }

                        lastProgress = progress;
                        DownloadProgress downloadProgress = new DownloadProgress();
                        downloadProgress.bytesRead = bytesRead;
                        downloadProgress.contentLength = contentLength;
                        Message msg = Message.obtain();
                        msg.what = MSG_PROGRESS;
                        msg.arg1 = notifyId;
                        msg.obj = downloadProgress;
                        mHandler.sendMessage(msg);
                        Log.d("download", "bytesRead->" + bytesRead + " contentLength->" + contentLength);
                        // Completion is detected by bytesRead reaching contentLength, not by the
                        // done flag. The install message is delayed six seconds and carries the
                        // notification id and the full file path in a Bundle.
                        if (contentLength == bytesRead) {
                            //下载完成
                            Bundle bundle = new Bundle();
                            bundle.putInt("notifyId", notifyId);
                            bundle.putString("fileName", filePath);
                            Message mMsg = mHandler.obtainMessage(MSG_INSTALL, bundle);
                            mHandler.sendMessageDelayed(mMsg, 6 * 1000);

                            // The URL is removed on the handler's thread, as in the failure path,
                            // so the same URL can be queued again once this download finishes.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pendingUrls.remove(downloadUrl);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure() {

                        // On failure the handler ends the notification and frees the URL for a new
                        // attempt.
                        Message msg = Message.obtain();
                        msg.what = MSG_DOWNLOAD_ENDED;
                        msg.arg1 = notifyId;
                        msg.obj = downloadUrl;
                        mHandler.sendMessage(msg);
                    }
                });

            }
        }).start();

        // Shows the notification at 0 of 100 straight away; progress messages then replace these
        // numbers with real byte counts.
        notification.updateProgress(notifyId, 100, 0);
    }

    public static void installApk(Context context, String apkPath) {


        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(apkPath);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);//通过FileProvider创建一个content类型的Uri
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("file://" + apkPath);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");


        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the service.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ALREADY_QUEUED) {
                Toast.makeText(DownloadAPKService.this, "已经在下载队列中", Toast.LENGTH_LONG).show();
            } else if (msg.what == MSG_INSTALL) {
                // Cancels the progress notification before launching the installer.
                Bundle bundle = (Bundle) msg.obj;
                int notifyId = bundle.getInt("notifyId");
                NotificationManager notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notifyManager.cancel(notifyId);
                String fileName = bundle.getString("fileName");
                installApk(DownloadAPKService.this, fileName);

            } else if (msg.what == MSG_PROGRESS) {
                DownloadProgress downloadProgress = (DownloadProgress) msg.obj;
                // The notification receives raw byte counts as its maximum and current values, not
                // a percentage.
                notification.updateProgress(msg.arg1, (int) downloadProgress.contentLength, (int) downloadProgress.bytesRead);
            } else if (msg.what == MSG_DOWNLOAD_ENDED) {
                notification.endDownload(msg.arg1);
                pendingUrls.remove((String) msg.obj);


            }
        }
    };

    /**
     * Carries one progress step from the download thread to mHandler.
     */
    private class DownloadProgress {
        long contentLength;
        long bytesRead;
    }
}
