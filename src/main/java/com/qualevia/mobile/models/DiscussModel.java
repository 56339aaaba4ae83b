package com.qualevia.mobile.models;

import android.util.Log;

import com.qualevia.mobile.activities.taskdiscuss.DiscussActivity;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.List;

import o.k_2;
import o.u.c_2;

public class DiscussModel extends BasePresenter {

    private DiscussActivity discussActivity;
    public List<DiscussItemmodels.DataEntity> data;


    /**
     * The listener must be a DiscussActivity; any other CourseActionListener fails this cast with
     * ClassCastException.
     */
    public DiscussModel(CourseActionListener courseActionListener) {
        super(courseActionListener);
        discussActivity = (DiscussActivity) courseActionListener;
    }

    /**
     * With isfirst true, data is replaced by the returned page. With false, the page is appended,
     * so a first-page call must have filled data before any later page.
     */
    public void getDiscussList(String uid, int page, int limit, final boolean isfirst) {

        MainApiHolder.getApi()
                .getDiscussList(uid, page, limit, uid)
                .E4(c_2.f())
                .S2(c_2.e())
                .S2(o.m.e.a_2.c())
                .z4(new k_2<DiscussItemmodels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, data keeps its earlier contents; only the activity is told.
                        discussActivity.onCancel();
                    }

                    @Override
                    public void onNext(DiscussItemmodels courseListModels) {
                        Log.e("eeeee", "onNext: "+courseListModels.getData() );
                        if (isfirst) {
                            data = courseListModels.getData();
                        } else {
                            data.addAll(courseListModels.getData());
                        }
                        discussActivity.onConfirm();
                    }

                });
    }
}
