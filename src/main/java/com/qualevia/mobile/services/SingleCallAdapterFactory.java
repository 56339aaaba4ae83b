/*
 * Wraps an Observable call adapter so it yields rx.Single with the same response type; each
 * adapted Observable, which emits one item or an error, is converted with toSingle.
 */
package com.qualevia.mobile.services;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class SingleCallAdapterFactory {
  static <R> CallAdapter<R, rx.Single<?>> toSingleAdapter(final CallAdapter<R, rx.Observable<?>> adapter) {
    return new CallAdapter<R, rx.Single<?>>() {
      @Override public Type responseType() {
        return adapter.responseType();
      }

      @Override public rx.Single<?> adapt(Call<R> call) {
        return adapter.adapt(call).toSingle();
      }
    };
  }
}
