/*
 * Fetches one details record for DetailsActivity and hands control back to it. loadDetails runs
 * the API call off the main thread and stores the response's data in the public details field. It
 * then calls onConfirm, which is where the activity reads that field; a failure calls onCancel
 * instead and leaves details unchanged.
 */
package com.qualevia.mobile.activities.prework;

import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.models.DetailsModels;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailsPresenter extends BasePresenter {
    private DetailsActivity activity;

    public DetailsModels.DataEntity details;


    public DetailsPresenter(CourseActionListener view) {
        super(view);
        // The view must be a DetailsActivity; any other CourseActionListener makes this cast throw
        // ClassCastException.
        activity = (DetailsActivity) view;
    }

    public void loadDetails(String url, String type) {
        MainApiHolder
                .getApi()
                .getPreviewTaskList(url, type, url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DetailsModels>() {
                    @Override
                    public void onError(Throwable e) {
                        activity.onCancel();
                    }

                    @Override
                    public void onNext(DetailsModels model) {
                        // Set before onConfirm so the activity reads the new value when it is
                        // called back.
                        details = model.getData();
                        activity.onConfirm();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }


}
