package com.qualevia.mobile.fragments.home;

import com.qualevia.mobile.fragments.PlanFragment;
import com.qualevia.mobile.models.CloudViewPager;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.ArrayList;
import java.util.List;

import o.k_2;

/**
 * Loads one week's study plan for PlanFragment; the constructor throws ClassCastException for any
 * other listener.
 */
public class CloudPagerPresenter extends BasePresenter {
    public List<CloudViewPager.DataEntity> pagerData = new ArrayList<>();
    public List<CloudViewPager.DataEntity.PlanUnitsEntity> planUnits = new ArrayList<>();
    private PlanFragment fragment;

    public CloudPagerPresenter(CourseActionListener listener) {
        super(listener);
        fragment = (PlanFragment) listener;
    }

    public void getWeekStudyPlan(int weeks, String startTime, String endTime){
        CloudApiHolder.getApi().getWeekStudyPlan(weeks, startTime, endTime)
                .E4(o.u.c_2.f())
                .S2(o.u.c_2.e())
                .S2(o.m.e.a_2.c())
                .z4(new k_2<CloudViewPager>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(CloudViewPager responseBody) {
                        // After each response pagerData holds exactly the one plan returned, and
                        // planUnits is replaced by that plan's units.
                        pagerData.clear();
                        planUnits = responseBody.getData().getPlanUnits();
                        pagerData.add(responseBody.getData());
                        fragment.onConfirm();
                    }

                });
    }
}
