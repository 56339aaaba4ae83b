/*
 * Fetches the full weekly study plan for a class id and passes it to a WeekPlan screen. The
 * constructor casts the listener to WeekPlan, so any other listener type throws
 * ClassCastException. getWeekStudyPlan sends the request on a new thread and delivers the result
 * on the Android main thread, because the last observeOn applies. It then replaces the public
 * weekdata list with the response's data and calls onConfirm, which can read that list.
 */
package com.qualevia.mobile.models;

import com.qualevia.mobile.activities.cloudclass.WeekPlan;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class WeekPlanModel extends BasePresenter {

    public WeekPlanModel(CourseActionListener listener) {
        super(listener);
        weekPlan = (WeekPlan) listener;
    }

    /**
     * The list starts empty, so a screen that reads it before the first response sees no entries.
     */
    public List<WeekPlanModels.DataEntity> weekdata = new ArrayList<>();
    private WeekPlan weekPlan;

    //根据课节Id获取详细学习计划
    public void getWeekStudyPlan(String classId) {
        // onError is empty, so a failed request keeps the old weekdata and onConfirm is not
        // called.
        CloudApiHolder.getApi().getAllWeekStudyPlan(classId).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WeekPlanModels>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(WeekPlanModels weekPlanModels) {
                        // Set weekdata before onConfirm so the refresh reads the new list.
                        weekdata = weekPlanModels.getData();
                        weekPlan.onConfirm();
                    }
                });
    }
}
