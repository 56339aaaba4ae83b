/*
 * Shows a home feed in a pull-to-refresh list filled by a HomePresenter, with a header label for
 * choosing a school grade. loadData reads the stored grade id and asks the presenter for banners,
 * new courses, subjects, courses and free times. The presenter answers through onDataLoaded or
 * onLoadFailed, which stop the refresh spinner and then build or update the HomeAdapter. Picking a
 * grade in the dialog stores the grade id and name in preferences and posts an IndexedText event
 * with index 1006, which this fragment's own subscription turns into a new loadData. A STUDY_ITEM
 * ViewEvent marks the next load to refresh a single list item instead of all the data.
 */
package com.qualevia.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import com.qualevia.common.widgets.AXTSwipeRefreshLayout;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.home.HomePresenter;
import com.qualevia.mobile.managers.VipManager;
import com.qualevia.mobile.views.BaseView;
import com.qualevia.mobile.views.adapters.HomeAdapter;
import com.qualevia.online.R;
import com.longsh.optionframelibrary.OptionMaterialDialog;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as the presenter's BaseView and as the one click listener for every grade button in the
 * dialog, telling them apart by view id in onClick.
 */
public class NewHomeLogoutFragment extends BaseFragment implements View.OnClickListener, BaseView, com.qualevia.mobile.views.CourseActionListener {

    private AXTSwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    private int pageIndex = 1;

    private HomePresenter presenter;

     /**
      * Position 0 to 11 of the grade last tapped; onClick sets it and saveSelectedGrade uses it to
      * read gradeIds and gradeNames at the same index.
      */
     int selectedIndex;
    private HomeAdapter adapter;
    private AlertDialog.Builder gradeDialogBuilder;
    /**
     * Kept so that saveSelectedGrade can close the dialog that showGradeDialog opened.
     */
    private AlertDialog gradeDialog;
    private TextView gradeSwitchView;
    private TextView qdView;
    /**
     * The button fields are reassigned each time showGradeDialog inflates a new dialog, so onClick
     * styles the buttons of the dialog opened most recently.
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
    private Button gradeGaoyiButton;
    private Button gradeGaoerButton;
    private Button gradeGaosanButton;

    /**
     * The presenter gets this fragment as its view before any view exists, so its results arrive
     * through onDataLoaded, onLoadFailed, onConfirm and onCancel.
     */
    public NewHomeLogoutFragment() {
        presenter = new HomePresenter(this);
    }


    /**
     * The first onDataLoaded for each created view builds the layout manager and adapter; later calls only push data
     * into that adapter.
     */
    boolean firstLoad = true;

    /**
     * Cleared on the first onViewCreated, so the key_balrog preference is read at most once per
     * fragment instance even when the view is created again.
     */
    boolean balrogPending = true;

    // 100: only the study item needs to be refreshed on the next load
    int pendingCode = -1;



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_logout, container, false);

        swipeRefresh = (AXTSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A newly inflated RecyclerView has no adapter, so the next onDataLoaded must build one
        // again instead of sending data to an adapter that belonged to the old view.
        firstLoad = true;
        gradeSwitchView = (TextView) view.findViewById(R.id.switchover);
        qdView = (TextView) view.findViewById(R.id.head_qd);
        qdView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Tapping the header view passes the hosting activity to the VipManager singleton.
                VipManager.getInstance().open(getActivity());
            }
        });

        // Fills the three parallel grade lists before the label can open the dialog whose clicks
        // index into them.
        initGradeLists();

        // The label shows the grade name under key_login_grade, the same key that
        // saveSelectedGrade writes.
        String grade = PrefsUtils.getString(getActivity(), "key_login_grade", "QualeVia_Prefs");
        gradeSwitchView.setText(grade);
        gradeSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGradeDialog();
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The logoutsx flag is set after each pull-to-refresh, just as it is after the
                // first load in onViewCreated.
                loadData();

                PrefsUtils.put(getContext(), "logoutsx", true, "QualeVia_Prefs");
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here and not in onCreateView because loadData turns on the swipeRefresh spinner,
        // and the presenter's callbacks later use swipeRefresh and recyclerView.
        loadData();

        PrefsUtils.put(getContext(), "logoutsx", true, "QualeVia_Prefs");

        // bindToLifecycle ends the subscription with the fragment, and observeOn keeps loadData on
        // the main thread, where it may touch views.
        EventBus.getInstance().toObservable(IndexedText.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleAppEvent((IndexedText) o);
                    }

                    public void handleAppEvent(IndexedText appEvent) {
                        // 1006 is the index that saveSelectedGrade posts after it stores a new
                        // grade, so choosing a grade leads here and reloads the feed.
                        if (appEvent.index == 1006) {
                            loadData();
                        }
                    }
                });

        EventBus.getInstance().toObservable(ViewEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleChapterEvent((ViewEvent) o);
                    }

                    public void handleChapterEvent(ViewEvent chapterEvent) {
                        // Sets pendingCode to 100 so that the next onDataLoaded refreshes a single
                        // item and not the whole data set.
                        if (chapterEvent.type == ViewEvent.ViewEventType.STUDY_ITEM) {
                            pendingCode = 100;
                        }
                    }
                });
        if (balrogPending) {
            balrogPending = false;
            if (PrefsUtils.getBoolean(getContext(), "key_balrog", "QualeVia_Prefs", true)){
            }
        }

    }


    /**
     * The three lists match by position: index 2, for example, pairs button R.id.san with grade id
     * "22" and the third name, and onClick uses these same indices.
     */
    private void initGradeLists() {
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
     * key_balrog is set to false before the dialog appears, so later checks of that key read
     * false.
     */
    private void showBalrogDialog() {
        PrefsUtils.put(getContext(), "key_balrog", false, "QualeVia_Prefs");
        final Dialog balrogDialog = new Dialog(getContext(), R.style.dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_balrog, null);
        ImageView balrogView = (ImageView) view.findViewById(R.id.balrog);
        balrogDialog.setContentView(view);
        balrogDialog.show();
        balrogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                balrogDialog.dismiss();
                // Tapping the image closes this dialog and then opens the reward dialog.
                showRewardDialog();
            }
        });
    }

    /**
     * Opens a message dialog with one positive button that dismisses it; a touch outside the
     * dialog also cancels it.
     */
    private void showRewardDialog() {
        final OptionMaterialDialog dialog = new OptionMaterialDialog(getContext());

        dialog.setMessage("领取成功，请在课程学习模块查看。注册登录后接收更多活动提醒。")
                .setMessageTextColor(R.color.message_noread_color)
                .setMessageTextSize(18f)
                .setPositiveButtonTextColor(R.color.ok)
                .setPositiveButtonTextSize(16f)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                })
                .show();
    }


    /**
     * The spinner stays on until onDataLoaded or onLoadFailed turns it off; the four grade-based
     * requests all use the same stored grade id.
     */
    public void loadData() {
        swipeRefresh.setRefreshing(true);
        presenter.loadBanners();
        // key_grade_id is written by saveSelectedGrade, so a new grade choice changes the courses
        // loaded here.
        String grade = PrefsUtils.getString(getContext(), "key_grade_id", "QualeVia_Prefs");
        presenter.loadNewCourses(grade);
        presenter.loadSubjects(grade);
        presenter.loadCuCourses(grade);
        presenter.loadFreeTimes(grade);
    }

    @Override
    public void onDataLoaded() {
        dismissProgressDialog();
        swipeRefresh.setRefreshing(false);
        // The layout manager and the adapter are built only once per view; the adapter is given
        // the presenter's lists at this point.
        if (firstLoad) {
            firstLoad = false;
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager
                    .VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new HomeAdapter(getActivity(), presenter, presenter.banners, presenter.freeTimes, presenter.newCourses, presenter.subjects);
            recyclerView.setAdapter(adapter);
        } else {
            // When pendingCode is not 100, updateData passes in the presenter's current lists for
            // a full refresh of the list.
            if (pendingCode != 100) {
                adapter.updateData(presenter.banners, presenter.freeTimes, presenter.newCourses, presenter.subjects);
            } else {
                // Redraws only position 3 with payload 1, then sets pendingCode back to -1 so that
                // the load after this one does a full update again.
                adapter.notifyItemChanged(3, 1);
                pendingCode = -1;
            }
        }
    }

    /**
     * A confirm from the presenter is handled the same way as a finished load.
     */
    @Override
    public void onConfirm() {
        onDataLoaded();
    }

    /**
     * A cancel is handled like a failed load, which only stops the spinner.
     */
    @Override
    public void onCancel() {
        onLoadFailed();
    }

    @Override
    public void onLoadFailed() {
        swipeRefresh.setRefreshing(false);
    }

    /**
     * A new grade_switchover layout and a new dialog are created on each call, so button styling
     * does not carry over from one opening to the next.
     */
    public void showGradeDialog(){
        gradeDialogBuilder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.grade_switchover, null);
        gradeDialogBuilder.setView(view);
        gradeDialogBuilder.create();
        gradeDialog = gradeDialogBuilder.show();

        gradeYiButton = (Button)view.findViewById(R.id.yi);
        gradeErButton = (Button)view.findViewById(R.id.er);
        gradeSanButton = (Button)view.findViewById(R.id.san);
        gradeSiButton = (Button)view.findViewById(R.id.si);
        gradeWuButton = (Button)view.findViewById(R.id.wu);
        gradeLiuButton = (Button)view.findViewById(R.id.liu);
        gradeQiButton = (Button)view.findViewById(R.id.qi);
        gradeBaButton = (Button)view.findViewById(R.id.ba);
        gradeJiuButton = (Button)view.findViewById(R.id.jiu);
        gradeGaoyiButton = (Button)view.findViewById(R.id.gaoyi);
        gradeGaoerButton = (Button)view.findViewById(R.id.gaoer);
        gradeGaosanButton = (Button)view.findViewById(R.id.gaosan);

        // The fragment is the one listener for all twelve buttons, and onClick tells them apart by
        // id.
        gradeYiButton.setOnClickListener(this);
        gradeErButton.setOnClickListener(this);
        gradeSanButton.setOnClickListener(this);
        gradeSiButton.setOnClickListener(this);
        gradeWuButton.setOnClickListener(this);
        gradeLiuButton.setOnClickListener(this);
        gradeQiButton.setOnClickListener(this);
        gradeBaButton.setOnClickListener(this);
        gradeJiuButton.setOnClickListener(this);
        gradeGaoyiButton.setOnClickListener(this);
        gradeGaoerButton.setOnClickListener(this);
        gradeGaosanButton.setOnClickListener(this);


    }

    ArrayList<Integer> gradeButtonIds = new ArrayList<>();
    ArrayList<String> gradeIds = new ArrayList<>();
    ArrayList<String> gradeNames = new ArrayList<>();

    @Override
    public void onClick(View view) {

        // Each case stores its index, highlights the tapped button and saves the grade. Indices 0
        // to 5 use class_bk, 6 to 8 use chu_bk and 9 to 11 use gao_bk.
        switch (view.getId()){
            case R.id.yi:
                selectedIndex = 0;
                gradeYiButton.setBackgroundResource(R.drawable.class_bk);
                gradeYiButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveSelectedGrade();
                break;
            case R.id.er:
                selectedIndex = 1;
                gradeErButton.setBackgroundResource(R.drawable.class_bk);
                gradeErButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveSelectedGrade();
                break;
            case R.id.san:
                selectedIndex = 2;
                gradeSanButton.setBackgroundResource(R.drawable.class_bk);
                gradeSanButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveSelectedGrade();
                break;
            case R.id.si:
                selectedIndex = 3;
                gradeSiButton.setBackgroundResource(R.drawable.class_bk);
                gradeSiButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveSelectedGrade();
                break;
            case R.id.wu:
                selectedIndex = 4;
                gradeWuButton.setBackgroundResource(R.drawable.class_bk);
                gradeWuButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveSelectedGrade();
                break;
            case R.id.liu:
                selectedIndex = 5;
                gradeLiuButton.setBackgroundResource(R.drawable.class_bk);
                gradeLiuButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveSelectedGrade();
                break;
            case R.id.qi:
                selectedIndex = 6;
                gradeQiButton.setBackgroundResource(R.drawable.chu_bk);
                gradeQiButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveSelectedGrade();
                break;
            case R.id.ba:
                selectedIndex = 7;
                gradeBaButton.setBackgroundResource(R.drawable.chu_bk);
                gradeBaButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveSelectedGrade();
                break;
            case R.id.jiu:
                selectedIndex = 8;
                gradeJiuButton.setBackgroundResource(R.drawable.chu_bk);
                gradeJiuButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveSelectedGrade();
                break;
            case R.id.gaoyi:
                selectedIndex = 9;
                gradeGaoyiButton.setBackgroundResource(R.drawable.gao_bk);
                gradeGaoyiButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveSelectedGrade();
                break;
            case R.id.gaoer:
                selectedIndex = 10;
                gradeGaoerButton.setBackgroundResource(R.drawable.gao_bk);
                gradeGaoerButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveSelectedGrade();
                break;
            case R.id.gaosan:
                selectedIndex = 11;
                gradeGaosanButton.setBackgroundResource(R.drawable.gao_bk);
                gradeGaosanButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                saveSelectedGrade();
                break;
            default:
                break;
        }

    }

    private void saveSelectedGrade(){

        // selectedIndex indexes both lists; tapping R.id.gaoer, for example, gives index 10, grade
        // id "30" and the eleventh name.
        String gradeId = gradeIds.get(selectedIndex);
        String gradeName = gradeNames.get(selectedIndex);
        // Both values are stored: loadData reads the id, and onCreateView reads the name back into
        // the label.
        PrefsUtils.put(getActivity(), "key_grade_id", gradeId, "QualeVia_Prefs");
        PrefsUtils.put(getActivity(), "key_login_grade", gradeName, "QualeVia_Prefs");
        gradeSwitchView.setText(gradeName);
        // The reload happens through the IndexedText subscription while the fragment is alive; the
        // dialog is closed afterward.
        EventBus.getInstance().post(new IndexedText(1006,"a"));
        gradeDialog.dismiss();
    }
}
