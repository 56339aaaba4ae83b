/*
 * Loads a per-day homework status map from getHomeworkCalendar and a day's homework list from
 * getHomeworkList for WorkActivity. Each load passes its first argument twice to the API, runs off
 * the main thread and delivers its callbacks on the main thread. onNext stores the response in a
 * public field before calling onConfirm, where the activity copies both fields; onError calls
 * onCancel. The two loads are independent, so when WorkActivity starts both, their responses can
 * arrive in either order and each triggers its own onConfirm.
 */
package com.qualevia.mobile.activities.prework;

import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.models.NewWork;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkPresenter extends BasePresenter {
    private WorkActivity activity;
    public Map<String, String> resultMap;
    public NewWork.DataEntity workData;

    public WorkPresenter(CourseActionListener view) {
        super(view);
        // Throws ClassCastException unless the view is a WorkActivity.
        activity = (WorkActivity) view;
    }


    public void loadWorkStatus(String url, String type) {
        MainApiHolder
                .getApi()
                .getHomeworkCalendar(url, type, url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onError(Throwable e) {
                        activity.onCancel();
                    }

                    @Override
                    public void onNext(ResultModels model) {
                        // Unchecked cast of the response data to a string map; refreshCalendar
                        // reads its keys as dash-separated dates.
                        resultMap = (Map<String, String>) model.getData();
                        activity.onConfirm();

                    }

                    @Override
                    public void onCompleted() {
                    }
                });

    }

    public void loadWork(String url, String type) {


        MainApiHolder
                .getApi()
                .getHomeworkList(url, type, url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewWork>() {
                    @Override
                    public void onError(Throwable e) {
                        activity.onCancel();
                    }

                    @Override
                    public void onNext(NewWork model) {
                        workData = model.getData();
                        activity.onConfirm();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }


}
