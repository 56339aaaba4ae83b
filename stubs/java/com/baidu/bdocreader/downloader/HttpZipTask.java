// Stand-in for the missing pieces of the Baidu BDocReader SDK (not served by any registry): only the members the SDK copy calls.
package com.baidu.bdocreader.downloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one zip to a file, resuming after downloadedSize bytes when the server honours a
 * Range request, and reports to its listener. Stops quietly when its thread is interrupted.
 * Both hosts (isBce or not) serve the zip itself at the URL, so isBce changes nothing here.
 */
class HttpZipTask implements Runnable {

    /** reason codes, indexes of DocDownloadableItem.failMessages */
    static final int FAIL_NETWORK = 1;
    static final int FAIL_RESPONSE = 2;
    static final int FAIL_WRITE = 3;

    abstract static class HttpDownloadListener {
        HttpDownloadListener() {
        }

        public abstract void onDownloadComplete();

        public abstract void onDownloadFail(int reason);

        public abstract void onProgressUpdate(int downloadProgress);

        public abstract void onTotalSize(int totalSize, String downloadUrl);
    }

    private final String url;
    private final String filePath;
    private int downloadedSize;
    private int totalSize;
    private final HttpDownloadListener listener;

    HttpZipTask(String url, String filePath, int downloadedSize, int totalSize, boolean isBce,
                HttpDownloadListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            File file = new File(filePath);
            if (!file.exists() || file.length() < downloadedSize) {
                downloadedSize = 0;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            if (downloadedSize > 0) {
                connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                downloadedSize = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                listener.onDownloadFail(FAIL_RESPONSE);
                return;
            }
            int length = connection.getContentLength();
            if (length >= 0) {
                totalSize = downloadedSize + length;
            }
            listener.onTotalSize(totalSize, url);

            in = connection.getInputStream();
            try {
                out = new RandomAccessFile(file, "rw");
                out.setLength(downloadedSize);
                out.seek(downloadedSize);
            } catch (IOException e) {
                listener.onDownloadFail(FAIL_WRITE);
                return;
            }
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    listener.onDownloadFail(FAIL_WRITE);
                    return;
                }
                downloadedSize += n;
                listener.onProgressUpdate(downloadedSize);
            }
            if (length < 0) {
                totalSize = downloadedSize;
                listener.onTotalSize(totalSize, url);
            }
            listener.onDownloadComplete();
        } catch (IOException e) {
            if (!Thread.currentThread().isInterrupted()) {
                listener.onDownloadFail(FAIL_NETWORK);
            }
        } finally {
            try {
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
