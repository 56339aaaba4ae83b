/*
 * Shows the home screen for a logged-in user. On view creation and on each swipe-to-refresh it
 * asks HomePresenter for free times, new courses, subjects, current courses and banners. Course
 * data is keyed by the user's grade, or by the grade saved in preferences when the user has none.
 * The presenter reports back through onDataLoaded or onLoadFailed. The first success builds
 * HomeAdapter over the presenter's lists, and later successes update it, or refresh only one row
 * when a STUDY_ITEM ViewEvent has set pendingAction. The boolean preference "ncloginsx" is set to
 * true on creation and on every refresh.
 */
package com.qualevia.mobile.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import com.qualevia.common.widgets.AXTSwipeRefreshLayout;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.home.HomePresenter;
import com.qualevia.mobile.managers.UserManager;
import com.qualevia.mobile.views.adapters.HomeAdapter;
import com.qualevia.mobile.views.BaseView;
import com.qualevia.online.R;

import rx.functions.Action1;

public class NewNCHomeLoginFragment extends BaseFragment implements BaseView, com.qualevia.mobile.views.CourseActionListener {
    RecyclerView recyclerView;
    private AXTSwipeRefreshLayout refreshLayout;
    private HomeAdapter adapter;
    private HomePresenter presenter = new HomePresenter(this);
    boolean firstLoad = true;
    // 100 while a study-item change is pending; the next load then updates only that adapter item
    int pendingAction = -1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_logout, container, false);
        refreshLayout = (AXTSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeData();
                // The flag is written after the load starts and does not wait for the result.
                PrefsUtils.put(getContext(), "ncloginsx", true, "QualeVia_Prefs");
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadHomeData();
        // STUDY_ITEM events start no load of their own. They only set the flag, which the next
        // onDataLoaded consumes.
        EventBus.getDefault().ofType(ViewEvent.class)
                .compose(this.bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
        @Override
        public void call(Object o) {
            onChapterEvent((ViewEvent) o);
        }

        public void onChapterEvent(ViewEvent event) {
            if (event.type == ViewEvent.ViewEventType.STUDY_ITEM)
                pendingAction = 100;
        }
    });
        PrefsUtils.put(getContext(), "ncloginsx", true, "QualeVia_Prefs");
    }

    private void loadHomeData() {
        refreshLayout.setRefreshing(true);
        // A grade_id of zero or less counts as having no grade.
        if (UserManager.getInstance().getUser().grade_id > 0) {
            presenter.loadFreeTimes("" + UserManager.getInstance().getUser().grade_id);
            presenter.loadNewCourses("" + UserManager.getInstance().getUser().grade_id);
            presenter.loadSubjects("" + UserManager.getInstance().getUser().grade_id);
            presenter.loadCuCourses("" + UserManager.getInstance().getUser().grade_id);
        } else {
            // Without a grade on the user, fall back to the grade saved in preferences
            String grade_id = PrefsUtils.getString(getContext(), "key_grade_id", "QualeVia_Prefs");
            presenter.loadFreeTimes(grade_id);
            presenter.loadNewCourses(grade_id);
            presenter.loadSubjects(grade_id);
            presenter.loadCuCourses(grade_id);
        }
        // Banners do not depend on the grade.
        presenter.loadBanners();
    }

    @Override
    public void onDataLoaded() {
        dismissProgressDialog();
        refreshLayout.setRefreshing(false);
        // The adapter is created on the first successful load for each list view; later loads reuse it.
        if (firstLoad == true || recyclerView.getAdapter() == null) {
            firstLoad = false;
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives the banner, free-time, new-course and subject lists held by the
            // presenter.
            adapter = new HomeAdapter(getActivity(), presenter, presenter.banners, presenter.freeTimes, presenter.newCourses, presenter.subjects);
            recyclerView.setAdapter(adapter);
        } else {
            if(pendingAction!=100){
                adapter.updateData(presenter.banners, presenter.freeTimes, presenter.newCourses, presenter.subjects);
            }else{
                // Rebinds adapter position 3 with payload 1 instead of doing a full update, then
                // clears the flag so the next success updates all the data again.
                adapter.notifyItemChanged(3,1);
                pendingAction = -1;

            }

        }
    }

    @Override
    public void onLoadFailed() {
        // On failure it only stops the spinner. Both pendingAction and the adapter are left
        // unchanged.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onConfirm() {
        // The confirm and cancel callbacks reuse the success and failure handlers.
        onDataLoaded();
    }

    @Override
    public void onCancel() {
        onLoadFailed();
    }
}
