/*
 * Creates one shared MainApi on class load against ApiUrls.apiNewBaseUrl; getApi returns it.
 */
package com.qualevia.mobile.services;

import com.qualevia.mobile.utils.ApiUrls;

public class MainApiHolder {
  static MainApi api = RetrofitFactory.createService(ApiUrls.apiNewBaseUrl, MainApi.class);

  public static MainApi getApi() {
    return api;
  }
}
