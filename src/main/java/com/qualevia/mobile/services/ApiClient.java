/*
 * Builds Retrofit service proxies that send every call through an OkHttp client with a disk cache,
 * 30-second timeouts and a signing interceptor. The interceptor swaps the request's optional
 * digest header for app id, app type, timestamp and key headers. It also gives form POST bodies a
 * content type with an explicit UTF-8 charset. Responses are converted by ResponseConverterFactory
 * and adapted by RxCallAdapterFactory.
 */
package com.qualevia.mobile.services;

import android.text.TextUtils;

import common.app.base.utils.StringUtils2;
import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.utils.ApiUrls;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Each call builds a new Cache, OkHttpClient and Retrofit instance and keeps none of them. As
     * a result, every getApiService call returns a proxy with its own client.
     */
    public static <T> T createService(String baseUrl, Class<T> service) {

        File file = new File(MobileApplication.getInstance().getCacheDir().getAbsolutePath(), "HttpCache");
        // Cache size is 20 × 1024 × 1024 = 20,971,520 bytes.
        Cache cache = new Cache(file, 20 * 1024 * 1024);
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new SigningInterceptor());
        httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS);
        httpClientBuilder.cache(cache);

        OkHttpClient client = httpClientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ResponseConverterFactory.createDefault())
                .addCallAdapterFactory(RxCallAdapterFactory.create())
                .client(client)
                .build();

        return retrofit.create(service);

    }

    public static ApiService getApiService() {
        return ApiClient.createService(ApiUrls.baseUrl, ApiService.class);
    }

    public static class SigningInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            String originDigest = originalRequest.header("digest");
            // A missing or empty digest header is signed as an empty string, so requests without
            // one still get a key.
            originDigest = TextUtils.isEmpty(originDigest) ? "" : originDigest;
            // The same millisecond value is hashed and sent as _t, which lets the key be
            // recomputed from the sent headers.
            long utcTime = System.currentTimeMillis();
            // 签名: app_id + app_type + 时间戳 + digest + app_key
            String data = "com.qualevia.mobileandroid" + utcTime + originDigest + "YOUR_APP_KEY";
            // The literal prefix is the app_id header value followed by the app_type value.
            // StringUtils2.md5's result is uppercased before it is sent as key.
            String md5Digest = StringUtils2.md5(data);

            // header() replaces any same-named header already on the request, and digest is
            // removed so that it is not sent.
            Request.Builder requestBuilder = originalRequest.newBuilder()
                    .header("app_id", "com.qualevia.mobile")
                    .header("app_type", "android")
                    .removeHeader("digest")
                    .header("_t", utcTime + "")
                    .header("key", md5Digest.toUpperCase());

            // Only a POST whose body is a FormBody is rewrapped; GET, multipart and other bodies
            // keep their body and content type.
            if (originalRequest.method().equals("POST") &&
                    originalRequest.body() instanceof FormBody) {
                final RequestBody originalBody = originalRequest.body();
                // The wrapper writes the original bytes and reports the original length, so only
                // the declared content type changes.
                requestBuilder.post(new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        originalBody.writeTo(sink);
                    }

                    @Override
                    public long contentLength() throws IOException {
                        return originalBody.contentLength();
                    }
                });
            }

            return chain.proceed(requestBuilder.build());
        }
    }
}
