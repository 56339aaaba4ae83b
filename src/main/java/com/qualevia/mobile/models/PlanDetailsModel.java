/*
 * Fetches a week of a study plan either by coreId, studentId and currentTime or by weekId and
 * studentId, and sends both requests through one shared load path. load subscribes on a new thread
 * and hands results to the Android main thread, where planUnits is refilled and the listener is
 * told.
 */
package com.qualevia.mobile.models;

import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Loads one week of a study plan for PlanDetails. planUnits holds the one week returned (or
 * nothing when the response carries no data); the listener's onConfirm is called after each
 * response and onCancel after a failed request.
 */
public class PlanDetailsModel extends BasePresenter {
    /**
     * Public and shared by both fetches; whichever response arrives last decides its contents. It
     * keeps its previous contents when a request fails.
     */
    public List<CloudViewPager.DataEntity> planUnits = new ArrayList<>();
    private CourseActionListener listener;

    public PlanDetailsModel(CourseActionListener listener) {
        super(listener);
        this.listener = listener;
    }

    //根据课程Id和当前时间获取本周学习计划
    public void getWeekStudyPlan(int coreId, String studentId, String currentTime) {
        load(CloudApiHolder.getApi().getWeekStudyPlan(coreId, studentId, currentTime));
    }

    //根据周Id获取学习计划
    public void getWeekStudyPlanByWeekId(int weekId, String studentId) {
        load(CloudApiHolder.getApi().getWeekStudyPlanByWeekId(weekId, studentId));
    }

    /**
     * The last observeOn decides where the callbacks run, so onNext and onError reach the listener
     * on the main thread.
     */
    private void load(Observable<CloudViewPager> request) {
        request.subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CloudViewPager>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onCancel();
                    }

                    @Override
                    public void onNext(CloudViewPager cloudViewPager) {
                        // Cleared first so the list never mixes weeks from two responses.
                        planUnits.clear();
                        if (cloudViewPager.getData() != null) {
                            planUnits.add(cloudViewPager.getData());
                        }
                        listener.onConfirm();
                    }
                });
    }
}
