/*
 * Builds Retrofit service proxies: each createService call makes a new OkHttp client with a disk
 * cache, 30-second connect and read timeouts and two interceptors, then binds it to the given base
 * URL with GsonConverterFactory and RxCallAdapterFactory. DigestInterceptor signs every request
 * with a timestamp and a key derived from the per-call digest header, and the second interceptor
 * replaces the User-Agent with the WebView default.
 */
package com.qualevia.mobile.services;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.utils.ApiUrls;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import retrofit2.Retrofit;

public class RetrofitFactory {
  public static RemoteApi createDefaultService() {
    return createService(ApiUrls.apiBaseUrl, RemoteApi.class);
  }

  public static <T> T createService(String serverUrl, Class<T> service) {
    // Every client built here points its cache at the same HttpCache folder under the app cache
    // directory; the limit is 20 * 1024 * 1024 = 20,971,520 bytes.
    final File file = new File(MobileApplication.getInstance().getCacheDir().getAbsolutePath(), "HttpCache");
    final Cache cache = new Cache(file, 20 * 1024 * 1024);

    OkHttpClient.Builder builder = new OkHttpClient.Builder();

    builder.addInterceptor(new DigestInterceptor());
    builder.connectTimeout(30, TimeUnit.SECONDS);
    builder.readTimeout(30, TimeUnit.SECONDS);
    builder.cache(cache);
    //修改okhttp的user-agent
    builder.addInterceptor(new Interceptor() {
      @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder()
            .removeHeader("User-Agent")
            .addHeader("User-Agent", WebSettings.getDefaultUserAgent(MobileApplication.getInstance()))
            .build());
      }
    });
    OkHttpClient client = builder.build();
    Retrofit retrofit = new Retrofit.Builder().baseUrl(serverUrl)
        .addConverterFactory(GsonConverterFactory.createDefault())
        .addCallAdapterFactory(RxCallAdapterFactory.create())
        .client(client)
        .build();
    return retrofit.create(service);
  }

  /**
   * 增加拦截算法
   */
  public static class DigestInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {
      Request original = chain.request();

      // A missing or empty digest header becomes "", so requests without one are still signed.
      String digest = original.header("digest");
      if (TextUtils.isEmpty(digest)) {
        digest = "";
      }

      Request.Builder builder;
      long t = System.currentTimeMillis();//获取系统时间

      // 由应用标识、时间戳和 digest 生成 key，digest 头不再发送
      String key = "com.example.mobileandroid" + t + digest + "YOUR_SIGN_SALT";
      key = common.app.base.utils.StringUtils2.md5(key);
      builder = original.newBuilder()
          .addHeader("app_id", "com.example.mobile")
          .addHeader("app_type", "android")
          .addHeader("serveVersion", "v1")
          .removeHeader("digest")
          .addHeader("_t", t + "")
          .addHeader("key", key.toUpperCase());

      // Only form-encoded POSTs are rewrapped: same bytes and length, but the content type gains
      // an explicit UTF-8 charset; other bodies pass through unchanged.
      if (original.method().equals("POST") && original.body() instanceof FormBody) {
        RequestBody body = original.body();
        builder.post(new RequestBody() {
          @Override public long contentLength() throws IOException {
            return body.contentLength();
          }

          @Override public MediaType contentType() {
            return MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
          }

          @Override public void writeTo(BufferedSink sink) throws IOException {
            body.writeTo(sink);
          }
        });
      }
      Request request = builder.build();
      return chain.proceed(request);
    }
  }
}
