/*
 * Loads a list of CloudVipModels.DataEntity items and reports the outcome to the CloudPayActivity
 * passed in as the listener. getDiscussDetail sends the request; a successful reply is appended to
 * the public data list before onConfirm runs, so the activity can read the items from that list.
 * An error, or any other code, leads to onCancel instead.
 */
package com.qualevia.mobile.models;

import android.util.Log;

import com.qualevia.mobile.activities.CloudPayActivity;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CloudPayModel extends BasePresenter {


    private CloudPayActivity cloudPayActivity;


    public CloudPayModel(CourseActionListener actionListener) {
        super(actionListener);
        // The cast throws ClassCastException unless the listener is a CloudPayActivity.
        cloudPayActivity = (CloudPayActivity) actionListener;
    }


    /**
     * Never cleared, so each successful call appends to the items from earlier calls.
     */
    public List<CloudVipModels.DataEntity> data = new ArrayList<>();

    public void getDiscussDetail() {
        // With two observeOn calls the later one decides where the subscriber runs, so onNext and
        // onError run on the Android main thread.
        CloudApiHolder.getApi().getCloudVipList("1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CloudVipModels>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request ends here, with no retry.
                        cloudPayActivity.onCancel();
                    }

                    @Override
                    public void onNext(CloudVipModels models) {
                        Log.e("eeeee", "onNext: " + models.getData());

                        // Items are added and onConfirm runs only when the code is "1"; otherwise
                        // onCancel runs.
                        if (models.getCode().equals("1")) {
                            data.addAll(models.getData());
                            // Runs only after addAll, so the activity already sees the new items
                            // when it handles the callback.
                            cloudPayActivity.onConfirm();
                        } else {
                            cloudPayActivity.onCancel();
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

}
