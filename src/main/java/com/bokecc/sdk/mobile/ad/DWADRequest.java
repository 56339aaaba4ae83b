/*
 * Performs one HTTP GET or URL-encoded form POST and returns the response body as a UTF-8 string,
 * or null on any failure. Each retrieve call stores the client from SSLClient in a field, sets its
 * protocol, user agent, charset and timeouts, runs the request, and reads the body line by line.
 * stop() uses that same field, so another thread can shut down the connection manager of a request
 * in progress. Whether anything is logged depends on HttpUtil.LOG_LEVEL.
 */
package com.bokecc.sdk.mobile.ad;

import android.util.Log;

import com.bokecc.sdk.mobile.util.HttpUtil;
import com.bokecc.sdk.mobile.util.SSLClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;

public final class DWADRequest {
	/**
	 * Set by each retrieve call and read by stop(), so it always refers to the most recent
	 * request's client.
	 */
	private HttpClient client;
	private String TAG = DWADRequest.class.getSimpleName();
	
	/**
	 * Same as the five-argument form with showUrl true, so the URL is logged when the log level is
	 * DETAIL.
	 */
	public String retrieve(String url, int timeoutMills, List<NameValuePair> params,
            HttpUtil.HttpMethod method) {
        return retrieve(url, timeoutMills, params, method, true);
    }

    /**
     * Does nothing before the first retrieve; afterwards it shuts down the connection manager of
     * the latest client.
     */
    public void stop() {
        if (client != null) {
            client.getConnectionManager().shutdown();
        }
    }

    public String retrieve(String url,
            int timeoutMills,
            List<NameValuePair> params,
            HttpUtil.HttpMethod method,
            boolean showUrl) {
        InputStream instream = null;
        BufferedReader reader = null;
        try {
            // The URL is logged only when the caller allows it and the log level is DETAIL.
            if (showUrl && HttpUtil.LOG_LEVEL == HttpUtil.HttpLogLevel.DETAIL) {
                Log.i("http request url", url);
            }
            // The client is stored in the field before it is configured, so stop() can reach it
            // while execute is blocking.
            client = SSLClient.getHttpClient();
            client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, HttpUtil.getUserAgent());
            client.getParams().setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
            client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
            // One value covers both the connect wait and the socket read wait; for example, 5000
            // allows up to 5 seconds for each.
            HttpConnectionParams.setConnectionTimeout(client.getParams(), timeoutMills); // 连接超时
            HttpConnectionParams.setSoTimeout(client.getParams(), timeoutMills); // 请求超时
            HttpResponse response = null;
            // Any method other than POST, including null, sends a GET; params are used only for
            // POST, as a UTF-8 form body.
            if (HttpUtil.HttpMethod.POST.equals(method)) {
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                response = client.execute(httpPost);
            } else {
                HttpGet httpGet = new HttpGet(url);
                response = client.execute(httpGet);
            }
            int statusCode = response.getStatusLine().getStatusCode();
            if(HttpUtil.LOG_LEVEL == HttpUtil.HttpLogLevel.GENERAL ||
            		HttpUtil.LOG_LEVEL == HttpUtil.HttpLogLevel.DETAIL) {
                Log.i("http response code", statusCode + "");
            }
            // Only 200 counts as success; any other status, including other 2xx codes, returns
            // null.
            if (statusCode != HttpStatus.SC_OK) {
            	Log.i("Error reponse code: ", "" + statusCode);
                return null;
            }
            HttpEntity entity = response.getEntity();
            if (entity == null) {
            	Log.i("NULL entity. ", url);
                return null;
            }
            instream = entity.getContent();
            if (instream == null) {
            	Log.i("NULL entity instream. ", url);
                return null;
            }
            // ISO-8859-1 maps each byte to exactly one char, so the raw bytes pass through
            // readLine unchanged and can be decoded as UTF-8 later.
            reader = new BufferedReader(new InputStreamReader(instream, "ISO-8859-1"));
            StringBuilder sbBuilder = new StringBuilder();
            String line = "";
            // readLine strips each line terminator, so every line is joined again with CRLF
            // whatever separator the server sent.
            while ((line = reader.readLine()) != null) {
                sbBuilder.append(line + "\r\n");
            }
            // Drop the trailing line separator
            if (sbBuilder.length() > 0) {
                // For example, a body "a\nb" builds "a\r\nb\r\n" and ends up as "a\r\nb". An empty
                // body skips this step and returns "".
                sbBuilder = sbBuilder.delete(sbBuilder.lastIndexOf("\r\n"), sbBuilder.length());
            }
            // Turning the ISO-8859-1 chars back into their original bytes and decoding those as
            // UTF-8 restores any multi-byte characters.
            String info = new String(sbBuilder.toString().getBytes("ISO-8859-1"), "UTF-8");
            if(HttpUtil.LOG_LEVEL == HttpUtil.HttpLogLevel.DETAIL) {
            	Log.i("http response", info);
            }
            return info;
        } catch (Exception e) {
            // Timeouts, I/O errors and failures caused by stop() all end here and give null.
            Log.e(TAG, e + "");
            return null;
        } finally {
            // Runs on every path, including the early null returns, so each request's connections
            // are released.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
            // A failure while closing is only logged and does not change the value already
            // returned.
            try {
                if (instream != null) {
                    instream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }
}
