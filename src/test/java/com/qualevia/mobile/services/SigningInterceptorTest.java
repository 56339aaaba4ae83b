/*
 * Runs each signing interceptor once over a recording chain and inspects the request it forwards.
 * The expected key is rebuilt independently by md5Upper from the forwarded _t header, so the test
 * needs no control of the clock and only bounds _t between two reads of currentTimeMillis.
 * DigestInterceptor is checked on a form POST and on a GET without a digest header. The legacy
 * SigningInterceptor is checked on a form POST, with its own app id and key.
 */
package com.qualevia.mobile.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;

/**
 * The request-signing headers of {@link RetrofitFactory.DigestInterceptor} and
 * {@link ApiClient.SigningInterceptor}: the per-call digest header is consumed, and key is the upper-case
 * MD5 of app id + "android" + _t + digest + salt, computed here on its own.
 */
public class SigningInterceptorTest {

    /** The end of an interceptor chain: it keeps the request it is given and answers 200. */
    static class RecordingChain implements Interceptor.Chain {
        private final Request request;
        /**
         * Set by proceed; it stays null if the interceptor never forwards the request, which run
         * turns into an assertion failure.
         */
        Request proceeded;

        RecordingChain(Request request) {
            this.request = request;
        }

        @Override public Request request() {
            return request;
        }

        /**
         * Answers 200 with an empty JSON object whatever the request is, so an interceptor that
         * reads the response still finds a body.
         */
        @Override public Response proceed(Request request) {
            proceeded = request;
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        }

        /**
         * The connection is null and call throws, so an interceptor that used either would fail
         * these tests; the timeout setters return this same chain and the getters report 0.
         */
        @Override public Connection connection() {
            return null;
        }

        @Override public Call call() {
            throw new UnsupportedOperationException();
        }

        @Override public int connectTimeoutMillis() {
            return 0;
        }

        @Override public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) {
            return this;
        }

        @Override public int readTimeoutMillis() {
            return 0;
        }

        @Override public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) {
            return this;
        }

        @Override public int writeTimeoutMillis() {
            return 0;
        }

        @Override public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) {
            return this;
        }
    }

    private static String md5Upper(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the 16 digest bytes as a non-negative number, and %032x
        // restores leading zeros, so a digest whose first byte is 0x0A still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest)).toUpperCase();
    }

    /**
     * Builds a fresh request on each call, so the forwarded body can be compared with an untouched
     * copy; the non-ASCII content value checks that the form encoding survives re-wrapping.
     */
    private static Request formPost(String digest) {
        FormBody body = new FormBody.Builder().add("uid", "42").add("content", "你好").build();
        return new Request.Builder().url("http://127.0.0.1:8808/api/comment")
                .header("digest", digest).post(body).build();
    }

    /**
     * Writes the body into an okio Buffer and decodes it as UTF-8; it needs a request that has a
     * body, so it is not used on the GET.
     */
    private static String bodyText(Request request) throws IOException {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    private static Request run(Interceptor interceptor, Request request) throws IOException {
        RecordingChain chain = new RecordingChain(request);
        interceptor.intercept(chain);
        assertNotNull(chain.proceeded);
        return chain.proceeded;
    }

    @Test
    public void digestInterceptorSignsWithTheDigestAndDropsIt() throws Exception {
        // before and after bracket the interceptor's own clock read, so the _t it sets must fall
        // between them.
        long before = System.currentTimeMillis();
        Request sent = run(new RetrofitFactory.DigestInterceptor(), formPost("42pic"));
        long after = System.currentTimeMillis();

        assertNull(sent.header("digest"));
        assertEquals("com.example.mobile", sent.header("app_id"));
        assertEquals("android", sent.header("app_type"));
        assertEquals("v1", sent.header("serveVersion"));
        long t = Long.parseLong(sent.header("_t"));
        assertTrue(t >= before && t <= after);
        // With digest "42pic", the signed string is the app id, "android", _t, "42pic" and the
        // salt, joined in that order with no separators.
        assertEquals(md5Upper("com.example.mobileandroid" + t + "42pic" + "YOUR_SIGN_SALT"), sent.header("key"));

        // A form POST keeps its fields and is re-labelled with an explicit charset.
        assertEquals("application/x-www-form-urlencoded;charset=UTF-8", sent.body().contentType().toString());
        // Comparing with a newly built body shows that the fields, including the non-ASCII one,
        // are passed on unchanged.
        assertEquals(bodyText(formPost("42pic")), bodyText(sent));
    }

    @Test
    public void digestInterceptorUsesAnEmptyDigestWhenNoneIsGiven() throws Exception {
        Request get = new Request.Builder().url("http://127.0.0.1:8808/api/roundImg").build();
        Request sent = run(new RetrofitFactory.DigestInterceptor(), get);
        long t = Long.parseLong(sent.header("_t"));
        // With no digest header, the signed string simply skips that part, as if the digest were
        // empty.
        assertEquals(md5Upper("com.example.mobileandroid" + t + "YOUR_SIGN_SALT"), sent.header("key"));
        assertEquals("GET", sent.method());
        assertNull(sent.header("digest"));
    }

    @Test
    public void legacySigningInterceptorUsesItsOwnAppIdAndKey() throws Exception {
        Request sent = run(new ApiClient.SigningInterceptor(), formPost("13800000000"));
        assertNull(sent.header("digest"));
        assertEquals("com.qualevia.mobile", sent.header("app_id"));
        assertEquals("android", sent.header("app_type"));
        long t = Long.parseLong(sent.header("_t"));
        // The layout is the same as for DigestInterceptor, but the legacy app id and key take the
        // place of DigestInterceptor's.
        assertEquals(md5Upper("com.qualevia.mobileandroid" + t + "13800000000" + "YOUR_APP_KEY"), sent.header("key"));
        assertEquals("application/x-www-form-urlencoded;charset=UTF-8", sent.body().contentType().toString());
        assertEquals(bodyText(formPost("13800000000")), bodyText(sent));
    }
}
