/*
 * Drives the study home screen: a header with avatar, grade, coin total and check-in label, a VIP
 * banner that can be hidden for the day, and a pull-to-refresh RecyclerView filled from
 * CoursePresenter. The presenter gets this fragment as its listener, and each load ends in
 * onConfirm or onCancel. The first onConfirm after a view is created builds the StudyHomeAdapter
 * over the presenter's lists, and later ones push updated lists into it. The chosen grade is kept
 * in shared preferences under key_grade_id and key_login_grade, but a positive session grade_id
 * wins in the header and in refreshData. Picking a grade in the dialog posts IndexedText 1005 on
 * the EventBus, and the subscription made in onViewCreated turns that into a full or
 * grade-specific reload; ViewEvent messages either mark a pending item refresh or redraw the coin
 * count.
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
import android.widget.RelativeLayout;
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
import com.qualevia.mobile.fragments.home.CoursePresenter;
import com.qualevia.mobile.managers.ActivityLauncher;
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
import com.qualevia.mobile.views.adapters.StudyHomeAdapter;
import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 主页Fragment
 *
 */
public class HomeFragment extends BaseFragment implements CourseActionListener, View.OnClickListener {


    /**
     * Pull-to-refresh container; refreshData starts its spinner, and onConfirm and onCancel stop
     * it.
     */
    private AXTSwipeRefreshLayout swipeRefresh;

    /**
     * Gets its layout manager and adapter only in onConfirm, so it stays empty until the first
     * presenter load finishes.
     */
    RecyclerView recyclerView;
    private Unbinder unbinder;

    /**
     * Retrofit service for ApiUrls.apiBaseUrl, built when the fragment is constructed; in this
     * class it is used only for the check-in request.
     */
    RemoteApi apiService = RetrofitFactory.createService(ApiUrls.apiBaseUrl, RemoteApi.class);
    /**
     * Created with this fragment as its CourseActionListener, so each load it runs reports back
     * through onConfirm or onCancel; its public lists are what the adapter displays.
     */
    private CoursePresenter presenter = new CoursePresenter(this);
    /**
     * Null until the first onConfirm after view creation; later onConfirm calls rely on it being
     * set.
     */
    private StudyHomeAdapter adapter;
    private TextView gradeText;
    private TextView coinText;
    private RoundedImageView headImage;
    private TextView checkinText;
    private ImageView vipEntryImage;
    private ImageView vipCloseImage;
    private RelativeLayout vipLayout;
    /**
     * Stays true until the first onConfirm after each view creation creates the adapter and layout manager.
     */
    boolean firstLoad = true;
    /**
     * -1 means nothing is pending; a STUDY_ITEM ViewEvent sets 100, and the next onConfirm
     * consumes it by rebinding adapter position 7 and resetting the flag to -1.
     */
    int pendingRefreshFlag = -1;
    /**
     * Parallel lists filled by initGradeData: index i gives the dialog button id, the value saved
     * as key_grade_id and the display name saved as key_login_grade, for twelve grades in order.
     */
    ArrayList<Integer> gradeIds = new ArrayList<>();
    ArrayList<String> gradeValues = new ArrayList<>();
    ArrayList<String> gradeNames = new ArrayList<>();
    /**
     * Rebuilt on every showGradeDialog call; gradeDialog holds the shown dialog so that
     * selectGrade can dismiss it.
     */
    private AlertDialog.Builder gradeDialogBuilder;
    private AlertDialog gradeDialog;
    /**
     * Looked up again in each new dialog layout by showGradeDialog, and restyled in onClick when
     * tapped.
     */
    private Button gradeButton1;
    private Button gradeButton2;
    private Button gradeButton3;
    private Button gradeButton4;
    private Button gradeButton5;
    private Button gradeButton6;
    private Button gradeButton7;
    private Button gradeButton8;
    private Button gradeButton9;

    private Button gradeButtonHigh1;
    private Button gradeButtonHigh2;
    private Button gradeButtonHigh3;
    /**
     * Index from 0 to 11 into the three grade lists, set by onClick just before selectGrade reads
     * it.
     */
    int selectedGradeIndex;


    /**
     * Formats today's date for the VIP banner's once-per-day dismissal stored under the govip key.
     */
    SimpleDateFormat dateFormat = ChineseNumberUtils.dateFormat.get();

    //是否已在弹窗中手动选择过年级，下拉刷新时据此决定刷新方式
    private boolean gradeSynced = false;

    //初始化年级选择的数据
    private void initGradeData() {
        // Appends without clearing the lists; selection only reads indices 0 to 11, and these hold
        // the same entries after every call.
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

        // Same order as the names above and as the case order in onClick.
        gradeIds.add(R.id.yi);
        gradeIds.add(R.id.er);
        gradeIds.add(R.id.san);
        gradeIds.add(R.id.si);
        gradeIds.add(R.id.wu);
        gradeIds.add(R.id.liu);
        gradeIds.add(R.id.qi);
        gradeIds.add(R.id.ba);
        gradeIds.add(R.id.jiu);
        gradeIds.add(R.id.gaoyi);
        gradeIds.add(R.id.gaoer);
        gradeIds.add(R.id.gaosan);

        // Values passed to the presenter as the grade id; for example, 四年级 at index 3 pairs with
        // "23".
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
     * Inflates the home layout and wires the header widgets, the VIP banner, the check-in label
     * and the refresh listener, binding ButterKnife last; data loading itself starts in
     * onViewCreated.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_newlogin, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Each new view brings a new RecyclerView, so the next onConfirm must attach a fresh
        // adapter instead of updating one bound to the old view.
        firstLoad = true;
        gradeText = view.findViewById(R.id.switchover);
        coinText = view.findViewById(R.id.user_jinbi);
        headImage = view.findViewById(R.id.head_iv);
        // Loads the session user's head_img into the avatar, with R.drawable.tx also passed to the
        // loader.
        GlideImageLoader.loadImage(requireContext(), R.drawable.tx,
                SessionManager.getInstance().getUser().head_img, headImage);
        checkinText = view.findViewById(R.id.head_qd);

        vipLayout = view.findViewById(R.id.rl_byvip);
        vipEntryImage = view.findViewById(R.id.gobyvip);
        vipCloseImage = view.findViewById(R.id.off);

        // govip holds the formatted date on which the banner was last closed; when it equals
        // today's formatted date the banner stays hidden, and on a later day the strings differ,
        // so it shows again.
        String dates = PrefsUtils.getString(getActivity(), "govip", "QualeVia_Prefs");
        Date date = new Date();
        if (TextUtils.equals(dates, dateFormat.format(date))) {
            //当天已点击关闭时不再显示
            vipLayout.setVisibility(View.GONE);
        }
        vipEntryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.getInstance().openVip(getActivity());
            }
        });
        // Closing stores today's formatted date under govip, which the check above compares on the
        // next view creation.
        vipCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = new Date();
                String dates = dateFormat.format(date);
                PrefsUtils.putString(getActivity(), "govip", dates, "QualeVia_Prefs");
                vipLayout.setVisibility(View.GONE);
            }
        });

        // A positive session grade_id shows the session grade_name; otherwise the name last saved
        // by selectGrade under key_login_grade is shown.
        if (SessionManager.getInstance().getUser().grade_id > 0) {
            gradeText.setText(SessionManager.getInstance().getUser().grade_name);
        } else {
            String gradeName = PrefsUtils.getString(getActivity(), "key_login_grade", "QualeVia_Prefs");
            gradeText.setText(gradeName);
        }

        gradeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGradeDialog();
            }
        });

        User userModel = SessionManager.getInstance().getUser();

        // is_sign equal to 1 marks today's check-in as done; any other value shows the 签到 text
        // that the click handler below tests for.
        if (userModel != null && userModel.is_sign == 1) {
            checkinText.setText("已签到");
        } else {
            checkinText.setText("签到");
        }
        // All three branches make the coin label visible and show total_coin, so the result does
        // not depend on which name field is filled.
        if (!TextUtils.isEmpty(userModel.nick_name)) {
            coinText.setVisibility(View.VISIBLE);
            coinText.setText(userModel.total_coin + "");
        } else if (!TextUtils.isEmpty(userModel.full_name)) {

            coinText.setVisibility(View.VISIBLE);
            coinText.setText(userModel.total_coin + "");
        } else {

            coinText.setVisibility(View.VISIBLE);
            coinText.setText(userModel.total_coin + "");
        }

        checkinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String texts = checkinText.getText().toString();
                // Check-in runs only while the label reads "签到". The label is switched to "已签到"
                // right away, so a second tap does nothing. The session coin total and is_sign are
                // changed locally before the request is sent, and the error callback restores them.
                if (texts.equals("签到")) {
                    // Saved so that onError can undo exactly what this tap changed, whatever the
                    // session holds by the time the request fails.
                    final int previousSign = SessionManager.getInstance().getUser().is_sign;
                    final int addedCoin = SessionManager.getInstance().getUser().sign_coin;

                    AnalyticsUtils.onEvent(getActivity(), "study_checkin_onclick");

                    // Example: total_coin 50 and sign_coin 5 give 55 here; if the request fails,
                    // onError subtracts the saved 5 and gets back to 50.
                    SessionManager.getInstance().getUser().total_coin = SessionManager.getInstance().getUser().total_coin +
                            SessionManager.getInstance().getUser().sign_coin;

                    SessionManager.getInstance().getUser().is_sign = 1;
                    // The GLOD event reaches the subscription in onViewCreated, which redraws
                    // coinText from the new total.
                    EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.GLOD));
                    notifyHostActivity(SessionManager.getInstance().getUser().sign_coin, 3);


                    checkinText.setText("已签到");
                    // The user id is sent as both arguments; the last observeOn delivers the
                    // callbacks on the main thread, which onError needs because it changes
                    // checkinText.
                    apiService.signInByUid("" + SessionManager.getInstance().getUser().user_id,
                            "" + SessionManager.getInstance().getUser().user_id)
                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                            .observeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new rx.Subscriber<ResultModels>() {
                                // Success needs no work here, because the coin total, is_sign and
                                // label were already changed before the request.
                                @Override
                                public void onCompleted() {

                                }

                                // Rolls back the coin total and is_sign, redraws the coin label
                                // through GLOD, and restores 签到 so that a later tap can try the
                                // check-in again.
                                @Override
                                public void onError(Throwable e) {
                                    User user = SessionManager.getInstance().getUser();
                                    user.total_coin = user.total_coin - addedCoin;
                                    user.is_sign = previousSign;
                                    EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.GLOD));
                                    checkinText.setText("签到");
                                }

                                @Override
                                public void onNext(ResultModels resultModel) {

                                }
                            });
                }

            }
        });

        // Must run before any grade button can be tapped, since onClick and selectGrade index into
        // these lists.
        initGradeData();

        // Until a grade is picked in the dialog, a pull always calls refreshData. After that, the
        // stored key_grade_id is compared with the session grade_id: stored "23" against grade_id
        // 23 gives equal strings and a full refreshData, while any other stored value leads to
        // refreshByGrade.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!gradeSynced) {
                    refreshData();
                } else {
                    // Sets loginsx before reloading, as onViewCreated also does before its first
                    // load.
                    PrefsUtils.putBoolean(requireContext(), "loginsx", true, "QualeVia_Prefs");

                    String grade_id = PrefsUtils.getString(requireContext(), "key_grade_id", "QualeVia_Prefs");
                    if (grade_id.equals("" + SessionManager.getInstance().getUser().grade_id)) {
                        refreshData();
                    } else {
                        refreshByGrade();
                    }
                }
            }
        });

        //bind views
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Releases the ButterKnife bindings made at the end of onCreateView; unbinder stays null if no
     * view was ever created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    //下拉刷新数据
    public void refreshData() {
        // Starts the spinner that onConfirm or onCancel stops. A positive session grade_id drives
        // the four grade-dependent loads; otherwise they use key_grade_id from prefs, so grade_id
        // 0 with a stored "23" loads grade "23". Preview and work use the user id, and banners
        // take no argument.
        swipeRefresh.setRefreshing(true);
        if (SessionManager.getInstance().getUser().grade_id > 0) {

            presenter.loadPreview("" + SessionManager.getInstance().getUser().user_id);
            presenter.loadBanners();
            presenter.loadWork("" + SessionManager.getInstance().getUser().user_id);
            presenter.loadSubjectsAndStudy("" + SessionManager.getInstance().getUser().grade_id);
            presenter.loadFreeTimes("" + SessionManager.getInstance().getUser().grade_id);
            presenter.loadNewCourses("" + SessionManager.getInstance().getUser().grade_id);
            presenter.loadCuCourses("" + SessionManager.getInstance().getUser().grade_id);
        } else {

            String gradeId = PrefsUtils.getString(requireContext(), "key_grade_id", "QualeVia_Prefs");
            presenter.loadPreview("" + SessionManager.getInstance().getUser().user_id);
            presenter.loadBanners();
            presenter.loadWork("" + SessionManager.getInstance().getUser().user_id);

            presenter.loadSubjectsAndStudy(gradeId);
            presenter.loadFreeTimes(gradeId);
            presenter.loadNewCourses(gradeId);
            presenter.loadCuCourses(gradeId);
        }

    }

    //展示更换年级弹窗
    public void showGradeDialog() {
        // Builds and shows a new dialog on each call, then points its twelve grade buttons at this
        // fragment's onClick; the dialog returned by show is kept for selectGrade to dismiss.
        gradeDialogBuilder = new AlertDialog.Builder(getActivity());

        // Inflated with no parent, because the dialog supplies the container through setView.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.grade_switchover, null);
        gradeDialogBuilder.setView(dialogView);
        gradeDialogBuilder.create();
        gradeDialog = gradeDialogBuilder.show();

        gradeButton1 = dialogView.findViewById(R.id.yi);
        gradeButton2 = dialogView.findViewById(R.id.er);
        gradeButton3 = dialogView.findViewById(R.id.san);
        gradeButton4 = dialogView.findViewById(R.id.si);
        gradeButton5 = dialogView.findViewById(R.id.wu);
        gradeButton6 = dialogView.findViewById(R.id.liu);
        gradeButton7 = dialogView.findViewById(R.id.qi);
        gradeButton8 = dialogView.findViewById(R.id.ba);
        gradeButton9 = dialogView.findViewById(R.id.jiu);

        gradeButtonHigh1 = dialogView.findViewById(R.id.gaoyi);
        gradeButtonHigh2 = dialogView.findViewById(R.id.gaoer);
        gradeButtonHigh3 = dialogView.findViewById(R.id.gaosan);

        gradeButton1.setOnClickListener(this);
        gradeButton2.setOnClickListener(this);
        gradeButton3.setOnClickListener(this);
        gradeButton4.setOnClickListener(this);
        gradeButton5.setOnClickListener(this);
        gradeButton6.setOnClickListener(this);
        gradeButton7.setOnClickListener(this);
        gradeButton8.setOnClickListener(this);
        gradeButton9.setOnClickListener(this);
        gradeButtonHigh1.setOnClickListener(this);
        gradeButtonHigh2.setOnClickListener(this);
        gradeButtonHigh3.setOnClickListener(this);
    }

    //年级切换数据刷新
    public void refreshByGrade() {
        // Always takes the grade from key_grade_id, ignoring the session grade_id, and also runs
        // loadExtraCourses. It does not start the refresh spinner, although onConfirm and onCancel
        // still stop it.
        String gradeId = PrefsUtils.getString(requireContext(), "key_grade_id", "QualeVia_Prefs");
        presenter.loadBanners();
        presenter.loadExtraCourses();
        presenter.loadSubjectsAndStudy(gradeId);
        presenter.loadFreeTimes(gradeId);
        presenter.loadNewCourses(gradeId);
        presenter.loadCuCourses(gradeId);
        presenter.loadWork("" + SessionManager.getInstance().getUser().user_id);
        presenter.loadPreview("" + SessionManager.getInstance().getUser().user_id);
    }

    //保存选择的年级
    private void selectGrade() {
        // Records that a grade has been picked, which switches pull-to-refresh to the comparison
        // branch.
        gradeSynced = true;
        // Example: index 3 saves "23" as key_grade_id and 四年级 as key_login_grade, and the label
        // changes to 四年级.
        String grade = gradeValues.get(selectedGradeIndex);
        String gradeName = gradeNames.get(selectedGradeIndex);
        PrefsUtils.putString(getActivity(), "key_grade_id", grade, "QualeVia_Prefs");
        PrefsUtils.putString(getActivity(), "key_login_grade", gradeName, "QualeVia_Prefs");
        gradeText.setText(gradeName);
        // Index 1005 is what the onViewCreated subscription listens for to reload for the new
        // grade; the dialog is dismissed only after the event is posted.
        EventBus.getDefault().post(new IndexedText(1005, "a"));
        gradeDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each case sets the index that matches the button's position in gradeIds, highlights the
        // button with white text (class_bk for the first six grades, chu_bk for 七 to 九年级, gao_bk
        // for 高一 to 高三) and saves the choice. Ids from any other view fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.yi:
                selectedGradeIndex = 0;
                gradeButton1.setBackgroundResource(R.drawable.class_bk);
                gradeButton1.setTextColor(getActivity().getResources().getColor(R.color.white));
                selectGrade();
                break;
            case R.id.er:
                selectedGradeIndex = 1;
                gradeButton2.setBackgroundResource(R.drawable.class_bk);
                gradeButton2.setTextColor(getActivity().getResources().getColor(R.color.white));
                selectGrade();
                break;
            case R.id.san:
                selectedGradeIndex = 2;
                gradeButton3.setBackgroundResource(R.drawable.class_bk);
                gradeButton3.setTextColor(getActivity().getResources().getColor(R.color.white));
                selectGrade();
                break;
            case R.id.si:
                selectedGradeIndex = 3;
                gradeButton4.setBackgroundResource(R.drawable.class_bk);
                gradeButton4.setTextColor(getActivity().getResources().getColor(R.color.white));
                selectGrade();
                break;
            case R.id.wu:
                selectedGradeIndex = 4;
                gradeButton5.setBackgroundResource(R.drawable.class_bk);
                gradeButton5.setTextColor(getActivity().getResources().getColor(R.color.white));
                selectGrade();
                break;
            case R.id.liu:
                selectedGradeIndex = 5;
                gradeButton6.setBackgroundResource(R.drawable.class_bk);
                gradeButton6.setTextColor(getActivity().getResources().getColor(R.color.white));
                selectGrade();
                break;
            case R.id.qi:
                selectedGradeIndex = 6;
                gradeButton7.setBackgroundResource(R.drawable.chu_bk);
                gradeButton7.setTextColor(getActivity().getResources().getColor(R.color.white));
                selectGrade();
                break;
            case R.id.ba:
                selectedGradeIndex = 7;
                gradeButton8.setBackgroundResource(R.drawable.chu_bk);
                gradeButton8.setTextColor(getActivity().getResources().getColor(R.color.white));
                selectGrade();
                break;
            case R.id.jiu:
                selectedGradeIndex = 8;
                gradeButton9.setBackgroundResource(R.drawable.chu_bk);
                gradeButton9.setTextColor(getActivity().getResources().getColor(R.color.white));
                selectGrade();
                break;
            case R.id.gaoyi:
                selectedGradeIndex = 9;
                gradeButtonHigh1.setBackgroundResource(R.drawable.gao_bk);
                gradeButtonHigh1.setTextColor(getActivity().getResources().getColor(R.color.white));
                selectGrade();
                break;
            case R.id.gaoer:
                selectedGradeIndex = 10;
                gradeButtonHigh2.setBackgroundResource(R.drawable.gao_bk);
                gradeButtonHigh2.setTextColor(getActivity().getResources().getColor(R.color.white));
                selectGrade();
                break;
            case R.id.gaosan:
                selectedGradeIndex = 11;
                gradeButtonHigh3.setBackgroundResource(R.drawable.gao_bk);
                gradeButtonHigh3.setTextColor(getActivity().getResources().getColor(R.color.white));
                selectGrade();
                break;
            default:
                break;
        }
    }

    /**
     * Called by the presenter after a load. It hides the progress dialog and the spinner, then
     * either creates the adapter over the presenter's lists on the first call for this view or
     * hands the current lists to the existing adapter.
     */
    @Override
    public void onConfirm() {
        dismissProgressDialog();
        swipeRefresh.setRefreshing(false);
        if (firstLoad) {
            firstLoad = false;
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    getActivity(),
                    LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new StudyHomeAdapter(getActivity(),
                    presenter, presenter.newCourses, presenter.preview, presenter.work, presenter.freeTimes, presenter.myCourses);

            recyclerView.setAdapter(adapter);
        }else {

            adapter.updateData(presenter.newCourses, presenter.preview, presenter.work, presenter.freeTimes, presenter.myCourses);

            // After a STUDY_ITEM event, position 7 is rebound with payload 1 and the flag goes
            // back to -1; otherwise the lists are passed to the adapter again.
            if (pendingRefreshFlag == 100) {
                adapter.notifyItemChanged(7, 1);
                pendingRefreshFlag = -1;
            } else {
                adapter.updateData(presenter.newCourses, presenter.preview,
                        presenter.work, presenter.freeTimes, presenter.myCourses);
            }
        }
    }

    /**
     * A failed or cancelled load only stops the spinner, so the adapter keeps showing its previous
     * data.
     */
    @Override
    public void onCancel() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //主页数据刷新
        PrefsUtils.putBoolean(requireContext(), "loginsx", true, "QualeVia_Prefs");
        // Sets loginsx and runs the first full load; its onConfirm builds the adapter. Both
        // EventBus subscriptions below go through bindToLifecycle and deliver on the main thread,
        // because their handlers change views.
        refreshData();

        //切换年级后数据刷新
        EventBus.getDefault().toObservable(IndexedText.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<IndexedText>() {
                    @Override
                    public void call(IndexedText indexedText) {
                        // Only index 1005, posted by selectGrade, triggers a reload: a stored
                        // grade equal to the session grade_id gives a full refreshData, and any
                        // other value gives refreshByGrade.
                        if (indexedText.index == 1005) {
                            String grade_id = PrefsUtils.getString(requireContext(), "key_grade_id", "QualeVia_Prefs");
                            if (grade_id.equals("" + SessionManager.getInstance().getUser().grade_id)) {
                                refreshData();
                            } else {
                                refreshByGrade();
                            }
                        }
                    }
                });
        //标记学习项刷新并刷新金币
        EventBus.getDefault().toObservable(ViewEvent.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ViewEvent>() {
                    @Override
                    public void call(ViewEvent viewEvent) {
                        ViewEvent.ViewEventType type = viewEvent.type;
                        if (type == ViewEvent.ViewEventType.STUDY_ITEM) {
                            // Only records the request; the adapter is touched on the next
                            // onConfirm.
                            pendingRefreshFlag = 100;
                        }
                        if (type == ViewEvent.ViewEventType.GLOD) {

                            // The check-in handler posts GLOD both when it adds the coins and when
                            // it rolls them back, so the label follows total_coin either way.
                            coinText.setText(SessionManager.getInstance().getUser().total_coin + "");
                        }
                    }
                });
    }
}
