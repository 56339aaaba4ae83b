/*
 * Drives a home screen list of twelve fixed rows: getItemViewType maps each position to a view
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row
 * according to its position. The rows at positions 1, 6, 8 and 10 each host a nested RecyclerView.
 * Its inner adapter, layout manager and decoration are built on the first bind, and later binds
 * only pass new data through setters. Data comes from two places: lists handed to the constructor
 * or updateData, and public fields of the CourseHomePresenter that are read again on every bind.
 * Taps open screens through ActivityLauncher or explicit intents, or post ViewEvents on the
 * EventBus.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualevia.mobile.activities.HomeActivity;
import com.qualevia.mobile.activities.NewCourseDetailActivity;
import com.qualevia.mobile.activities.WebViewActivity;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.MyCourse;
import com.qualevia.mobile.models.MyCourseBean;
import com.qualevia.mobile.models.NewPreView;
import com.qualevia.mobile.models.NewWork;
import com.qualevia.mobile.models.New_Banner;
import com.qualevia.mobile.models.New_Cource;
import com.qualevia.mobile.models.New_TimeFree;
import com.qualevia.mobile.services.RemoteApi;
import com.qualevia.mobile.services.RetrofitFactory;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.views.GlideBannerLoader;
import com.qualevia.mobile.views.GridSpacingTopDecoration;
import com.qualevia.mobile.views.ItemSpacingDecoration;
import com.qualevia.online.R;
import com.longsh.optionframelibrary.OptionMaterialDialog;
import com.xuezj.cardbanner.CardBanner;
import com.qualevia.common.bus.EventBus;
import common.core.base.log.Logger;
import common.app.base.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter2 extends RecyclerView.Adapter {

    /**
     * View-type ids; each value must have a case in onCreateViewHolder, which switches on it to
     * choose the layout and holder class.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_GRID = 1;
    private static final int TYPE_MY_COURSE_ENTRY = 3;
    private static final int TYPE_WORK = 9;
    private static final int TYPE_PREVIEW = 4;
    private static final int TYPE_TIME_FREE = 5;
    private static final int TYPE_BOTTOM = 7;
    private static final int TYPE_CU_COURSE = 8;
    private static final int TYPE_VIP = 10;
    private static final int TYPE_COURSE_VIP = 6;
    private static final int TYPE_TRACK = 2;
    /**
     * Screen density, read once in the constructor and used to scale the spacing of the
     * limited-time row at position 6.
     */
    private final float density;
    public NewWork.DataEntity workData;
    public NewPreView.DataEntity previewData;
    protected final Logger log = new Logger(getClass().getName());
    /**
     * Replaced by updateData, but the course list row at position 10 binds fragment.courses rather
     * than this field.
     */
    public List<New_Cource.DataEntity> courses = new ArrayList<>();
    /**
     * Rebuilt from fragment.banners on every banner bind; it is cleared first so that repeated
     * binds don't append duplicate items.
     */
    List<com.xuezj.cardbanner.CardBannerItem> bannerItems = new ArrayList<>();

    private HomeworkAdapter bottomAdapter;
    private MyCourseAdapter myCourseAdapter;
    private SubjectAdapter3 gridAdapter;
    private PreviewAdapter3 trackAdapter;
    private ExtraCourseAdapter previewAdapter;
    private TimeFreeAdapter timeFreeAdapter;
    private CourseVipAdapter courseVipAdapter;
    private StudyAdapter3 workAdapter;

    private StudyAdapter cuCourseAdapter;

    private CuCourseAdapter courseAdapter;

    private MyCourseBean selectedCourse;
    /**
     * Fixed row count covering positions 0 to 11; getItemCount falls back to 1 when this is zero
     * or less.
     */
    int itemCount = 12;
    /**
     * Per-row flags that stay true until the matching row's nested view has been set up. They
     * belong to the adapter, not to the holder, so setup runs once per adapter instance and every
     * later bind only pushes fresh data.
     */
    boolean gridFirstBind = true;
    boolean trackFirstBind = true;
    boolean myCourseFirstBind = true;

    boolean previewFirstBind = true;
    boolean workFirstBind = true;
    boolean cuFirstBind = true;
    boolean timeFirstBind = true;
    boolean vipFirstBind = true;
    RemoteApi apiService = RetrofitFactory.createService(ApiUrls.apiBaseUrl, RemoteApi.class);
    private Activity activity;
    /**
     * Supplies banners, subjects, cuCourses and courses, which are read directly at bind or tap
     * time rather than copied into this adapter.
     */
    private com.qualevia.mobile.fragments.home.CourseHomePresenter fragment;
    private List<New_TimeFree.DataEntity> timeFreeData = new ArrayList<>();
    List<MyCourse.DataEntity> myCourseData = new ArrayList<>();
    List<MyCourseBean> myCourseBeans = new ArrayList<>();

    /**
     * Stores the given list references as they are, and activity must be assigned before
     * readDensity runs, because readDensity asks it for the window manager.
     */
    public HomeAdapter2(Activity activity, com.qualevia.mobile.fragments.home.CourseHomePresenter fragment, List<New_Cource.DataEntity> datas, NewPreView.DataEntity dataEntity, NewWork.DataEntity work, List<New_TimeFree.DataEntity> time, List<MyCourse.DataEntity> mycourse) {

        super();
        this.activity = activity;

        this.previewData = dataEntity;

        this.courses = datas;

        this.workData = work;

        this.fragment = fragment;
        this.timeFreeData = time;
        this.myCourseData = mycourse;
        this.density = readDensity();


    }

    /**
     * Rebuilds the card banner from fragment.banners and installs a tap handler that dispatches on
     * the tapped banner's type; when banners is null or empty, the holder is left as it was. The
     * items carry only image paths, so the handler looks the banner up again in fragment.banners
     * by position.
     */
    private void bindBanner(RecyclerView.ViewHolder holder) {
        if (fragment.banners != null && fragment.banners.size() > 0) {
            bannerItems.clear();
            for (int i = 0; i < fragment.banners.size(); i++) {
                com.xuezj.cardbanner.CardBannerItem _item = new com.xuezj.cardbanner.CardBannerItem();
                _item.setImagePath(fragment.banners.get(i).getImg_path());
                bannerItems.add(_item);
            }
            // The cast matches because getItemViewType always returns TYPE_BANNER for position 0,
            // and that type creates a BannerViewHolder.
            BannerViewHolder _holder = (BannerViewHolder) holder;
            _holder.cardBanner.setData(bannerItems)
                    .setImageLoader(new GlideBannerLoader())
                    .setAutoPlay(true).start();

            _holder.cardBanner.setOnItemClickListener(new CardBanner.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    AnalyticsUtils.trackEvent(activity, "study_banner_onclick");
                    // Type 1 follows a link, type 2 opens a course detail, and type 4 posts
                    // TAKE_COURSE_CLOUD; any other type does nothing.
                    switch (fragment.banners.get(position).getType()) {

                        case 1:

                            // An empty link is logged rather than parsed, and nothing opens.
                            if (!StringUtils2.isEmpty(fragment.banners.get(position).getLink_address())) {
                                try {


                                    Uri uri = Uri.parse(fragment.banners.get(position).getLink_address());

                                    // getScheme() returns null for a link without a scheme, and a
                                    // switch on a null String throws NullPointerException; the
                                    // catch below logs it, and the same catch covers an axt link
                                    // with no host. Schemes other than http, https and axt are
                                    // ignored.
                                    switch (uri.getScheme()) {
                                        case "http":
                                        case "https":
                                            ActivityLauncher.getInstance().openWebView(activity, fragment.banners.get(position).getLink_address());
                                            break;
                                        case "axt":
                                            String host = uri.getHost();

                                            if (host.equalsIgnoreCase("purchaseVip")) {

                                                ActivityLauncher.getInstance().openVip(activity);
                                            }
                                            break;
                                    }
                                } catch (NullPointerException e) {
                                    log.logException(e);
                                }
                            } else {

                                log.e("Uri格式不正确！");
                            }
                            break;
                        case 2:
                            new HomeActivity();
                            New_Banner.DataEntity course = fragment.banners.get(position);

                            int mark = 2;
                            // This branch is reached only with getType() equal to 2, so mark is
                            // always 1 and only the course-detail path runs.
                            if (fragment.banners.get(position).getType() == 2) {
                                mark = 1;
                            }
                            switch (mark) {
                                case 1:
                                    // The id is checked for null before the > 0 comparison unboxes
                                    // it; a null, zero or negative id opens nothing.
                                    if (course.getCourse_id() != null) {

                                        if (fragment.banners.get(position).getCourse_id() > 0) {

                                            ActivityLauncher.getInstance().openNewCourseDetail(activity, fragment.banners.get(position).getCourse_id());
                                        }
                                    }
                                    break;
                                case 0:
                                    if (course.getCourse_id() > 0) {

                                        ActivityLauncher.getInstance().openNewCourseDetail(activity, course.getCourse_id());

                                    } else {

                                        EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLICK));
                                    }
                                    break;
                                case 3:
                                    EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLICK));

                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 4:
                            EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLOUD));
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    }

    /**
     * Shows a confirmation dialog: the positive button opens the VIP purchase screen, the negative
     * button only dismisses it, and a tap outside the dialog cancels it.
     */
    private void showVipDialog() {
        OptionMaterialDialog _dialog = new OptionMaterialDialog(activity);
        _dialog.setTitle("提醒")
                .setTitleTextColor(R.color.message_noread_color)
                .setTitleTextSize(22.5f)
                .setMessage("需要开通会员才能做作业，是否开通会员")
                .setMessageTextColor(R.color.message_noread_color)
                .setMessageTextSize(14f)
                .setPositiveButtonTextColor(R.color.Netifi)
                .setNegativeButtonTextColor(R.color.ok)
                .setPositiveButtonTextSize(14f)
                .setNegativeButtonTextSize(14f)
                .setPositiveButton("开通会员", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityLauncher.getInstance().openVip(activity);
                    }
                })
                .setNegativeButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        _dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                }).show();
    }


    // Sections are bound by adapter position; each position has a fixed layout.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {//顶部banner


            bindBanner(holder);

        } else if ((position == 1)) {


            // Spacing is converted from dp to pixels for the grid decoration; at density 3, 7.5 dp
            // gives 7.5 × 3 + 0.5 = 23 px, 2.5 dp gives 8 px, and 5 dp gives 15 px.
            int space = dpToPx(activity, 7.5f);
            int internal = dpToPx(activity, 2.5f);
            int spaceTwo = dpToPx(activity, 5);
            int width = getContentWidth() / 5;


            // The first bind builds the grid over fragment.subjects; later binds hand the
            // presenter's current subjects list to the existing SubjectAdapter3.
            if (gridFirstBind) {

                gridFirstBind = false;
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, 1);
                gridAdapter = new SubjectAdapter3(activity, fragment.subjects);
                PreviewViewHolder _holder = (PreviewViewHolder) holder;
                _holder.previewRecycler.setFocusableInTouchMode(false);
                // Orientation 1 is RecyclerView.VERTICAL, so the subjects fill four columns row by
                // row.
                _holder.previewRecycler.setLayoutManager(new GridLayoutManager(activity, 4, 1, false));
                _holder.previewRecycler.requestFocus();
                _holder.previewRecycler.addItemDecoration(new ItemSpacingDecoration(8, 10, space, internal, spaceTwo));
                _holder.previewRecycler.setAdapter(gridAdapter);

            } else {
                gridAdapter.setSubjects(fragment.subjects);

            }


        } else if (position == 2) {

            // Listeners are set on every bind, and each call replaces the previous listener, so
            // rebinding does not stack handlers.
            MyCourseEntryViewHolder _holder = (MyCourseEntryViewHolder) holder;
            _holder.myCourseEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsUtils.trackEvent(activity, "study_mycourse_banner_onclick");

                    ActivityLauncher.getInstance().openMyCourses(activity);

                }
            });
            _holder.goVipEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ActivityLauncher.getInstance().openVip(activity);

                }
            });

        } else if (position == 3) {
            // The header rows at positions 3, 5, 7 and 9 share this layout and differ only in
            // their title; the count and container views are hidden in all four.
            SectionHeaderViewHolder _holder = (SectionHeaderViewHolder) holder;
            _holder.sectionTitle.setText("大家都在学");
            _holder.sectionCount.setVisibility(View.GONE);
            _holder.sectionContainer.setVisibility(View.GONE);


        } else if (position == 4) {


            StudyTrackViewHolder _holder = (StudyTrackViewHolder) holder;
            _holder.historyEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            _holder.analysisEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the in-app web view, passing a title under the key text and a page URL
                    // built from ApiUrls.BASE_URL under the key WEBVIEW_URL.
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("text", "同上一堂课");
                    intent.putExtra("WEBVIEW_URL", ApiUrls.BASE_URL + "indexapp.html");
                    activity.startActivity(intent);
                }
            });


        } else if (position == 5) {


            SectionHeaderViewHolder _holder = (SectionHeaderViewHolder) holder;

            _holder.sectionTitle.setText("限时推荐");

            _holder.sectionCount.setVisibility(View.GONE);

            _holder.sectionContainer.setVisibility(View.GONE);


        } else if (position == 6) {
            // The first bind wires a two-column vertical staggered grid over timeFreeData; later
            // binds push the current timeFreeData, which updateData may have replaced.
            if (timeFirstBind) {
                timeFirstBind = false;
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, 1);

                timeFreeAdapter = new TimeFreeAdapter(activity, timeFreeData);
                // The cast applies after the multiply: at density 2.75 this gives 2.75 × 17 = 46 px.
                int mar = (int) (density * 17);
                TimeFreeViewHolder _holder = (TimeFreeViewHolder) holder;
                _holder.timeRecycler.setFocusableInTouchMode(false);
                _holder.timeRecycler.requestFocus();
                _holder.timeRecycler.addItemDecoration(new GridSpacingTopDecoration(2, mar, 0, true));
                _holder.timeRecycler.setLayoutManager(manager);
                _holder.timeRecycler.setAdapter(timeFreeAdapter);

            } else {
                timeFreeAdapter.setItems(timeFreeData);
            }


        } else if (position == 7) {
            SectionHeaderViewHolder _holder = (SectionHeaderViewHolder) holder;
            _holder.sectionTitle.setText("学堂知识卡");
            _holder.sectionCount.setVisibility(View.GONE);
            _holder.sectionContainer.setVisibility(View.GONE);


        } else if (position == 8) {

            // Position 8 shows fragment.cuCourses in one horizontal row, because
            // StaggeredGridLayoutManager(1, 0) means one span with HORIZONTAL orientation.
            if (cuFirstBind) {
                cuFirstBind = false;
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, 0);
                PreviewViewHolder _holder = (PreviewViewHolder) holder;
                _holder.previewRecycler.setFocusableInTouchMode(false);
                _holder.previewRecycler.requestFocus();

                courseAdapter = new CuCourseAdapter(activity, fragment.cuCourses);
                _holder.previewRecycler.setLayoutManager(manager);
                _holder.previewRecycler.setAdapter(courseAdapter);


                // The tap reads fragment.cuCourses at the moment of the tap, so after setCourses
                // it resolves against the current list. The inner position parameter is the index
                // within the nested list and shadows the outer row position.
                courseAdapter.setOnItemClickListener(new CuCourseAdapter.CourseClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(activity, NewCourseDetailActivity.class);
                        intent.putExtra(NewCourseDetailActivity.EXTRA_COURSE_ID, fragment.cuCourses.get(position).getID());
                        activity.startActivity(intent);
                    }
                });

            } else {
                courseAdapter.setCourses(fragment.cuCourses);
            }


        } else if (position == 9) {
            SectionHeaderViewHolder _holder = (SectionHeaderViewHolder) holder;
            _holder.sectionTitle.setText("精品推荐");
            _holder.sectionCount.setVisibility(View.GONE);
            _holder.sectionContainer.setVisibility(View.GONE);


        } else if (position == 10) {

            // The first bind sets up a one-column vertical list over fragment.courses; later binds
            // pass the presenter's current list through setCourses.
            if (vipFirstBind) {

                vipFirstBind = false;
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, 1);
                CourseVipViewHolder _holder = (CourseVipViewHolder) holder;
                _holder.courseVipRecycler.setFocusableInTouchMode(false);
                _holder.courseVipRecycler.requestFocus();
                // The spacing 16 is passed unscaled, unlike the density-based spacing that the row
                // at position 6 computes.
                _holder.courseVipRecycler.addItemDecoration(new GridSpacingTopDecoration(1, 16, 0, true));
                courseVipAdapter = new CourseVipAdapter(activity, fragment.courses);
                _holder.courseVipRecycler.setLayoutManager(manager);
                _holder.courseVipRecycler.setAdapter(courseVipAdapter);

            } else {
                courseVipAdapter.setCourses(fragment.courses);


            }

        }
    }

    /**
     * Inflates the layout for a view type. PreviewViewHolder serves three layouts because each of
     * them contains a RecyclerView with the id course_vip_recy; a type with no case returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view_holder;
        switch (viewType) {
            case TYPE_BANNER:
                // View.inflate with a null root drops the root element's layout_ attributes, so
                // these rows get the layout params the RecyclerView generates; only case 2
                // inflates against parent and keeps them.
                view_holder = View.inflate(activity, R.layout.head_item, null);
                return new BannerViewHolder(view_holder);
            // Case 1 is the TYPE_GRID value that getItemViewType returns for the header positions.
            case 1:
                view_holder = View.inflate(activity, R.layout.body_item, null);
                return new SectionHeaderViewHolder(view_holder);
            // Case 2 is TYPE_TRACK, which getItemViewType returns for position 4.
            case 2:
                view_holder = LayoutInflater.from(activity).inflate(R.layout.study_zuji, parent, false);
                return new StudyTrackViewHolder(view_holder);
            case TYPE_MY_COURSE_ENTRY:
                view_holder = View.inflate(activity, R.layout.myncmodule, null);
                return new MyCourseEntryViewHolder(view_holder);

            case TYPE_PREVIEW:
                view_holder = View.inflate(activity, R.layout.index_preview, null);
                return new PreviewViewHolder(view_holder);
            case TYPE_TIME_FREE:
                view_holder = View.inflate(activity, R.layout.time_free, null);
                return new TimeFreeViewHolder(view_holder);
            case TYPE_BOTTOM:
                view_holder = View.inflate(activity, R.layout.bottom, null);
                return new BottomViewHolder(view_holder);
            case TYPE_CU_COURSE:
                view_holder = View.inflate(activity, R.layout.index_cucourse, null);
                return new PreviewViewHolder(view_holder);
            case TYPE_WORK:
                view_holder = View.inflate(activity, R.layout.index_work, null);
                return new PreviewViewHolder(view_holder);
            case TYPE_COURSE_VIP:
                view_holder = View.inflate(activity, R.layout.course_vip, null);
                return new CourseVipViewHolder(view_holder);
            case TYPE_VIP:
                view_holder = View.inflate(activity, R.layout.vip, null);
                return new VipViewHolder(view_holder);
        }
        return null;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.75, 5 dp gives
     * 13.75 + 0.5 = 14.25, so 14 px. The activity parameter shadows the field.
     */
    public int dpToPx(Activity activity, float dp) {
        Resources r = activity.getResources();
        Float px = dp * r.getDisplayMetrics().density + 0.5f;
        return px.intValue();

    }

    /**
     * The cast applies to density before the multiply, so at density 2.75 the margin is 2 × 204 =
     * 408 px, and a 1080 px wide screen gives 672.
     */
    public int getContentWidth() {

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels - (int) displayMetrics.density * 204;

    }

    /**
     * Fills a fresh DisplayMetrics from the window manager's default display and returns only its
     * density factor.
     */
    public float readDensity() {

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.density;

    }

    /**
     * Swaps in the new references and calls notifyDataSetChanged, which rebinds every row. Rows
     * already set up then take their else branches and push the presenter's lists or timeFreeData
     * into their nested adapters.
     */
    public void updateData(final List<New_Cource.DataEntity> courses, NewPreView.DataEntity previewDataNew, final NewWork.DataEntity work, List<New_TimeFree.DataEntity> timeFreeData, List<MyCourse.DataEntity> myCourseData) {

        previewData = previewDataNew;
        this.courses = courses;
        workData = work;
        this.timeFreeData = timeFreeData;
        this.myCourseData = myCourseData;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return itemCount > 0 ? itemCount : 1;
    }


    /**
     * Maps each of the twelve positions to a type, and any position above 11 falls back to
     * TYPE_BANNER. Position 1 gives TYPE_PREVIEW (4), and positions 3, 5, 7 and 9 give TYPE_GRID
     * (1), which onCreateViewHolder pairs with the section-header layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        } else if (position == 1) {
            return TYPE_PREVIEW;
        } else if (position == 2) {
            return TYPE_MY_COURSE_ENTRY;
        } else if (position == 3 || position == 5 || position == 7 || position == 9) {
            return TYPE_GRID;
        } else if (position == 4) {
            return TYPE_TRACK;
        } else if (position == 6) {
            return TYPE_TIME_FREE;
        } else if (position == 8) {
            return TYPE_CU_COURSE;
        } else if (position == 10) {
            return TYPE_COURSE_VIP;
        } else if (position == 11) {
            return TYPE_BOTTOM;
        } else {
            return TYPE_BANNER;
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        CardBanner cardBanner;

        BannerViewHolder(View view) {
            super(view);
            cardBanner = view.findViewById(R.id.banner);
        }
    }

    class VipViewHolder extends RecyclerView.ViewHolder {

        ImageView vipImage;

        VipViewHolder(View view) {
            super(view);
            vipImage = view.findViewById(R.id.vip);

        }
    }

    /**
     * Holder for any row layout that contains a RecyclerView with the id course_vip_recy; rows at
     * positions 1 and 8 use it.
     */
    class PreviewViewHolder extends RecyclerView.ViewHolder {

        RecyclerView previewRecycler;


        PreviewViewHolder(View view) {
            super(view);


            previewRecycler = view.findViewById(R.id.course_vip_recy);
        }
    }

    /**
     * Looks up the same view id as PreviewViewHolder, inside the course_vip layout used at
     * position 10.
     */
    class CourseVipViewHolder extends RecyclerView.ViewHolder {

        RecyclerView courseVipRecycler;


        CourseVipViewHolder(View view) {
            super(view);


            courseVipRecycler = view.findViewById(R.id.course_vip_recy);
        }
    }

    class TimeFreeViewHolder extends RecyclerView.ViewHolder {

        RecyclerView timeRecycler;


        TimeFreeViewHolder(View view) {
            super(view);


            timeRecycler = view.findViewById(R.id.time_recy);
        }
    }

    /**
     * Holder for the last row, position 11; onBindViewHolder has no branch for it, so it shows its
     * layout as inflated.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {

        ImageView bottomImage;


        BottomViewHolder(View view) {
            super(view);


            bottomImage = view.findViewById(R.id.bottom);
        }
    }


    /**
     * The two tappable areas of the position-2 row: one opens My Courses after logging an
     * analytics event, and the other opens the VIP screen.
     */
    class MyCourseEntryViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout myCourseEntry, goVipEntry;

        MyCourseEntryViewHolder(View view) {
            super(view);
            myCourseEntry = view.findViewById(R.id.re_myCouse);
            goVipEntry = view.findViewById(R.id.re_goVip);
        }
    }

    class StudyTrackViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout historyEntry;
        RelativeLayout analysisEntry;

        StudyTrackViewHolder(View view) {
            super(view);
            historyEntry = view.findViewById(R.id.rl_gjzy);
            analysisEntry = view.findViewById(R.id.rl_qhfx);

        }
    }

    class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView sectionTitle;

        TextView sectionCount;

        TextView sectionMore;

        LinearLayout sectionContainer;

        SectionHeaderViewHolder(View view) {
            super(view);

            sectionTitle = view.findViewById(R.id.index_tv_title);
            sectionCount = view.findViewById(R.id.index_tv_sum);
            sectionMore = view.findViewById(R.id.index_tv_more);
            sectionContainer = view.findViewById(R.id.ckgd);

        }
    }


}
