/*
 * Drives a home dashboard screen: a header shows the grade, sign-in state, coin total and avatar
 * of the SessionManager user, and a RecyclerView shows content from a CourseHomePresenter.
 * refreshData and reloadAfterGradeChange start the presenter's loads, and onConfirm passes the
 * presenter's lists to the adapter, building it once per view and updating it after that. A grade
 * is picked in a dialog of twelve buttons; the choice is saved to preferences and posted as
 * IndexedText 1005, which this fragment's own bus subscriber turns into a reload. Sign-in credits
 * coins locally first, then sends a request and undoes the credit on error; GLOD events keep the
 * coin label in step with the session user. Pull-to-refresh and the grade event both compare the
 * saved grade id with the account grade to choose between the two load paths.
 */
package com.qualevia.mobile.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualevia.common.widgets.AXTSwipeRefreshLayout;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.home.CourseHomePresenter;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.RemoteApi;
import com.qualevia.mobile.services.RetrofitFactory;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.ChineseNumberUtils;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.adapters.HomeAdapter2;
import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 首页展示数据视图界面
 *
 */

public class HomeDashboardFragment extends BaseFragment implements CourseActionListener, View.OnClickListener {
    private AXTSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Used in this class only for the sign-in request; the home content itself comes through
     * dataPresenter.
     */
    RemoteApi apiService = RetrofitFactory.createService(ApiUrls.apiBaseUrl, RemoteApi.class);
    RecyclerView recyclerView;
    private HomeAdapter2 gradeAdapter;
    /**
     * Created with this fragment as its CourseActionListener; its lists courses, preview, work,
     * timeFree and myCourses are what onConfirm hands to the adapter.
     */
    private CourseHomePresenter dataPresenter = new CourseHomePresenter(this);
    private AlertDialog.Builder gradeDialogBuilder;
    /**
     * The dialog most recently shown by showGradeDialog; saveGradeSelection dismisses it after a
     * pick.
     */
    private AlertDialog gradeDialog;
    private TextView gradeText;
    private TextView signInText;
    private TextView coinsText;
    private RoundedImageView avatarImage;
    /**
     * Reassigned to the buttons of each new dialog view in showGradeDialog, so onClick styles the
     * buttons of the dialog currently showing.
     */
    private Button grade1Button, grade2Button, grade3Button, grade4Button, grade5Button, grade6Button,
            grade7Button, grade8Button, grade9Button, gradeHigh1Button, gradeHigh2Button, gradeHigh3Button;

    /**
     * The first onConfirm for each created view builds the layout manager and adapter, then sets
     * this to false. Every later onConfirm only pushes new data into the existing adapter.
     */
    boolean firstLoad = true;
    /**
     * -1 means idle; a STUDY_ITEM event sets 100, and the next onConfirm consumes it by refreshing
     * adapter item 7 and resetting to -1.
     */
    int pendingTabPosition = -1;
    /**
     * Parallel lists filled by initGradeData: the same index in gradeNames, gradeButtonIds and
     * gradeValues describes one grade.
     */
    ArrayList<Integer> gradeButtonIds = new ArrayList<>();
    ArrayList<String> gradeValues = new ArrayList<>();
    ArrayList<String> gradeNames = new ArrayList<>();
    /**
     * Set by saveGradeSelection and not cleared anywhere in this class, so once a grade has been
     * picked every later pull-to-refresh takes the comparison path in onRefresh.
     */
    private boolean gradeChanged = false;
    //年级索引
    int gradeIndex;
    private ImageView iconImage;
    private ImageView markImage;

    private Unbinder butterKnifeUnbinder;
    SimpleDateFormat dateFormat = ChineseNumberUtils.dateFormat.get();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_newnclogin, container, false);
        swipeRefreshLayout = (AXTSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        //头布局控件
        gradeText = (TextView) view.findViewById(R.id.switchover);
        coinsText = (TextView) view.findViewById(R.id.user_jinbi);
        avatarImage = (RoundedImageView) view.findViewById(R.id.head_iv);
        GlideImageLoader.loadCenterCrop(requireContext(), R.drawable.tx, SessionManager.getInstance().getUser().head_img, avatarImage);

        signInText = (TextView) view.findViewById(R.id.head_qd);
        // An account grade (grade_id above 0) wins; otherwise the label shows the name saved by
        // saveGradeSelection under key_login_grade.
        if (SessionManager.getInstance().getUser().grade_id > 0) {
            gradeText.setText(SessionManager.getInstance().getUser().grade_name);
        } else {
            String loginGrade = PrefsUtils.getString(getActivity(), "key_login_grade", "QualeVia_Prefs");
            gradeText.setText(loginGrade);
        }
        //切换年级
        gradeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGradeDialog();
            }
        });
        User userInfo = SessionManager.getInstance().getUser();
        // is_sign of 1 shows the signed-in label, which also makes the click handler below do
        // nothing, because it acts only on the exact text 签到.
        if (userInfo != null && userInfo.is_sign == 1) {
            signInText.setText("已签到");
        } else {
            signInText.setText("签到");
        }
        //判断是否有无登录
        if (!TextUtils.isEmpty(userInfo.nick_name)) {
            coinsText.setVisibility(View.VISIBLE);
            coinsText.setText(userInfo.total_coin + "");
        } else if (!TextUtils.isEmpty(userInfo.full_name)) {
            coinsText.setVisibility(View.VISIBLE);
            coinsText.setText(userInfo.total_coin + "");
        } else {
            coinsText.setVisibility(View.VISIBLE);
            coinsText.setText(userInfo.total_coin + "");
        }

        //校验签到
        signInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text doubles as the state: after a tap it reads 已签到, so a second tap
                // does nothing unless an error puts 签到 back.
                if (signInText.getText().toString().equals("签到")) {
                    AnalyticsUtils.trackEvent(getActivity(), "study_checkin_onclick");
                    // Credit is applied before the request: with total_coin 100 and sign_coin 5
                    // the user holds 105 at once, and onError subtracts back to 100.
                    SessionManager.getInstance().getUser().total_coin = SessionManager.getInstance().getUser().total_coin + SessionManager.getInstance().getUser().sign_coin;
                    SessionManager.getInstance().getUser().is_sign = 1;
                    // This fragment's own ViewEvent subscriber handles GLOD by rewriting coinsText
                    // from total_coin, so the header shows the new sum.
                    EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.GLOD));
                    // Passes the credited sign_coin amount together with code 3 to
                    // notifyHostActivity from the base class.
                    notifyHostActivity(SessionManager.getInstance().getUser().sign_coin, 3);
                    signInText.setText("已签到");
                    // The user id is passed as both arguments. The response is ignored; on an
                    // error the local coin change and sign-in state are put back.
                    apiService.signInByUid(SessionManager.getInstance().getUser().user_id + "",
                            SessionManager.getInstance().getUser().user_id + "")
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultModels>() {
                        @Override
                        public void onCompleted() {
                        }
                        // Runs on the main thread, set by the last observeOn, so it can update
                        // signInText directly; it reverses each of the local changes made before
                        // the request.
                        @Override
                        public void onError(Throwable e) {
                            SessionManager.getInstance().getUser().total_coin = SessionManager.getInstance().getUser().total_coin - SessionManager.getInstance().getUser().sign_coin;
                            SessionManager.getInstance().getUser().is_sign = 0;
                            EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.GLOD));
                            signInText.setText("签到");
                        }
                        @Override
                        public void onNext(ResultModels resultModels) {
                        }
                    });
                }
            }
        });


        //初始化年级数据
        initGradeData();
        // Before any grade pick this always does a full refreshData. After a pick it sets loginsx
        // and compares the saved key_grade_id with the account grade_id as strings; for example
        // account 20 with saved "20" gives refreshData, while saved "22" gives
        // reloadAfterGradeChange.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!gradeChanged) {
                    refreshData();
                } else {
                    PrefsUtils.putBoolean(requireContext(), "loginsx", true, "QualeVia_Prefs");
                    String gradeCacheId = PrefsUtils.getString(requireContext(), "key_grade_id", "QualeVia_Prefs");
                    if (gradeCacheId.equals(String.valueOf(SessionManager.getInstance().getUser().grade_id))) {
                        refreshData();

                    } else {
                        reloadAfterGradeChange();
                    }
                }
            }
        });


        // ButterKnife binds after the manual findViewById calls; the Unbinder is kept so
        // onDestroyView can release the binding.
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /* 初始化默认选择年级 */
    private void initGradeData() {
        // Index 0 to 11 runs from 一年级 to 高三; for example index 9 gives name 高一, button R.id.gaoyi
        // and value "29", which saveGradeSelection stores as key_grade_id.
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
        gradeButtonIds.add(R.id.yi);
        gradeButtonIds.add(R.id.er);
        gradeButtonIds.add(R.id.san);
        gradeButtonIds.add(R.id.si);
        gradeButtonIds.add(R.id.wu);
        gradeButtonIds.add(R.id.liu);
        gradeButtonIds.add(R.id.qi);
        gradeButtonIds.add(R.id.ba);
        gradeButtonIds.add(R.id.jiu);
        gradeButtonIds.add(R.id.gaoyi);
        gradeButtonIds.add(R.id.gaoer);
        gradeButtonIds.add(R.id.gaosan);
        gradeValues.add("20");
        gradeValues.add("21");
        gradeValues.add("22");
        gradeValues.add("23");
        gradeValues.add("24");
        gradeValues.add("25");
        gradeValues.add("26");
        gradeValues.add("27");
        gradeValues.add("28");
        gradeValues.add("29");
        gradeValues.add("30");
        gradeValues.add("31");

    }

    /**
     * Reads gradeIndex, so onClick must set it first. The preferences are written before the 1005
     * event is posted because the handler in onViewCreated reads key_grade_id to choose its reload
     * path.
     */
    private void saveGradeSelection() {
        gradeChanged = true;
        String selectedGradeId = gradeValues.get(gradeIndex);
        String selectedGradeName = gradeNames.get(gradeIndex);

        PrefsUtils.putString(getActivity(), "key_grade_id", selectedGradeId, "QualeVia_Prefs");
        PrefsUtils.putString(getActivity(), "key_login_grade", selectedGradeName, "QualeVia_Prefs");
        gradeText.setText(selectedGradeName);
        // Picked up by this fragment's IndexedText subscriber, which looks only at the index, so
        // the text "a" plays no part there.
        EventBus.getDefault().post(new IndexedText(1005, "a"));
        gradeDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (butterKnifeUnbinder!=null){
            butterKnifeUnbinder.unbind();
        }
        // A new view brings a new RecyclerView, so the next onConfirm must build a layout manager
        // and adapter again instead of updating the old adapter.
        firstLoad = true;
    }

    /* 刷新数据 */
    public void refreshData() {
        // The spinner is cleared by onConfirm or onCancel. With an account grade, the grade
        // loads use grade_id. Without one, they use the saved key_grade_id.
        swipeRefreshLayout.setRefreshing(true);
        if (SessionManager.getInstance().getUser().grade_id > 0) {
            dataPresenter.loadMyCourses((int) SessionManager.getInstance().getUser().user_id, SessionManager.getInstance().getUser().user_id + "");
            dataPresenter.loadBanners();

            dataPresenter.loadStudyNew(SessionManager.getInstance().getUser().grade_id + "", SessionManager.getInstance().getUser().user_id + "");
            dataPresenter.loadCourses(SessionManager.getInstance().getUser().grade_id + "");
            dataPresenter.loadTimeFree(SessionManager.getInstance().getUser().grade_id + "");
            dataPresenter.loadCuCourses(SessionManager.getInstance().getUser().grade_id + "");
            dataPresenter.loadWork(SessionManager.getInstance().getUser().user_id + "");
            dataPresenter.loadPreview(SessionManager.getInstance().getUser().user_id + "");
        } else {
            String gradeCacheId = PrefsUtils.getString(requireContext(), "key_grade_id", "QualeVia_Prefs");
            // Banners, my courses, work and preview are loaded the same way in both branches; only
            // the grade-based loads differ.
            dataPresenter.loadMyCourses((int) SessionManager.getInstance().getUser().user_id, SessionManager.getInstance().getUser().user_id + "");
            dataPresenter.loadBanners();

            dataPresenter.loadStudyNew(gradeCacheId, SessionManager.getInstance().getUser().user_id + "");
            dataPresenter.loadCourses(gradeCacheId);
            dataPresenter.loadTimeFree(gradeCacheId);
            dataPresenter.loadCuCourses(gradeCacheId);
            dataPresenter.loadWork(SessionManager.getInstance().getUser().user_id + "");
            dataPresenter.loadPreview(SessionManager.getInstance().getUser().user_id + "");
        }
    }

    /* 切换年级 */
    public void showGradeDialog() {
        // Each call builds and shows a new dialog and reassigns the twelve button fields to its
        // view; every button routes to this fragment's onClick.
        gradeDialogBuilder = new AlertDialog.Builder(getActivity());
        View gradeDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.grade_switchover, null);
        gradeDialogBuilder.setView(gradeDialogView);
        gradeDialogBuilder.create();
        gradeDialog = gradeDialogBuilder.show();

        grade1Button = (Button) gradeDialogView.findViewById(R.id.yi);
        grade2Button = (Button) gradeDialogView.findViewById(R.id.er);
        grade3Button = (Button) gradeDialogView.findViewById(R.id.san);
        grade4Button = (Button) gradeDialogView.findViewById(R.id.si);
        grade5Button = (Button) gradeDialogView.findViewById(R.id.wu);
        grade6Button = (Button) gradeDialogView.findViewById(R.id.liu);
        grade7Button = (Button) gradeDialogView.findViewById(R.id.qi);
        grade8Button = (Button) gradeDialogView.findViewById(R.id.ba);
        grade9Button = (Button) gradeDialogView.findViewById(R.id.jiu);
        gradeHigh1Button = (Button) gradeDialogView.findViewById(R.id.gaoyi);
        gradeHigh2Button = (Button) gradeDialogView.findViewById(R.id.gaoer);
        gradeHigh3Button = (Button) gradeDialogView.findViewById(R.id.gaosan);
        grade1Button.setOnClickListener(this);
        grade2Button.setOnClickListener(this);
        grade3Button.setOnClickListener(this);
        grade4Button.setOnClickListener(this);
        grade5Button.setOnClickListener(this);
        grade6Button.setOnClickListener(this);
        grade7Button.setOnClickListener(this);
        grade8Button.setOnClickListener(this);
        grade9Button.setOnClickListener(this);
        gradeHigh1Button.setOnClickListener(this);
        gradeHigh2Button.setOnClickListener(this);
        gradeHigh3Button.setOnClickListener(this);

    }

    /**
     * Unlike refreshData, this always uses the saved key_grade_id for grade loads, even when the
     * account has a grade_id, and it does not turn on the refresh spinner itself. Both callers run
     * it only when the saved id differs from the account grade.
     */
    public void reloadAfterGradeChange() {
        String gradeCacheId = PrefsUtils.getString(requireContext(), "key_grade_id", "QualeVia_Prefs");

        dataPresenter.loadBanners();
        // Keep this ahead of the grade loads below so the reset cannot run after their
        // results.
        dataPresenter.resetGradeData();

        dataPresenter.loadCourses(gradeCacheId);
        dataPresenter.loadTimeFree(gradeCacheId);
        dataPresenter.loadCuCourses(gradeCacheId);
        dataPresenter.loadWork(SessionManager.getInstance().getUser().user_id + "");
        dataPresenter.loadPreview(SessionManager.getInstance().getUser().user_id + "");

        dataPresenter.loadStudyNew(gradeCacheId, SessionManager.getInstance().getUser().user_id + "");
        dataPresenter.loadMyCourses((int) SessionManager.getInstance().getUser().user_id, SessionManager.getInstance().getUser().user_id + "");
    }

    @Override
    public void onClick(View v) {
        // Marks the tapped button (class_bk for grades one to six, chu_bk for seven to nine,
        // gao_bk for the three high school grades) and sets gradeIndex before saveGradeSelection
        // reads it; for example R.id.ba gives index 7, name 八年级 and value "27".
        switch (v.getId()) {
            case R.id.yi://一年级
                gradeIndex = 0;
                grade1Button.setBackgroundResource(R.drawable.class_bk);
                grade1Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveGradeSelection();
                break;
            case R.id.er://二年级
                gradeIndex = 1;
                grade2Button.setBackgroundResource(R.drawable.class_bk);
                grade2Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveGradeSelection();
                break;
            case R.id.san://三年级
                gradeIndex = 2;
                grade3Button.setBackgroundResource(R.drawable.class_bk);
                grade3Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveGradeSelection();
                break;
            case R.id.si://四年级
                gradeIndex = 3;
                grade4Button.setBackgroundResource(R.drawable.class_bk);
                grade4Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveGradeSelection();
                break;
            case R.id.wu://五年级
                gradeIndex = 4;
                grade5Button.setBackgroundResource(R.drawable.class_bk);
                grade5Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveGradeSelection();
                break;
            case R.id.liu://六年级
                gradeIndex = 5;
                grade6Button.setBackgroundResource(R.drawable.class_bk);
                grade6Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveGradeSelection();
                break;
            case R.id.qi://七年级
                gradeIndex = 6;
                grade7Button.setBackgroundResource(R.drawable.chu_bk);
                grade7Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveGradeSelection();
                break;
            case R.id.ba://八年级
                gradeIndex = 7;
                grade8Button.setBackgroundResource(R.drawable.chu_bk);
                grade8Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveGradeSelection();
                break;
            case R.id.jiu://九年级
                gradeIndex = 8;
                grade9Button.setBackgroundResource(R.drawable.chu_bk);
                grade9Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveGradeSelection();
                break;
            case R.id.gaoyi://高一
                gradeIndex = 9;
                gradeHigh1Button.setBackgroundResource(R.drawable.gao_bk);
                gradeHigh1Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveGradeSelection();
                break;
            case R.id.gaoer://高二
                gradeIndex = 10;
                gradeHigh2Button.setBackgroundResource(R.drawable.gao_bk);
                gradeHigh2Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveGradeSelection();
                break;
            case R.id.gaosan://高三
                gradeIndex = 11;
                gradeHigh3Button.setBackgroundResource(R.drawable.gao_bk);
                gradeHigh3Button.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveGradeSelection();
                break;
        }
    }

    @Override
    public void onConfirm() {
        // Clears both progress indicators; dismissProgressDialog comes from the base class.
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (firstLoad) {
            firstLoad = false;
            // First result for this view: wires the presenter and its five lists into a new
            // HomeAdapter2 on a vertical layout.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            gradeAdapter = new HomeAdapter2(getActivity(),
                    dataPresenter,
                    dataPresenter.courses,
                    dataPresenter.preview,
                    dataPresenter.work,
                    dataPresenter.timeFree,
                    dataPresenter.myCourses
            );

            recyclerView.setAdapter(gradeAdapter);

        } else {
            gradeAdapter.updateData(dataPresenter.courses, dataPresenter.preview, dataPresenter.work, dataPresenter.timeFree, dataPresenter.myCourses);
            // updateData has already run above in both branches. When a STUDY_ITEM event is
            // pending, notifyItemChanged(7, 1) runs instead of a second update, and the flag is reset.
            if (pendingTabPosition != 100) {
                gradeAdapter.updateData(dataPresenter.courses, dataPresenter.preview, dataPresenter.work, dataPresenter.timeFree, dataPresenter.myCourses);
            } else {
                gradeAdapter.notifyItemChanged(7, 1);
                pendingTabPosition = -1;
            }
        }
    }

    @Override
    public void onCancel() {
        // A failed or cancelled load only stops the spinner; the adapter keeps whatever data it
        // last had.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets loginsx before the first load of each view, as onRefresh does after a grade pick.
        PrefsUtils.putBoolean(requireContext(), "loginsx", true, "QualeVia_Prefs");
        // Initial load for this view; its onConfirm builds the adapter because firstLoad is true
        // for a new view.
        refreshData();

        // Both bus subscriptions are composed with bindToLifecycle and deliver on the main thread,
        // so their handlers can touch views.
        EventBus.getDefault().ofType(IndexedText.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IndexedText>() {
                    @Override
                    public void call(IndexedText indexedText) {
                        switch (indexedText.index) {
                            //切换年级
                            case 1005:
                                // Same string comparison as onRefresh: a saved id equal to the
                                // account grade_id gives a full refreshData, and any other value
                                // gives reloadAfterGradeChange.
                                String gradeCacheId = PrefsUtils.getString(requireContext(), "key_grade_id", "QualeVia_Prefs");
                                if (gradeCacheId.equals(String.valueOf(SessionManager.getInstance().getUser().grade_id))) {
                                    refreshData();
                                } else {
                                    reloadAfterGradeChange();
                                }
                                break;
                        }
                    }
                });
        EventBus.getDefault().ofType(ViewEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ViewEvent>() {
                    @Override
                    public void call(ViewEvent event) {

                        // Only records the request; the refresh of item 7 happens in the next
                        // onConfirm.
                        if (event.type == ViewEvent.ViewEventType.STUDY_ITEM) {
                            pendingTabPosition = 100;
                        }

                        if (event.type == ViewEvent.ViewEventType.GLOD) {
                            // GLOD is posted both by the sign-in tap and by its rollback, so the
                            // label follows total_coin in both directions.
                            coinsText.setText(SessionManager.getInstance().getUser().total_coin + "");

                        }
                    }
                });
    }
}
