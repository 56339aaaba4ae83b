/*
 * Shows a signed-out home screen from a single home-course-groups request in a two-column grid;
 * pull-to-refresh reloads it from scratch. onCreateView builds the adapter that onViewCreated and
 * loadData both use. onViewCreated either refills from the items field or starts loadData, and
 * loadData's onNext stores each response in that field for the next view. Pause and resume stop
 * and restart autoplay on the slides view while its row is on screen.
 */
package com.qualevia.mobile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualevia.common.widgets.AXTSwipeRefreshLayout;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.adapters.HomeListAdapter;
import com.qualevia.mobile.views.widgets.SlidesView;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.models.ItemData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class HomeLogoutFragment extends BaseFragment {

    private AXTSwipeRefreshLayout swipeRefreshLayout;
    private HomeListAdapter adapter;
    /**
     * Last response from getHomeCourseGroups. As a field it survives view recreation, so a new
     * view can show it without a request.
     */
    private List<ItemData> items;
    private int page = 1;
    RecyclerView recyclerView;

    @Override
    public String getTitle() {
        return "首页";
    }

    /**
     * Finds the first type 9 position, then the view laid out there. The result is null when there
     * is no such item, no laid-out view at that position, or a view that is not a SlidesView.
     */
    private SlidesView findSlidesView() {
        int pos = -1;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).type == 9) {
                pos = i;
                break;
            }
        }

        if (pos > -1) {
            View view = recyclerView.getLayoutManager().findViewByPosition(pos);
            if (view != null && view instanceof SlidesView) {
                return (SlidesView) view;
            }
        }

        return null;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_logout, container, false);
        swipeRefreshLayout = (AXTSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The full-row types differ from the logged-in screen: 11 and 23 are included,
                // while 17 and 18 are not.
                if (position < adapter.getItemCount()) {
                    int type = adapter.getItemViewType(position);
                    // these item types span both columns
                    switch (type) {
                        case 8:
                        case 9:
                        case 11:
                        case 16:
                        case 23:
                            return 2;
                        default:
                            return 1;
                    }
                }
                return 0;
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new HomeListAdapter(2, true);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        adapter.setOnLoadMoreListener(null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Does nothing when the slides row has no laid-out view at this moment.
        SlidesView slidesView = findSlidesView();
        if (slidesView != null) {
            slidesView.stopAutoPlay();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        SlidesView slidesView = findSlidesView();
        if (slidesView != null) {
            slidesView.startAutoPlay();
        }
    }

    /**
     * Reuses items from an earlier view and calls setLoading(true) again. Otherwise it shows the refresh
     * spinner and loads.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (items != null && items.size() > 0) {
            adapter.addItems(items);
            adapter.setLoading(true);
        } else {
            swipeRefreshLayout.setRefreshing(true);
            loadData();
        }
    }

    /**
     * The adapter is emptied before the request. This way a failure shows the error state from showNoData
     * rather than old rows.
     */
    private void loadData() {
        adapter.clearItems();
        adapter.setLoading(true);
        page = 1;
        // bindToLifecycle ends the request at the lifecycle event that matches the state when
        // loadData was called. Called from onViewCreated, it ends at DESTROY_VIEW; called from a
        // refresh while resumed, it ends at PAUSE.
        ApiRequests.getHomeCourseGroups()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ItemData>>() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        dismissProgressDialog();
                    }

                    // items is not touched here, so a later onViewCreated can still restore the
                    // previous response even though the adapter was cleared at the start of
                    // loadData.
                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setEnabled(true);
                        dismissProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);

                        adapter.showNoData(R.drawable.icon_no_data, "出错了~~");
                        adapter.setLoading(false);
                        showHostMessage(e.getMessage());

                    }

                    // A null or empty response shows the empty state through showNoData. items keeps the
                    // response either way, so the next onViewCreated reloads instead of reusing an empty
                    // list.
                    @Override
                    public void onNext(List<ItemData> compositeItems) {
                        swipeRefreshLayout.setRefreshing(false);
                        items = compositeItems;
                        if (items == null || items.size() == 0) {
                            adapter.setLoading(true);
                            adapter.showNoData(R.drawable.icon_no_data, "空空如也~~");
                        } else {
                            adapter.addItems(items);
                            adapter.setLoading(true);


                        }
                    }
                });

    }
}
