package com.qualevia.mobile.fragments;

import android.os.Bundle;

import com.qualevia.mobile.activities.BaseActivity;

/**
 * Subclasses that override X0 must call super so that the Y2(1, 0) call still runs for every
 * fragment built on this base.
 */
public class BaseRxFragment extends com.trello.rxlifecycle.components.support.RxAppCompatDialogFragment {

    @Override
    public void X0(Bundle savedInstanceState) {
        super.X0(savedInstanceState);
        Y2(1, 0);
    }

    /**
     * Binds the stream to this fragment's lifecycle and sets its subscribe and observe schedulers.
     *
     * @param <T> element type of the stream
     * @return the transformer
     */
    protected final <T> rx.Observable.Transformer<T, T> applySchedulers() {
        return new rx.Observable.Transformer<T, T>() {
            @Override
            public rx.Observable<T> call(rx.Observable<T> observable) {
                return observable.compose(BaseRxFragment.this.bindToLifecycle())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * The message is shown only when v() is a BaseActivity. Any other result, including null,
     * drops it silently.
     */
    public void showMessage(String msg) {
        if (v() instanceof BaseActivity) {
            ((BaseActivity) v()).showTip(msg);
        }

    }
}
