/*
 * Loads two results for TaskActivity: the data from getAssignmentList and a status map from
 * getAssignmentCalendar. Each load passes its first argument twice to the API and runs the call
 * off the main thread. In onNext it stores the result in its own public field, then calls
 * onConfirm. Both loads share onConfirm and onCancel. The activity must read taskData and
 * resultMap itself to see what arrived, and each response overwrites only its own field.
 */
package com.qualevia.mobile.activities.prework;

import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.models.NewTaskModels;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskPresenter extends BasePresenter{
    private TaskActivity activity;
    public Map<String, String> resultMap;
    public NewTaskModels.DataEntity taskData;

    public TaskPresenter(CourseActionListener view) {
        super(view);
        // Throws ClassCastException unless the view is a TaskActivity.
        activity = (TaskActivity) view;
    }


    public void loadTask(String url, String type) {
        // Callbacks arrive on the main thread because the final observeOn decides where onNext and
        // onError run.
        MainApiHolder
                .getApi()
                .getAssignmentList(url, type, url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewTaskModels>() {
                    @Override
                    public void onError(Throwable e) {
                        activity.onCancel();
                    }

                    @Override
                    public void onNext(NewTaskModels model) {
                        taskData = model.getData();
                        activity.onConfirm();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public void loadTaskStatus(String url, String type) {
        MainApiHolder
                .getApi()
                .getAssignmentCalendar(url, type, url)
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
                        // Unchecked cast: the response data is taken to be a map of string keys to
                        // string values.
                        resultMap = (Map<String, String>) model.getData();
                        activity.onConfirm();

                    }

                    @Override
                    public void onCompleted() {
                    }
                });

    }
}
