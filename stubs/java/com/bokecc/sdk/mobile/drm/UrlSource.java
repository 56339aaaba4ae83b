// Stand-in for the CC (bokecc) video SDK (not served by any registry): only the members this app's SDK copy calls.
package com.bokecc.sdk.mobile.drm;

import com.bokecc.sdk.mobile.util.SSLClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Source of one media stream for the local DRM proxy: a downloaded file (a local path or file://
 * URL) or an http(s) URL, opened at a byte offset of the media. A downloaded file of this
 * stand-in SDK is the media behind a 3-byte "PCM" mark (see Downloader); the mark is skipped.
 */
public class UrlSource {

    static final byte[] MARK = {'P', 'C', 'M'};

    private InputStream input;
    private HttpURLConnection connection;
    private long start;
    private long length = -1;
    private long lastModified;
    private String contentType = "video/mp4";

    public boolean open(String url, long rangeStart) {
        close();
        if (url == null || url.length() == 0 || rangeStart < 0) {
            return false;
        }
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                connection = SSLClient.getUrlConnection(url, new URL(url));
                if (rangeStart > 0) {
                    connection.setRequestProperty("Range", "bytes=" + rangeStart + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    close();
                    return false;
                }
                input = connection.getInputStream();
                long remaining = connection.getContentLength();
                if (code == HttpURLConnection.HTTP_OK && rangeStart > 0) {
                    skipFully(input, rangeStart);
                    remaining = remaining < 0 ? -1 : remaining - rangeStart;
                }
                length = remaining < 0 ? -1 : rangeStart + remaining;
                lastModified = connection.getLastModified();
                if (connection.getContentType() != null) {
                    contentType = connection.getContentType();
                }
            } else {
                File file = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
                if (!file.isFile()) {
                    return false;
                }
                FileInputStream in = new FileInputStream(file);
                long offset = hasMark(file) ? MARK.length : 0;
                length = file.length() - offset;
                if (rangeStart > length) {
                    in.close();
                    return false;
                }
                skipFully(in, offset + rangeStart);
                input = in;
                lastModified = file.lastModified();
            }
            start = rangeStart;
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    private static boolean hasMark(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] head = new byte[MARK.length];
            int n = in.read(head);
            return n == MARK.length && head[0] == MARK[0] && head[1] == MARK[1] && head[2] == MARK[2];
        } finally {
            in.close();
        }
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new IOException("end of stream before offset");
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    InputStream getInputStream() {
        return input;
    }

    long getStart() {
        return start;
    }

    /** Length of the whole media in bytes, or -1 when the source does not tell. */
    long getLength() {
        return length;
    }

    String getContentType() {
        return contentType;
    }

    public long getLastModified() {
        return lastModified;
    }

    void close() {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException ignored) {
        }
        input = null;
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
