/*
 * Fetches pages of discussion replies from the remote API, keeps them in the public data list and
 * signals the owning DiscussReplyActivity. With isfirst set the page replaces the list; otherwise
 * it is appended, so a first load must come before later pages. Success calls onConfirm and
 * failure calls onCancel, on the Android main thread.
 */
package com.qualevia.mobile.models;

import android.util.Log;

import com.qualevia.mobile.activities.taskdiscuss.DiscussReplyActivity;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DiscussReplyModel extends BasePresenter {

    private DiscussReplyActivity discussActivity;
    public List<DiscussReplyModels.DataEntity> data;


    public DiscussReplyModel(CourseActionListener courseActionListener) {
        super(courseActionListener);
        // The cast fails with ClassCastException for any listener that is not a
        // DiscussReplyActivity.
        discussActivity = (DiscussReplyActivity) courseActionListener;
    }

    public void getDiscussReplyList(String uid, int page, int limit, final boolean isfirst) {

        // uid is sent both first and last; work starts on a new thread, and only the final
        // observeOn, the main thread, decides where the callbacks run.
        MainApiHolder.getApi()
                .getDiscussReplyList(uid, page, limit, uid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscussReplyModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        discussActivity.onCancel();
                    }

                    @Override
                    public void onNext(DiscussReplyModels courseListModels) {
                        Log.e("eeeee", "onNext: "+courseListModels.getData() );
                        // Later pages use addAll on the existing list, which works only after a
                        // first-page call has set data.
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
