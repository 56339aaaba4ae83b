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
     * Runs upstream work on the f.i.c_2.e() scheduler, delivers results on the scheduler from
     * f.a.b.a_2 and ties the subscription to m().
     */
    protected final <T> f.e_2.d_2<T, T> applySchedulers() {
        return new f.e_2.d_2<T, T>() {

            @Override
            public f.e_2<T> call(f.e_2<T> tObservable) {
                return tObservable
                        .a(m())
                        .d(f.i.c_2.e())
                        .a(f.a.b.a_2.a());
            }
        };
    }
}
