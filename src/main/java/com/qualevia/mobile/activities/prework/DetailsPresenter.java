package com.qualevia.mobile.activities.prework;

import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.models.DetailsModels;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import o.k_2;
import o.m.e.a_2;
import o.u.c_2;

/**
 * Loads one details payload and reports the outcome to DetailsActivity through onConfirm or
 * onCancel.
 */
public class DetailsPresenter extends BasePresenter {
    private DetailsActivity activity;

    public DetailsModels.DataEntity details;


    public DetailsPresenter(CourseActionListener view) {
        super(view);
        // Any other CourseActionListener makes this cast throw ClassCastException.
        activity = (DetailsActivity) view;
    }

    public void loadDetails(String url, String type) {
        // The first argument is sent as both the first and the third API parameter.
        MainApiHolder
                .getApi()
                .getDetails(url, type, url)
                .E4(c_2.f())
                .S2(c_2.e())
                .S2(a_2.c())
                .z4(new k_2<DetailsModels>() {
                    @Override
                    public void onError(Throwable e) {
                        activity.onCancel();
                    }

                    @Override
                    public void onNext(DetailsModels model) {
                        // details is set before onConfirm, so the activity can read it there.
                        details = model.getData();
                        activity.onConfirm();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }


}
