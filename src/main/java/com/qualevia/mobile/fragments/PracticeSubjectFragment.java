/*
 * Shows one tab per practice subject for a grade id; the id comes from the "id" argument or from a
 * PositionText event with position 10000, and loadSubjects fetches the subject list with the saved
 * token. Each successful response rebuilds the titles and one PracticeViewPagerFragment per
 * subject, then sets a new SubjectPagerAdapter on the ViewPager and binds the SlidingTabLayout to
 * it. The adapter reads tabFragments, tabTitles and subjects directly, so their indices must line
 * up. The load subscription ends with the view, and release can end the bus subscription early.
 */
package com.qualevia.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualevia.mobile.events.PositionText;
import com.qualevia.mobile.models.PracticeSubjectModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.online.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PracticeSubjectFragment extends BaseFragment
        implements CourseActionListener, OnTabSelectListener {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * The grade id sent to selectByGradeId and to each page; starts as the "id" argument or empty,
     * and a 10000 PositionText replaces it.
     */
    private String subjectId;
    /**
     * Kept from the last non-empty response; instantiateItem reads each page's subject id from it
     * by position.
     */
    List<PracticeSubjectModels.DataEntity> subjects;
    private SubjectPagerAdapter pagerAdapter;

    /**
     * Entry i of tabFragments and of tabTitles is the page and title for subject i.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    String[] tabTitles;


    /**
     * Stores the id under "id", the key onCreate reads back.
     */
    public static PracticeSubjectFragment newInstance(String id) {
        PracticeSubjectFragment fragment = new PracticeSubjectFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id is empty, and onViewCreated then skips the first load until an
        // event supplies one.
        if (getArguments() != null) {
            subjectId = getArguments().getString("id");
        } else {
            subjectId = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.practice_fragment, container, false);

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so release can end it before the lifecycle binding does.
        busSubscription = EventBus.getDefault().ofType(PositionText.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PositionText>() {
                    @Override
                    public void call(PositionText event) {
                        // Only position 10000 is handled; its text is the new grade id, and the
                        // tabs are reloaded for it.
                        switch (event.position) {
                            case 10000:
                                subjectId = event.text;
                                loadSubjects(subjectId);
                                break;
                        }
                    }
                });
        // No request is made for an empty id.
        if (!TextUtils.isEmpty(subjectId)) {
            loadSubjects(subjectId);
        }
    }

    private void loadSubjects(final String dataId) {
        // The token from the saved preferences is sent with every request.
        String token = PrefsUtils.getString(requireContext(), "token", "QualeVia_Prefs");


        // Stored so onDestroyView can cancel it; the last observeOn puts callbacks on the main
        // thread, where they touch the views.
        loadSubscription = FileUploadApi.getApi().selectByGradeId(dataId, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PracticeSubjectModels>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous tabs stay as they were and the exception message
                        // is shown.
                        Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(PracticeSubjectModels models) {
                        // Cleared before refilling so pages from an earlier grade do not remain.
                        tabFragments.clear();
                        if (models != null && models.getData() != null && models.getData().size() > 0) {
                            tabTitles = new String[models.getData().size()];
                            subjects = models.getData();
                            // Builds titles and pages in one pass so their indices match; for
                            // subjects A and B, tabTitles is {A, B} and page 1 gets the grade id
                            // and B's id.
                            for (int i = 0; i < subjects.size(); i++) {
                                tabTitles[i] = subjects.get(i).getName();
                                tabFragments.add(PracticeViewPagerFragment.newInstance(dataId, subjects.get(i).getId() + ""));
                            }
                        } else {
                            // An empty or null result gives zero tabs; subjects keeps its old
                            // value, but the adapter count is 0, so it is not read.
                            tabTitles = new String[]{};
                            tabFragments.clear();
                        }
                        // A new adapter is set for each response; setOffscreenPageLimit with the
                        // tab count keeps every page alive, for example 4 subjects give a limit of
                        // 4.
                        SubjectPagerAdapter adapter = new SubjectPagerAdapter(getChildFragmentManager());
                        viewPager.setAdapter(adapter);
                        viewPager.setOffscreenPageLimit(tabFragments.size());
                        tabLayout.setViewPager(viewPager, tabTitles);
                    }
                });
    }


    private rx.Subscription busSubscription;
    private rx.Subscription loadSubscription;

    @Override
    public void onDestroyView() {
        // Stops a pending load so onNext cannot run against destroyed views.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Ends the PositionText subscription now instead of waiting for the lifecycle binding; the
     * host activity calls this from its onDestroy.
     */
    public void release() {
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private class SubjectPagerAdapter extends FragmentPagerAdapter {


        public SubjectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the fragment built in onNext; none is created here.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may return a fragment it already holds for this position
            // without calling getItem, so the current grade and subject ids are pushed in on every
            // instantiation.
            PracticeViewPagerFragment practicetVpFragment = (PracticeViewPagerFragment) super
                    .instantiateItem(container, position);
            practicetVpFragment.updateIds(subjectId, subjects.get(position).getId() + "");
            return practicetVpFragment;
        }

        //每次刷新都重新创建页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
