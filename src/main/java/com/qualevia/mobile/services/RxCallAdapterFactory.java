/*
 * Adapts Retrofit calls into RxJava 1 Observables or Singles. get accepts only parameterized
 * rx.Observable or rx.Single return types and picks an adapter by the inner type: Response<T>
 * emits the raw response, Result<T> never errors, and anything else emits just the body. All three
 * share CallOnSubscribe, which runs the call synchronously once per subscriber and maps connect,
 * unknown-host and timeout failures to ServiceException with fixed messages.
 */
package com.qualevia.mobile.services;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.Result;

public class RxCallAdapterFactory extends CallAdapter.Factory {
  private static final String fallbackMessage = "未知错误";
  private static final String timeoutMessage = "连接超时";
  private static final String networkErrorMessage = "网络不给力";

  private RxCallAdapterFactory() {
  }

  public static RxCallAdapterFactory create() {
    return new RxCallAdapterFactory();
  }

  @Override public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    Class<?> rawType = getRawType(returnType);

    // rx.Single is matched by its canonical name; a Single is built as an Observable adapter first
    // and converted at the end.
    boolean isSingle = "rx.Single".equals(rawType.getCanonicalName());

    if (rawType != rx.Observable.class && !isSingle) {
      // Returning null lets Retrofit try the next registered call adapter factory for other return
      // types.
      return null;
    }
    if (!(returnType instanceof ParameterizedType)) {
      String name = isSingle ? "Single" : "Observable";
      throw new IllegalStateException(
          name + " return type must be parameterized " + "as " + name + "<Foo> or " + name + "<? extends Foo>");
    }
    CallAdapter<?, rx.Observable<?>> callAdapter = createCallAdapter(returnType);
    return isSingle ? SingleCallAdapterFactory.toSingleAdapter(callAdapter) : callAdapter;
  }

  private CallAdapter<?, rx.Observable<?>> createCallAdapter(Type returnType) {
    // Takes the upper bound so Observable<? extends Foo> resolves to Foo.
    Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
    Class<?> rawObservableType = getRawType(observableType);
    if (rawObservableType == Response.class) {
      if (!(observableType instanceof ParameterizedType)) {
        throw new IllegalStateException(
            "Response must be parameterized" + " as Response<Foo> or Response<? extends Foo>");
      }
      Type responseType = getParameterUpperBound(0, (ParameterizedType) observableType);
      return new ResponseCallAdapter(responseType);
    }
    if (rawObservableType == Result.class) {
      if (!(observableType instanceof ParameterizedType)) {
        throw new IllegalStateException(
            "Result must be parameterized" + " as Result<Foo> or Result<? extends Foo>");
      }
      Type responseType = getParameterUpperBound(0, (ParameterizedType) observableType);
      return new ResultCallAdapter(responseType);
    }
    // A model type such as New_Banner lands here, so every MainApi and PayApi method uses this
    // adapter.
    return new BodyCallAdapter(observableType);
  }

  static final class CallOnSubscribe<T> implements rx.Observable.OnSubscribe<Response<T>> {
    private final Call<T> call;

    CallOnSubscribe(Call<T> call) {
      this.call = call;
    }

    @Override public void call(rx.Subscriber<? super Response<T>> subscriber) {
      // Since Call is a one-shot type, clone it for each new subscriber.
      final Call<T> copy = call.clone();
      // Unsubscribing cancels the in-flight copy, so the blocking execute below fails and the
      // error is dropped because the subscriber is gone.
      subscriber.add(rx.subscriptions.Subscriptions.create(new rx.functions.Action0() {
        @Override public void call() {
          copy.cancel();
        }
      }));

      try {
        // execute blocks the subscribing thread, so the request runs on whatever thread
        // subscribes; a non-2xx reply is still a normal Response at this point.
        Response<T> response = copy.execute();
        if (!subscriber.isUnsubscribed()) {
          subscriber.onNext(response);
        }
      } catch (Throwable t) {
        common.logging.core.DebugLog.error(t.getMessage());
        // Fatal errors such as VirtualMachineError are rethrown instead of delivered.
        rx.exceptions.Exceptions.throwIfFatal(t);
        ServiceException error = null;
        // Example: an offline device raising UnknownHostException reaches onError as a
        // ServiceException carrying networkErrorMessage; any other throwable, including one thrown
        // by a downstream onNext, is forwarded unchanged.
        if ((t instanceof ConnectException) || (t instanceof UnknownHostException)) {
          error = new ServiceException(t);
          error.setCustomMessage(networkErrorMessage);
        } else if (t instanceof SocketTimeoutException) {
          error = new ServiceException(t);
          error.setCustomMessage(timeoutMessage);
        }
        if (!subscriber.isUnsubscribed()) {
          if (error != null) {
            subscriber.onError(error);
          } else {
            subscriber.onError(t);
          }
        }
        // Returning here skips onCompleted, so only one terminal event is sent.
        return;
      }

      if (!subscriber.isUnsubscribed()) {
        subscriber.onCompleted();
      }
    }
  }

  static final class ResultCallAdapter<R> implements CallAdapter<R, rx.Observable<Result<R>>> {
    private final Type type;

    ResultCallAdapter(Type type) {
      this.type = type;
    }

    @Override public Type responseType() {
      return type;
    }

    /**
     * Errors become Result.error items, so subscribers see one item and completion even when the
     * network fails.
     */
    @Override public rx.Observable<Result<R>> adapt(Call<R> call) {
      return rx.Observable.create(new CallOnSubscribe<>(call))
          .map(new rx.functions.Func1<Response<R>, Result<R>>() {
            @Override public Result<R> call(Response<R> response) {
              return Result.response(response);
            }
          })
          .onErrorReturn(new rx.functions.Func1<Throwable, Result<R>>() {
            @Override public Result<R> call(Throwable e) {
              return Result.error(e);
            }
          });
    }
  }

  static final class ResponseCallAdapter<R> implements CallAdapter<R, rx.Observable<Response<R>>> {
    private final Type type;

    ResponseCallAdapter(Type type) {
      this.type = type;
    }

    @Override public Type responseType() {
      return type;
    }

    @Override public rx.Observable<Response<R>> adapt(Call<R> call) {
      // Emits the Response whatever its status code; callers check isSuccessful themselves.
      return rx.Observable.create(new CallOnSubscribe<>(call));
    }
  }

  static final class BodyCallAdapter<R> implements CallAdapter<R, rx.Observable<R>> {
    private final Type type;

    BodyCallAdapter(Type type) {
      this.type = type;
    }

    @Override public Type responseType() {
      return type;
    }

    @Override public rx.Observable<R> adapt(Call<R> call) {
      // Example: a 200 reply emits its body, null if there is none, then completes; a 404 reply
      // errors with an HttpException wrapping that response.
      return rx.Observable.create(new CallOnSubscribe<>(call)).flatMap(new rx.functions.Func1<Response<R>, rx.Observable<R>>() {
        @Override public rx.Observable<R> call(Response<R> response) {
          if (response.isSuccessful()) {
            return rx.Observable.just(response.body());
          }
          return rx.Observable.error(new HttpException(response));
        }
      });
    }
  }
}
