package com.qualevia.mobile.fragments;

import android.os.Bundle;

import com.qualevia.mobile.activities.BaseActivity;

/**
 * Subclasses that override X0 must call super so that the Y2(1, 0) call still runs for every
 * fragment built on this base.
 */
public class BaseRxFragment extends com.trello.rxlifecycle.components.d.b_2 {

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
    protected final <T> o.e_2.d_2<T, T> applySchedulers() {
        return new o.e_2.d_2<T, T>() {
            @Override
            public o.e_2<T> call(o.e_2<T> observable) {
                return observable.R(BaseRxFragment.this.d())
                                .E4(o.u.c_2.e())
                                .S2(o.m.e.a_2.c());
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
