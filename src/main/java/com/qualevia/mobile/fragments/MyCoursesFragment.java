/*
 * Shows one tab of the signed-in user's purchased course groups in a two-column grid. newInstance
 * stores the tab position in the arguments. onViewCreated reads it back: position 0 gives course
 * type 2 and position 1 gives type 1, while any other position keeps the current value, 0 on a new
 * instance. It then loads, and pull-to-refresh repeats the load with the same type. Each non-empty
 * response replaces the rows and is saved to FileCache under the user id and a key built from
 * CACHE_PREFIX and the position.
 */
package com.qualevia.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.utils.FileCache;
import com.qualevia.mobile.views.adapters.HomeListAdapter;
import com.qualevia.mobile.views.widgets.ProgressWheel;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.models.ItemData;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyCoursesFragment extends BaseFragment {
    /**
     * Joined with the tab position to form the cache key; position 1 gives cache_mycourses_list_1.
     */
    private static final String CACHE_PREFIX = "cache_mycourses_list_";

    public static final String ARG_POSITION = "position";

    private SwipeRefreshLayout swipeRefreshLayout;
    private HomeListAdapter adapter;
    ProgressWheel progressWheel;

    private int position = 0;
    /**
     * Passed as the second argument of getPurchasedCourseGroups.
     */
    int courseType = 0;

    /**
     * The position is placed in the argument Bundle, and onViewCreated reads it back with getArguments().getInt.
     */
    public static MyCoursesFragment newInstance(int position) {
        MyCoursesFragment fragment = new MyCoursesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_my_course, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        RecyclerView homeListView = (RecyclerView) view.findViewById(R.id.courses_list);

        progressWheel = (ProgressWheel) view.findViewById(R.id.progressWheel);
        progressWheel.setVisibility(View.VISIBLE);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // these item types span both columns
                switch (type) {
                    case 8:
                    case 12:
                    case 16:
                        return 2;

                    default:
                        return 1;
                }
            }
        });
        homeListView.setLayoutManager(mLayoutManager);
        // The adapter is kept when only the view is recreated. A new view then shows the previous
        // rows until loadCourses answers, and only a new fragment instance starts with an empty
        // adapter.
        if (adapter == null) {
            adapter = new HomeListAdapter(2);

        }
        homeListView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCourses();

            }
        });

        position = getArguments().getInt(ARG_POSITION);
        switch (position) {
            case 0:
                courseType = 2;
                break;
            case 1:
                courseType = 1;
                break;
        }
        loadCourses();

    }


    private void loadCourses() {


        // With no session user there is nothing to request, so both spinners stop and the rows are
        // left as they are.
        if (SessionManager.getInstance().isUserMissing()) {
            swipeRefreshLayout.setRefreshing(false);
            progressWheel.setVisibility(View.GONE);
            return;
        }

        Observable<List<ItemData>> listObservable = ApiRequests.getPurchasedCourseGroups(SessionManager.getInstance().getUser()
                .user_id, courseType)

                .compose(bindToLifecycle());

        // observeOn comes before subscribeOn here. Even so, subscribeOn moves the subscription
        // onto the io scheduler and observeOn still delivers the callbacks on the main thread.
        listObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<ItemData>>() {

                    @Override
                    public void onError(Throwable e) {

                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.setVisibility(View.GONE);
                        // Unlike onNext, this path does not call clearItems before showNoData.
                        adapter.showNoData(R.drawable.icon_nothing, null);
                        showHostMessage(e.getMessage());

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<ItemData> courses) {
                        progressWheel.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        // Clearing first means each response replaces the rows rather than adding
                        // to them. removeSoleItem runs only before a non-empty list is added.
                        adapter.clearItems();
                        if (courses != null && courses.size() > 0) {
                            adapter.removeSoleItem();
                            adapter.addItems((ArrayList) courses);
                            // The cache receives adapter.getItems() after the add, not the raw
                            // response. An empty or null response writes nothing to the cache.
                            FileCache.save(SessionManager.getInstance().getUser().user_id, CACHE_PREFIX + position, adapter.getItems());
                        } else {
                            adapter.showNoData(R.drawable.icon_nothing, null);

                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();

                    }
                });
    }
}
