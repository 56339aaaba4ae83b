/*
 * Fetches a page of history study plans for a user and keeps the accumulated results in the public
 * data list. Success calls onConfirm on the HistoryProject listener, and failure calls onCancel.
 */
package com.qualevia.mobile.models;

import com.qualevia.mobile.activities.cloudclass.HistoryProject;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class HistoryModel extends BasePresenter {
    private HistoryProject historyProject;
    public List<HistoryProjectModels.DataEntity> data = new ArrayList<>();

    public HistoryModel(CourseActionListener listener) {
        super(listener);
        // The listener is cast to HistoryProject, so passing any other CourseActionListener throws
        // ClassCastException here.
        historyProject = (HistoryProject) listener;
    }

    public void getAllHistoryStudyPlan(String uid, int pageSize, int pageNo, final boolean isfirst) {
        // The request runs on a new thread. The last observeOn decides where the Subscriber runs,
        // so onNext and onError run on the Android main thread.
        CloudApiHolder.getApi().getAllHistoryStudyPlan(uid, pageSize, pageNo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HistoryProjectModels>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        HistoryModel.this.historyProject.onCancel();
                    }

                    @Override
                    public void onNext(HistoryProjectModels historyProjectModels) {
                        // When isfirst is true, data is replaced with the response's list.
                        // Otherwise the response's rows are appended, which builds up consecutive
                        // pages.
                        if (isfirst) {
                            HistoryModel.this.data = historyProjectModels.getData();
                        } else {
                            HistoryModel.this.data.addAll(historyProjectModels.getData());
                        }

                        HistoryModel.this.historyProject.onConfirm();
                    }
                });
    }
}
