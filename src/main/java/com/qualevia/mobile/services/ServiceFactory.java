package com.qualevia.mobile.services;

/** Builds a Retrofit service for the legacy envelope (see {@link ApiClient#createService}). */
public class ServiceFactory {

    public static <T> T create(String baseUrl, Class<T> service) {
        return ApiClient.createService(baseUrl, service);
    }
}
