// Stand-in for the missing pieces of the Baidu BDocReader SDK (not served by any registry): only the members the SDK copy calls.
package com.baidu.bdocreader.downloader;

import java.util.Observable;

/**
 * A document that can be downloaded for offline reading. Observers are told of every change of
 * status or progress.
 */
public abstract class DocDownloadableItem extends Observable {

    /** Failure messages, indexed by the reason code passed to HttpDownloadListener.onDownloadFail. */
    static final String[] failMessages = {
            "no error",
            "network unavailable",
            "server response error",
            "write file error",
            "sdcard is unmounted",
            "unzip failed"
    };

    /** doc id */
    protected String docId;
    /** local folder of the unpacked document */
    protected String folder;
    /** progress on a 0..10000 scale */
    protected int progress;
    /** status */
    protected DownloadStatus status = DownloadStatus.PENDING;
    /** last message */
    protected String message = "";
    /** error code, 0 unless the status is ERROR */
    protected int errorCode;

    public enum DownloadStatus {
        PENDING(0), DOWNLOADING(1), PAUSED(2), COMPLETED(3), ERROR(4), DELETED(5);

        private final int code;

        DownloadStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public abstract void addDocObserver(DocDownloadObserver downloadObserver);

    public abstract void deleteDocObserver(DocDownloadObserver downloadObserver);

    public abstract void deleteDocObservers();
}
