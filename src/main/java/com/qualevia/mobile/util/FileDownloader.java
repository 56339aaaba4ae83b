package com.qualevia.mobile.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file on the calling thread, reporting the bytes received.
 */
public class FileDownloader {

    public interface DownloadListener2 {
        /**
         * Bytes received so far out of {@code contentLength}. The last call has {@code done} true and
         * {@code bytesRead == contentLength}; when the server sends no length, that is the only call.
         */
        void onProgress(long bytesRead, long contentLength, boolean done);

        /** The download failed; a partial file has been removed. */
        void onFailure();
    }

    private static final int TIMEOUT_MS = 30 * 1000;

    /** Downloads {@code url} to {@code dir/fileName}, following redirects. Blocks until done. */
    public void downloadFile(String url, String dir, String fileName, DownloadListener2 listener) {
        File folder = new File(dir);
        folder.mkdirs();
        File target = new File(folder, fileName);
        File partial = new File(folder, fileName + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            long contentLength = connection.getContentLengthLong();
            long bytesRead = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    bytesRead += n;
                    if (contentLength > 0 && bytesRead < contentLength) {
                        listener.onProgress(bytesRead, contentLength, false);
                    }
                }
            }
            if (contentLength > 0 && bytesRead != contentLength) {
                throw new IOException("incomplete download: " + bytesRead + " of " + contentLength);
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!partial.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            listener.onProgress(bytesRead, bytesRead, true);
        } catch (IOException | RuntimeException e) {
            partial.delete();
            listener.onFailure();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
