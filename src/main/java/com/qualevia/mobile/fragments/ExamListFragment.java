/*
 * Shows a row of sliding tabs over a ViewPager, with one exam-list page for each entry in
 * tabTitles, all built for one exam id. The id comes from the "id" argument that newInstance
 * stores and onCreate reads. If that id is non-empty, onViewCreated builds the pages at once.
 * onViewCreated also listens on the shared EventBus for PositionText events, and an event with
 * position 20000 replaces the id and rebuilds the whole set of pages. onTabSelect and
 * SlidingTabLayout.setViewPager keep tab taps and page swipes in step.
 */
package com.qualevia.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.qualevia.mobile.events.PositionText;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.online.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import com.qualevia.common.bus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 试卷
 * Use the {@link ExamListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExamListFragment extends BaseFragment implements CourseActionListener, OnTabSelectListener {

    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    private ExamPagerAdapter pagerAdapter;

    /**
     * Pages filled by setupPages in tab order. The adapter reads this list directly, so it must be
     * rebuilt before a new adapter is set.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * The number of labels here sets how many pages setupPages creates. Each page gets its label
     * together with a 1-based type number.
     */
    String[] tabTitles = new String[]{"周测", "月测", "章节测", "期中", "期末", "统考", "中考", "专项训练"};

    /**
     * Id handed to every page. It is empty when no arguments were given, so onViewCreated skips
     * building pages until an event supplies an id.
     */
    private String examId;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static ExamListFragment newInstance(String examId) {
        ExamListFragment fragment = new ExamListFragment();
        Bundle args = new Bundle();
        args.putString("id", examId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examId = getArguments() != null ? getArguments().getString("id") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.practice_fragment, container, false);
        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscription is kept in busSubscription so unregisterEventBus can end it early;
        // otherwise bindToLifecycle ends it. observeOn moves handling to the main thread because
        // setupPages touches views.
        busSubscription = EventBus.getDefault().toObservable(PositionText.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PositionText>() {
                    @Override
                    public void call(PositionText positionText) {
                        // 20000：试卷的年级已切换，重新加载页面
                        if (positionText.position == 20000) {
                            // The event text becomes the new id, so later instantiateItem calls
                            // also push it to reused pages.
                            examId = positionText.text;
                            setupPages(examId);
                        }
                    }
                });
        if (!TextUtils.isEmpty(examId)) {
            setupPages(examId);
        }
    }

    private rx.Subscription busSubscription;

    /**
     * Ends the PositionText subscription now instead of waiting for the lifecycle binding; the
     * host activity calls this from its onDestroy.
     */
    public void unregisterEventBus() {
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }

    private void setupPages(String examId) {
        // Clearing first stops a rebuild from adding a second set of pages after the first.
        fragments.clear();
        for (int i = 1; i <= tabTitles.length; i++) {
            // Type numbers are 1-based. With 8 titles, i runs from 1 to 8: page 0 gets "1" with
            // tabTitles[0], and page 7 gets "8" with tabTitles[7].
            fragments.add(ExaminationViewPagerFragment.newInstance(examId, i + "", tabTitles[i - 1]));
        }
        // A fresh adapter on the child fragment manager, reading the list that was just filled.
        pagerAdapter = new ExamPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive off screen, so all eight pages are created together instead of as
        // the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The adapter must be set first, because the tab strip takes its page count from the
        // pager.
        slidingTabLayout.setViewPager(viewPager, tabTitles);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    private class ExamPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public ExamPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment the manager already holds for a position
            // instead of calling getItem. setGradeId is therefore what gives such a reused page
            // the current id after a rebuild.
            ExaminationViewPagerFragment examFragment = (ExaminationViewPagerFragment) super.instantiateItem(container, position);
            examFragment.setGradeId(examId);
            return examFragment;
        }

        // 每次刷新都重新创建页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }
}
