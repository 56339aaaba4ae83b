/*
 * Fetches a student's cloud study plans and hands them to a CloudClassroomFragment. The
 * constructor casts the listener to that fragment. loadHome then replaces the public cloudHomes
 * list with the response data and calls onConfirm, so the fragment reads the list from inside that
 * callback.
 */
package com.qualevia.mobile.fragments.home;

import com.qualevia.mobile.fragments.CloudClassroomFragment;
import com.qualevia.mobile.models.CloudHome;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CloudHomePresenter extends BasePresenter {
    public List<CloudHome.DataEntity> cloudHomes = new ArrayList<>();
    private CloudClassroomFragment fragment;

    public CloudHomePresenter(CourseActionListener listener) {
        super(listener);
        fragment = (CloudClassroomFragment) listener;
    }

    public void loadHome(String studentId){
        // The request starts on a new thread, and the last observeOn decides where callbacks run,
        // so onNext runs on the Android main thread.
        CloudApiHolder.getApi().getAllStudyPlan(studentId)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CloudHome>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CloudHome responseBody) {
                        // The list reference is replaced, not refilled, so a reference kept from
                        // an earlier load still holds the old entries.
                        cloudHomes = responseBody.getData();
                        fragment.onConfirm();
                    }

                });
    }
}
