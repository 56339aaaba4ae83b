package com.qualevia.mobile.fragments;

import android.os.Bundle;

import com.qualevia.mobile.activities.BaseActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatDialogFragment;

import e.a.b.a_2;
import e.e_2;
import e.i.c_2;

/**
 * Base for dialog fragments; showMessage only shows a tip when the host is a BaseActivity and is
 * silently dropped otherwise.
 */
public class BaseDialogFragment extends RxAppCompatDialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide the title.
        setStyle(STYLE_NO_TITLE, 0);
    }

    public void showMessage(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showTip(message);
        }
    }

    /**
     * Builds a fresh transformer per call, so each stream gets the lifecycle binding from q() plus
     * its scheduler switches.
     */
    protected final <T> e_2.d_2<T, T> ioMainTransformer() {
        e_2.d_2<T, T> schedulersTransformer = (e_2<T> observable) -> observable.a(q())
                .d(c_2.e())
                .a(a_2.a());
        return schedulersTransformer;
    }

}
