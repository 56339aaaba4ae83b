package com.qualevia.mobile.fragments;

import android.os.Bundle;

import com.qualevia.mobile.activities.BaseActivity;

/**
 * Subclasses that override onCreate must call super so that the setStyle(STYLE_NO_TITLE, 0) call still runs for every
 * fragment built on this base.
 */
public class BaseRxFragment extends com.trello.rxlifecycle.components.support.RxAppCompatDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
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
     * The message is shown only when getActivity() is a BaseActivity. Any other result, including null,
     * drops it silently.
     */
    public void showMessage(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showTip(msg);
        }

    }
}
