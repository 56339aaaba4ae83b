/*
 * Runs the signed-in home screen. The header shows the avatar, the grade label, the coin total and
 * a sign-in button, above a pull-to-refresh list that CourseHomePresenter fills and reports back
 * through the HomeDataView callbacks showContent and showError. Picking a grade in the dialog
 * stores the grade id and name in preferences and posts IndexedText 1005. The fragment's own
 * subscription then compares the stored grade with the user's grade_id and either refreshes or
 * reloads for the new grade. Signing in updates the user's coins and sign flag in memory, posts a
 * GLOD ViewEvent that redraws the coin label, and then calls the sign-in API.
 */
package com.qualevia.mobile.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import com.qualevia.common.widgets.AXTSwipeRefreshLayout;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.home.CourseHomePresenter;
import com.qualevia.mobile.managers.UserManager;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiService;
import com.qualevia.mobile.services.ServiceFactory;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.views.HomeDataView;
import com.qualevia.mobile.views.adapters.HomeAdapter2;
import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.ArrayList;

/**
 * 登录之后的Fragment
 */

public class NewHomeLoginFragment extends BaseFragment implements View.OnClickListener, HomeDataView, com.qualevia.mobile.views.CourseActionListener {
    RecyclerView recyclerView;

    //使用SwipeRefreshLayout实现下拉刷新
    private AXTSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built once per view in showContent over the presenter's lists; later loads go through
     * updateData.
     */
    private HomeAdapter2 gradeCourseAdapter;
    /**
     * Set at the end of onCreateView and released in onDestroyView.
     */
    private butterknife.Unbinder unbinder;
    //切换年级
    private TextView gradeTextView;
    private TextView signTextView;
    /**
     * Shows the in-memory user's total_coin; redrawn whenever a GLOD ViewEvent arrives.
     */
    private TextView coinTextView;

    private RoundedImageView headImageView;

    /**
     * The twelve grade buttons are looked up again from each newly inflated dialog in
     * showGradeDialog, so they always point at the dialog last shown.
     */
    private Button gradeYiButton;
    private Button gradeErButton;
    private Button gradeSanButton;
    private Button gradeSiButton;
    private Button gradeWuButton;
    private Button gradeLiuButton;
    private Button gradeQiButton;
    private Button gradeBaButton;
    private Button gradeJiuButton;
    private Button gradeGaoYiButton;
    private Button gradeGaoErButton;
    private Button gradeGaoSanButton;
    private AlertDialog.Builder gradeDialogBuilder;
    /**
     * Kept so that selectGrade can dismiss the dialog after a grade is stored.
     */
    private AlertDialog gradeDialog;
    /**
     * Remote client used here only for the sign-in request.
     */
    com.qualevia.mobile.services.RemoteApi apiService = ServiceFactory.
            create(ApiUrls.baseUrl, com.qualevia.mobile.services.RemoteApi.class);
    /**
     * Takes this fragment as its HomeDataView, so its loads finish by calling showContent or
     * showError here.
     */
    private CourseHomePresenter homeDataPresenter = new CourseHomePresenter(this);
    /**
     * True until the first showContent of a view; onDestroyView sets it back so a recreated view
     * gets a new adapter.
     */
    boolean isFirstLoad = true;
    /**
     * Set to 100 by a STUDY_ITEM ViewEvent and reset to -1 once showContent has handled it.
     */
    int pendingAction = -1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Every child view below is looked up from this inflated layout by id.
        View view = inflater.inflate(R.layout.fragment_home_logout, container, false);
        //下拉刷新布局
        swipeRefreshLayout = (AXTSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        //列表
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        gradeTextView = (TextView) view.findViewById(R.id.switchover);
        coinTextView = (TextView) view.findViewById(R.id.user_jinbi);

        headImageView = (RoundedImageView) view.findViewById(R.id.head_iv);
        // Loads the user's head_img into the avatar, passing R.drawable.tx as the drawable
        // resource to the loader.
        GlideImageLoader.load(getContext(), R.drawable.tx, UserManager.getInstance().getUser().head_img, headImageView);
        signTextView = (TextView) view.findViewById(R.id.head_qd);

        // A user with a grade_id above zero shows their own grade_name; otherwise the label falls
        // back to the name that selectGrade last stored under key_login_grade.
        if (UserManager.getInstance().getUser().grade_id > 0) {
            gradeTextView.setText(UserManager.getInstance().getUser().grade_name);
        } else {
            String loginGradeName = PrefsUtils.get(getActivity(), "key_login_grade", "QualeVia_Prefs");

            gradeTextView.setText(loginGradeName);
        }
        // The grade label opens the grade picker dialog.
        gradeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGradeDialog();
            }
        });

        User user = UserManager.getInstance().getUser();

        // The button text is the state the click handler checks later, so "已签到" here means further
        // taps do nothing.
        if (user != null && user.is_sign == 1) {
            signTextView.setText("已签到");
        } else {
            signTextView.setText("签到");

        }
        // Every branch makes the coin label visible and shows total_coin, so the name checks do
        // not change what is shown.
        if (!TextUtils.isEmpty(user.nick_name)) {
            coinTextView.setVisibility(View.VISIBLE);
            coinTextView.setText(user.total_coin + "");
        } else if (!TextUtils.isEmpty(user.full_name)) {
            coinTextView.setVisibility(View.VISIBLE);

            coinTextView.setText(user.total_coin + "");
        } else {
            coinTextView.setVisibility(View.VISIBLE);
            coinTextView.setText(user.total_coin + "");
        }

        signTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "签到" text starts a sign-in. After the tap the text becomes "已签到", so
                // repeated taps send no second request.
                if (signTextView.getText().toString().equals("签到")) {
                    AnalyticsUtils.trackEvent(getActivity(), "study_checkin_onclick");

                    // The coin total and sign flag change locally before the sign-in request is
                    // sent. The screen therefore shows the new balance right away, before the
                    // request returns. For example, total_coin 120 with sign_coin 5 shows 125 at
                    // once.
                    UserManager.getInstance().getUser().total_coin += UserManager.getInstance().getUser().sign_coin;
                    //修改签到标记
                    UserManager.getInstance().getUser().is_sign = 1;
                    // The GLOD event is picked up by this fragment's own ViewEvent
                    // subscription, which redraws coinTextView from total_coin. Any other GLOD
                    // subscriber sees the updated total too.
                    EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.GLOD));
                    // Hands the sign coin amount and the value 3 to the host activity through the
                    // base class.
                    notifyHostActivity(UserManager.getInstance().getUser().sign_coin, 3);
                    signTextView.setText("已签到");

                    // The user id is passed as both arguments. Completion and results are
                    // ignored, and a failed request rolls back the local coin and sign changes.
                    apiService.signInByUid("" + UserManager.getInstance().getUser().user_id, "" + UserManager.getInstance().getUser().user_id)
                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                            .observeOn(rx.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ResultModels>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Undoes the local change. With total_coin 125 and sign_coin 5
                                    // this returns the total to 120, clears is_sign and restores
                                    // the "签到" text so the user can try again. The GLOD post then
                                    // redraws the coin label.
                                    UserManager.getInstance().getUser().total_coin -= UserManager.getInstance().getUser().sign_coin;
                                    UserManager.getInstance().getUser().is_sign = 0;
                                    signTextView.setText("签到");
                                    EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.GLOD));
                                }

                                @Override
                                public void onNext(ResultModels courseProductModels) {
                                    handleResult(courseProductModels);
                                }

                                public void handleResult(ResultModels apiResultModel) {
                                }
                            });

                }
            }
        });

        // Fills the parallel grade lists that selectGrade reads by selectedGradeIndex; this has to
        // happen before the dialog can be used.
        initGradeData();

        // Before any grade has been picked in this fragment, a pull only refreshes. Once
        // gradeChanged is set, each pull compares the stored grade with the user's.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //登录状态下，仅仅做刷新处理
                if (!gradeChanged) {
                    refreshHomeData();
                } else {
                    // Writes the same loginsx flag that onViewCreated sets.
                    PrefsUtils.put(getContext(), "loginsx", Boolean.valueOf(true), "QualeVia_Prefs");
                    String new_grade_id = PrefsUtils.get(getContext(), "key_grade_id", "QualeVia_Prefs");
                    String old_grade_id = "" + UserManager.getInstance().getUser().grade_id;
                    // For example, a user whose grade_id is 22 who has picked "25" goes to
                    // loadDataForNewGrade, while a stored "22" only refreshes.
                    if (new_grade_id.equals(old_grade_id)) {
                        //登录状态下，仅仅做刷新处理
                        refreshHomeData();
                    } else {
                        loadDataForNewGrade();
                    }
                }
            }
        });
        // Binds the ButterKnife annotations after the manual lookups; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    /**
     * Sets the loginsx preference, starts the first load and subscribes to the two event streams.
     * bindToLifecycle ends both subscriptions with the fragment's lifecycle.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PrefsUtils.put(getContext(), "loginsx", Boolean.valueOf(true), "QualeVia_Prefs");

        // Starts the first load for this view; its showContent builds the adapter because
        // isFirstLoad is still true.
        refreshHomeData();

        // Listens for the grade-change event that selectGrade posts and delivers it on the main
        // thread.
        EventBus.getDefault()
                .toObservable(IndexedText.class)
                .compose(this.<IndexedText>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IndexedText>() {
                    public void handleAppEvent(IndexedText appEvent) {
                        // 1005 is the index selectGrade posts, and events with any other index are
                        // ignored.
                        if (appEvent.index == 1005) {
                            //修改年级的情况
                            String new_grade_id = PrefsUtils.get(getContext(), "key_grade_id", "QualeVia_Prefs");
                            // The user's grade_id is never changed by selecting a grade here, so
                            // this compares the picked grade against the account's grade. A user
                            // with no grade gives "0", so any picked grade leads to
                            // loadDataForNewGrade.
                            String old_grade_id = "" + UserManager.getInstance().getUser().grade_id;
                            if (new_grade_id.equals(old_grade_id)) {
                                //登录状态下，仅仅做刷新处理
                                refreshHomeData();
                            } else {
                                //页面数据刷新
                                loadDataForNewGrade();
                            }
                        }
                    }

                    @Override
                    public void call(IndexedText appEvent) {
                        handleAppEvent(appEvent);
                    }
                });

        // Handles view events on the main thread: STUDY_ITEM marks a pending partial update and
        // GLOD redraws the coin total.
        EventBus.getDefault()
                .toObservable(ViewEvent.class)
                .compose(this.<ViewEvent>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ViewEvent>() {
                    public void handleChapterEvent(ViewEvent appEvent) {
                        if (appEvent.type == ViewEvent.ViewEventType.STUDY_ITEM) {
                            // Picked up by the next showContent, which then notifies one item
                            // instead of passing all lists through updateData.
                            pendingAction = 100;
                        }
                        if (appEvent.type == ViewEvent.ViewEventType.GLOD) {
                            // Reads the total at delivery time, so both the sign-in update and its
                            // rollback show up here.
                            coinTextView.setText(UserManager.getInstance().getUser().total_coin + "");
                        }
                    }

                    @Override
                    public void call(ViewEvent chapterEvent) {
                        handleChapterEvent(chapterEvent);
                    }
                });
    }

    /**
     * Shows the spinner and starts the same seven presenter loads in both branches; only the grade
     * id differs. A user with a positive grade_id uses it, and any other user uses the
     * key_grade_id preference. showContent or showError turns the spinner off.
     */
    public void refreshHomeData() {
        swipeRefreshLayout.setRefreshing(true);
        if (UserManager.getInstance().getUser().grade_id > 0) {
            homeDataPresenter.loadMyCourses((int) UserManager.getInstance().getUser().user_id, "" + UserManager.getInstance().getUser().user_id);    //用户id
            homeDataPresenter.loadBanners();
            //设置用户数据
            homeDataPresenter.loadStudyNew("" + UserManager.getInstance().getUser().grade_id, "" + UserManager.getInstance().getUser().user_id);
            homeDataPresenter.loadCourses("" + UserManager.getInstance().getUser().grade_id);
            homeDataPresenter.loadTimeFree("" + UserManager.getInstance().getUser().grade_id);
            homeDataPresenter.loadWork("" + UserManager.getInstance().getUser().user_id);
            homeDataPresenter.loadPreview("" + UserManager.getInstance().getUser().user_id);
        } else {
            // Holds the grade last stored by selectGrade for a user without an account grade.
            String new_grade_id = PrefsUtils.get(getContext(), "key_grade_id", "QualeVia_Prefs");
            homeDataPresenter.loadMyCourses((int) UserManager.getInstance().getUser().user_id, "" + UserManager.getInstance().getUser().user_id);    //用户id
            homeDataPresenter.loadBanners();
            //设置用户数据
            homeDataPresenter.loadStudyNew(new_grade_id, "" + UserManager.getInstance().getUser().user_id);
            //设置年级id
            homeDataPresenter.loadCourses(new_grade_id);
            homeDataPresenter.loadTimeFree(new_grade_id);
            homeDataPresenter.loadWork("" + UserManager.getInstance().getUser().user_id);
            homeDataPresenter.loadPreview("" + UserManager.getInstance().getUser().user_id);
        }
    }


    //切换年级的时候的是否改变标志
    private boolean gradeChanged = false;


    /**
     * Reloads every section using the stored key_grade_id, even when the user has an account
     * grade. It calls resetGradeData after loadBanners and before the grade-dependent loads, and
     * unlike refreshHomeData it does not turn the spinner on itself.
     */
    public void loadDataForNewGrade() {
        //页面数据刷新
        String new_grade_id = PrefsUtils.get(getContext(), "key_grade_id", "QualeVia_Prefs");
        //清除数据
        homeDataPresenter.loadBanners();
        // Called before loadCourses, loadTimeFree and the rest, so each later load works on state
        // that was reset first.
        homeDataPresenter.resetGradeData();
        homeDataPresenter.loadCourses(new_grade_id);
        homeDataPresenter.loadTimeFree(new_grade_id);
        homeDataPresenter.loadWork("" + UserManager.getInstance().getUser().user_id);
        homeDataPresenter.loadPreview("" + UserManager.getInstance().getUser().user_id);

        //设置用户数据
        homeDataPresenter.loadStudyNew(new_grade_id, "" + UserManager.getInstance().getUser().user_id);
        homeDataPresenter.loadMyCourses((int) UserManager.getInstance().getUser().user_id, "" + UserManager.getInstance().getUser().user_id);
    }

    //显示内容
    @Override
    public void showContent() {
        // Every load result ends the progress dialog and the pull spinner, whether this is the
        // first load or a later one.
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        // The layout manager and adapter are created only on the first load of each view, over the
        // presenter's lists. Later loads hand those lists to the existing adapter through setData.
        if (isFirstLoad) {
            isFirstLoad = false;
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            gradeCourseAdapter = new HomeAdapter2(getActivity(), homeDataPresenter, homeDataPresenter.courses, homeDataPresenter.preview, homeDataPresenter.work, homeDataPresenter.timeFree, homeDataPresenter.myCourses);
            recyclerView.setAdapter(gradeCourseAdapter);
        } else {
            gradeCourseAdapter.updateData(homeDataPresenter.courses, homeDataPresenter.preview, homeDataPresenter.work, homeDataPresenter.timeFree, homeDataPresenter.myCourses);

            // In the STUDY_ITEM case only position 7 is notified, with payload 1. Resetting
            // pendingAction to -1 means only the first showContent after such an event takes this
            // branch.
            if (pendingAction != 100) {
                gradeCourseAdapter.updateData(homeDataPresenter.courses, homeDataPresenter.preview, homeDataPresenter.work, homeDataPresenter.timeFree, homeDataPresenter.myCourses);
            } else {
                gradeCourseAdapter.notifyItemChanged(7, 1);
                pendingAction = -1;
            }

        }

    }

    //请求错误的一些情况

    @Override
    public void onConfirm() {
        // A confirm from CourseActionListener redraws the list from the presenter's current data,
        // the same as a finished load.
        showContent();
    }

    @Override
    public void onCancel() {
        // A cancel is treated like a failed load.
        showError();
    }

    @Override
    public void showError() {

        // Only stops the pull spinner. The list keeps whatever it showed before, and an error
        // before the first load leaves the RecyclerView without an adapter.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Index into gradeIds and gradeNames, set by onClick just before it calls selectGrade.
     */
    int selectedGradeIndex;
    /**
     * gradeViewIds, gradeIds and gradeNames are parallel lists: the same index gives a grade's
     * button id, its id string and its label.
     */
    ArrayList<Integer> gradeViewIds = new ArrayList<>();
    ArrayList<String> gradeIds = new ArrayList<>();
    ArrayList<String> gradeNames = new ArrayList<>();

    /**
     * Entry order has to match the indexes 0 to 11 that onClick assigns. For example, index 9
     * gives the id "29" and the name "高一".
     */
    private void initGradeData() {
        //显示的grade名称
        gradeNames.add("一年级");
        gradeNames.add("二年级");
        gradeNames.add("三年级");
        gradeNames.add("四年级");
        gradeNames.add("五年级");
        gradeNames.add("六年级");
        gradeNames.add("七年级");
        gradeNames.add("八年级");
        gradeNames.add("九年级");
        gradeNames.add("高一");
        gradeNames.add("高二");
        gradeNames.add("高三");


        gradeViewIds.add(R.id.yi);
        gradeViewIds.add(R.id.er);
        gradeViewIds.add(R.id.san);
        gradeViewIds.add(R.id.si);
        gradeViewIds.add(R.id.wu);
        gradeViewIds.add(R.id.liu);
        gradeViewIds.add(R.id.qi);
        gradeViewIds.add(R.id.ba);
        gradeViewIds.add(R.id.jiu);
        gradeViewIds.add(R.id.gaoyi);
        gradeViewIds.add(R.id.gaoer);
        gradeViewIds.add(R.id.gaosan);

        //对应的grade的id
        gradeIds.add("20");
        gradeIds.add("21");
        gradeIds.add("22");
        gradeIds.add("23");
        gradeIds.add("24");
        gradeIds.add("25");
        gradeIds.add("26");
        gradeIds.add("27");
        gradeIds.add("28");
        gradeIds.add("29");
        gradeIds.add("30");
        gradeIds.add("31");
    }

    /**
     * Each call inflates a new dialog view, builds a new dialog and shows it, so each opening
     * starts with buttons that are not highlighted.
     */
    public void showGradeDialog() {
        gradeDialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.grade_switchover, null);
        gradeDialogBuilder.setView(dialogView);
        gradeDialogBuilder.create();
        // show() returns the dialog on screen, which is the one selectGrade dismisses.
        gradeDialog = gradeDialogBuilder.show();

        //设置弹出框

        gradeYiButton = (Button) dialogView.findViewById(R.id.yi);
        gradeErButton = (Button) dialogView.findViewById(R.id.er);
        gradeSanButton = (Button) dialogView.findViewById(R.id.san);
        gradeSiButton = (Button) dialogView.findViewById(R.id.si);
        gradeWuButton = (Button) dialogView.findViewById(R.id.wu);
        gradeLiuButton = (Button) dialogView.findViewById(R.id.liu);
        gradeQiButton = (Button) dialogView.findViewById(R.id.qi);
        gradeBaButton = (Button) dialogView.findViewById(R.id.ba);
        gradeJiuButton = (Button) dialogView.findViewById(R.id.jiu);
        gradeGaoYiButton = (Button) dialogView.findViewById(R.id.gaoyi);
        gradeGaoErButton = (Button) dialogView.findViewById(R.id.gaoer);
        gradeGaoSanButton = (Button) dialogView.findViewById(R.id.gaosan);


        // The fragment itself is the listener, so every grade tap goes to onClick below.
        gradeYiButton.setOnClickListener(this);
        gradeErButton.setOnClickListener(this);
        gradeSanButton.setOnClickListener(this);
        gradeSiButton.setOnClickListener(this);
        gradeWuButton.setOnClickListener(this);
        gradeLiuButton.setOnClickListener(this);
        gradeQiButton.setOnClickListener(this);
        gradeBaButton.setOnClickListener(this);
        gradeJiuButton.setOnClickListener(this);
        gradeGaoYiButton.setOnClickListener(this);
        gradeGaoErButton.setOnClickListener(this);
        gradeGaoSanButton.setOnClickListener(this);


    }

    //点击年级下边导航

    @Override
    public void onClick(View v) {
        // Each case sets selectedGradeIndex, highlights the tapped button and calls selectGrade.
        // Indexes 0 to 5 use class_bk, 6 to 8 use chu_bk and 9 to 11 use gao_bk. For example,
        // tapping R.id.san sets index 2, which stores the id "22" and the name "三年级".
        switch (v.getId()) {
            case R.id.yi:
                selectedGradeIndex = 0;
                gradeYiButton.setBackgroundResource(R.drawable.class_bk);
                gradeYiButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                selectGrade();
                break;
            case R.id.er:
                selectedGradeIndex = 1;
                gradeErButton.setBackgroundResource(R.drawable.class_bk);
                gradeErButton.setTextColor(getActivity().getResources().getColor(R.color.white));


                selectGrade();
                break;
            case R.id.san:
                selectedGradeIndex = 2;
                gradeSanButton.setBackgroundResource(R.drawable.class_bk);
                gradeSanButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                selectGrade();
                break;
            case R.id.si:
                selectedGradeIndex = 3;
                gradeSiButton.setBackgroundResource(R.drawable.class_bk);
                gradeSiButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                selectGrade();
                break;
            case R.id.wu:
                selectedGradeIndex = 4;
                gradeWuButton.setBackgroundResource(R.drawable.class_bk);
                gradeWuButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                selectGrade();
                break;
            case R.id.liu:
                selectedGradeIndex = 5;
                gradeLiuButton.setBackgroundResource(R.drawable.class_bk);
                gradeLiuButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                selectGrade();
                break;
            case R.id.qi:
                selectedGradeIndex = 6;
                gradeQiButton.setBackgroundResource(R.drawable.chu_bk);
                gradeQiButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                selectGrade();
                break;
            case R.id.ba:
                selectedGradeIndex = 7;
                gradeBaButton.setBackgroundResource(R.drawable.chu_bk);
                gradeBaButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                selectGrade();
                break;
            case R.id.jiu:
                selectedGradeIndex = 8;
                gradeJiuButton.setBackgroundResource(R.drawable.chu_bk);
                gradeJiuButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                selectGrade();
                break;
            case R.id.gaoyi:
                selectedGradeIndex = 9;
                gradeGaoYiButton.setBackgroundResource(R.drawable.gao_bk);
                gradeGaoYiButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                selectGrade();
                break;
            case R.id.gaoer:
                selectedGradeIndex = 10;
                gradeGaoErButton.setBackgroundResource(R.drawable.gao_bk);
                gradeGaoErButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                selectGrade();
                break;
            case R.id.gaosan:
                selectedGradeIndex = 11;
                gradeGaoSanButton.setBackgroundResource(R.drawable.gao_bk);
                gradeGaoSanButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                selectGrade();
                break;
        }
    }

    //保存选择年级

    private void selectGrade() {
        // Never cleared in this class, so after the first pick every pull-to-refresh goes through
        // the grade comparison.
        gradeChanged = true;
        // Both lookups use the same index, so the stored id and the shown name always belong to
        // the same grade.
        String gradeId = gradeIds.get(selectedGradeIndex);
        String name = gradeNames.get(selectedGradeIndex);
        // key_grade_id is what refreshHomeData, loadDataForNewGrade and both grade comparisons
        // read back.
        PrefsUtils.put(getActivity(), "key_grade_id", gradeId, "QualeVia_Prefs");
        //登录界面选择的年级显示
        PrefsUtils.put(getActivity(), "key_login_grade", name, "QualeVia_Prefs");
        // The label changes at once, before any data for the new grade is loaded.
        gradeTextView.setText(name);
        // The change is sent as an event rather than loading here. The IndexedText subscription then
        // decides between a refresh and a reload.
        EventBus.getDefault().post(new IndexedText(1005, "a"));
        // Closes the dialog so it does not stay open after a pick.
        gradeDialog.dismiss();
    }


    @Override
    public void onDestroyView() {
        // Resetting isFirstLoad makes the next view's first showContent attach a layout manager
        // and adapter to its new RecyclerView instead of updating the adapter of the destroyed
        // view.
        super.onDestroyView();
        isFirstLoad = true;
        unbinder.unbind();
    }
}
