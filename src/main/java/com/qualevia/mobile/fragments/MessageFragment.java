package com.qualevia.mobile.fragments;

import android.os.Bundle;

import com.qualevia.mobile.activities.BaseActivity;

/**
 * Calls setStyle(STYLE_NO_TITLE, 0) during creation, before any view exists.
 */
public class MessageFragment extends com.trello.rxlifecycle.components.support.RxAppCompatDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);

    }

    public void showMessage(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showTip(msg);
        }
    }


    /**
     * Runs upstream work on the rx.schedulers.Schedulers.io() scheduler, delivers results on the scheduler from
     * rx.android.schedulers.AndroidSchedulers and ties the subscription to bindToLifecycle().
     */
    protected final <T> rx.Observable.Transformer<T, T> applySchedulers() {
        return new rx.Observable.Transformer<T, T>() {

            @Override
            public rx.Observable<T> call(rx.Observable<T> tObservable) {
                return tObservable
                        .compose(MessageFragment.this.<T>bindToLifecycle())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }
}
