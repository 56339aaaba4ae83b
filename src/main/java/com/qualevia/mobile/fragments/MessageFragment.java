package com.qualevia.mobile.fragments;

import android.os.Bundle;

import com.qualevia.mobile.activities.BaseActivity;

/**
 * Calls a(1, 0) during creation, before any view exists.
 */
public class MessageFragment extends com.h.a.a.a.b_2 {

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        a(1, 0);

    }

    public void showMessage(String msg) {
        if (t() instanceof BaseActivity) {
            ((BaseActivity) t()).showTip(msg);
        }
    }


    /**
     * Runs upstream work on the rx.schedulers.Schedulers.io() scheduler, delivers results on the scheduler from
     * rx.android.schedulers.AndroidSchedulers and ties the subscription to m().
     */
    protected final <T> rx.Observable.Transformer<T, T> applySchedulers() {
        return new rx.Observable.Transformer<T, T>() {

            @Override
            public rx.Observable<T> call(rx.Observable<T> tObservable) {
                return tObservable
                        .a(m())
                        .d(rx.schedulers.Schedulers.io())
                        .a(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }
}
