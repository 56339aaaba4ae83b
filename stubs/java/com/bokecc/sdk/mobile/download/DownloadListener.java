// Stand-in for the CC (bokecc) video SDK (not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

/** Callbacks of a {@link Downloader}; they run on the downloader's thread. */
public interface DownloadListener {

    void handleProcess(long downloadSize, long totalSize, String videoId);

    void handleException(DreamwinException exception, int downloadStatus);

    void handleStatus(String videoId, int downloadStatus);

    void handleCancel(String videoId);
}
