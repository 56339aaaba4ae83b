/*
 * Creates one shared PayApi on class load against ApiUrls.payApiUrl; getPayApi returns it.
 */
package com.qualevia.mobile.services;

import com.qualevia.mobile.utils.ApiUrls;

public class PayApiHolder {
  static PayApi api = RetrofitFactory.createService(ApiUrls.payApiUrl, PayApi.class);

  public static PayApi getPayApi() {
    return api;
  }
}
