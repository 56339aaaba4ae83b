/*
 * Downloads small text resources over HTTP and turns strings into lowercase hex MD5 digests, which
 * the downloader uses to build stable per-document folder names. fetchText opens its connection
 * through openConnection, reads the body line by line, and closes the reader and connection
 * whether it succeeds or fails.
 */
package com.baidu.bdocreader.downloader;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class DownloadUtils {
    /**
     * Returns null instead of throwing on any failure, so callers only need a null check.
     */
    public static String fetchText(final String url) {
        StringBuilder builder = new StringBuilder();

        HttpURLConnection connection = null;
        BufferedReader reader = null;

        try {
            connection = openConnection(url, 30000, 30000);
            connection.connect();
            // Rejects any non-2xx status and any declared body larger than 5242880 bytes (5 MiB).
            // A length of -1, meaning unknown, still passes this check.
            if (connection.getResponseCode() / 100 != 2 || connection.getContentLength() > 5242880) {
                return null;
            }

            // No charset is given, so the platform default charset decodes the body.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            String inputLine;

            while ((inputLine = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets "\n" back, including the last
                // one. For example, "a\r\nb" comes back as "a\nb\n".
                builder.append(inputLine + "\n");
            }
            return builder.toString();

        } catch (Exception exception) {
            Log.d("DownloadUtils", "", exception);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {

            }

            try {
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception ignored) {

            }
        }

        return null;
    }

    public static HttpURLConnection openConnection(String url, int connectTimeout, int readTimeout) throws IOException {
        URL u = new URL(url);
        HttpURLConnection connection = (HttpURLConnection)u.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        return connection;
    }

    /**
     * Hashes the string's default-charset bytes. It returns 32 hex characters, or null if the
     * platform has no MD5.
     */
    public static String md5Hex(final String str) {
        String result = null;
        byte[] bytes = str.getBytes();
        char[] hexDigits = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest
                    .getInstance("MD5");
            mdTemp.update(bytes);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The unsigned shift plus the 0xf mask picks the high nibble even for negative
                // bytes. For example, 0xA3 (-93) gives 'a' and then '3'.
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(buf);
        } catch (NoSuchAlgorithmException e) {
            Log.e("DownloadUtils", "", e);
        }

        return result;
    }
}
