package com.qualevia.mobile.ccplay;

/**
 * Callback for download progress updates.
 */
public interface DownloadListener2 {
    /**
     * 显示下载进度
     *
     * @param progress 进度
     */
    void onProgress(int progress);
}
