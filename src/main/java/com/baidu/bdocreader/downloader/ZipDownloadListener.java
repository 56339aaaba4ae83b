/*
 * Receives HttpZipTask callbacks for one ZipDocDownloadableItem and turns them into item state
 * changes. Progress and size callbacks update the item's fields and trigger a save and
 * notification. The completion callback unzips the archive into the item's folder and then either
 * completes the item or marks it ERROR. A pause or delete on the item causes later completion and
 * failure results to be dropped.
 */
package com.baidu.bdocreader.downloader;

import android.util.Log;

class ZipDownloadListener extends HttpZipTask.HttpDownloadListener{
    final ZipDocDownloadableItem item;
    final String zipPath;
    ZipDownloadListener(ZipDocDownloadableItem item,String zipFilePath){
        super();
        this.item=item;
        this.zipPath = zipFilePath;
    }
    @Override
    public void onDownloadComplete() {
        try {
            if (item.getStatus()==DocDownloadableItem.DownloadStatus.PAUSED||
                    item.getStatus()==DocDownloadableItem.DownloadStatus.DELETED) {
                return;
            }
            // onStateChanged is called directly, not setStatus, so the message survives and
            // observers see it before the possibly slow unzip starts.
            item.message="Wait a minute, unzipping now";
            item.onStateChanged();
            Log.d("ZipDocDownloadableItem", "Waiting for unzipDoc to start");
            boolean flag = item.unzip(zipPath,item.folder);
            Log.d("ZipDocDownloadableItem", "Unzipped doc over, result=" + flag);
            if (flag) {
                item.complete();
            } else {
                // The status is checked again because the user may have paused or deleted the item
                // while the unzip ran. If so, no error is recorded.
                if(item.getStatus()!=DocDownloadableItem.DownloadStatus.PAUSED&&item.getStatus()!=DocDownloadableItem.DownloadStatus.DELETED) {
                    item.message="unzip failed";
                    item.errorCode=5;
                    item.setStatus(DocDownloadableItem.DownloadStatus.ERROR);
                }
            }
        }catch (Exception e){
            Log.e("ZipDocDownloadableItem",Log.getStackTraceString(e));
            if(item.getStatus()!=DocDownloadableItem.DownloadStatus.PAUSED&&item.getStatus()!=DocDownloadableItem.DownloadStatus.DELETED) {
                item.message="unzip failed";
                item.errorCode=5;
                item.setStatus(DocDownloadableItem.DownloadStatus.ERROR);
            }
        }
    }

    @Override
    public void onDownloadFail(int reason) {
        if(item.getStatus()!=DocDownloadableItem.DownloadStatus.PAUSED&&item.getStatus()!=DocDownloadableItem.DownloadStatus.DELETED) {
            // reason is used both as an index into failMessages and as the stored errorCode.
            item.message="fail when downnloading:"+DocDownloadableItem.failMessages[reason];
            item.errorCode=reason;
            item.setStatus(DocDownloadableItem.DownloadStatus.ERROR);
        }
    }

    @Override
    public void onProgressUpdate(int downloadProgress) {
        // The value is the byte count downloaded so far. onStateChanged turns it into progress and
        // saves it, so a restart resumes from here.
        item.downloadedSize=downloadProgress;
        item.onStateChanged();
    }

    @Override
    public void onTotalSize(int totalSize, String downloadUrl) {
        // Storing the URL here lets a later start reuse it instead of rebuilding the request URL.
        item.totalSize=totalSize;
        item.url=downloadUrl;
        item.onStateChanged();
    }
}
