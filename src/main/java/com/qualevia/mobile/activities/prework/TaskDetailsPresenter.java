/*
 * Fetches the content list for TaskDetailsActivity through getAssignmentContentList. The call runs
 * off the main thread. On the main thread the returned list is stored in the public taskDetails
 * field and onConfirm is called, which is where the activity reads it. A failure calls onCancel
 * and leaves taskDetails as it was.
 */
package com.qualevia.mobile.activities.prework;

import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.models.TaskDetailsModels;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskDetailsPresenter extends BasePresenter {
    private TaskDetailsActivity activity;

    public List<TaskDetailsModels.DataEntity> taskDetails;

    public TaskDetailsPresenter(CourseActionListener view) {
        super(view);
        // The view must be a TaskDetailsActivity, or this cast throws ClassCastException.
        activity = (TaskDetailsActivity) view;
    }

    public void loadTaskDetails(String url, String type) {
        MainApiHolder
                .getApi()
                .getAssignmentContentList(url, type, url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskDetailsModels>() {
                    @Override
                    public void onError(Throwable e) {
                        activity.onCancel();
                    }

                    @Override
                    public void onNext(TaskDetailsModels model) {
                        // Each response replaces the whole list rather than appending to it.
                        taskDetails = model.getData();
                        activity.onConfirm();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }


}
