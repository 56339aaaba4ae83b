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
    static <R> CallAdapter<R, Single<?>> toSingle(final CallAdapter<R, Observable<?>> adapter) {
        return new CallAdapter<R, Single<?>>() {
            @Override public Type responseType() {
                return adapter.responseType();
            }

            @Override public Single<?> adapt(Call<R> call) {
                return adaptToSingle(call);
            }

            public Single<?> adaptToSingle(Call<R> call) {
                return adapter.adapt(call).toSingle();

            }
        };
    }
}
