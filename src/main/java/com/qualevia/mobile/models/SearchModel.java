/*
 * Fetches a page of course search results from the main API, keeps the accumulated results in
 * data, and reports success or failure back to the search activity.
 */
package com.qualevia.mobile.models;

import android.util.Log;

import com.qualevia.mobile.activities.SearchsActivity;
import com.qualevia.mobile.fragments.home.BasePresenter;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.CourseActionListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import java.util.List;

public class SearchModel extends BasePresenter {
    private SearchsActivity searchsActivity;
    public List<Search_model.DataEntity> data;

    public SearchModel(CourseActionListener view) {
        super(view);
        // The view must be a SearchsActivity, or this cast throws.
        searchsActivity = (SearchsActivity)view;
    }

    /**
     * 搜索课程
     */
    public void getSearch(String key,int page, int pageSize,final boolean isFirst) {
        // The last observeOn decides where the subscriber runs, so callbacks arrive on the Android
        // main thread.
        MainApiHolder.getApi()
                .searchCourses(key,page,pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Search_model>() {

                    @Override
                    public void onError(Throwable e) {
                        // Errors leave data unchanged.
                        searchsActivity.onCancel();
                    }

                    @Override
                    public void onNext(Search_model search_model) {
                        Log.e("eeeee", "onNext: "+search_model.getData());
                        // A first page replaces data and later pages append to it, so a first call
                        // must come before any call with isFirst false.
                        if (isFirst){
                            data = search_model.getData();
                        }else {
                            data.addAll(search_model.getData());
                        }
                        searchsActivity.onConfirm();
                    }

                    @Override
                    public void onCompleted() {
                   }
                });
    }

}
