/*
 * Feeds JSON envelopes through the two converter factories and checks which envelopes yield a
 * typed Reply and which throw. convert asks a factory for a Reply converter and runs it on an
 * application/json body built in memory; result fixes the factory to
 * GsonConverterFactory.createDefault(). The Gson-backed converter is expected to accept success
 * true or code "1", and to throw ApiException carrying the server's code and message otherwise.
 * The legacy factory is expected to look only at code "1" and to throw ServerException otherwise.
 */
package com.qualevia.mobile.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import org.junit.Test;

/**
 * The envelope rules of the two response converters: {@link ResultResponseConverter} (behind
 * {@link GsonConverterFactory}, used by every client of RetrofitFactory) and
 * {@link GsonResponseBodyConverter} (behind {@link ResponseConverterFactory}, used by ApiClient).
 */
public class ResponseConverterTest {

    /** A typed result with the envelope keys and a payload. */
    static class Reply {
        /**
         * The tests read these fields back after conversion, so each must keep the name of its
         * JSON key.
         */
        boolean success;
        String code;
        String message;
        String data;
    }

    /**
     * Needed only as the Retrofit argument of responseBodyConverter; the loopback base URL is
     * never requested, because the converters run on bodies made in memory.
     */
    private static final Retrofit RETROFIT = new Retrofit.Builder().baseUrl("http://127.0.0.1/").build();

    @SuppressWarnings("unchecked")
    private static Reply convert(Converter.Factory factory, String json) throws IOException {
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(Reply.class, new Annotation[0], RETROFIT);
        // The factory hands back a wildcard converter for Reply.class, hence the unchecked cast.
        return ((Converter<ResponseBody, Reply>) converter)
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    private static Reply result(String json) throws IOException {
        return convert(GsonConverterFactory.createDefault(), json);
    }

    @Test
    public void successTrueIsParsedWhateverTheCode() throws IOException {
        Reply reply = result("{\"success\":true,\"code\":\"0\",\"message\":\"ok\",\"data\":\"payload\"}");
        assertEquals("payload", reply.data);
        assertEquals("0", reply.code);
    }

    @Test
    public void codeOneIsParsedEvenWhenSuccessIsFalseOrAbsent() throws IOException {
        // The second envelope has no success key and an empty message, so code "1" alone is
        // expected to let it through.
        assertEquals("a", result("{\"success\":false,\"code\":\"1\",\"data\":\"a\"}").data);
        assertEquals("b", result("{\"code\":\"1\",\"message\":\"\",\"data\":\"b\"}").data);
    }

    @Test
    public void anyOtherCodeThrowsApiExceptionWithTheServersCodeAndMessage() throws IOException {
        try {
            result("{\"success\":false,\"code\":\"-9\",\"message\":\"该手机号已注册\",\"data\":\"x\"}");
            fail("expected ApiException");
        } catch (ApiException e) {
            assertEquals("-9", e.getCode());
            assertEquals("该手机号已注册", e.getMessage());
        }
        try {
            result("{\"code\":\"401\",\"message\":\"token invalid\"}");
            fail("expected ApiException");
        } catch (ApiException e) {
            assertEquals("401", e.getCode());
            assertEquals("token invalid", e.getMessage());
        }
    }

    @Test
    public void envelopeWithoutSuccessOrCodeIsAnError() throws IOException {
        try {
            result("{\"message\":\"broken\"}");
            fail("expected ApiException");
        } catch (ApiException e) {
            // With neither success nor code present, the expected exception has a null code but
            // still carries the message.
            assertNull(e.getCode());
            assertEquals("broken", e.getMessage());
        }
    }

    @Test
    public void legacyConverterAcceptsOnlyCodeOne() throws IOException {
        Converter.Factory legacy = ResponseConverterFactory.createDefault();
        // success is not looked at by this converter: only code "1" passes.
        assertEquals("c", convert(legacy, "{\"success\":false,\"code\":\"1\",\"data\":\"c\"}").data);
        try {
            // Here success true does not rescue a code other than "1", which is the reverse of the
            // Gson-backed converter.
            convert(legacy, "{\"success\":true,\"code\":\"-8\",\"message\":\"已绑定\"}");
            fail("expected ServerException");
        } catch (ServerException e) {
            assertEquals("-8", e.getCode());
            assertEquals("已绑定", e.getMessage());
        }
        try {
            convert(legacy, "{\"message\":\"no code\"}");
            fail("expected ServerException");
        } catch (ServerException e) {
            assertNull(e.getCode());
            assertEquals("no code", e.getMessage());
        }
    }
}
