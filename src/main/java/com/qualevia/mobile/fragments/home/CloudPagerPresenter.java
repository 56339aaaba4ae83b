/*
 * Loads one week's study plan for a PlanFragment and exposes it through two public lists.
 * getWeekStudyPlan sends the core id, student id and time. On success it rebuilds pagerData,
 * replaces planUnits and then calls onConfirm, so the fragment reads both lists inside that
 * callback on the main thread.
 */
package com.qualevia.mobile.fragments.home;

import com.qualevia.mobile.fragments.PlanFragment;
import com.qualevia.mobile.models.CloudViewPager;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CloudPagerPresenter extends BasePresenter {
    public List<CloudViewPager.DataEntity> pagerData = new ArrayList<>();
    public List<CloudViewPager.DataEntity.PlanUnitsEntity> planUnits = new ArrayList<>();
    private PlanFragment fragment;

    public CloudPagerPresenter(CourseActionListener listener) {
        super(listener);
        // The listener must be a PlanFragment; any other CourseActionListener makes this cast
        // throw ClassCastException.
        fragment = (PlanFragment) listener;
    }

    public void getWeekStudyPlan(int coreId, String studentId, String currentTime){
        CloudApiHolder.getApi().getWeekStudyPlan(coreId, studentId, currentTime)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CloudViewPager>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(CloudViewPager responseBody) {
                        // Clearing first keeps pagerData at exactly one entry, the latest week:
                        // after two successful calls it holds 1 element, not 2.
                        pagerData.clear();
                        planUnits = responseBody.getData().getPlanUnits();
                        pagerData.add(responseBody.getData());
                        fragment.onConfirm();
                    }

                });
    }
}
