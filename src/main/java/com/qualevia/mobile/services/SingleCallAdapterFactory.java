package com.qualevia.mobile.services;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class SingleCallAdapterFactory {
  static CallAdapter<rx.Single<?>> toSingleAdapter(final CallAdapter<rx.Observable<?>> adapter) {
    return new CallAdapter<rx.Single<?>>() {
      @Override public Type responseType() {
        return adapter.responseType();
      }

      @SuppressWarnings("unchecked") @Override public <R> rx.Single<?> adapt(Call<R> call) {
        return ((rx.Observable<R>) adapter.adapt(call)).toSingle();
      }
    };
  }
}
