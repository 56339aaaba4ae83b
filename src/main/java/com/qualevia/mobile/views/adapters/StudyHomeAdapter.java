/*
 * Builds a twelve-row study home screen for a RecyclerView: a card banner, entry cards, section
 * titles and several nested grids and horizontal lists. getItemViewType maps each position to a
 * view type, and onCreateViewHolder turns that type into a holder. onBindViewHolder, branching on
 * position, then fills the holder from the CoursePresenter's fields and the lists passed to the
 * constructor or updateData. Nested adapters are built on the first bind of their row and
 * afterwards only handed fresh data. Clicks record analytics events, then open screens through
 * ActivityLauncher, post ViewEvents on the EventBus or show a customer-service dialog.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualevia.common.bus.EventBus;
import common.core.base.log.Logger;
import common.app.base.utils.StringUtils2;

import com.qualevia.mobile.activities.HomeActivity;
import com.qualevia.mobile.activities.NewCourseDetailActivity;
import com.qualevia.mobile.activities.WebViewActivity;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.home.CoursePresenter;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.MyCourse;
import com.qualevia.mobile.models.MyCourseBean;
import com.qualevia.mobile.models.NewPreView;
import com.qualevia.mobile.models.NewWork;
import com.qualevia.mobile.models.New_Banner;
import com.qualevia.mobile.models.New_Cource;
import com.qualevia.mobile.models.New_TimeFree;
import com.qualevia.mobile.services.RemoteApi;
import com.qualevia.mobile.services.RetrofitFactory;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.views.GlideBannerLoader;
import com.qualevia.mobile.views.GridSpacingTopDecoration;
import com.qualevia.mobile.views.ItemSpacingDecoration;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;
import com.longsh.optionframelibrary.OptionMaterialDialog;
import com.xuezj.cardbanner.CardBanner;
import com.xuezj.cardbanner.CardBannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter type, so holders arrive as RecyclerView.ViewHolder and
 * every bind branch casts to its concrete holder.
 */
public class StudyHomeAdapter extends RecyclerView.Adapter {

    /**
     * Tagged with the runtime class name, so a subclass logs under its own name.
     */
    protected final Logger logger = new Logger(getClass().getName());

    /**
     * These values serve twice: getItemViewType returns them as view types, and onBindViewHolder
     * compares the adapter position against them as plain numbers.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BODY = 1;
    private static final int TYPE_ZUJI = 2;
    private static final int TYPE_MODULE = 3;
    private static final int TYPE_PREVIEW = 4;
    private static final int TYPE_TIME_FREE = 5;//限时推荐
    private static final int TYPE_COURSE_VIP = 6;
    private static final int TYPE_BOTTOM = 7;
    private static final int TYPE_CU_COURSE = 8;
    private static final int TYPE_WORK = 9;
    private static final int TYPE_VIP = 10;

    private Activity activity;
    private MyCourseAdapter zujiAdapter;
    private SubjectAdapter3 previewAdapter;// 学科推荐
    private CuCourseAdapter courseAdapter;// 精品推荐
    private StudyAdapter bottomAdapter;
    private HomeworkAdapter cuCourseAdapter;
    private StudyAdapter3 workListAdapter;
    private ExtraCourseAdapter workAdapter;
    private CourseVipAdapter bannerAdapter;
    private PreviewAdapter3 moduleAdapter;
    private TimeFreeAdapter vipCourseAdapter;// 限时推荐
    private MyCourseBean myCourseBean;
    private CoursePresenter fragment;
    /**
     * Screen density read once in the constructor; it scales the time-free grid spacing.
     */
    private final float density;
    /**
     * 课程列表数据
     */
    public List<New_Cource.DataEntity> courses = new ArrayList<>();
    /**
     * Reused banner item list, cleared and refilled from fragment.banners on each banner bind.
     */
    List<CardBannerItem> bannerItems = new ArrayList<>();
    /**
     * Row count reported by getItemCount; it matches positions 0 to 11 in getItemViewType, and any
     * position beyond 11 would fall back to the banner type.
     */
    int itemCount = 12;
    /**
     * Each first-bind flag is cleared on the first bind of its row and afterwards selects the
     * data-only update branch. Repeating the setup would add another item decoration on every
     * bind, since RecyclerView stacks decorations.
     */
    boolean zujiFirstBind = true;
    boolean previewFirstBind = true;
    boolean bottomFirstBind = true;
    boolean cuCourseFirstBind = true;
    boolean workFirstBind = true;
    boolean moduleFirstBind = true;
    boolean vipFirstBind = true;
    boolean courseVipFirstBind = true;
    private List<New_TimeFree.DataEntity> timeFreeList = new ArrayList<>();
    List<MyCourse.DataEntity> vipCourses = new ArrayList<>();
    List<MyCourseBean> myCourseBeans = new ArrayList<>();
    public NewPreView.DataEntity previewData;
    public NewWork.DataEntity workData;
    /**
     * Retrofit service created with the adapter, pointed at ApiUrls.API_BASE_URL.
     */
    RemoteApi dataService = RetrofitFactory.createService(ApiUrls.API_BASE_URL, RemoteApi.class);


    /**
     * The lists are stored by reference; banners, subjects, cuCourses and newCourses are not
     * passed in but read from the presenter at bind time.
     */
    public StudyHomeAdapter(Activity activity, CoursePresenter fragment, List<New_Cource.DataEntity> data, NewPreView.DataEntity preViewData,
                            NewWork.DataEntity homeWorkData, List<New_TimeFree.DataEntity> timeFreeList, List<MyCourse.DataEntity> vipCourses) {
        this.activity = activity;
        this.previewData = preViewData;
        this.courses = data;
        this.workData = homeWorkData;
        this.fragment = fragment;
        this.timeFreeList = timeFreeList;
        this.vipCourses = vipCourses;
        // Must come after the activity assignment, because getScreenDensity reaches the window
        // service through activity.
        this.density = getScreenDensity();
    }

    private void bindBanner(final RecyclerView.ViewHolder holder_Rcy) {
        // Only acts when the presenter has at least one banner; with null or empty banners the
        // holder is left as it was.
        if (fragment.banners != null && (fragment.banners.size() > 0)) {
            // Cleared first so repeated binds don't pile up duplicate items; items keep the order
            // of fragment.banners, so a click position indexes both lists alike.
            bannerItems.clear();
            for (int i = 0; i < fragment.banners.size(); i++) {

                CardBannerItem cardBannerItem = new CardBannerItem();
                cardBannerItem.setImagePath(fragment.banners.get(i).getImg_path());
                bannerItems.add(cardBannerItem);
            }
            final BannerHolder bHolder = (BannerHolder) holder_Rcy;
            // Data and image loader are set before start(), which begins auto-play on the new
            // items.
            bHolder.banner.setData(bannerItems).setImageLoader(new GlideBannerLoader()).setAutoPlay(true).start();
            // A new listener replaces the old one on each bind; it reads fragment.banners when
            // clicked, so it sees the presenter's current list.
            bHolder.banner.setOnItemClickListener(new CardBanner.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    AnalyticsUtils.trackEvent(activity, "study_banner_onclick");
                    // Dispatch by banner type: 2 opens a course detail, 1 follows the link
                    // address, 4 posts a TAKE_COURSE_CLOUD event; any other type only records the
                    // analytics event.
                    switch (fragment.banners.get(position).getType()) {
                        case 2:
                            new HomeActivity();
                            int link_type;
                            New_Banner.DataEntity dataEntity = fragment.banners.get(position);
                            // This case is entered only for type 2, so link_type becomes 1 and the
                            // course-detail branch below is the one that runs.
                            if (fragment.banners.get(position).getType() == 2) {
                                link_type = 1;
                            } else {
                                link_type = 2;
                            }
                            if (link_type > 0) {
                                switch (link_type) {
                                    case 1:// 课程详情
                                        // The null test comes before the > 0 comparison so a
                                        // missing course id is skipped instead of failing when
                                        // unboxed; an id of 0 or less also opens nothing.
                                        if ((dataEntity.getCourse_id() != null) && (fragment.banners.get(position).getCourse_id() > 0)) {
                                            ActivityLauncher.getInstance().openNewCourseDetail(activity, fragment.banners.get(position).getCourse_id());
                                        }
                                        break;
                                    case 3:
                                        EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLICK));
                                        break;
                                }
                            } else {

                                if (dataEntity.getCourse_id() > 0) {
                                    ActivityLauncher.getInstance().openNewCourseDetail(activity, dataEntity.getCourse_id());
                                } else {
                                    EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLICK));
                                }
                            }
                            break;
                        case 1:
                            link_type = 0;
                            // An empty link address is only logged; a nonempty one is parsed and
                            // classified by its scheme into link_type.
                            if (!StringUtils2.isEmpty(fragment.banners.get(position).getLink_address())) {
                                Uri uri = null;

                                try {
                                    uri = Uri.parse(fragment.banners.get(position).getLink_address());
                                    String scheme = uri.getScheme();
                                    // A link with no scheme gives a null scheme, and switching on
                                    // a null String throws NullPointerException, which the catch
                                    // logs so the tap does nothing. Schemes other than http, https
                                    // and axt leave link_type at 0, which also does nothing.
                                    switch (scheme) {
                                        case "http":
                                        case "https":
                                            link_type = 1;
                                            break;
                                        case "axt":
                                            link_type = 2;
                                            break;
                                    }

                                    switch (link_type) {
                                        case 1:   // 网页链接
                                            // Example: a link with scheme https gives link_type 1
                                            // and the whole address opens in the web view.
                                            ActivityLauncher.getInstance().openWebView(activity, fragment.banners.get(position).getLink_address());
                                            break;
                                        case 2:
                                            // For scheme axt only the host purchaseVip, in any
                                            // letter case, acts by opening the VIP screen; a null
                                            // host throws into the same catch.
                                            String host = uri.getHost();
                                            if (host.equalsIgnoreCase("purchaseVip")) {

                                                ActivityLauncher.getInstance().openVip(activity);
                                            }
                                            break;

                                    }
                                } catch (NullPointerException ex) {
                                    logger.logException(ex);
                                }


                            } else {
                                logger.e("Uri格式不正确！");
                            }
                            break;
                        case 4:
                            // Type 4 needs no link or course id; the reaction is left to
                            // subscribers of the bus event.
                            EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLOUD));
                            break;
                    }
                }
            });
        }

    }

    /**
     * Branches test the position, not the view type, against the TYPE_ constants. Each cast
     * matches the holder that getItemViewType and onCreateViewHolder give that position: position
     * 2 gets TYPE_MODULE, so a ModuleHolder is built, and the branch position == TYPE_ZUJI (2)
     * casts to ModuleHolder. Position 11 matches no branch and stays as inflated. Changing one
     * mapping means changing the other to match.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == TYPE_HEAD) {
            bindBanner(holder);
        } else if (position == TYPE_BODY) {


            // Paddings in pixels, rounded by dpToPx; at density 2.0, 7.5 dp gives 15 px, 2.5 dp 5
            // px and 5 dp 10 px.
            int paddingTop = dpToPx(activity, 7.5F);
            int paddingLeft = dpToPx(activity, 2.5f);
            int paddingBottom = dpToPx(activity, 5);
            int preview_width = getScreenWidth() / 5;
            // Position 1: the subject grid is wired once, then only given the current
            // fragment.subjects on later binds.
            if (zujiFirstBind) {
                zujiFirstBind = false;
                final StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                previewAdapter = new SubjectAdapter3(activity, fragment.subjects);
                PreviewHolder previewHolder = (PreviewHolder) holder;
                previewHolder.recyclerView.setFocusableInTouchMode(false);
                // Subjects are laid out four to a row, top to bottom.
                previewHolder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false));
                previewHolder.recyclerView.requestFocus();
                // Added only under the first-bind flag; a second call would stack another
                // decoration on top of this one.
                previewHolder.recyclerView.addItemDecoration(new ItemSpacingDecoration(8, 10, paddingTop, paddingLeft,
                        paddingBottom));
                previewHolder.recyclerView.setAdapter(previewAdapter);
            } else {
                // Relies on the first bind having created previewAdapter; this branch runs only
                // after that.
                previewAdapter.setSubjects(fragment.subjects);
            }
        } else if (position == TYPE_ZUJI) {
            // Position 2: both listeners are set again on each bind, replacing the earlier ones.
            ModuleHolder moduleHolder = (ModuleHolder) holder;
            moduleHolder.yuxiLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsUtils.trackEvent(activity, "study_preview_all_onclick");
                            // Users whose is_vip equals 1 go to the learning screen; everyone else
                            // gets the customer-service dialog. getUser() is dereferenced, so a
                            // session user must exist when the card is tapped.
                            if (SessionManager.getInstance().getUser().is_vip == 1) {
                                //vip用户
                                ActivityLauncher.getInstance().openLearning(activity);
                            } else {
                                showServiceDialog();
                            }
                        }
                    }
            );

            moduleHolder.zuoyeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.trackEvent(activity, "study_mycourse_banner_onclick");
                    ActivityLauncher.getInstance().openMyCourses(activity);
                }
            });
        } else if (position == TYPE_MODULE) {
            // Positions 3, 5, 7 and 9 share TitleHolder and differ only in the title; the count
            // and more views are hidden on every bind because one holder can be recycled between
            // these rows.
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.titleText.setText("大家都在学");
            titleHolder.sumText.setVisibility(View.GONE);
            titleHolder.moreLayout.setVisibility(View.GONE);
        } else if (position == TYPE_PREVIEW) {
            // Position 4: entry cards. The second card opens the server's 同上一堂课 page in WebViewActivity.
            ZujiHolder zujiHolder = (ZujiHolder) holder;
            zujiHolder.gjzyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }

            });
            // 同上一堂课
            zujiHolder.qhfxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page address is ApiUrls.BASE_URL followed by indexapp.html, passed under
                    // the WEBVIEW_URL extra with the page title under text.
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("text", "同上一堂课");
                    intent.putExtra("WEBVIEW_URL", ApiUrls.BASE_URL + "indexapp.html");
                    activity.startActivity(intent);
                }
            });
        } else if (position == TYPE_TIME_FREE) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.titleText.setText("限时推荐");
            titleHolder.sumText.setVisibility(View.GONE);
            titleHolder.moreLayout.setVisibility(View.GONE);
        } else if (position == TYPE_COURSE_VIP) {
            // Position 6: a two-column grid of time-limited items, wired once and later refreshed
            // from timeFreeList.
            if (courseVipFirstBind) {
                courseVipFirstBind = false;
                final StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                vipCourseAdapter = new TimeFreeAdapter(activity, timeFreeList);
                // Density is truncated to an int before scaling, so the spacing is 34 px at
                // density 2.75 and 51 px at density 3.0.
                int px = 17 * (int) density;
                TimeFreeHolder timeFreeHolder = (TimeFreeHolder) holder;
                timeFreeHolder.recyclerView.setFocusableInTouchMode(false);
                timeFreeHolder.recyclerView.requestFocus();
                timeFreeHolder.recyclerView.addItemDecoration(new GridSpacingTopDecoration(2, px, 0, true));
                timeFreeHolder.recyclerView.setLayoutManager(gridLayoutManager);
                timeFreeHolder.recyclerView.setAdapter(vipCourseAdapter);
            } else {
                // updateData replaces timeFreeList, so this is where its new contents reach the
                // nested list.
                vipCourseAdapter.setItems(timeFreeList);
            }
        } else if (position == TYPE_BOTTOM) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.titleText.setText("学堂知识卡");
            titleHolder.sumText.setVisibility(View.GONE);
            titleHolder.moreLayout.setVisibility(View.GONE);
        } else if (position == TYPE_CU_COURSE) {// 精品推荐
            // Position 8: a single horizontal row of featured courses.
            if (moduleFirstBind) {
                moduleFirstBind = false;
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                PreviewHolder previewHolder = (PreviewHolder) holder;
                previewHolder.recyclerView.setFocusableInTouchMode(false);
                previewHolder.recyclerView.requestFocus();
                courseAdapter = new CuCourseAdapter(activity, fragment.cuCourses);
                previewHolder.recyclerView.setLayoutManager(manager);
                previewHolder.recyclerView.setAdapter(courseAdapter);

                courseAdapter.setOnItemClickListener(new CuCourseAdapter.CourseClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {  //点击了'精品推荐'中的item
                        // The click position indexes fragment.cuCourses at click time, so it must
                        // line up with the list last handed to courseAdapter through setCourses.
                        Intent intent = new Intent(activity, NewCourseDetailActivity.class);
                        intent.putExtra(NewCourseDetailActivity.EXTRA_COURSE_ID, fragment.cuCourses.get(position).getID());
                        activity.startActivity(intent);
                    }
                });
            } else {
                courseAdapter.setCourses(fragment.cuCourses);
            }
        } else if (position == TYPE_WORK) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.titleText.setText("精品推荐");
            titleHolder.sumText.setVisibility(View.GONE);
            titleHolder.moreLayout.setVisibility(View.GONE);
        } else if (position == TYPE_VIP) {
            // Position 10: a one-column vertical list of fragment.newCourses, set up once like the
            // other nested lists.
            if (vipFirstBind) {
                vipFirstBind = false;
                final StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager
                        .VERTICAL);
                CourseVipHolder courseVipHolder = (CourseVipHolder) holder;
                courseVipHolder.recyclerView.setFocusableInTouchMode(false);
                courseVipHolder.recyclerView.requestFocus();
                courseVipHolder.recyclerView.addItemDecoration(new GridSpacingTopDecoration(1, 16, 0, true));
                bannerAdapter = new CourseVipAdapter(activity, fragment.newCourses);
                courseVipHolder.recyclerView.setLayoutManager(gridLayoutManager);
                courseVipHolder.recyclerView.setAdapter(bannerAdapter);
            } else {
                // Later binds only swap in the presenter's current newCourses.
                bannerAdapter.setCourses(fragment.newCourses);
            }
        }
    }


    /**
     * Every type that getItemViewType returns has a case here; an unknown type would leave holder
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { //创建对应holder的条目对象
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                // View.inflate with a null root does not apply the root layout_width and
                // layout_height from the XML, so RecyclerView falls back to its layout manager's
                // default params for these rows.
                View view = View.inflate(activity, R.layout.head_item, null);
                holder = new BannerHolder(view);
                break;
            case TYPE_BODY:

                View bodyView = View.inflate(activity, R.layout.body_item, null);
                holder = new TitleHolder(bodyView);
                break;

            case TYPE_ZUJI:
                // Unlike the other rows, study_zuji is inflated against parent without attaching,
                // which keeps its root layout attributes.
                View zujiView = LayoutInflater.from(activity).inflate(R.layout.study_zuji, parent, false);
                holder = new ZujiHolder(zujiView);
                break;
            case TYPE_MODULE:
                View moduleView = View.inflate(activity, R.layout.mymodule, null);
                holder = new ModuleHolder(moduleView);
                break;
            case TYPE_PREVIEW:
                View previewView = View.inflate(activity, R.layout.index_preview, null);
                holder = new PreviewHolder(previewView);
                break;
            case TYPE_TIME_FREE:
                View timeFreeView = View.inflate(activity, R.layout.time_free, null);
                holder = new TimeFreeHolder(timeFreeView);
                break;
            case TYPE_COURSE_VIP:
                View courseVipView = View.inflate(activity, R.layout.course_vip, null);
                holder = new CourseVipHolder(courseVipView);
                break;
            case TYPE_BOTTOM:
                View bottomView = View.inflate(activity, R.layout.bottom, null);
                holder = new BottomHolder(bottomView);
                break;
            case TYPE_CU_COURSE:
                View cuView = View.inflate(activity, R.layout.index_cucourse, null);
                holder = new PreviewHolder(cuView);
                break;
            case TYPE_WORK:
                View workView = View.inflate(activity, R.layout.index_work, null);
                holder = new PreviewHolder(workView);
                break;
            case TYPE_VIP:
                View vipView = View.inflate(activity, R.layout.vip, null);
                // As the last case it needs no break.
                holder = new VipHolder(vipView);
        }
        return holder;
    }


    /**
     * Scans every installed package for either of two package names, ignoring case, and stops at
     * the first match; a null package list yields false.
     */
    public static boolean isQqInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        boolean flag = false;
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equalsIgnoreCase("com.tencent.qqlite")
                        || packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 查找设备上是否有应用能处理程序
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        // Flags 0 adds no extra match filtering; the result is true when at least one activity can
        // handle the intent.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                0);
        return !list.isEmpty();
    }

    /**
     * The positive button opens the VIP screen, the negative one dismisses the dialog, and a touch
     * outside it also cancels it.
     */
    private void showVipDialog() {
        final OptionMaterialDialog dialog = new OptionMaterialDialog(activity);

        dialog
                .setTitle("提醒")
                .setTitleTextColor(R.color.message_noread_color)
                .setTitleTextSize(22.5f)
                .setMessage("需要开通会员才能做作业，是否开通会员")
                .setMessageTextColor(R.color.message_noread_color)
                .setMessageTextSize(14)
                .setPositiveButtonTextColor(R.color.Netifi)
                .setNegativeButtonTextColor(R.color.ok)
                .setPositiveButtonTextSize(14)
                .setNegativeButtonTextSize(14)
                .setPositiveButton("开通会员", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.getInstance().openVip(activity);
                    }
                })
                .setNegativeButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .show();
    }

    /**
     * Multiplies by display density and adds 0.5 before truncating, which rounds a positive result
     * to the nearest pixel: 7.5 dp at density 3.0 gives 22.5 + 0.5 = 23 px.
     */
    public int dpToPx(Activity act, float dp) {
        return (int) (dp * act.getResources().getDisplayMetrics().density + 0.5F);

    }

    /**
     * 获取当前屏幕的宽(减去内边距)
     *
     * @return
     */
    public int getScreenWidth() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        // The cast applies to density alone, so a fractional density is floored first: 1080 px
        // wide at density 2.75 gives 1080 - 2 * 204 = 672. The result goes below zero when the
        // screen is narrower than 204 times the floored density.
        int width = metric.widthPixels - (int) metric.density * 204; //减去内边距

        return width;
    }


    /**
     * Same display lookup as getScreenWidth, but returns the unrounded density factor, such as
     * 2.75.
     */
    public float getScreenDensity() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        return metric.density;
    }


    /**
     * Each holder looks up its child views once in its constructor, so later binds reuse those
     * references.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        CardBanner banner;

        BannerHolder(View view) {
            super(view);
            banner = (CardBanner) view.findViewById(R.id.banner);

        }
    }

    /**
     * Used for the four section-title rows; findViewById gives null for any of these ids missing
     * from body_item.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView sumText, moreText;
        LinearLayout moreLayout;

        TitleHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.index_tv_title);
            sumText = (TextView) view.findViewById(R.id.index_tv_sum);
            moreText = (TextView) view.findViewById(R.id.index_tv_more);
            moreLayout = (LinearLayout) view.findViewById(R.id.ckgd);

        }
    }

    /**
     * Shared by three view types: index_preview, index_cucourse and index_work each need a
     * RecyclerView with id course_vip_recy, which onBindViewHolder configures.
     */
    class PreviewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        PreviewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.course_vip_recy);
        }
    }

    /**
     * Built for position 11, which onBindViewHolder leaves as inflated.
     */
    class BottomHolder extends RecyclerView.ViewHolder {
        ImageView bottomImage;

        BottomHolder(View view) {
            super(view);
            bottomImage = (ImageView) view.findViewById(R.id.bottom);
        }
    }

    /**
     * Holds the two entry cards bound at position 4.
     */
    class ZujiHolder extends RecyclerView.ViewHolder {
        RelativeLayout gjzyLayout, qhfxLayout;

        ZujiHolder(View view) {

            super(view);
            gjzyLayout = (RelativeLayout) view.findViewById(R.id.rl_gjzy);
            qhfxLayout = (RelativeLayout) view.findViewById(R.id.rl_qhfx);
        }
    }

    /**
     * Holds the learning and my-courses cards bound at position 2.
     */
    class ModuleHolder extends RecyclerView.ViewHolder {
        RelativeLayout yuxiLayout, zuoyeLayout;

        ModuleHolder(View view) {
            super(view);
            yuxiLayout = (RelativeLayout) view.findViewById(R.id.re_yuxi);
            zuoyeLayout = (RelativeLayout) view.findViewById(R.id.re_zuoye);
        }
    }

    /**
     * Nested list for position 6, found by id time_recy.
     */
    class TimeFreeHolder extends RecyclerView.ViewHolder { //限时推荐
        RecyclerView recyclerView;

        TimeFreeHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.time_recy);
        }
    }

    /**
     * Nested list for position 10; it uses the same child id as PreviewHolder.
     */
    class CourseVipHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        CourseVipHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.course_vip_recy);
        }
    }

    class VipHolder extends RecyclerView.ViewHolder {

        ImageView vipImage;

        VipHolder(View view) {
            super(view);
            vipImage = (ImageView) view.findViewById(R.id.vip);
        }
    }

    /**
     * 更新数据
     */
    public void updateData(List<New_Cource.DataEntity> courses, NewPreView.DataEntity previewData, NewWork.DataEntity workData, List<New_TimeFree.DataEntity> timeFreeList, List<MyCourse.DataEntity> vipCourses) {
        // Stores the new references and calls notifyDataSetChanged, which rebinds every row; rows
        // already set up take their data-only branch, so position 6 passes the new timeFreeList to
        // vipCourseAdapter.setItems.
        this.previewData = previewData;
        this.courses = courses;
        this.workData = workData;
        this.timeFreeList = timeFreeList;
        this.vipCourses = vipCourses;
        notifyDataSetChanged();
    }


    /**
     * 服务弹窗
     */
    public void showServiceDialog() {
        // Shown when a user without VIP taps the learning card at position 2.
        final IosAlertDialog iosAlertDialog = new IosAlertDialog(activity);
        iosAlertDialog.build();
        iosAlertDialog.setTitle("提醒");
        iosAlertDialog.setMessage("请联系我们的在线客服或者拨打服务热线：010-55550100\n（服务时间：9:00-18:00）");

        iosAlertDialog.setPositiveButton("在线客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If isQqInstalled finds no matching package, a toast asks the user to install the
                // app; if it finds one but no activity resolves the chat intent, the tap does
                // nothing.
                if (isQqInstalled(activity)) {
                    String url = "mqqwpa://im/chat?chat_type=crm&uin=YOUR_QQ_UIN&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Checking first avoids starting an intent that no activity handles, which
                    // would throw ActivityNotFoundException.
                    if (canResolveIntent(activity, intent)) {
                        activity.startActivity(intent);
                    }
                } else {
                    Toast.makeText(activity, "本设备未安装手机QQ，请安装后重试！",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The cancel button dismisses the dialog explicitly.
        iosAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosAlertDialog.dismiss();
            }
        });

        iosAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        iosAlertDialog.show();
    }

    // 数量
    @Override
    public int getItemCount() {
        // Returns itemCount, 12 as initialised, whatever the list sizes; a zero or negative
        // itemCount still yields one row, which is the banner.
        if (itemCount > 0)
            return itemCount;
        else
            return 1;

    }

    @Override
    public int getItemViewType(int position) {

        // Position table: 0 banner, 1 preview, 2 module, 3, 5, 7 and 9 body titles, 4 zuji, 6
        // time-free, 8 cu-course, 10 course-vip, 11 bottom.
        if (position == 0)
            return TYPE_HEAD;
        else if (position == 1)
            return TYPE_PREVIEW;
        else if (position == 2) {
            return TYPE_MODULE;
        } else if ((position == 3) || (position == 5) || (position == 7) || (position == 9))
            return TYPE_BODY;
        else if (position == 4)
            return TYPE_ZUJI;
        else if (position == 6)
            return TYPE_TIME_FREE;
        else if (position == 8)
            return TYPE_CU_COURSE;
        else if (position == 10)
            return TYPE_COURSE_VIP;
        else if (position == 11)
            return TYPE_BOTTOM;

        // Positions past 11 fall back to the banner type.
        return TYPE_HEAD;

    }
}
