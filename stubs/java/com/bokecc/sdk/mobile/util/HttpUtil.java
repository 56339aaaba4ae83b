// Stand-in for the CC (bokecc) video SDK (not served by any registry): only the members this app's SDK copy calls.
package com.bokecc.sdk.mobile.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.qualevia.mobile.utils.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * HTTP helpers of the SDK. The SDK's own service hosts are mapped onto the stand-in server at
 * {@link ApiUrls#host} under "cc/", so play information and video files come from this machine.
 */
public class HttpUtil {

    public static final String SDK_VERSION = "2.x-standin";

    public enum HttpMethod { GET, POST }

    public enum HttpLogLevel { NONE, GENERAL, DETAIL }

    public static HttpLogLevel LOG_LEVEL = HttpLogLevel.GENERAL;

    private static final String TAG = "HttpUtil";

    /**
     * Maps an SDK service URL onto the stand-in server: "https://p.example.com/servlet/app/playinfo"
     * becomes host + "cc/servlet/app/playinfo". URLs that already point at the stand-in or at this
     * machine (the local DRM proxy) are kept. The stand-in speaks plain HTTP, so the https flag
     * has no effect here.
     */
    public static String getUrl(String url, boolean httpsEnabled) {
        if (url == null) {
            return null;
        }
        String host = ApiUrls.host;
        if (url.startsWith(host) || url.startsWith("http://127.0.0.1") || url.startsWith("http://localhost")
                || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        int schemeEnd = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', schemeEnd);
        String path = pathStart < 0 ? "" : url.substring(pathStart + 1);
        return (host.endsWith("/") ? host : host + "/") + "cc/" + path;
    }

    public static String getHttpsUrl(String url) {
        return getUrl(url, true);
    }

    public static String getUserAgent() {
        return "DWSDK/" + SDK_VERSION + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static String getSerialNumber() {
        return Build.FINGERPRINT + "/" + Build.MODEL;
    }

    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String urlDecode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    public static String createQueryString(Map<String, String> params) {
        return createQueryString(params, false);
    }

    /**
     * "k1=v1&k2=v2" with URL-encoded values, in the map's order; with skipEmpty, entries whose
     * value is null or empty are left out.
     */
    public static String createQueryString(Map<String, String> params, boolean skipEmpty) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (skipEmpty && (value == null || value.length() == 0)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(urlEncode(entry.getKey())).append('=').append(urlEncode(value));
        }
        return sb.toString();
    }

    /** Parameters of a play-information request for one video. */
    public static Map<String, String> buildPlayParams(String videoId, String userId, Context context) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("userid", userId);
        params.put("videoid", videoId);
        params.put("version", SDK_VERSION);
        params.put("os", "android");
        return params;
    }

    /** The stand-in keeps no separate clock service: server time is this machine's time. */
    public static long getServerTime(boolean httpsEnabled) {
        return System.currentTimeMillis();
    }

    /**
     * Signed GET: the parameters sorted by name, then time (seconds) and hash, the upper-case MD5
     * of "query&time=T&salt=key". Returns the body, or null on any failure.
     */
    public static String getResult(String url, Map<String, String> params, String key, long time) {
        String query = createQueryString(new TreeMap<String, String>(params)) + "&time=" + (time / 1000);
        String hash = md5Upper(query + "&salt=" + key);
        String full = url + (url.contains("?") ? "&" : "?") + query + "&hash=" + hash;
        return retrieve(full, 10000, null, HttpMethod.GET);
    }

    /**
     * Analytics reports go to the vendor's statistics hosts, which the stand-in does not have;
     * they are only logged.
     */
    public static void sendAnalyse(String url) {
        if (LOG_LEVEL == HttpLogLevel.DETAIL) {
            Log.i(TAG, "analyse " + url);
        }
    }

    /**
     * Returns the body of a 200 response, or null on another status or any failure. POST sends
     * params form-encoded; GET expects the query in url.
     */
    public static String retrieve(String url, int timeoutMillis, Map<String, String> params, HttpMethod method) {
        HttpURLConnection conn = null;
        try {
            conn = SSLClient.getUrlConnection(url, new URL(url));
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setRequestProperty("User-Agent", getUserAgent());
            if (method == HttpMethod.POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(createQueryString(params).getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            if (LOG_LEVEL != HttpLogLevel.NONE) {
                Log.e(TAG, url + " " + e);
            }
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static String md5Upper(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
