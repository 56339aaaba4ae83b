/*
 * Drives a fixed home screen of eleven rows in a RecyclerView and hosts a grade-picker dialog.
 * getItemViewType maps each position to a view type, and onCreateViewHolder inflates one layout
 * per type. onBindViewHolder then branches on the position itself to fill the banner, the title
 * rows and several nested RecyclerViews, each with its own inner adapter. Banner, time-free and
 * subject lists come from the constructor and are swapped by updateData, while the course rows
 * read lists held by the presenter at bind and click time. showGradeDialog must run before any
 * grade button reaches onClick, which stores the choice in preferences, posts a bus event and
 * dismisses the dialog.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualevia.mobile.activities.HomeActivity;
import com.qualevia.mobile.activities.NewCourseDetailActivity;
import com.qualevia.mobile.activities.WebViewActivity;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.home.HomePresenter;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.New_Banner;
import com.qualevia.mobile.models.New_Cource;
import com.qualevia.mobile.models.New_TimeFree;
import com.qualevia.mobile.models.SubjectByGrade;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.views.GlideBannerLoader;
import com.qualevia.mobile.views.GridSpacingTopDecoration;
import com.qualevia.mobile.views.ItemSpacingDecoration;
import com.qualevia.online.R;
import com.xuezj.cardbanner.CardBanner;
import com.xuezj.cardbanner.CardBannerItem;

import java.util.ArrayList;
import java.util.List;

import com.qualevia.common.bus.EventBus;
import common.core.base.log.Logger;
import common.lib.core.util.PrefsUtils;
import common.app.base.utils.StringUtils2;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements View.OnClickListener only so that showGradeDialog can register this adapter on all
 * twelve grade buttons; onClick ignores any other view id.
 */
public class HomeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    protected final Logger logger = new Logger(getClass().getName());

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder. They are
     * separate from row positions, which onBindViewHolder branches on directly.
     */
    private static final int TYPE_BANNER = 0; //Banner
    private static final int TYPE_SUBJECT_HEAD = 1;
    private static final int TYPE_STUDY = 2;
    private static final int TYPE_ZUJI = 3;
    private static final int TYPE_TIME_FREE = 4;
    private static final int TYPE_COURSE_VIP = 5;
    private static final int TYPE_CU_COURSE = 6;
    private static final int TYPE_SUBJECT = 7;
    private static final int TYPE_BOTTOM_VIP = 8;
    private static final int TYPE_VIP = 9;
    private Byte[] bys;
    private Activity activity;
    /**
     * The initial empty list is replaced by reference in the constructor and in updateData, so it
     * may become null; bindBanner and its click listener both check for null.
     */
    private List<New_Banner.DataEntity> bannerList = new ArrayList<>();
    private List<New_TimeFree.DataEntity> timeFreeList = new ArrayList<>();
    public List<New_Cource.DataEntity> courseList = new ArrayList<>();
    public List<SubjectByGrade.DataEntity> subjectList = new ArrayList<>();
    private TimeFreeAdapter timeFreeAdapter;
    private SubjectAdapter3 subjectAdapter;
    private SubjectVersionAdapter subjectVersionAdapter;
    private ExtraCourseAdapter extraCourseAdapter;
    private CuCourseAdapter courseAdapter;
    /**
     * Supplies cuCourses and newCourses, which the course rows and their click handler read
     * directly each time rather than keeping copies.
     */
    private final HomePresenter homeFragment;
    /**
     * Screen density, cached once in the constructor and used to scale the time-free grid spacing.
     */
    private final float density;
    /**
     * Rebuilt from bannerList on every banner bind and handed to the CardBanner.
     */
    List<CardBannerItem> cardBannerItems = new ArrayList<>();
    /**
     * Rows occupy positions 0 through 10; getItemViewType and onBindViewHolder both assume this
     * count.
     */
    int itemCount = 11;
    /**
     * Each flag is cleared after the first setup of its nested list. Later binds take the else
     * branch, which relies on the inner adapter field created during that first setup.
     */
    boolean isFirstSubject = true;
    boolean isFirstBottom = true;
    boolean isFirstTimeFree = true;
    boolean isFirstVip = true;
    boolean isFirstCuCourse = true;
    boolean isFirstStudy = true;
    private CourseVipAdapter studyVipAdapter;
    /**
     * Index into gradeYears and gradeNames, set by onClick just before saveGradeAndDismiss reads
     * it.
     */
    int selectedGrade;
    HomeActivity homeActivity = new HomeActivity();
    /**
     * The id, year and name lists run in parallel: the same index refers to the same grade in
     * each. For example, R.id.san sits at index 2, so it selects gradeYears "22" and the third
     * name.
     */
    ArrayList<Integer> gradeIds = new ArrayList<>();
    ArrayList<String> gradeYears = new ArrayList<>();
    ArrayList<String> gradeNames = new ArrayList<>();
    ArrayList<Integer> gradeIcons = new ArrayList<>();
    /**
     * Assigned by showGradeDialog and dismissed by saveGradeAndDismiss, so a grade click before
     * the dialog is shown would find it null.
     */
    private AlertDialog gradeDialog;
    private Button gradeBtn1, gradeBtn2, gradeBtn3, gradeBtn4, gradeBtn5, gradeBtn6, gradeBtn7;
    private Button gradeBtn8, gradeBtn9, gradeBtnHighOne, gradeBtnHighTwo, gradeBtnHighThree;
    private AlertDialog.Builder gradeDialogBuilder;

    /**
     * Stores the four lists by reference without copying them, fills the grade tables and caches
     * density. activity must be non-null here because getDensity queries its window service.
     */
    public HomeAdapter(Activity activity, HomePresenter listener, List<New_Banner.DataEntity> banners, List<New_TimeFree.DataEntity> timeFrees, List<New_Cource.DataEntity> courses, List<SubjectByGrade.DataEntity> subjects) {
        this.activity = activity;
        this.bannerList = banners;
        this.timeFreeList = timeFrees;
        this.courseList = courses;
        this.subjectList = subjects;
        this.homeFragment = listener;
        initGradeData();
        density = getDensity();
    }

    /**
     * Turns each banner's image path into a CardBannerItem, then starts the CardBanner with a
     * Glide loader and autoplay. The click listener routes on banner type. A null or empty list
     * skips the whole setup.
     */
    private void bindBanner(RecyclerView.ViewHolder viewHolder) {
        if (bannerList != null && bannerList.size() > 0) {
            // Clearing first keeps items from piling up when the row is bound again, for example
            // after updateData.
            cardBannerItems.clear();
            for (int i = 0; i < bannerList.size(); i++) {
                CardBannerItem cardBannerItem = new CardBannerItem();
                cardBannerItem.setImagePath(bannerList.get(i).getImg_path());
                cardBannerItems.add(cardBannerItem);
            }
            BannerHolder bannerHolder = (BannerHolder) viewHolder;
            bannerHolder.cardBanner.setData(cardBannerItems).setImageLoader(new GlideBannerLoader()).setAutoPlay(true).start();
            // The listener reads bannerList when the click happens, not when it was bound, so a
            // later updateData changes what a click resolves to.
            bannerHolder.cardBanner.setOnItemClickListener(new CardBanner.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Guards against a click position left over from a longer list after
                    // updateData replaced it with a shorter one.
                    if (bannerList == null || position >= bannerList.size())
                        return;
                    AnalyticsUtils.trackEvent(activity, "study_banner_onclick");
                    // Type 1 opens a link, type 4 posts a cloud-course event and type 2 opens a
                    // course detail. Any other type does nothing beyond the tracking event already
                    // sent.
                    switch (bannerList.get(position).getType()) {
                        case 1:
                            if (!StringUtils2.isEmpty(bannerList.get(position).getLink_address())) {
                                try {
                                    Uri uri = Uri.parse(bannerList.get(position).getLink_address());
                                    // A Java switch on a null String throws NullPointerException,
                                    // as does equalsIgnoreCase on a null host. The catch below
                                    // logs both cases. Schemes other than http, https and axt fall
                                    // through and do nothing.
                                    switch (uri.getScheme()) {
                                        //如果是http，https协议，则打开WebView
                                        case "http":
                                        case "https":
                                            ActivityLauncher.getInstance().openWebView(activity, bannerList.get(position).getLink_address());
                                            break;
                                        case "axt":
                                            //如果Host是purchaseVip，则打开VIP购买页面
                                            if (uri.getHost().equalsIgnoreCase("purchaseVip"))
                                                ActivityLauncher.getInstance().openVip(activity);
                                            break;
                                    }
                                } catch (NullPointerException e) {
                                    logger.logException(e);
                                }
                            } else {
                                logger.logError("Uri格式不正确！");
                            }
                            break;
                        case 4:
                            EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLOUD));
                            break;
                        case 2:
                            // This case is entered only for type 2, so the check below sets
                            // clickType to 1 and the inner switch takes case 1, opening the course
                            // detail.
                            int clickType = 2;
                            new HomeActivity();
                            New_Banner.DataEntity model = bannerList.get(position);

                            if (bannerList.get(position).getType() == 2) {
                                clickType = 1;
                            }

                            if (clickType > 0) {
                                switch (clickType) {
                                    case 1:
                                       // A null or non-positive course id ends the click without
                                       // opening anything.
                                       if (model.getCourse_id()==null || bannerList.get(position).getCourse_id() <= 0)
                                            return;
                                        ActivityLauncher.getInstance().openNewCourseDetail(activity, bannerList.get(position).getCourse_id());
                                        break;
                                    case 3:
                                        EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLICK));
                                }
                            } else if (model.getCourse_id() > 0) {
                                ActivityLauncher.getInstance().openNewCourseDetail(activity, model.getCourse_id());
                            } else {
                                //点击跳转我的课程
                                EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLICK));
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Fills three parallel twelve-entry tables of names, button ids and year codes in the same
     * grade order, plus a separate list of three icon resources.
     */
    private void initGradeData() {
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

        // The order must match gradeNames, because onClick turns a button id into a table index
        // through indexOf on this list.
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

        // The string at the selected index is saved under key_grade_id by saveGradeAndDismiss.
        gradeYears.add("20");
        gradeYears.add("21");
        gradeYears.add("22");
        gradeYears.add("23");
        gradeYears.add("24");
        gradeYears.add("25");
        gradeYears.add("26");
        gradeYears.add("27");
        gradeYears.add("28");
        gradeYears.add("29");
        gradeYears.add("30");
        gradeYears.add("31");

        gradeIcons.add(R.drawable.youjiao);
        gradeIcons.add(R.drawable.fuxiao);
        gradeIcons.add(R.drawable.deyu);
    }

    /**
     * Takes the code and the name at selectedGrade and writes both to the QualeVia_Prefs
     * preferences file. It then posts IndexedText(100, "a") on the bus and dismisses the dialog.
     * selectedGrade must be between 0 and 11, or get throws IndexOutOfBoundsException. For
     * example, selectedGrade 9 stores "29" together with the tenth name.
     */
    private void saveGradeAndDismiss() {
        final String grade_id = gradeYears.get(selectedGrade);
        String grade = gradeNames.get(selectedGrade);
        PrefsUtils.putString(activity, "key_grade_id", grade_id, "QualeVia_Prefs");
        PrefsUtils.putString(activity, "key_login_grade", grade, "QualeVia_Prefs");
        EventBus.getDefault().post(new IndexedText(100, "a"));
        gradeDialog.dismiss();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Branches on position rather than view type, so each cast depends on getItemViewType's
        // mapping for that same position. TYPE_BANNER is 0, so the first test matches position 0.
        // Position 10 has no branch and its holder is shown as inflated.
        if (position == TYPE_BANNER) {
            bindBanner(viewHolder);
        } else if (position == 1) {
            // dp2px rounds to the nearest pixel. At density 2 this gives 7.5 dp → 15, 2.5 dp → 5
            // and 5 dp → 10.
            int left = dp2px(activity, 7.5f);
            int topBottom = dp2px(activity, 2.5f);
            int right = dp2px(activity, 5);
            int itemWidth = getContentWidth() / 5;
            // The nested list is set up once per holder: layout manager, decoration and inner adapter. Later
            // binds only hand the current list to the existing inner adapter, so the decoration is
            // not added a second time.
            if (isFirstStudy || ((SubjectHolder) viewHolder).recyclerView.getAdapter() == null) {
                isFirstStudy = false;
                StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                subjectAdapter = new SubjectAdapter3(activity, subjectList);
                SubjectHolder holder = (SubjectHolder) viewHolder;
                holder.recyclerView.setFocusableInTouchMode(false);
                holder.recyclerView.requestFocus();
                holder.recyclerView.addItemDecoration(new ItemSpacingDecoration(8, 10, left, topBottom, right));
                holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false));
                holder.recyclerView.setAdapter(subjectAdapter);

            } else {
                // Passes the current subjectList, which may be a new list from updateData, to the
                // inner adapter created on the first bind.
                subjectAdapter.setSubjects(subjectList);
            }

        } else if (position == 2) {
            // Positions 2, 4, 6 and 8 share TitleHolder. Each sets its own heading and hides the
            // count and the "more" area.
            TitleHolder holder = (TitleHolder) viewHolder;
            holder.titleText.setText("大家都在学");
            holder.sumText.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
        } else if (position == 3) {
            // Listeners are set again on every bind, replacing those from the previous bind of
            // this holder.
            StudyZujiHolder holder = (StudyZujiHolder) viewHolder;
            holder.leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the web view with a fixed title and the server's page address passed as extras.
                    Intent i = new Intent(activity, WebViewActivity.class);
                    i.putExtra("text", "同上一堂课");
                    // The page address is the server base URL followed by a fixed page name.
                    i.putExtra("WEBVIEW_URL", ApiUrls.BASE_URL + "indexapp.html");
                    activity.startActivity(i);
                }
            });
        } else if (position == 4) {
            TitleHolder holder = (TitleHolder) viewHolder;
            holder.titleText.setText("限时推荐");
            holder.sumText.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
        } else if (position == 5) {

            // Sets up a two-column vertical grid of time-free items once, with density-scaled
            // spacing; later binds only pass the current list.
            if (isFirstTimeFree) {
                isFirstTimeFree = false;
                StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                timeFreeAdapter = new TimeFreeAdapter(activity, timeFreeList);
                TimeFreeHolder holder = (TimeFreeHolder) viewHolder;
                holder.recyclerView.setFocusableInTouchMode(false);
                holder.recyclerView.requestFocus();
                // The cast applies after the multiply: at density 2.75 this gives 2.75 * 17 = 46 px.
                int spacing = (int) (density * 17);
                holder.recyclerView.addItemDecoration(new GridSpacingTopDecoration(2, spacing, 0,true));
                holder.recyclerView.setLayoutManager(lm);
                holder.recyclerView.setAdapter(timeFreeAdapter);
            } else {
                // Pushes the current timeFreeList, which updateData may have replaced, into the
                // existing inner adapter.
                timeFreeAdapter.setItems(timeFreeList);
            }
        } else if (position == 6) {
            TitleHolder holder = (TitleHolder) viewHolder;
            holder.titleText.setText("学堂知识卡");
            holder.sumText.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);

        } else if (position == 7) {
            // A single-row horizontal strip of the presenter's cuCourses, built once.
            if (isFirstCuCourse) {
                isFirstCuCourse = false;
                StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                CuCourseHolder holder = (CuCourseHolder) viewHolder;
                holder.recyclerView.setFocusableInTouchMode(false);
                holder.recyclerView.requestFocus();
                courseAdapter = new CuCourseAdapter(activity, homeFragment.cuCourses);
                holder.recyclerView.setLayoutManager(lm);
                holder.recyclerView.setAdapter(courseAdapter);
                // pos indexes the presenter's current cuCourses when the tap happens, so that list
                // must still contain that position.
                courseAdapter.setOnItemClickListener(new CuCourseAdapter.CourseClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        Intent intent=new Intent(activity, NewCourseDetailActivity.class);
                        intent.putExtra(NewCourseDetailActivity.EXTRA_COURSE_ID, homeFragment.cuCourses.get(pos).getID());
                        activity.startActivity(intent);
                    }
                });
            } else {
                // Picks up whatever list the presenter holds now. updateData does not touch it, so
                // a refresh of this row depends on the presenter having replaced cuCourses before
                // a rebind.
                courseAdapter.setCourses(homeFragment.cuCourses);
            }

        } else if (position == 8) {
            TitleHolder holder = (TitleHolder) viewHolder;
            holder.titleText.setText("精品推荐");
            holder.sumText.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
        } else if (position == 9) {
            // A single-column vertical list of the presenter's newCourses, built once with a fixed
            // 16 passed to the spacing decoration.
            if (isFirstVip) {
                isFirstVip = false;
                StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                CourseVipHolder holder = (CourseVipHolder) viewHolder;
                holder.recyclerView.setFocusableInTouchMode(false);
                holder.recyclerView.requestFocus();
                holder.recyclerView.addItemDecoration(new GridSpacingTopDecoration(1, 16, 0,true));

                studyVipAdapter = new CourseVipAdapter(activity, homeFragment.newCourses);
                holder.recyclerView.setLayoutManager(lm);
                holder.recyclerView.setAdapter(studyVipAdapter);
            } else {
                // Hands the presenter's current newCourses to the adapter created on the first
                // bind.
                studyVipAdapter.setCourses(homeFragment.newCourses);
            }

        }
    }

    /**
     * Inflates one layout per view type. View.inflate with a null root drops the root's layout_*
     * attributes, while the LayoutInflater calls with parent and false keep them. Every type that
     * getItemViewType returns has a case here, so the null default is not reached through that
     * mapping.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_BANNER:
                View convertView = View.inflate(activity, R.layout.head_item, null);
                holder = new BannerHolder(convertView);
                break;
            case TYPE_SUBJECT_HEAD:
                convertView = View.inflate(activity, R.layout.body_item, null);
                holder = new TitleHolder(convertView);
                break;
            case TYPE_ZUJI:
                convertView = LayoutInflater.from(activity).inflate(R.layout.study_zuji, parent, false);
                holder = new StudyZujiHolder(convertView);
                break;
            case TYPE_STUDY:
                convertView = LayoutInflater.from(activity).inflate(R.layout.course_study, parent, false);
                holder = new StudyHolder(convertView);
                break;
            case TYPE_BOTTOM_VIP:
                convertView = View.inflate(activity, R.layout.bottom, null);
                holder = new BottomHolder(convertView);
                break;
            case TYPE_VIP:
                convertView = View.inflate(activity, R.layout.vip, null);
                holder = new VipHolder(convertView);
                break;
            case TYPE_TIME_FREE:
                convertView = View.inflate(activity, R.layout.time_free, null);
                holder = new TimeFreeHolder(convertView);
                break;
            case TYPE_COURSE_VIP:
                convertView = View.inflate(activity, R.layout.course_vip, null);
                holder = new CourseVipHolder(convertView);
                break;
            case TYPE_CU_COURSE:
                convertView = View.inflate(activity, R.layout.index_cucourse, null);
                holder = new CuCourseHolder(convertView);
                break;
            case TYPE_SUBJECT:
                convertView = View.inflate(activity, R.layout.subject_item, null);
                holder = new SubjectHolder(convertView);
                break;

        }
        return holder;

    }

    /**
     * Adds 0.5 before the int cast so the result rounds to the nearest pixel rather than down. At
     * density 3, 7.5 dp gives 22.5 + 0.5 = 23.
     */
    public int dp2px(Activity activity, float dipValue) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);

    }

    /**
     * Subtracts 204 times the density, with the density cast to int before the multiply. At width
     * 1080 and density 2.75, this gives 1080 − 2 × 204 = 672.
     */
    public int getContentWidth() {
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels - (int) metrics.density * 204;

    }

    /**
     * Reads the display density from the default display's metrics through the activity's window
     * service.
     */
    public float getDensity() {
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.density;

    }

    /**
     * Replaces the four list references and rebinds every row. The nested rows then take their
     * else branches and push the new lists into their existing inner adapters. The presenter's
     * course lists are read at that rebind, not passed in here.
     */
    public void updateData(List<New_Banner.DataEntity> banners, List<New_TimeFree.DataEntity> timeFrees,List<New_Cource.DataEntity> CourseList, List<SubjectByGrade.DataEntity> subjects) {
        this.bannerList = banners;
        this.timeFreeList = timeFrees;
        this.courseList = CourseList;
        this.subjectList = subjects;
        notifyDataSetChanged();
    }

    //显示年级选择对话框
    public void showGradeDialog() {
        // A new builder and dialog are made on each call. gradeDialog keeps the dialog returned by
        // show(), which saveGradeAndDismiss later dismisses.
        gradeDialogBuilder = new AlertDialog.Builder(activity);
        // 配置自定义选择年级布局
        View layout = LayoutInflater.from(activity).inflate(R.layout.grade_switchover, null);
        // 设置自定义布局为AlertDialog提供的视图
        gradeDialogBuilder.setView(layout);
        gradeDialogBuilder.create();
        gradeDialog = gradeDialogBuilder.show();

        // Buttons are looked up by the same ids stored in gradeIds. The button fields are
        // overwritten on each call, so onClick always styles the buttons of the latest dialog.
        gradeBtn1 = (Button) layout.findViewById(R.id.yi);
        gradeBtn2 = (Button) layout.findViewById(R.id.er);
        gradeBtn3 = (Button) layout.findViewById(R.id.san);
        gradeBtn4 = (Button) layout.findViewById(R.id.si);
        gradeBtn5 = (Button) layout.findViewById(R.id.wu);
        gradeBtn6 = (Button) layout.findViewById(R.id.liu);
        gradeBtn7 = (Button) layout.findViewById(R.id.qi);
        gradeBtn8 = (Button) layout.findViewById(R.id.ba);
        gradeBtn9 = (Button) layout.findViewById(R.id.jiu);
        gradeBtnHighOne = (Button) layout.findViewById(R.id.gaoyi);
        gradeBtnHighTwo = (Button) layout.findViewById(R.id.gaoer);
        gradeBtnHighThree = (Button) layout.findViewById(R.id.gaosan);

//设置年级按钮点击事件
        gradeBtn1.setOnClickListener(this);
        gradeBtn2.setOnClickListener(this);
        gradeBtn3.setOnClickListener(this);
        gradeBtn4.setOnClickListener(this);
        gradeBtn5.setOnClickListener(this);
        gradeBtn6.setOnClickListener(this);
        gradeBtn7.setOnClickListener(this);
        gradeBtn8.setOnClickListener(this);
        gradeBtn9.setOnClickListener(this);
        gradeBtnHighOne.setOnClickListener(this);
        gradeBtnHighTwo.setOnClickListener(this);
        gradeBtnHighThree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.yi:
                selectedGrade = 0;
                gradeBtn1.setBackgroundResource(R.drawable.class_bk);
                gradeBtn1.setTextColor(activity.getResources().getColor(R.color.white));
                saveGradeAndDismiss();
                break;
            case R.id.er:
                selectedGrade = gradeIds.indexOf(R.id.er);
                gradeBtn2.setBackgroundResource(R.drawable.class_bk);
                gradeBtn2.setTextColor(activity.getResources().getColor(R.color.white));
                saveGradeAndDismiss();
                break;
            case R.id.san:
                selectedGrade = gradeIds.indexOf(R.id.san);
                gradeBtn3.setBackgroundResource(R.drawable.class_bk);
                gradeBtn3.setTextColor(activity.getResources().getColor(R.color.white));
                saveGradeAndDismiss();
                break;
            case R.id.si:
                selectedGrade = gradeIds.indexOf(R.id.si);
                gradeBtn4.setBackgroundResource(R.drawable.class_bk);
                gradeBtn4.setTextColor(activity.getResources().getColor(R.color.white));
                saveGradeAndDismiss();
                break;
            case R.id.wu:
                selectedGrade = gradeIds.indexOf(R.id.wu);
                gradeBtn5.setBackgroundResource(R.drawable.class_bk);
                gradeBtn5.setTextColor(activity.getResources().getColor(R.color.white));
                saveGradeAndDismiss();
                break;
            case R.id.liu:
                selectedGrade = gradeIds.indexOf(R.id.liu);
                gradeBtn6.setBackgroundResource(R.drawable.class_bk);
                gradeBtn6.setTextColor(activity.getResources().getColor(R.color.white));
                saveGradeAndDismiss();
                break;
            case R.id.qi:
                selectedGrade = gradeIds.indexOf(R.id.qi);
                gradeBtn7.setBackgroundResource(R.drawable.chu_bk);
                gradeBtn7.setTextColor(activity.getResources().getColor(R.color.white));
                saveGradeAndDismiss();
                break;
            case R.id.ba:
                selectedGrade = gradeIds.indexOf(R.id.ba);
                gradeBtn8.setBackgroundResource(R.drawable.chu_bk);
                gradeBtn8.setTextColor(activity.getResources().getColor(R.color.white));
                saveGradeAndDismiss();
                break;
            case R.id.jiu:
                selectedGrade = 8;
                gradeBtn9.setBackgroundResource(R.drawable.chu_bk);
                gradeBtn9.setTextColor(activity.getResources().getColor(R.color.white));
                saveGradeAndDismiss();
                break;
            case R.id.gaoyi:
                selectedGrade = gradeIds.indexOf(R.id.gaoyi);
                gradeBtnHighOne.setBackgroundResource(R.drawable.gao_bk);
                gradeBtnHighOne.setTextColor(activity.getResources().getColor(R.color.white));
                saveGradeAndDismiss();
                break;
            case R.id.gaoer:
                selectedGrade = gradeIds.indexOf(R.id.gaoer);
                gradeBtnHighTwo.setBackgroundResource(R.drawable.gao_bk);
                gradeBtnHighTwo.setTextColor(activity.getResources().getColor(R.color.white));
                saveGradeAndDismiss();
                break;
            case R.id.gaosan:
                selectedGrade = gradeIds.indexOf(R.id.gaosan);
                gradeBtnHighThree.setBackgroundResource(R.drawable.gao_bk);
                gradeBtnHighThree.setTextColor(activity.getResources().getColor(R.color.white));
                saveGradeAndDismiss();
                break;
        }
    }


    /**
     * itemCount is package-visible and starts at 11. The fallback of 1 applies only if it has been
     * set to zero or below, which leaves just the banner row.
     */
    @Override
    public int getItemCount() {
        if (itemCount > 0)
            return itemCount;

        return 1;
    }

    /**
     * Positions 2, 4, 6 and 8 are title rows, and any position beyond 10 falls back to the banner
     * type. This mapping, itemCount and the position branches in onBindViewHolder must be changed
     * together.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_BANNER;
        else if (position == 1)
            return TYPE_SUBJECT;
        else if (position == 3)
            return TYPE_ZUJI;
        else if (position == 2) {
            return TYPE_SUBJECT_HEAD;
        } else if (position == 4)
            return TYPE_SUBJECT_HEAD;
        else if (position == 5)
            return TYPE_TIME_FREE;
        else if (position == 7)
            return TYPE_CU_COURSE;
        else if (position == 6) {
            return TYPE_SUBJECT_HEAD;
        } else if (position == 8) {
            return TYPE_SUBJECT_HEAD;
        } else if (position == 9)
            return TYPE_COURSE_VIP;
        else if (position == 10)
            return TYPE_BOTTOM_VIP;

        return TYPE_BANNER;
    }

    /**
     * Holds the CardBanner that bindBanner fills and starts.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        CardBanner cardBanner;

        BannerHolder(View itemView) {
            super(itemView);
            cardBanner = (CardBanner) itemView.findViewById(R.id.banner);
        }
    }


    /**
     * Shared by the four title rows, which fill only the heading and hide the count and "more"
     * area.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        View divider;
        TextView titleText;
        TextView sumText;
        LinearLayout moreLayout;
        TextView moreText;

        TitleHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.view);
            titleText = (TextView) itemView.findViewById(R.id.index_tv_title);
            sumText = (TextView) itemView.findViewById(R.id.index_tv_sum);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.ckgd);
            moreText = (TextView) itemView.findViewById(R.id.index_tv_more);
        }
    }

    /**
     * Holder for TYPE_STUDY, which looks up its nested list under R.id.study_recy in the
     * course_study layout.
     */
    class StudyHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        GifImageView gifImage;

        StudyHolder(View itemview) {
            super(itemview);
            recyclerView = (RecyclerView) itemview.findViewById(R.id.study_recy);
        }
    }

    /**
     * Holder for position 10. onBindViewHolder has no step for it, so its image comes from the
     * layout alone.
     */
    class BottomHolder extends RecyclerView.ViewHolder {
        ImageView bottomImage;

        BottomHolder(View itemView) {
            super(itemView);
            bottomImage = (ImageView) itemView.findViewById(R.id.bottom);
        }
    }

    class VipHolder extends RecyclerView.ViewHolder {
        ImageView vipImage;

        VipHolder(View itemView) {
            super(itemView);
            vipImage = (ImageView) itemView.findViewById(R.id.vip);
        }
    }

    /**
     * Holds the two tappable areas of the position 3 row that onBindViewHolder wires up.
     */
    class StudyZujiHolder extends RecyclerView.ViewHolder {

        RelativeLayout leftLayout;
        RelativeLayout rightLayout;

        StudyZujiHolder(View itemView) {
            super(itemView);
            leftLayout = (RelativeLayout) itemView.findViewById(R.id.rl_gjzy);
            rightLayout = (RelativeLayout) itemView.findViewById(R.id.rl_qhfx);
        }
    }

    /**
     * Its nested list is looked up as R.id.time_recy inside the time_free layout.
     */
    class TimeFreeHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        TimeFreeHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.time_recy);
        }
    }

    /**
     * Uses the same id as TimeFreeHolder, but it is looked up inside the subject_item layout, so
     * the two holders find different lists.
     */
    class SubjectHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        SubjectHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.time_recy);
        }
    }

    /**
     * Uses the same list id as CourseVipHolder, but it is looked up inside the index_cucourse
     * layout rather than course_vip.
     */
    class CuCourseHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        CuCourseHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.course_vip_recy);
        }
    }

    /**
     * Holds the vertical list for position 9, which is filled from the presenter's newCourses.
     */
    class CourseVipHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        CourseVipHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.course_vip_recy);
        }
    }

}
