/*
 * Loads the material list for one unit and hands it to a DatePlanActivity. The constructor casts
 * the listener to DatePlanActivity, so any other listener type throws ClassCastException.
 * getStudyPlanUnitMaterialList subscribes to the API, stores the response's data in the public
 * weekdata field, and then calls onConfirm so the activity can read it. Errors are ignored, so
 * weekdata keeps its old value and onConfirm is not called.
 */
package com.qualevia.mobile.models;

import com.qualevia.mobile.activities.cloudclass.DatePlanActivity;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class WeekDataPlanModel extends BasePresenter {

    public WeekDataPlanModel(CourseActionListener listener) {
        super(listener);
        weekPlan = (DatePlanActivity) listener;
    }

    public List<WeekDataPlanModels.DataEntity> weekdata = new ArrayList<>();
    private DatePlanActivity weekPlan;

    //根据课次Id获取一节课所有的资料列表
    public void getStudyPlanUnitMaterialList(int unitid) {
        // The request runs on a new thread. The last observeOn wins, so onNext runs on the Android
        // main thread.
        CloudApiHolder.getApi().getStudyPlanUnitMaterialList(unitid).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WeekDataPlanModels>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(WeekDataPlanModels weekDataPlanModels) {
                        // This replaces the list reference rather than adding to it, so earlier
                        // results are dropped.
                        weekdata = weekDataPlanModels.getData();
                        weekPlan.onConfirm();
                    }
                });
    }

}
