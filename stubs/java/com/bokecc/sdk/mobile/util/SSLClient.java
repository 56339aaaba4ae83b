// Stand-in for the CC (bokecc) video SDK (not served by any registry): only the members this app's SDK copy calls.
package com.bokecc.sdk.mobile.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/** Opens connections for the SDK; the platform's default TLS settings apply to https URLs. */
public class SSLClient {

    public static HttpURLConnection getUrlConnection(String spec, URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        return conn;
    }

    /** A client for the ad requests; the platform's default TLS settings apply. */
    public static HttpClient getHttpClient() {
        return new DefaultHttpClient();
    }
}
