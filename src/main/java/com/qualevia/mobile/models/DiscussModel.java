/*
 * Fetches pages of discussion comments from the remote API, keeps them in the public data list and
 * signals the owning DiscussActivity. The first page replaces the list and later pages are
 * appended to it. Success calls onConfirm and failure calls onCancel, both on the Android main
 * thread.
 */
package com.qualevia.mobile.models;

import android.util.Log;

import com.qualevia.mobile.activities.taskdiscuss.DiscussActivity;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DiscussModel extends BasePresenter {

    private DiscussActivity discussActivity;
    public List<DiscussItemmodels.DataEntity> data;


    public DiscussModel(CourseActionListener courseActionListener) {
        super(courseActionListener);
        // The cast throws ClassCastException when the listener is not a DiscussActivity.
        discussActivity = (DiscussActivity) courseActionListener;
    }

    public void getDiscussList(String uid, int page, int limit, final boolean isfirst) {

        // The same uid fills the first and fourth request arguments; the request runs on a new
        // thread, and the last observeOn sends callbacks to the main thread, overriding the
        // earlier io hop.
        MainApiHolder.getApi()
                .getDiscussCommentList(uid, page, limit, uid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscussItemmodels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        discussActivity.onCancel();
                    }

                    @Override
                    public void onNext(DiscussItemmodels courseListModels) {
                        Log.e("eeeee", "onNext: "+courseListModels.getData() );
                        // Appending needs data set by an earlier first-page load; if none ran,
                        // data is still null.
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
