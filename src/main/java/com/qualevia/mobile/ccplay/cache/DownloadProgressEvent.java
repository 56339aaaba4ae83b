/*
 * Carries a task and its progress percentage; the download service posts it on EventBus, using 0
 * for finish, error, wait and no-space updates.
 */
package com.qualevia.mobile.ccplay.cache;

public class DownloadProgressEvent {
    public DownloadInfo task;
    public long progress;

    public DownloadProgressEvent(DownloadInfo task, long progress) {
        this.task = task;
        this.progress = progress;
    }
}
