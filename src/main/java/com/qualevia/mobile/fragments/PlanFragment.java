/*
 * One page of a weekly study plan: it asks a CloudPagerPresenter for the plan of one core id and
 * week, then sorts the returned units into four lists by type (1 micro-lesson, 2 assessment, 3
 * resource, 4 live). Each list feeds a summary line and a tappable row. onConfirm fills the views
 * from the presenter's pagerData and planUnits. It runs only when the view exists and the page is
 * visible, through loadDataIfReady, which setUserVisibleHint drives. Each row opens a matching
 * activity with request code 10, and any activity result triggers a new plan request.
 */
package com.qualevia.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevia.mobile.activities.cloudclass.CloudQuestionsActivity;
import com.qualevia.mobile.activities.cloudclass.DatePlanActivity;
import com.qualevia.mobile.activities.cloudclass.LiveActivity;
import com.qualevia.mobile.activities.cloudclass.LivePlayActivity;
import com.qualevia.mobile.activities.cloudclass.PlanDetails;
import com.qualevia.mobile.activities.cloudclass.PlanWeiKeDetailActivity;
import com.qualevia.mobile.fragments.home.CloudPagerPresenter;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.CloudViewPager;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlanFragment extends BaseFragment implements CourseActionListener {

    /**
     * Both come from the fragment arguments in onCreate, and both are sent with every plan request
     * and forwarded in the detail intents.
     */
    private int coreId;
    private String weekTime;

    /**
     * The three flags gate loadDataIfReady. viewCreated is set in onCreateView, visibleToUser
     * comes from setUserVisibleHint, and dataLoaded stops repeat loads.
     */
    public boolean visibleToUser = false;
    public boolean viewCreated = false;
    public boolean dataLoaded = false;
    /**
     * Read by formatTime. The live-time slicing in onConfirm depends on this exact character
     * layout.
     */
    public static String DATE_FORMAT = "yyyy年MM月dd日 HH:mm:ss";

    /**
     * Rebuilt on each onConfirm from presenter.planUnits. Click handlers use only the first
     * element of each list.
     */
    public List<CloudViewPager.DataEntity.PlanUnitsEntity> weikeUnits = new ArrayList<>();
    public List<CloudViewPager.DataEntity.PlanUnitsEntity> cepingUnits = new ArrayList<>();
    public List<CloudViewPager.DataEntity.PlanUnitsEntity> ziyuanUnits = new ArrayList<>();
    public List<CloudViewPager.DataEntity.PlanUnitsEntity> zhiboUnits = new ArrayList<>();
    private TextView goStudyButton;
    /**
     * onCreate reads these back under the same "id" and "time" keys, so both sides must change together.
     */
    public static PlanFragment newInstance(int id, String time) {
        PlanFragment fragment = new PlanFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("time", time);
        fragment.setArguments(args);
        return fragment;
    }
    private TextView weikeIntroView;
    private TextView cepingIntroView;
    private TextView ziyuanIntroView;
    private TextView zhiboIntroView;
    private TextView zhiboTimeView;
    private TextView classNameView;
    /**
     * Built with this fragment when the fragment itself is constructed. Its pagerData and
     * planUnits are read directly by onConfirm and the click handlers.
     */
    CloudPagerPresenter presenter = new CloudPagerPresenter(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to core id 0 and an empty week string.
        coreId = getArguments() != null ? getArguments().getInt("id") : 0;
        weekTime = getArguments() != null ? getArguments().getString("time") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.class_viewpager_item, container, false);
        goStudyButton = (TextView) view.findViewById(R.id.goStudy);
        weikeIntroView = (TextView) view.findViewById(R.id.weikejianjie);
        cepingIntroView = (TextView) view.findViewById(R.id.cepingjianjie);
        ziyuanIntroView = (TextView) view.findViewById(R.id.ziyuanjianjie);
        zhiboIntroView = (TextView) view.findViewById(R.id.zhibojianjie);
        zhiboTimeView = (TextView) view.findViewById(R.id.zhibotime);
        classNameView = (TextView) view.findViewById(R.id.class_item_name);
        weikeStudyLayout = (RelativeLayout) view.findViewById(R.id.weike_study);
        cepingStudyLayout = (RelativeLayout) view.findViewById(R.id.ceping_study);
        ziyuanStudyLayout = (RelativeLayout) view.findViewById(R.id.ziyuan_study);
        zhiboStudyLayout = (RelativeLayout) view.findViewById(R.id.zhibo_study);
        // Set only once the views are bound, so onConfirm never writes to unbound TextViews
        // through loadDataIfReady.
        viewCreated = true;
        return view;
    }

    /**
     * With at least one pager entry, it shows the first entry's name and regroups every plan unit
     * by type. Units with a type outside 1 to 4 are dropped. Each summary shows the first unit's
     * name, or the "none" text when that type has no units.
     */
    @Override
    public void onConfirm() {

        List<CloudViewPager.DataEntity> mPagerList = presenter.pagerData;

        if (mPagerList != null && mPagerList.size() > 0) {
            classNameView.setText(presenter.pagerData.get(0).getName());
            // Cleared first so that repeat calls do not add units a second time.
            weikeUnits.clear();
            cepingUnits.clear();
            ziyuanUnits.clear();
            zhiboUnits.clear();
            for (int j = 0; j < presenter.planUnits.size(); j++) {
                if (presenter.planUnits.get(j).getType() == 1) {
                    weikeUnits.add(presenter.planUnits.get(j));
                } else if (presenter.planUnits.get(j).getType() == 2) {
                    cepingUnits.add(presenter.planUnits.get(j));

                } else if (presenter.planUnits.get(j).getType() == 3) {
                    ziyuanUnits.add(presenter.planUnits.get(j));

                } else if (presenter.planUnits.get(j).getType() == 4) {
                    zhiboUnits.add(presenter.planUnits.get(j));
                }
            }
            if (weikeUnits.size() > 0) {
                weikeIntroView.setText(weikeUnits.get(0).getName());
            } else {
                weikeIntroView.setText("暂无");
            }

            if (cepingUnits.size() > 0) {
                cepingIntroView.setText(cepingUnits.get(0).getName());
            } else {
                cepingIntroView.setText("暂无");
            }
            if (ziyuanUnits.size() > 0) {
                ziyuanIntroView.setText(ziyuanUnits.get(0).getName());
            } else {
                ziyuanIntroView.setText("暂无");
            }
            if (zhiboUnits.size() > 0) {
                zhiboTimeView.setVisibility(View.VISIBLE);
                // Uses only the first live of the first live unit, so that unit must have at least
                // one live.
                String start = formatTime(zhiboUnits.get(0).getLives().get(0).getStart_time().getTime());
                String end = formatTime(zhiboUnits.get(0).getLives().get(0).getEnd_time().getTime());
                // With the format "yyyy年MM月dd日 HH:mm:ss", characters 0 to 10 are the date part
                // (4+1+2+1+2+1 = 11), index 11 is the space and 12 to 16 are "HH:mm". The label
                // reads as the date, the start hh:mm, a dash, then the end hh:mm.
                String zhiboTime = start.substring(0, 11);
                String startTime = start.substring(12, 17);
                String endTime = end.substring(12, 17);
                zhiboIntroView.setText(zhiboUnits.get(0).getName());
                zhiboTimeView.setText(zhiboTime + " " + startTime + "-" + endTime);
            } else {
                zhiboIntroView.setText("暂无");
            }
        } else {
            // With no pager data, all four summaries show the "none" text and the class name is
            // left unchanged.
            weikeIntroView.setText("暂无");
            cepingIntroView.setText("暂无");
            ziyuanIntroView.setText("暂无");
            zhiboIntroView.setText("暂无");
        }


    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation and sends the user id as a string, with the same arguments
        // that onActivityResult uses.
        presenter.getWeekStudyPlan(coreId, SessionManager.getInstance().getUser().user_id + "", weekTime);
        // Opens the week's plan details with type 0, or shows a "no plan this week" dialog when
        // there is no pager data.
        goStudyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(getActivity(), "cloudClassroom_goStudy_onclick");
                List<CloudViewPager.DataEntity> mPagerList = presenter.pagerData;
                if (mPagerList != null && mPagerList.size() > 0) {
                    Intent intent = new Intent(getActivity(), PlanDetails.class);
                    intent.putExtra("core_id", coreId);
                    intent.putExtra("week_id", presenter.pagerData.get(0).getId());
                    intent.putExtra("type", 0);
                    intent.putExtra("time", weekTime);
                    startActivity(intent);
                } else {
                    new IosAlertDialog(getActivity()).build()
                            .setTitle("提示")
                            .setMessage("本周暂无计划")
                            .show();
                }
            }
        });
        weikeStudyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(getActivity(), "cloudClassroom_goStudy_onclick");
                List<CloudViewPager.DataEntity> mPagerList = presenter.pagerData;
                // Requires both a current week and at least one micro-lesson unit, and opens the
                // first unit's detail for that week.
                if (mPagerList != null && mPagerList.size() > 0 && weikeUnits.size() > 0) {
                    Intent intent = new Intent(getActivity(), PlanWeiKeDetailActivity.class);
                    intent.putExtra(PlanWeiKeDetailActivity.unitIdExtra, weikeUnits.get(0).getId());
                    intent.putExtra(PlanWeiKeDetailActivity.weekIdExtra, presenter.pagerData.get(0).getId());
                    intent.putExtra(PlanWeiKeDetailActivity.coreIdExtra, coreId);
                    // All four rows use request code 10. Any returned result reloads the plan
                    // through onActivityResult.
                    startActivityForResult(intent, 10);
                } else {
                    new IosAlertDialog(getActivity()).build()
                            .setTitle("提示")
                            .setMessage("本周暂无微课视频")
                            .show();
                }
            }
        });
        cepingStudyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(getActivity(), "cloudClassroom_goStudy_onclick");

                List<CloudViewPager.DataEntity> mPagerList = presenter.pagerData;

                // The assessment screen also gets the first unit's content total and completion
                // status.
                if (mPagerList != null && mPagerList.size() > 0 && cepingUnits.size() > 0) {
                    Intent intent = new Intent(getActivity(), CloudQuestionsActivity.class);
                    intent.putExtra("unit_id", cepingUnits.get(0).getId());
                    intent.putExtra("week_id", presenter.pagerData.get(0).getId());
                    intent.putExtra("core_id", coreId);
                    // Sent as the question count under "questionSize".
                    intent.putExtra("questionSize",cepingUnits.get(0).getContent_total());
                    intent.putExtra("question_complete_status",cepingUnits.get(0).getComplete_status());
                    startActivityForResult(intent, 10);
                } else {
                    new IosAlertDialog(getActivity()).build()
                            .setTitle("提示")
                            .setMessage("本周暂无测评")
                            .show();
                }
            }
        });
        ziyuanStudyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(getActivity(), "cloudClassroom_goStudy_onclick");

                List<CloudViewPager.DataEntity> mPagerList = presenter.pagerData;
                // Opens the date-plan screen for the first resource unit of the week.
                if (mPagerList != null && mPagerList.size() > 0 && ziyuanUnits.size() > 0) {
                    Intent intent = new Intent(getActivity(), DatePlanActivity.class);
                    intent.putExtra("unit_id", ziyuanUnits.get(0).getId());
                    intent.putExtra("week_id", presenter.pagerData.get(0).getId());
                    intent.putExtra("core_id", coreId);
                    startActivityForResult(intent, 10);
                } else {
                    new IosAlertDialog(getActivity()).build()
                            .setTitle("提示")
                            .setMessage("本周暂无学习资源")
                            .show();
                }
            }
        });
        zhiboStudyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(getActivity(), "cloudClassroom_goStudy_onclick");

                List<CloudViewPager.DataEntity> mPagerList = presenter.pagerData;
                // Both "no live" branches show the same dialog, whether the week itself or just
                // its live units are missing.
                if (mPagerList != null && mPagerList.size() > 0) {
                    if (zhiboUnits.size() > 0) {
                        // An empty ccid sends the user to LiveActivity, but only before the live's
                        // end time. A non-empty ccid, or null since "".equals(null) is false, goes
                        // to LivePlayActivity.
                        if ("".equals(zhiboUnits.get(0).getLives().get(0).getCcid())) {
                            // Compares the current time in milliseconds with the end time. After
                            // the end, the dialog says the replay is still uploading instead of
                            // opening the screen.
                            if (new Date().getTime() > zhiboUnits.get(0).getLives().get(0).getEnd_time().getTime()) {
                                new IosAlertDialog(getActivity()).build()
                                        .setTitle("提示")
                                        .setMessage("直播已结束，回放资源正在上传")
                                        .show();
                            } else {
                                Intent intent = new Intent(getActivity(), LiveActivity.class);
                                intent.putExtra("unit_id", zhiboUnits.get(0).getId());
                                intent.putExtra("id", zhiboUnits.get(0).getLives().get(0).getId());
                                intent.putExtra("week_id", presenter.pagerData.get(0).getId());
                                intent.putExtra("core_id", coreId);
                                intent.putExtra("live_url",zhiboUnits.get(0).getLives().get(0).getPic());
                                intent.putExtra("live_name",zhiboUnits.get(0).getLives().get(0).getName());
                                startActivityForResult(intent, 10);
                            }
                        } else {
                            // Sends the same extras as the LiveActivity branch, so both screens
                            // read the same keys.
                            Intent intent = new Intent(getActivity(), LivePlayActivity.class);
                            intent.putExtra("unit_id", zhiboUnits.get(0).getId());
                            intent.putExtra("id", zhiboUnits.get(0).getLives().get(0).getId());
                            intent.putExtra("week_id", presenter.pagerData.get(0).getId());
                            intent.putExtra("core_id", coreId);
                            intent.putExtra("live_url",zhiboUnits.get(0).getLives().get(0).getPic());
                            intent.putExtra("live_name",zhiboUnits.get(0).getLives().get(0).getName());
                            startActivityForResult(intent, 10);
                        }
                    } else {
                        new IosAlertDialog(getActivity()).build()
                                .setTitle("提示")
                                .setMessage("本周暂无直播")
                                .show();
                    }

                } else {
                    new IosAlertDialog(getActivity()).build()
                            .setTitle("提示")
                            .setMessage("本周暂无直播")
                            .show();
                }

            }
        });

    }

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
     * calls. It uses the device's default locale and time zone.
     */
    public static String formatTime(Long time) {
        SimpleDateFormat simpl = new SimpleDateFormat(DATE_FORMAT);
        return simpl.format(new Date(time));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is the only trigger for loadDataIfReady. A hint that arrives before
        // onCreateView leaves the load waiting for a later hint.
        this.visibleToUser = isVisibleToUser;
        loadDataIfReady();
    }

    /**
     * onConfirm runs at most once per instance because nothing here resets dataLoaded. Only
     * setUserVisibleHint calls this, so if the view is created after the flag turned true, nothing
     * loads until setUserVisibleHint is called again.
     */
    private void loadDataIfReady() {
        if (viewCreated && !dataLoaded && visibleToUser) {
            dataLoaded = true;
            onConfirm();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are ignored, so returning from any started activity sends a
        // fresh plan request for the same core, user and week.
        presenter.getWeekStudyPlan(coreId, SessionManager.getInstance().getUser().user_id + "", weekTime);
    }

    /**
     * Bound in onCreateView and given click listeners in onViewCreated, so they are null before
     * the view exists.
     */
    private RelativeLayout weikeStudyLayout;
    private RelativeLayout cepingStudyLayout;
    private RelativeLayout ziyuanStudyLayout;
    private RelativeLayout zhiboStudyLayout;

}
