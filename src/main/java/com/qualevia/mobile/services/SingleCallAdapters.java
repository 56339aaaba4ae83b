package com.qualevia.mobile.services;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import rx.Observable;
import rx.Single;

/**
 * Wraps an Observable call adapter so that the call is returned as a {@link rx.Single}.
 */
public class SingleCallAdapters {
    static CallAdapter<Single<?>> toSingle(final CallAdapter<Observable<?>> adapter) {
        return new CallAdapter<Single<?>>() {
            @Override public Type responseType() {
                return adapter.responseType();
            }

            @Override public <R> Single<?> adapt(Call<R> call) {
                return adaptToSingle(call);
            }

            public <R> Single<?> adaptToSingle(Call<R> call) {
                return adapter.adapt(call).a();

            }
        };
    }
}
