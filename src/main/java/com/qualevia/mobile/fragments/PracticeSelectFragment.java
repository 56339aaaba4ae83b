/*
 * Two-tab selector that hosts a daily-practice page and an exam page in a ViewPager, with a label
 * above them showing the grade chosen for the current tab. Choices are kept in the
 * "QualeVia_Prefs" preferences under practice_id/practice_name and shijuan_id/shijuan_name.
 * onViewCreated reads them, builds both pages with the stored ids, and opens the practice picker
 * when no practice name is stored. Tapping the label, or moving to a tab with nothing chosen,
 * fetches grade options from the server and shows them in a SheetDialog. Picking an option stores
 * it, updates the label and posts a PositionText event, 10000 for practice or 20000 for exams, so
 * the page listening for that code can reload.
 */
package com.qualevia.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.qualevia.mobile.events.PositionText;
import com.qualevia.mobile.models.GradeSubjectVersion;
import com.qualevia.mobile.models.PracticeGrade;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.dialog.SheetDialog;
import com.qualevia.online.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 练习题选择页面
 */
public class PracticeSelectFragment extends BaseFragment implements CourseActionListener {

    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Labels given to the segment tabs and returned by the adapter's getPageTitle.
     */
    private String[] tabTitles = new String[]{"每日一练", "试卷"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TextView subjectView;

    /**
     * Index of the last page reported by onPageSelected, starting at 0 to match the first page.
     * The label click uses it to pick a picker: 0 opens the practice picker, and any other value
     * opens the exam picker.
     */
    private int currentPage = 0;
    /**
     * Entities from the last server reply. The sheet click handlers index into these lists by
     * position, so each list must stay in the same order as optionNames.
     */
    List<PracticeGrade.DataEntity> practiceGrades;
    List<GradeSubjectVersion.DataEntity> subjectVersions;
    /**
     * Names shown in the sheet. Each picker's onNext rebuilds this list from scratch.
     */
    List<String> optionNames = null;

    /**
     * Ids copied from preferences when the view is created. The pickers write new choices to
     * preferences, not to these fields.
     */
    private String practiceId;
    private String shijuanId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dailypractice_fragment, container, false);
        subjectView = (TextView) view.findViewById(R.id.select_subject);
        tabLayout = (SegmentTabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        return view;
    }


    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty or null name counts as nothing chosen. In that case the label shows the
        // placeholder and the practice picker opens right away.
        String practiceName = PrefsUtils.getString(getActivity(), "practice_name", "QualeVia_Prefs");
        String practiceId = PrefsUtils.getString(getActivity(), "practice_id", "QualeVia_Prefs");
        String shijuanId = PrefsUtils.getString(getActivity(), "shijuan_id", "QualeVia_Prefs");
        if (TextUtils.isEmpty(practiceName)) {
            showPracticeDialog();
            subjectView.setText("未选择");
        } else {
            subjectView.setText(practiceName);
        }
        this.practiceId = practiceId;
        this.shijuanId = shijuanId;
        // Both pages are built even when the stored ids are empty; each page receives whatever id
        // is stored.
        setupViewPager(practiceId, shijuanId);

    }

    private void setupViewPager(String practiceId, String shijuanid) {
        // Order must match tabTitles and the 0/1 checks in onPageSelected and the label click:
        // index 0 is the daily practice page, index 1 is the exam page.
        // A new view starts the list again, as the fragment may outlive its view.
        fragments.clear();
        fragments.add(PracticeSubjectFragment.newInstance(practiceId));
        fragments.add(ExamListFragment.newInstance(shijuanid));
        // The adapter reads the fragments list that was just filled, so this must come after the
        // two add calls.
        viewPager.setAdapter(new PageAdapter(getChildFragmentManager()));
        tabLayout.setTabData(tabTitles);
        // A tab tap moves the pager. The page listener below moves the tabs back, so both
        // directions stay in sync.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // On each page change the stored name is read again. A tab with nothing chosen therefore
        // opens its picker on every visit until a choice is made.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                currentPage = position;
                if (position == 0) {
                    String practiceName = PrefsUtils.getString(getActivity(), "practice_name", "QualeVia_Prefs");
                    if (TextUtils.isEmpty(practiceName)) {
                        subjectView.setText("未选择");
                        showPracticeDialog();
                    } else {
                        subjectView.setText(practiceName);
                    }

                } else if (position == 1) {
                    String shijuanName = PrefsUtils.getString(getActivity(), "shijuan_name", "QualeVia_Prefs");
                    if (TextUtils.isEmpty(shijuanName)) {
                        subjectView.setText("未选择");
                        showShijuanDialog();
                    } else {
                        subjectView.setText(shijuanName);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the daily-practice page.
        viewPager.setCurrentItem(0);

        subjectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the last recorded page, not the pager's live position.
                if (currentPage == 0) {
                    showPracticeDialog();
                } else {
                    showShijuanDialog();
                }
            }
        });
    }

    /**
     * Stores both the id and the name before posting, so a page reloading on the event and a later
     * onPageSelected see the same choice. For example, a grade with id 3 stores "3" and posts
     * PositionText(10000, "3").
     */
    private void selectPractice(String name, String id) {
        PrefsUtils.putString(getActivity(), "practice_id", id, "QualeVia_Prefs");
        PrefsUtils.putString(getActivity(),"practice_name",name,"QualeVia_Prefs");
        subjectView.setText(name);
        // 10000：每日一练的年级已切换
        EventBus.getDefault().post(new PositionText(10000, id));
    }
    /**
     * The id arrives as text from getRid and is stored and posted unchanged. ExamListFragment
     * reacts to code 20000 by rebuilding its pages with this id.
     */
    private void selectShijuan(String name,String id){
        PrefsUtils.putString(getActivity(), "shijuan_id", id, "QualeVia_Prefs");
        PrefsUtils.putString(getActivity(),"shijuan_name",name,"QualeVia_Prefs");
        subjectView.setText(name);
        // 20000：试卷的年级已切换
        EventBus.getDefault().post(new PositionText(20000,id));
    }
    private void showPracticeDialog() {
        // The saved login token is sent with the request.
        String token = PrefsUtils.getString(getActivity(), "token", "QualeVia_Prefs");
        // The request runs off the main thread and its result is delivered on the main thread,
        // where the dialog is built. bindUntilEvent(DETACH) drops a reply that arrives after the
        // fragment detaches.
        FileUploadApi.getApi()
                .selectDailyPracticeGrade(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PracticeGrade>bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Subscriber<PracticeGrade>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        // onStart runs at subscription, so the progress dialog appears before the
                        // request. Both onNext and onError dismiss it.
                        showProgressDialog();
                    }

                    @Override
                    public void onNext(PracticeGrade practiceGrade) {
                        dismissProgressDialog();
                        optionNames = null;
                        optionNames = new ArrayList<>();
                        // Names are added in server order, so a sheet position maps straight back
                        // to practiceGrades.get(position).
                        practiceGrades = practiceGrade.getData();
                        for (int i = 0; i < practiceGrades.size(); i++) {
                            optionNames.add(practiceGrades.get(i).getName());
                        }
                        // requireContext throws if the fragment is no longer attached when the
                        // reply arrives.
                        new SheetDialog(requireContext()).builder()
                                .setTitle("全部年级")
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItems(optionNames, SheetDialog.SheetColor.Writh, new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        String optionName = practiceGrades.get(position).getName();
                                        // The numeric id becomes text because preferences and the
                                        // event carry strings: for example, 5 becomes "5".
                                        int optionId = practiceGrades.get(position).getId();
                                        selectPractice(optionName,optionId+"");
                                    }

                                    @Override
                                    public boolean shouldDismiss() {
                                        return true;
                                    }
                                }).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void showShijuanDialog() {
        String token = PrefsUtils.getString(getActivity(), "token", "QualeVia_Prefs");
        // Same flow as showPracticeDialog, except the options are grade-subject-version entries,
        // shown by getRname and stored by getRid.
        FileUploadApi.getApi()
                .selectGradeSubjectVersion(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GradeSubjectVersion>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onNext(GradeSubjectVersion gradeSubjectVersion) {
                        dismissProgressDialog();
                        optionNames = null;
                        subjectVersions = gradeSubjectVersion.getData();
                        optionNames = new ArrayList<>();
                        for (int i = 0; i < subjectVersions.size(); i++) {
                            optionNames.add(subjectVersions.get(i).getRname());
                        }

                        new SheetDialog(requireContext()).builder()
                                .setTitle("全部年级")
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItems(optionNames, SheetDialog.SheetColor.Writh, new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        String optionName = subjectVersions.get(position).getRname();
                                        String optionId = subjectVersions.get(position).getRid();
                                        selectShijuan(optionName,optionId);
                                    }

                                    @Override
                                    public boolean shouldDismiss() {
                                        return true;
                                    }
                                }).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Serves pages straight from fragments, in the index order set by setupViewPager, with titles
     * taken from tabTitles.
     */
    private class PageAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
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
    }

}
