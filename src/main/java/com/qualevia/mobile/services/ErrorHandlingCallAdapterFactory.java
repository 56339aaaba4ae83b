/*
 * Plugs into Retrofit as a call adapter factory for methods that return an Observable or
 * rx.Single, and returns null for any other return type so other factories can handle it. get
 * checks the return type, then createAdapter picks one of three adapters from the Observable's
 * type argument. Each adapter wraps the call in a CallOnSubscribe. That shared subscriber logic
 * clones the call for each subscription, cancels it on unsubscribe, and replaces connect,
 * unknown-host and timeout exceptions with an ErrorMessageException carrying a fixed message. A
 * Single is produced by converting the Observable adapter's result.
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
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * Call adapter factory for Observable and Single return types that turns connection failures
 * and timeouts into errors with readable messages.
 */
public class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    /**
     * The first message is set for ConnectException and UnknownHostException, and the timeout
     * message for SocketTimeoutException.
     */
    private static final String NETWORK_ERROR_MESSAGE = "网络不给力";
    private static final String UNKNOWN_ERROR_MESSAGE = "未知错误";
    private static final String TIMEOUT_ERROR_MESSAGE = "连接超时";

    public static ErrorHandlingCallAdapterFactory create() {
        return new ErrorHandlingCallAdapterFactory();
    }

    private ErrorHandlingCallAdapterFactory() {
    }

    /**
     * Retrofit asks each registered factory in turn, and returning null means this one declines.
     * rx.Single is detected by comparing its canonical name to a string rather than by a class
     * literal.
     */
    @Override public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        boolean isSingle = "rx.Single".equals(rawType.getCanonicalName());

        if (rawType == Observable.class || isSingle) {
            // A raw Observable or Single carries no element type, so there is nothing to pass to
            // createAdapter. For example, a method declared as returning a bare Observable fails
            // here with an IllegalStateException that names the type.
            if (!(returnType instanceof ParameterizedType)) {
                String name = isSingle ? "Single" : "Observable";
                throw new IllegalStateException(
                    name + " return type must be parameterized"
                        + " as " + name + "<Foo> or " + name + "<? extends Foo>");
            }

            // The adapter is always built for Observable. For Single it is wrapped so that its
            // Observable result is converted with toSingle.
            CallAdapter<?, Observable<?>> adapter = createAdapter(returnType);
            if (isSingle) {
                return SingleCallAdapters.toSingle(adapter);
            }
            return adapter;
        }
        return null;
    }

    /**
     * Chooses by the first type argument: Observable<Response<Foo>> gets ResponseCallAdapter,
     * Observable<Result<Foo>> gets ResultCallAdapter, and anything else, such as Observable<User>,
     * gets BodyCallAdapter with User as the body type. In the first two cases responseType is the
     * inner Foo, the type Retrofit converts the body to. getParameterUpperBound turns a wildcard
     * such as ? extends Foo into Foo.
     */
    private CallAdapter<?, Observable<?>> createAdapter(Type returnType) {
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
        return new BodyCallAdapter(observableType);
    }

    /**
     * Subscription logic shared by all three adapters. Each subscriber triggers one blocking
     * execute of a fresh clone on the subscribing thread, and then receives one Response followed
     * by completion, or a single error.
     */
    static final class CallOnSubscribe<T> implements Observable.OnSubscribe<Response<T>> {
        private final Call<T> originalCall;

        CallOnSubscribe(Call<T> originalCall) {
            this.originalCall = originalCall;
        }

        @Override public void call(Subscriber<? super Response<T>> subscriber) {
            executeCall(subscriber);
        }


        /**
         * An HTTP error status still counts as success here, because execute returns a Response
         * for it; only BodyCallAdapter treats a non-2xx code as an error.
         */
        public void executeCall(Subscriber<? super Response<T>> subscriber) {
            // Since Call is a one-shot type, clone it for each new subscriber.
            Call<T> call = originalCall.clone();
            // Attempt to cancel the call if it is still in-flight on unsubscription.
            subscriber.add(rx.subscriptions.Subscriptions.create(new Action0() {
                @Override public void call() {
                    call.cancel();
                }
            }));

            try {
                Response<T> response = call.execute();
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(response);

                }
            } catch (Throwable t) {
                // The log happens before throwIfFatal, so even fatal errors such as
                // VirtualMachineError are logged before being rethrown instead of delivered to the
                // subscriber.
                com.orhanobut.logger.Logger.e(t.getMessage(), new Object[0]);
                rx.exceptions.Exceptions.throwIfFatal(t);

                // Stays null for any other Throwable, which then goes to onError unchanged. For
                // example, an UnknownHostException becomes an ErrorMessageException with the
                // network message, while any other IOException passes through as is.
                ErrorMessageException exception =null;
                if(t instanceof ConnectException || t instanceof UnknownHostException){

                    exception  = new ErrorMessageException(t);
                    exception.setCustomMessage(NETWORK_ERROR_MESSAGE);

                }else if( t instanceof SocketTimeoutException){
                    exception  = new ErrorMessageException(t);
                    exception.setCustomMessage(TIMEOUT_ERROR_MESSAGE);

                }

                // Skipped when the subscriber has already left, for example after the cancel hook
                // made execute fail, so no error reaches a subscriber that unsubscribed.
                if (!subscriber.isUnsubscribed()) {
                    if(exception!=null){
                        subscriber.onError(exception);
                    }else {
                        subscriber.onError(t);
                    }
                }
                // Returning here keeps onCompleted from following onError.
                return;
            }

            if (!subscriber.isUnsubscribed()) {
                subscriber.onCompleted();
            }
        }
    }

    /**
     * Adapter for Observable<Foo> that emits only the decoded body.
     */
    static final class BodyCallAdapter implements CallAdapter {
        private final Type type;

        BodyCallAdapter(Type type) {
            this.type = type;
        }

        @Override public Type responseType() {
            return type;
        }

        @Override public Object adapt(Call call) {
            return toBodyObservable(call);
        }

        public <R> Observable<R> toBodyObservable(Call<R> call) {
            return Observable.create(new CallOnSubscribe<R>(call))
                .flatMap(new Func1<Response<R>, Observable<R>>() {
                    @Override public Observable<R> call(Response<R> response) {

                        // isSuccessful covers 2xx codes. Any other code, for example 404, becomes
                        // an HttpException with no custom message, because only exceptions thrown
                        // by execute are mapped.
                        if (response.isSuccessful()) {
                            return Observable.just(response.body());
                        }
                        return Observable.error(new HttpException(response));
                    }
                });
        }
    }

    /**
     * Adapter for Observable<Response<Foo>>. It emits the Response for any status code, so callers
     * check the code and body themselves; only transport failures arrive as errors.
     */
    static final class ResponseCallAdapter implements CallAdapter {
        private final Type type;

        ResponseCallAdapter(Type type) {
            this.type = type;
        }

        @Override public Type responseType() {
            return type;
        }

        @Override public Object adapt(Call call) {
            return toResponseObservable(call);
        }


        public <R> Observable<Response<R>> toResponseObservable(Call<R> call) {
            return Observable.create(new CallOnSubscribe<R>(call));
        }
    }

    /**
     * Adapter for Observable<Result<Foo>>. Each Response becomes Result.response. Failures
     * delivered through onError, including the mapped ErrorMessageException, become a Result.error
     * item through onErrorReturn.
     */
    static final class ResultCallAdapter implements CallAdapter {
        private final Type type;

        ResultCallAdapter(Type type) {
            this.type = type;
        }

        @Override public Type responseType() {
            return type;
        }

        @Override public Object adapt(Call call) {
            return toResultObservable(call);
        }



        public <R> Observable<Result<R>> toResultObservable(Call<R> call) {
            return Observable.create(new CallOnSubscribe<R>(call))
                .map(new Func1<Response<R>, Result<R>>() {
                    @Override public Result<R> call(Response<R> response) {
                        return Result.response(response);
                    }
                })
                .onErrorReturn(new Func1<Throwable, Result<R>>() {
                    @Override public Result<R> call(Throwable throwable) {
                        return Result.error(throwable);
                    }
                });
        }
    }
}
