// Stand-in for the missing pieces of the Baidu BDocReader SDK (not served by any registry): only the members the SDK copy calls.
package com.baidu.bdocreader.downloader;

import android.os.Environment;

import java.io.File;

/**
 * Holds the download root of the documents.
 */
public class DocDownloadManager {

    private static final DocDownloadManager INSTANCE = new DocDownloadManager();

    public static DocDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * The folder under which documents are unpacked, ending with a slash, or null when external
     * storage is not mounted.
     */
    public String getDownloadRootForCurrentUser() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File root = new File(Environment.getExternalStorageDirectory(), "bdocreader");
        if (!root.exists() && !root.mkdirs()) {
            return null;
        }
        return root.getAbsolutePath() + "/";
    }

    /**
     * Called when an item leaves DOWNLOADING. Items are started one by one by their owners and no
     * queue is kept here, so there is no waiting item to start next.
     */
    void onDownloadStopped() {
    }
}
