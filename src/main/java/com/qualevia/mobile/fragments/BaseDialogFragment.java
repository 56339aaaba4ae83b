package com.qualevia.mobile.fragments;

import android.os.Bundle;

import com.qualevia.mobile.activities.BaseActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatDialogFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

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
     * Builds a fresh transformer per call, so each stream gets the lifecycle binding from bindToLifecycle() plus
     * its scheduler switches.
     */
    protected final <T> Observable.Transformer<T, T> ioMainTransformer() {
        return (Observable<T> observable) -> observable.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
