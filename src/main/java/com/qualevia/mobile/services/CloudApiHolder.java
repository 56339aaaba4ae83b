/*
 * Creates one StudyPlanApi client for the cloud base URL at class load, and getApi returns that
 * same instance every time.
 */
package com.qualevia.mobile.services;

import com.qualevia.mobile.utils.ApiUrls;

public class CloudApiHolder {

    static StudyPlanApi api =
            RetrofitFactory.createService(ApiUrls.cloudApiUrl,
                    StudyPlanApi.class);

    public static StudyPlanApi getApi() {
        return api;
    }
}
