/*
 * Loads a course's introduction as a list of mixed items and hands it to the adapter. newInstance
 * stores the course id in the arguments, and refresh reads it back. onViewCreated calls refresh
 * once the adapter is attached. Each refresh replaces all items with the latest result.
 */
package com.qualevia.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.adapters.MixedContentAdapter;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.ArrayList;
import java.util.List;

public class CourseIntroductionFragment extends BaseFragment implements BaseFragment.Refreshable {
    public static final String FRAGMENT_TAG = "course_introduction";

    private long courseId;
    private View rootView;
    private ExtendedRecyclerView recyclerView;
    private MixedContentAdapter adapter;
    /**
     * Holds the last result. The same list object is passed to the adapter.
     */
    ArrayList<ItemData> introItems;


    public static CourseIntroductionFragment newInstance(long courseId) {
        CourseIntroductionFragment fragment = new CourseIntroductionFragment();
        Bundle args = new Bundle();
        args.putLong("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_introduction, container, false);
        return rootView;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return rootView != null && rootView.canScrollVertically(direction) && adapter != null;
    }

    @Override
    public void refresh() {
        // The id is read from the arguments on every refresh, so refresh needs the arguments set
        // by newInstance.
        courseId = getArguments().getLong("courseId");
        // The request runs on the io scheduler and results arrive on the main thread. In RxJava,
        // the position of subscribeOn in the chain does not change where the request runs.
        ApiRequests.getCourseIntroduction(courseId)
                .compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())// android调度器
                .subscribeOn(rx.schedulers.Schedulers.io())// 其他调度器
                .subscribe(new rx.Subscriber<List<ItemData>>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error only dismisses the progress dialog, and the adapter keeps its
                        // earlier items.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(List<ItemData> courses) {
                        // The result is cast to ArrayList before it is given to the adapter.
                        introItems = (ArrayList<ItemData>) courses;
                        adapter.setItems(introItems);
                    }

                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (ExtendedRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new MixedContentAdapter();
        recyclerView.setProgressAdapter(adapter);
        refresh();
    }

    @Override
    public String getTitle() {
        return "课程介绍";
    }

}
