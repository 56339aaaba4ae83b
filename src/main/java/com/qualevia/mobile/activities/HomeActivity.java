/*
 * Hosts the app's home screen: a five-tab bottom bar whose fragments are chosen from the session
 * user, the user's class and a locally cached VIP row that is refreshed at most once per day
 * stamp. The fragments list built in initToolbar is handed to FragmentSwitcher, so list positions,
 * bar positions and the indexes passed to replaceFragment must all agree. onCreate binds a
 * time-recording service and wires bus events that switch its type, save or upload records, and
 * start or stop timing. Other handlers react to login changes, update-download progress, banner
 * clicks, message counts and forced logout, and the file also covers privacy consent and
 * double-back exit.
 */
package com.qualevia.mobile.activities;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.Fragment;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.activities.prework.DetailsActivity;
import com.qualevia.mobile.ccplay.cache.CCDownloadManager;
import com.qualevia.mobile.events.BoolEvent;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.events.DurationValue;
import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.events.IndexValue;
import com.qualevia.mobile.events.IndexedLabel;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.events.IntValue;
import com.qualevia.mobile.events.PositionValue;
import com.qualevia.mobile.events.RangeValue;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.events.VisibilityFlag;
import com.qualevia.mobile.fragments.BaseFragment;
import com.qualevia.mobile.fragments.CloudClassroomFragment;
import com.qualevia.mobile.fragments.CloudWebFragment;
import com.qualevia.mobile.fragments.DailyFragment;
import com.qualevia.mobile.fragments.ExerciseFragment;
import com.qualevia.mobile.fragments.FindCoursesFragment;
import com.qualevia.mobile.fragments.HomeDashboardFragment;
import com.qualevia.mobile.fragments.HomeFragment;
import com.qualevia.mobile.fragments.HomeFragment2;
import com.qualevia.mobile.fragments.NewMessageFeagment;
import com.qualevia.mobile.fragments.UserFragment;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.FragmentSwitcher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.managers.VersionUpgradeManager;
import com.qualevia.mobile.models.Banner;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.models.VersionModel;
import com.qualevia.mobile.models.VipState;
import com.qualevia.mobile.services.ApiException;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.services.RemoteApi;
import com.qualevia.mobile.services.RetrofitFactory;
import com.qualevia.mobile.services.TimeRecordService;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.ChineseNumberUtils;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.views.AgreementLinkSpan;
import com.qualevia.mobile.views.dialog.CustomDialog;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;
import com.qualevia.online.greendao.gen.MessagesDao;
import com.qualevia.online.greendao.gen.SaveTimeRecordDao;
import com.qualevia.online.greendao.gen.VipStateEntityDao;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.longsh.optionframelibrary.OptionMaterialDialog;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import common.app.base.utils.StringUtils2;
import common.base.entity.MessagesEntity;
import data.local.entity.SaveTimeRecordEntity;
import common.lib.entity.VipStateEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Besides the lifecycle methods, the activity overrides three superclass hooks: initToolbar builds
 * the bar and fragments, onFinishEvent handles a forced logout, and onBoolEvent handles silent
 * re-login.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Static, so every instance's bottom-bar animation shares one interpolator.
     */
    private static final Interpolator interpolator = new LinearOutSlowInInterpolator();
    /**
     * Created lazily by startViewAnimation on first use and reused for every later slide.
     */
    private ViewPropertyAnimatorCompat viewAnimator;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Debounce stamp for onBoolEvent; events closer than 300 ms to the last accepted one are
     * dropped.
     */
    private long lastLoginCheckTime = 0;
    public BottomNavigationBar bottomBar;
    public FragmentSwitcher fragmentSwitcher;
    private FrameLayout fragmentContainer;
    private ViewGroup.MarginLayoutParams containerParams;
    private TextView progressText;
    private ProgressBar progressBar;
    /**
     * Created by the first RangeValue event and never set back to null, so later events only
     * update its progress views, even after it is dismissed.
     */
    private AlertDialog updateDialog;
    private TextView backstageView;
    /**
     * Index order is tab order 0 to 4; initToolbar fills it before it is passed to
     * FragmentSwitcher, and onTabSelected reads titles from it by position.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    protected boolean firstLaunch = true;//是否是第一次进入
    /**
     * Built when the field is initialised, against the newer base URL; used only for the periodic
     * isFrozen call.
     */
    RemoteApi messageService = RetrofitFactory.createService(ApiUrls.apiNewBaseUrl, RemoteApi.class);
    /**
     * Recomputed from scratch by loadUnreadMessages and the IndexedText 300 and 500 handlers; the
     * 400 handler resets it to 0.
     */
    int unreadCount = 0;
    private String unreadCountText;
    private MessagesDao messagesDao;
    VipStateEntityDao vipStateDao;
    SimpleDateFormat dateFormat;
    /**
     * When false, refreshVipState stops swapping in CloudClassroomFragment on its own; the
     * IntValue 2 handler clears it and calls showVipFragment directly.
     */
    boolean vipFragmentAllowed = true;
    boolean tabSelected = true;
    private SaveTimeRecordDao saveTimeRecordDao;
    // 记录当前显示的tab ：1：课程 2：云课堂  其它值:其它
    private int currentTab = 1;
    /**
     * Null until onServiceConnected runs, so most handlers below check it before use.
     */
    private TimeRecordService timeRecordService;
    private ServiceConnection serviceConnection;
    private Timer timer;
    /**
     * Cleared on forced logout and set again after a successful re-login; gates the PositionValue,
     * CountValue and DurationValue handlers but not VisibilityFlag.
     */
    private boolean timeRecordEnabled = true;
    /**
     * One shared map: each tab handler clears it before adding its single key, so no earlier value
     * leaks into the next analytics event.
     */
    HashMap<String, String> umengParams = new HashMap<String, String>();

    /**
     * Slides the view vertically through the shared animator; an offset of 0 returns it to its
     * resting position, which is how the bar is revealed again.
     */
    private void animateView(View view, int offsetY) {
        startViewAnimation(view);
        viewAnimator.translationY(offsetY).start();
    }

    /**
     * The animator is built from the first view passed in and reused after that. On later calls
     * the view argument is ignored, and only cancel() is called on the existing animator.
     */
    private void startViewAnimation(View view) {
        if (null == viewAnimator) {
            viewAnimator = ViewCompat.animate(view);
            viewAnimator.setDuration(400);
            viewAnimator.setInterpolator(interpolator);
        } else {
            viewAnimator.cancel();
        }
    }

    /**
     * Unread count is the number of local unread messages plus the server's count since the last
     * refresh, worked out afresh on every response.
     */
    private void loadUnreadMessages() {
        // A stored 0 means no refresh time was saved, and created_at then stays empty for the
        // request.
        Long refresh_time = PrefsUtils.getLong(this, "refresh_time", "QualeVia_Prefs");
        String created_at = "";
        if (refresh_time != 0) {
            created_at = NewMessageFeagment.formatTime(refresh_time);
        }
        // The request sends user id, grade id and created_at. The last observeOn wins, so onNext
        // runs on the main thread, where the DAO reads and field writes happen.
        MainApiHolder.getApi().getMessageCount(SessionManager.getInstance().getUser().user_id, SessionManager.getInstance().getUser().grade_id, created_at, SessionManager.getInstance().getUser().user_id + "").subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultModels>() {
            @Override
            public void onNext(ResultModels result) {
                if (result.getData() != null) {
                    // The payload must be decimal text, because parseInt below throws
                    // NumberFormatException on anything else.
                    unreadCountText = (String) result.getData();
                    if (messagesDao == null) {
                        messagesDao = MobileApplication.getInstance().getDaoSession().getMessagesDao();
                    }
                    unreadCount = 0;
                    // loadAll counts unread rows for every stored user, whereas the 300 and 500
                    // handlers filter by studentId. Example: 3 local unread rows plus a server
                    // value of "2" gives 5.
                    List<MessagesEntity> mgs = messagesDao.loadAll();
                    for (int i = 0; i < mgs.size(); i++) {
                        if (mgs.get(i).getIsRead() == 0) {
                            unreadCount++;
                        }
                    }

                    int tempUnreadCount = Integer.parseInt(unreadCountText);
                    // A server value of 0 leaves the local count as it is.
                    if (tempUnreadCount != 0) {
                        unreadCount += tempUnreadCount;
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        // The params object is kept so each tab handler can reapply it, and tab 0 can reset its
        // top margin.
        containerParams = (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();

        bottomBar = (BottomNavigationBar) findViewById(R.id.bottom_bar);
        bottomBar.setAutoHideEnabled(false);
        bottomBar.setMode(1);
        bottomBar.setActiveColor(R.color.primary)
                .setInActiveColor(R.color.grey_99)
                .setBarBackgroundColor(R.color.grey_f8);

        // Item order fixes bar positions 0 to 4, and it must match both the fragments list and the
        // switch in onTabSelected below.
        bottomBar.addItem(new BottomNavigationItem(R.mipmap.xuexixuanzhong, "学习").setInactiveIconResource(R.mipmap.xuexiweixuanzhong))
                .addItem(new BottomNavigationItem(R.mipmap.xuankexuanzhong, "选课").setInactiveIconResource(R.mipmap.xuankeweixuanzhong))
                .addItem(new BottomNavigationItem(R.mipmap.yunketang, "云课堂").setInactiveIconResource(R.mipmap.yunketang))
                .addItem(new BottomNavigationItem(R.mipmap.lianxiselect, "练习").setInactiveIconResource(R.mipmap.lianxi))
                .addItem(new BottomNavigationItem(R.mipmap.woxuanzhong, "我").setInactiveIconResource(R.mipmap.woweixuanzhong))
                .initialise();

        //1,设置许可的tab item0
        if (SessionManager.getInstance().hasUser()) {
            // A class_id other than "0" gives HomeFragment, exactly "0" gives
            // HomeDashboardFragment, and no user gives HomeFragment2; only the logged-in branches
            // bind the download manager.
            User mUser = SessionManager.getInstance().getUser();
            if (mUser != null && mUser.class_id != null) {
                if (!TextUtils.equals(mUser.class_id, "0")) {
                    fragments.add(new HomeFragment());
                    onUserLoaded();
                    // Paired with unbindService in onDestroy, and also in refreshFragmentsForUser
                    // when no user remains.
                    CCDownloadManager.getInstance().bindService(this);
                } else {
                    fragments.add(new HomeDashboardFragment());
                    onUserLoaded();
                    CCDownloadManager.getInstance().bindService(this);
                }
            }

        } else {

            fragments.add(new HomeFragment2());
        }
        fragments.add(new FindCoursesFragment());
        if (SessionManager.getInstance().hasUser()) {
            if (vipStateDao == null) {
                vipStateDao = MobileApplication.getInstance().getDaoSession().getVipStateEntityDao();
            }
            // greenDAO's unique() returns null when no row matches and throws if more than one row
            // exists for the student.
            VipStateEntity vipState = vipStateDao.queryBuilder().where(VipStateEntityDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id)).build().unique();
            if (vipState != null) {
                Date date = new Date();
                String time = vipState.getTime();
                if (dateFormat == null) {
                    dateFormat = ChineseNumberUtils.dateFormatHolder.get();
                }
                // The stored stamp is compared with today's stamp from the same shared format:
                // equal means no network refresh; any other value, such as yesterday's, calls
                // refreshVipState.
                String format = dateFormat.format(date);
                // The cloud classroom tab is used only when both cached flags are 1; for example,
                // cloud 1 with vip 0 gives the web fragment.
                if (vipState.getCloudVipState() == 1 && vipState.getVipState() == 1) {
                    fragments.add(new CloudClassroomFragment());
                } else {
                    fragments.add(new CloudWebFragment());
                }
                if (!time.equals(format)) {
                    refreshVipState();
                }
            } else {
                // With no cached row, the web fragment fills tab 2 for now, and refreshVipState
                // may replace it once the server answers.
                fragments.add(new CloudWebFragment());
                refreshVipState();
            }
        } else {

            fragments.add(new CloudWebFragment());
        }

        // Tab 3 shows ExerciseFragment only for a logged-in user with is_vip 1; everyone else,
        // including guests, gets DailyFragment.
        if (SessionManager.getInstance().hasUser() && SessionManager.getInstance().getUser().is_vip == 1) {
            fragments.add(new ExerciseFragment());
        } else {
            fragments.add(new DailyFragment());
        }
        fragments.add(new UserFragment());

        // Tab 0 is shown first, so the container starts with no top margin, matching what the tab
        // 0 handler applies.
        containerParams.topMargin = 0;
        fragmentContainer.setLayoutParams(containerParams);
        //获取底部导航栏容器，设置底部padding
        ViewGroup bottomNavigationItemContainer = findViewById(R.id.bottom_navigation_bar_item_container);
        // 5 dp converted to pixels becomes the bottom padding of every item, so items sit slightly
        // above the bar's lower edge on any screen density.
        int bottomPadding = (int) com.mikepenz.materialize.util.UIUtils.convertDpToPixel(5f, bottomNavigationItemContainer.getContext());
        for (int i = 0; i < bottomNavigationItemContainer.getChildCount(); i++) {
            ViewGroup itemView = (ViewGroup) bottomNavigationItemContainer.getChildAt(i);
            FrameLayout container = itemView.findViewById(R.id.fixed_bottom_navigation_container);
            // Left, top and right padding are copied from the item view, and only the bottom value
            // is replaced.
            container.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                    itemView.getPaddingRight(), bottomPadding);
        }

        // Before Lollipop, a 1 dp grey view is added to the bar as a top divider.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            View divide = new View(this);
            divide.setBackgroundColor(getResources().getColor(R.color.grey_b1));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) com.mikepenz.materialize.util.UIUtils.convertDpToPixel(1f, this));
            divide.setLayoutParams(params);
            bottomBar.addView(divide);
        }
        // The switcher receives the finished list, so every later replaceFragment index must stay
        // within 0 to 4.
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.fragment_container, fragments);

        bottomBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Each case first tells the time-record service which activity type to count (tab
                // 0: 1, tab 1: 2, tab 2: 6, tab 3: 1, tab 4: 1), then switches the fragment.
                switch (position) {
                    case 0:
                        if (timeRecordService != null) {
                            timeRecordService.switchType(1);
                        }
                        tabSelected = true;
                        currentTab = 0;
                        fragmentSwitcher.switchTo(0);
                        // Only tab 0 sets the top margin back to 0; the other tabs reapply the
                        // params as they currently are.
                        containerParams.topMargin = 0;
                        fragmentContainer.setLayoutParams(containerParams);
                        umengParams.clear();
                        // Sends a fixed label with the analytics event; tab 1 sends a different
                        // one under the same key.
                        umengParams.put("login_p", "封丘");
                        MobclickAgent.onEvent(HomeActivity.this, "login_platform", umengParams);
                        break;
                    case 1:
                        if (timeRecordService != null) {
                            timeRecordService.switchType(2);
                        }
                        tabSelected = true;
                        currentTab = 1;
                        fragmentSwitcher.switchTo(1);

                        fragmentContainer.setLayoutParams(containerParams);
                        // Posts code 1001 on the bus each time tab 1 is chosen, for whichever
                        // listener reacts to it.
                        IndexedText indexedText = new IndexedText(1001, "选课没有数据");
                        EventBus.getInstance().post(indexedText);
                        umengParams.clear();
                        umengParams.put("login_p", "新乡");
                        MobclickAgent.onEvent(HomeActivity.this, "login_platform", umengParams);
                        break;
                    case 2:
                        if (timeRecordService != null) {
                            timeRecordService.switchType(6);
                        }
                        fragmentSwitcher.switchTo(2);
                        currentTab = 2;
                        fragmentContainer.setLayoutParams(containerParams);
                        // Only tab 2 reports its click through AnalyticsUtils, and it leaves
                        // tabSelected unchanged.
                        AnalyticsUtils.trackEvent(HomeActivity.this, "cloudClassroom_onlcick");
                        break;
                    case 3:
                        if (timeRecordService != null) {
                            timeRecordService.switchType(1);
                        }
                        tabSelected = true;
                        currentTab = 3;
                        fragmentSwitcher.switchTo(3);
                        fragmentContainer.setLayoutParams(containerParams);
                        // Posts code 200 on the bus each time tab 3 is chosen.
                        IndexedText text = new IndexedText(200, "a");
                        EventBus.getInstance().post(text);
                        break;
                    case 4:

                        if (timeRecordService != null) {
                            timeRecordService.switchType(1);
                        }
                        tabSelected = true;
                        currentTab = 4;
                        fragmentSwitcher.switchTo(4);
                        fragmentContainer.setLayoutParams(containerParams);
                        break;
                }

                // The title is read from the fragments list by position, so that list must stay
                // aligned with the bar.
                setTitleText(fragments.get(position).getTitle());
                // Re-reveals the bar at offset 0 after every tab change.
                animateView(bottomBar, 0);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                // Re-tapping the current tab only logs the position; the fragment is not reloaded.
                logger.debug("onMenuItemReselect:" + position);
            }
        });

        // Shows tab 0 directly through the switcher, without going through the tab listener.
        fragmentSwitcher.switchTo(0);
        String channel = CommonUtils.getChannel(this);
        // The version check is skipped for exactly one channel name; every other channel asks the
        // server.
        if (!TextUtils.equals(channel, "huawei_custom_made")) {
            ApiRequests.getVersionInfo(channel)
                    .compose(bindSchedulers())
                    .subscribe(new Subscriber<VersionModel>() {
                        @Override
                        public void onNext(VersionModel versionModel) {
                            // Each response gets a new VersionUpgradeManager, which decides what
                            // to do with it; request errors are dropped.
                            VersionUpgradeManager versionUpgradeManager = new VersionUpgradeManager(HomeActivity.this);
                            versionUpgradeManager.checkVersion(versionModel);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }

        // Checked once here, from the launching intent's extras.
        handlePurchaseVipPush();

        // Removes the window background, leaving the activity's layout to draw everything.
        getWindow().setBackgroundDrawable(null);
        SessionManager.getInstance().hasUser();
    }

    /**
     * 记录用户的学习时间
     */
    public void recordStudyTime() {
        // Ensures one row exists per user, hour of day and date. Example: at 14:20 on a given
        // date, the query looks for userId, time 14 and that date, and inserts a row only if none
        // is found.
        if (SessionManager.getInstance().hasUser()) {
            if (saveTimeRecordDao == null) {
                saveTimeRecordDao = MobileApplication.getInstance().getDaoSession().getSaveTimeRecordDao();
            }
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DATE);
            //现在的时间
            Date date = new Date();
            // A fresh formatter on each call gives a yyyy-MM-dd date that matches the row's date
            // column.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = simpleDateFormat.format(date);
            int mHour = cal.get(Calendar.HOUR_OF_DAY);
            Log.e("mHour", mHour + "");
            QueryBuilder<SaveTimeRecordEntity> queryBuilder = saveTimeRecordDao.queryBuilder();
            queryBuilder.where(SaveTimeRecordDao.Properties.userId.eq(SessionManager.getInstance().getUser().user_id)
                    , SaveTimeRecordDao.Properties.time.eq(mHour), SaveTimeRecordDao.Properties.date.eq(currentDate))
            ;
            // unique() returns null when no row exists and throws if duplicates exist for the same
            // user, hour and date.
            SaveTimeRecordEntity saveTimeRecordEntity = queryBuilder.build().unique();
            if (saveTimeRecordEntity == null) {
                String time = "";
                // Builds a 60-character string of '0' characters as the new row's initial value.
                for (int i = 0; i < 60; i++) {
                    time = time + "0";
                }
                // The null id lets greenDAO assign the primary key on insert.
                SaveTimeRecordEntity saveTimeRecord = new SaveTimeRecordEntity(null, Long.valueOf(SessionManager.getInstance().getUser().user_id), currentDate, mHour, time);
                saveTimeRecordDao.insert(saveTimeRecord);
            }
        }
    }

    public void refreshVipState() {
        if (SessionManager.getInstance().hasUser()) {
            // Fetches the VIP state, inserts or updates the cached row, posts a view event, and
            // then decides which fragment fills tab 2.
            CloudApiHolder.getApi().getVipState(SessionManager.getInstance().getUser().user_id + "").subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<VipState>() {
                @Override
                public void onNext(VipState mVipState) {
                    VipState.DataEntity data = mVipState.getData();
                    if (vipStateDao == null) {
                        vipStateDao = MobileApplication.getInstance().getDaoSession().getVipStateEntityDao();
                    }
                    VipStateEntity vipState = vipStateDao.queryBuilder().where(VipStateEntityDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id)).build().unique();
                   // No cached row: a new one is inserted with the formatted cloud end time, the
                   // first start time in millis, today's stamp and the current time in millis.
                   if (vipState == null) {
                       Date date = new Date();
                       long currentTimeMillis = date.getTime();
                       if (dateFormat == null) {
                          dateFormat = ChineseNumberUtils.dateFormatHolder.get();
                       }
                       String format = dateFormat.format(date);
                       String cloudVip_time = "";
                       // A missing end time is stored as an empty string, and a missing start time
                       // as 0.
                       if (data.getCloud_vip_end_time() != null) {
                         cloudVip_time = dateFormat.format(data.getCloud_vip_end_time().getTime());
                       }
                       Long start_time = 0L;
                       if (data.getCloud_vip_start_time_first() != null) {
                           start_time = data.getCloud_vip_start_time_first().getTime();
                       }
                       VipStateEntity vipStateEntity = new VipStateEntity(null, data.getStudent_id(), data.getVip_state(), data.getCloud_vip_state(), data.getCloud_vip_grade_name(), cloudVip_time, start_time, format, currentTimeMillis);
                       vipStateDao.insert(vipStateEntity);
                   } else {
                       // An existing row gets both flags, both times, today's stamp and the grade
                       // name updated in place, so a later check on the same day skips the
                       // network.
                       vipState.setCloudVipState(data.getCloud_vip_state());
                       vipState.setVipState(data.getVip_state());
                       Date date = new Date();
                       if (dateFormat == null) {
                           dateFormat = ChineseNumberUtils.dateFormatHolder.get();
                       }
                       String format = dateFormat.format(date);
                       String cloudVip_time = "";
                       if (data.getCloud_vip_end_time() != null) {
                           cloudVip_time = dateFormat.format(data.getCloud_vip_end_time().getTime());
                       }
                       Long start_time = 0L;
                       if (data.getCloud_vip_start_time_first() != null) {
                           start_time = data.getCloud_vip_start_time_first().getTime();
                       }
                       vipState.setCloudTime(cloudVip_time);
                       vipState.setStartCloudTime(start_time);
                       vipState.setTime(format);
                       vipState.setCloudGradeName(data.getCloud_vip_grade_name());
                       vipStateDao.update(vipState);
                   }
                    // Posted after the cache write, so listeners that read the row see the new
                    // values.
                    ViewEvent viewEvent = new ViewEvent(ViewEvent.ViewEventType.GLOD);
                    EventBus.getInstance().post(viewEvent);
                    // 如果普通会员，云课堂会员同时处于开通状态：显示云课堂Fragment，否则显示WebView
                    if (data.getCloud_vip_state() == 1 && data.getVip_state() == 1) {
                        // Skipped after IntValue 2 has cleared the flag; in that case the 2
                        // handler has already shown the fragment itself.
                        if (vipFragmentAllowed) {
                            showVipFragment();
                        }
                    } else {
                        // Any other flag combination swaps tab 2 back to the web fragment, even if
                        // the cloud classroom was showing.
                        fragmentSwitcher.replaceFragment(2, new CloudWebFragment());
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    public void showVipFragment() {
        // Each call builds a new CloudClassroomFragment for tab 2 rather than reusing an existing
        // one.
        fragmentSwitcher.replaceFragment(2, new CloudClassroomFragment());

    }

    // 点击推送消息进入vip充值页面
    public void handlePurchaseVipPush() {
        // Only intents carrying a push_key bundle are considered; other launches return at once.
        if (getIntent().getBundleExtra("push_key") == null) {
            return;
        }
        if ("axt://purchaseVip".equals(getIntent().getBundleExtra("push_key").getString("url"))) {
            // After a 500 ms delay the VIP purchase screen opens; bindToLifecycle drops the timer
            // if the activity ends first.
            rx.Observable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(bindToLifecycle())
                    .subscribe(new rx.functions.Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            Intent intent = new Intent(HomeActivity.this, OpenVipActivity.class);
                            startActivity(intent);
                        }
                    });
        }
    }

    public void resetBottomBar() {
        if (bottomBar != null) {
            // Does nothing before initToolbar has assigned the bar.
            animateView(bottomBar, 0);
        }
    }

    public void showUpdateDialog(int start) {
        // Builds a new non-cancelable dialog on each call, and keeps the views it needs so
        // RangeValue events can update progress.
        updateDialog = new AlertDialog.Builder(this).create();
        updateDialog.setCancelable(false);
        // show() runs before setContentView, so the AlertDialog's own layout is already in place
        // when the custom view replaces it.
        updateDialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.softupdate_progress_dialog, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressText = (TextView) view.findViewById(R.id.tvProgress);
        backstageView = (TextView) view.findViewById(R.id.backstage);
        // With start equal to 1 the background button is hidden; since the dialog is not
        // cancelable, it then cannot be closed by the user.
        if (start == 1) {
            backstageView.setVisibility(View.GONE);
        }
        backstageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        Window dialogWindow = updateDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Makes the dialog as wide as the default display.
        lp.width = d.getWidth(); // 宽度设置为全屏
        dialogWindow.setAttributes(lp);
        updateDialog.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //记录用户的学习时间
        recordStudyTime();
        serviceConnection = new ServiceConnection() {
            private TimeRecordService.TimeRecordBinder timeRecordBinder;

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                timeRecordBinder = (TimeRecordService.TimeRecordBinder) service;
                timeRecordService = timeRecordBinder.getService();
                // Timing starts as soon as the binder arrives, and timeRecordService becomes
                // non-null at the same moment.
                timeRecordBinder.startTiming();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent intent = new Intent(this, TimeRecordService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running; the binding is
        // released in onDestroy.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
//读写权限
        RxPermissions permissions = new RxPermissions(this);
        // requestEach emits one Permission per name, so if both are denied the tip is shown twice.
        permissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new rx.functions.Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (!permission.granted) {
                            showTip("缺少权限");
                        }
                    }
                });
        // Login state changed: refreshes VIP data, rebuilds tabs 0, 2 and 3, and ensures the
        // hourly record row for the new user. Code 1 with enabled set additionally calls
        // showThirdLoginDialog.
        EventBus.getInstance().observe(FlagEvent.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<FlagEvent>() {
                    @Override
                    public void call(FlagEvent event) {
                        logger.debug("user is already login:" + event.enabled);
                        refreshVipState();
                        refreshFragmentsForUser();
                        //切换用户后，记录用户记录
                        recordStudyTime();
                        if (event.enabled && event.code == 1) {
                            showThirdLoginDialog();
                        }
                    }
                });
        // Each PositionValue asks the service to save a record with argument 0, but only while
        // recording is enabled.
        EventBus.getInstance().observe(PositionValue.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<PositionValue>() {
                    @Override
                    public void call(PositionValue positionValue) {
                        if (timeRecordService != null && timeRecordEnabled) {
                            timeRecordService.saveRecord(0);
                        }
                    }
                });
        // The event's count is passed straight through as the service's activity type.
        EventBus.getInstance().observe(CountValue.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<CountValue>() {
                    @Override
                    public void call(CountValue countValue) {
                        if (timeRecordService != null && timeRecordEnabled) {
                            timeRecordService.switchType(countValue.count);
                        }
                    }
                });
        // Triggers the service's upload of stored records, gated like the handlers above.
        EventBus.getInstance().observe(DurationValue.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<DurationValue>() {
                    @Override
                    public void call(DurationValue durationValue) {
                        if (timeRecordService != null && timeRecordEnabled) {
                            timeRecordService.uploadRecords();
                        }
                    }
                });
        // Starts or stops the service timer from the flag's visible field; timeRecordEnabled is
        // not checked here.
        EventBus.getInstance().observe(VisibilityFlag.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<VisibilityFlag>() {
                    @Override
                    public void call(VisibilityFlag flag) {
                        if (timeRecordService != null) {
                            if (flag.visible) {
                                timeRecordService.startTimer();
                            } else {
                                timeRecordService.stopTimer();
                            }
                        }
                    }
                });

        EventBus.getInstance().observe(IntValue.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<IntValue>() {
                    @Override
                    public void call(IntValue intValue) {
                        // Value 2 turns off automatic swapping, refreshes VIP data and forces the
                        // cloud classroom fragment; value 10 selects tab 2, which runs the tab
                        // listener. Other values are ignored.
                        switch (intValue.value) {
                            case 2:

                                vipFragmentAllowed = false;
                                refreshVipState();
                                showVipFragment();

                                break;
                            case 10:
                                bottomBar.selectTab(2);
                                break;

                        }
                    }
                });
        // This subscription has no observeOn, so its handler runs on whatever thread posted the
        // event.
        EventBus.getInstance().observe(ViewEvent.class)
                .compose(bindToLifecycle())
                .filter(new rx.functions.Func1<ViewEvent, Boolean>() {
                    @Override
                    public Boolean call(ViewEvent viewEvent) {
                        return viewEvent.type == ViewEvent.ViewEventType.TAKE_COURSE_CLICK;
                    }
                })
                .subscribe(new rx.functions.Action1<ViewEvent>() {
                    @Override
                    public void call(ViewEvent viewEvent) {
                        // A positive grade id rebuilds the course tab with grade, subject and
                        // version arguments; otherwise a plain FindCoursesFragment is used. Either
                        // way tab 1 is selected and the type is set to 2.
                        if (viewEvent.primary > 0) {
                            Fragment courses = new FindCoursesFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("FIND_COURSES_GRADE_ID", viewEvent.primary);
                            bundle.putInt("FIND_COURSES_SUBJECT_ID", viewEvent.secondary);
                            bundle.putInt("FIND_COURSES_VERSION_ID", viewEvent.tertiary);
                            courses.setArguments(bundle);
                            fragmentSwitcher.replaceFragment(1, courses);
                            bottomBar.selectTab(1);
                            if (timeRecordService != null) {
                                timeRecordService.switchType(2);
                            }
                        } else {
                            FindCoursesFragment courses = new FindCoursesFragment();
                            fragmentSwitcher.replaceFragment(1, courses);
                            bottomBar.selectTab(1);
                            if (timeRecordService != null) {
                                timeRecordService.switchType(2);
                            }
                        }
                    }
                });
        EventBus.getInstance().observe(ViewEvent.class)
                .compose(bindToLifecycle())
                .filter(new rx.functions.Func1<ViewEvent, Boolean>() {
                    @Override
                    public Boolean call(ViewEvent viewEvent) {
                        return viewEvent.type == ViewEvent.ViewEventType.TAKE_COURSE_CLOUD;
                    }
                })
                .subscribe(new rx.functions.Action1<ViewEvent>() {
                    @Override
                    public void call(ViewEvent viewEvent) {

                        // Selecting tab 2 runs the tab listener, which sets type 6 and switches
                        // the fragment.
                        bottomBar.selectTab(2);
                    }
                });
        EventBus.getInstance().observe(IndexValue.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<IndexValue>() {
                    @Override
                    public void call(IndexValue indexValue) {
                        if (indexValue.getIndex() == 1) {
                            SessionManager.getInstance().hasUser();
                        }
                    }
                });
        EventBus.getInstance().observe(RangeValue.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<RangeValue>() {
                    @Override
                    public void call(RangeValue range) {
                        // The first event opens the dialog, passing range.start, and its end value
                        // is not shown. Later events update it: an end of 42 shows "42%" and sets
                        // the bar to 42, while 100 switches to install text and shows a toast.
                        if (updateDialog == null) {
                            showUpdateDialog(range.start);
                        } else {
                            if (range.end == 100) {
                                progressText.setText("正在安装中...");
                                Toast.makeText(HomeActivity.this, "下载完成，正在启动安装", Toast.LENGTH_SHORT).show();
                            } else {
                                progressText.setText(range.end + "%");
                                progressBar.setProgress(range.end);
                            }
                        }
                    }
                });

        EventBus.getInstance().observe(IndexedText.class)

                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<IndexedText>() {
                    @Override
                    public void call(IndexedText indexedText) {
                        // Codes: 300 recounts the current user's unread messages, 88 checks
                        // whether the account is frozen, 400 with "read" or "delete" resets the
                        // count, and 500 recounts only when a user is logged in.
                        switch (indexedText.index) {
                            case 300:
                                if (messagesDao == null) {
                                    messagesDao = MobileApplication.getInstance().getDaoSession().getMessagesDao();
                                }
                                QueryBuilder<MessagesEntity> queryBuilder = messagesDao.queryBuilder();
                                // Unlike loadUnreadMessages, this count is limited to the current
                                // student's rows.
                                queryBuilder.where(MessagesDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id));
                                List<MessagesEntity> mgs = queryBuilder.list();
                                unreadCount = 0;
                                for (int i = 0; i < mgs.size(); i++) {
                                    if (mgs.get(i).getIsRead() == 0) {
                                        unreadCount++;
                                    }
                                }
                                unreadCountText = Integer.toString(unreadCount);
                                unreadCountText.equals("0");

                                break;
                            case 88:
                                if (SessionManager.getInstance().hasUser()) {
                                    // The timer's first post runs after onCreate has cleared
                                    // firstLaunch, so the check does run on that first tick.
                                    if (!firstLaunch) {
                                        messageService.isFrozen(SessionManager.getInstance().getUser().user_id + "", SessionManager.getInstance().getUser().user_id + "").subscribeOn(rx.schedulers.Schedulers.newThread())
                                                .observeOn(rx.schedulers.Schedulers.io())
                                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultModels>() {
                                            @Override
                                            public void onNext(ResultModels result) {
                                            }

                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        });
                                    }

                                }
                                break;
                            case 400:
                                String text = indexedText.text;
                                if (text.equals("read") || text.equals("delete")) {
                                    unreadCount = 0;
                                }

                                break;
                            case 500:
                                if (SessionManager.getInstance().hasUser()) {
                                    if (messagesDao == null) {
                                        messagesDao = MobileApplication.getInstance().getDaoSession().getMessagesDao();
                                    }
                                    QueryBuilder<MessagesEntity> msgqueryBuilder = messagesDao.queryBuilder();
                                    msgqueryBuilder.where(MessagesDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id));
                                    List<MessagesEntity> msgs = msgqueryBuilder.list();
                                    unreadCount = 0;
                                    for (int i = 0; i < msgs.size(); i++) {
                                        if (msgs.get(i).getIsRead() == 0) {
                                            unreadCount++;
                                        }
                                    }
                                }

                                break;
                        }
                    }
                });

        // Until KEY_privacy is saved as true, the consent dialog appears on every creation of this
        // activity.
        if (!PrefsUtils.getBoolean(this, "KEY_privacy", "QualeVia_Prefs")) {
            View view_customDialog = getLayoutInflater().inflate(R.layout.dialog_custom, null);
            TextView tv_no = (TextView) view_customDialog.findViewById(R.id.disagree);
            TextView tv_ok = (TextView) view_customDialog.findViewById(R.id.consent);
            TextView tv_click = (TextView) view_customDialog.findViewById(R.id.click_tv);

            SpannableString spannableString = new SpannableString(
                    "点此查看完整版《乐知苑隐私政策》");
            // The span covers indexes 7 to 16 of the 16-character text: 7 is the opening bracket
            // and 16 is the end, so the whole bracketed title becomes the link.
            spannableString.setSpan(new AgreementLinkSpan(this, 1),
                    7,
                    16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            tv_click.setText(spannableString);
            tv_click.setMovementMethod(LinkMovementMethod.getInstance());

            CustomDialog dialog_custom = new CustomDialog
                    (this, 0, 0,
                            view_customDialog, R.style.DialogTheme);
            // Neither back nor an outside tap closes the dialog; only the consent button does.
            dialog_custom.setCancelable(false);
            dialog_custom.setCanceledOnTouchOutside(false);
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining only shows a notice, and the consent dialog stays open.
                    new IosAlertDialog(HomeActivity.this).build().setTitle("提示").setMessage("您需同意《乐知苑隐私政策》方可使用本软件").show();
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_custom.dismiss();
                    // The flag is saved before analytics is initialised, so analytics starts only
                    // after consent.
                    PrefsUtils.put(HomeActivity.this, "KEY_privacy", true, "QualeVia_Prefs");
                    MobileApplication.getInstance().initAnalytics();
                }
            });
            dialog_custom.show();
        }
        // firstLaunch is true on every new instance, so each creation schedules a timer. The delay
        // is 0 and the period is 20 × 60 × 1000 = 1,200,000 ms; each tick hops to the UI thread
        // and posts code 88.
        if (firstLaunch) {
            firstLaunch = false;
            timer = new Timer();
            //每隔20分钟执行一次任务
            timer.schedule(new TimerTask() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            IndexedText text = new IndexedText(88, "发送请求");
                            EventBus.getInstance().post(text);
                        }
                    });


                }
            }, 0, 20 * 60 * 1000);
        }

        // Sets the analytics scenario type once per creation.
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both bindings and stops the 88 timer, so no ticks are posted after destruction.
        CCDownloadManager.getInstance().unbindService(this);
        unbindService(serviceConnection);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 连续两次点击返回键退出应用程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Presses more than 2000 ms apart only show the toast and restart the window. Example:
            // presses at t and t+1500 end the process; presses at t and t+2500 show the toast
            // twice.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the record type for the remembered tab: tab 1 maps to 2, tab 2 to 6, and
        // anything else to 1, matching the tab handlers.
        if (timeRecordService != null) {
            if (currentTab == 1) {
                timeRecordService.switchType(2);
            } else if (currentTab == 2) {
                timeRecordService.switchType(6);
            } else {
                timeRecordService.switchType(1);
            }
        }
        // A new banner subscription is made on every resume and disposed at PAUSE, so only one is
        // ever live at a time.
        EventBus.getInstance().observe(ViewEvent.class)
                .filter(new rx.functions.Func1<ViewEvent, Boolean>() {
                    @Override
                    public Boolean call(ViewEvent viewEvent) {
                        return viewEvent.type == ViewEvent.ViewEventType.BANNER_CLICK;
                    }
                })
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.PAUSE))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ViewEvent>() {
                    @Override
                    public void call(ViewEvent viewEvent) {
                        Banner banner = (Banner) viewEvent.tag;
                        // Type 1 opens a link, type 2 a native screen; any other type does
                        // nothing.
                        switch (banner.type) {
                            case 1:
                                //http、https 或 axt 链接
                                if (!StringUtils2.isEmpty(banner.link_address)) {
                                    try {
                                        Uri uri = Uri.parse(banner.link_address);
                                        // A URI without a scheme gives null, and switching on a
                                        // null String throws NullPointerException, which the catch
                                        // below logs. A null host for an axt link is handled the
                                        // same way.
                                        String scheme = uri.getScheme();
                                        switch (scheme) {
                                            case "http":
                                            case "https":
                                                ActivityLauncher.getInstance().openWebView(HomeActivity.this, banner.link_address);
                                                break;
                                            case "axt":
                                                if (uri.getHost().equalsIgnoreCase("purchaseVip")) {
                                                    ActivityLauncher.getInstance().openVip(HomeActivity.this);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (NullPointerException error) {
                                        HomeActivity.this.logger.logException(error);
                                    }
                                } else {
                                    logger.e("Uri格式不正确！");
                                }

                                break;
                            case 2:
                                // 原生界面
                                if (banner.realType <= 0) {
                                    if (banner.course_id > 0) {
                                        ActivityLauncher.getInstance().openNewCourseDetail(HomeActivity.this, banner.course_id);
                                    } else {
                                        Fragment courses = new FindCoursesFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("FIND_COURSES_GRADE_ID", banner.grade_id);
                                        bundle.putInt("FIND_COURSES_SUBJECT_ID", banner.subject_id);
                                        courses.setArguments(bundle);
                                        fragmentSwitcher.replaceFragment(1, courses);
                                        bottomBar.selectTab(1);
                                    }
                                } else if (banner.realType == 1) {
                                    if (banner.course_id > 0) {
                                        ActivityLauncher.getInstance().openNewCourseDetail(HomeActivity.this, banner.course_id);
                                    }
                                } else if (banner.realType == 3) {
                                    Fragment courses = new FindCoursesFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("FIND_COURSES_GRADE_ID", banner.grade_id);
                                    bundle.putInt("FIND_COURSES_SUBJECT_ID", banner.subject_id);
                                    bundle.putInt("FIND_COURSES_VERSION_ID", banner.version_id);
                                    courses.setArguments(bundle);
                                    fragmentSwitcher.replaceFragment(1, courses);
                                    bottomBar.selectTab(1);
                                }
                                break;
                        }
                    }
                });
    }

    public void onUserLoaded() {

    }

    public void refreshFragmentsForUser() {
        // With a user, tab 0 is rebuilt from class_id, tab 2 from the cached cloud flag, and tab 3
        // from is_vip. Without one, tabs 0, 2 and 3 go back to their guest fragments and the
        // download manager is unbound.
        if (SessionManager.getInstance() != null && SessionManager.getInstance().hasUser()) {
            User mUser = SessionManager.getInstance().getUser();
            if (mUser != null && mUser.class_id != null && !TextUtils.equals(mUser.class_id, "0")) {
                fragmentSwitcher.replaceFragment(0, new HomeFragment());
                // selectTab runs the tab listener, so the rebuilt fragment is also switched to.
                bottomBar.selectTab(0);
                CCDownloadManager.getInstance().bindService(this);
                if (SessionManager.getInstance().hasUser()) {

                }
                onUserLoaded();
            } else {
                fragmentSwitcher.replaceFragment(0, new HomeDashboardFragment());
                bottomBar.selectTab(0);
                CCDownloadManager.getInstance().bindService(this);
                if (SessionManager.getInstance().hasUser()) {

                }
                onUserLoaded();
            }
            if (vipStateDao == null) {
                vipStateDao = MobileApplication.getInstance().getDaoSession().getVipStateEntityDao();
            }
            VipStateEntity vipState = vipStateDao.queryBuilder().where(VipStateEntityDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id)).build().unique();
            if (vipState != null) {
                Date date = new Date();
                String time = vipState.getTime();
                if (dateFormat == null) {
                    dateFormat = ChineseNumberUtils.dateFormatHolder.get();
                }
                String format = dateFormat.format(date);
                // A stale day stamp triggers a network refresh, but the fragment below is still
                // chosen from the cached row straight away.
                if (!time.equals(format)) {
                    refreshVipState();
                }
                // Only the cached cloud flag is checked here; initToolbar also requires the VIP
                // flag.
                if (vipState.getCloudVipState() == 1) {
                    fragmentSwitcher.replaceFragment(2, new CloudClassroomFragment());
                } else {
                    fragmentSwitcher.replaceFragment(2, new CloudWebFragment());
                }
            } else {
                fragmentSwitcher.replaceFragment(2, new CloudWebFragment());
                refreshVipState();
            }
            if (SessionManager.getInstance().getUser().is_vip == 1) {
                fragmentSwitcher.replaceFragment(3, new ExerciseFragment());
            } else {
                fragmentSwitcher.replaceFragment(3, new DailyFragment());
            }
        } else {
            fragmentSwitcher.replaceFragment(0, new HomeFragment2());
            fragmentSwitcher.replaceFragment(2, new CloudWebFragment());
            fragmentSwitcher.replaceFragment(3, new DailyFragment());
            CCDownloadManager.getInstance().unbindService(this);
        }
    }

    @Override
    public void onFinishEvent(IndexedLabel indexedLabel) {
        // Forced offline: selects tab 2, stops timing, disables the gated handlers and clears
        // key_login so onBoolEvent will not log in silently. Then it shows a dialog that cannot be
        // dismissed.
        if (SessionManager.getInstance().hasUser()) {
            bottomBar.selectTab(2);
            timeRecordService.stopTimer();
            timeRecordEnabled = false;
            PrefsUtils.put(HomeActivity.this, "key_login", false, "QualeVia_Prefs");
            IosAlertDialog dialog = new IosAlertDialog(HomeActivity.this).build()
                    .setTitle("下线通知")
                    .setMessage(indexedLabel.label)
                    .setPositiveButton("重新登录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String string = PrefsUtils.getString(getActivity(), "key_current_user", "QualeVia_Prefs");
                            // Re-login needs a saved current user; without one the tap does
                            // nothing and the dialog stays up.
                            if (TextUtils.isEmpty(string)) {
                                return;
                            }
                            showProgress();
                            SessionManager.getInstance().login(getActivity(), new SessionManager.LoginCallback() {
                                @Override
                                public void onSuccess(User data) {
                                    dismissProgress();
                                    PrefsUtils.putString(HomeActivity.this, "key_login_gradeid", data.grade_id + "", "QualeVia_Prefs");
                                    String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                                    // Fire-and-forget: the push device binding is refreshed with
                                    // no result handling.
                                    MainApiHolder.getApi().refreshPushDevice(deviceId, data.user_id + "", "0")
                                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                                            .observeOn(rx.schedulers.Schedulers.io()).subscribe();
                                    SessionManager.getInstance().setUser(data);
                                    FlagEvent flagEvent = new FlagEvent(true);
                                    // This activity's own FlagEvent subscriber receives this post
                                    // and rebuilds the tabs for the new session.
                                    EventBus.getInstance().post(flagEvent);
                                    timeRecordService.startTimer();
                                    timeRecordEnabled = true;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissProgress();
                                    common.logging.core.DebugLog.error(e.getMessage());
                                    Toast.makeText(getActivity(), "账号信息已过期，请重新登录", Toast.LENGTH_LONG).show();
                                    // After a failed re-login the session is cleared and the login
                                    // screen opens.
                                    logout();
                                }
                            }, 0);
                        }
                    })
                    .setNegativeButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timeRecordService.stopTimer();
                            timeRecordEnabled = false;
                            // Exit clears the session but keeps the app open; no login screen is
                            // started here.
                            SessionManager.getInstance().logout();
                        }
                    });
            // Returning true consumes every key, including back, so only the two buttons can act.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    //拦截所有按键操作
                    return true;
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void logout() {
        SessionManager.getInstance().logout();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBoolEvent(BoolEvent event) {
        super.onBoolEvent(event);
        if (event.flag) {
            //防抖
            if (System.currentTimeMillis() - lastLoginCheckTime > 300) {
                lastLoginCheckTime = System.currentTimeMillis();
                // Silent login runs only while key_login is true; the 1 passed below is its mode,
                // where the offline dialog passes 0.
                if (PrefsUtils.getBoolean(this, "key_login", "QualeVia_Prefs")) {
                    SessionManager.getInstance().login(getActivity(), new SessionManager.LoginCallback() {
                        @Override
                        public void onSuccess(User data) {
                            dismissProgress();
                            SessionManager.getInstance().setUser(data);
                            StatusEvent x = new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE);
                            EventBus.getInstance().post(x);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only an ApiException turns off future silent logins; other errors
                            // leave key_login set, so the next event tries again.
                            if (e instanceof ApiException) {
                                //禁用弹窗登录逻辑
                                PrefsUtils.put(getActivity(), "key_login", false, "QualeVia_Prefs");
                            }
                        }
                    },1);
                }
            }

        }

    }

    // 弹出预习/作业提醒对话框
    private void showOptionDialog(final int type, String title, final String sub, final int id) {
        // Type 3 labels the button for preview and type 4 for homework; any other type leaves the
        // label empty and the button opens nothing.
        String label = "";
        if (type == 3) {
            label = "去做预习";
        } else if (type == 4) {
            label = "去做作业";
        }
        OptionMaterialDialog mOptionMaterialDialog = new OptionMaterialDialog(this);
        mOptionMaterialDialog.setTitle(title)
                .setTitleTextColor(R.color.message_noread_color)
                .setTitleTextSize(22.5f)
                .setMessage(sub)
                .setMessageTextColor(R.color.message_noread_color)
                .setMessageTextSize(14f)
                .setPositiveButtonTextColor(R.color.ok)
                .setNegativeButtonTextColor(R.color.Netifi)
                .setPositiveButtonTextSize(14f)
                .setNegativeButtonTextSize(14f)
                .setPositiveButton(label, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOptionMaterialDialog.dismiss();
                        if (type == 3) {
                            Intent intent = new Intent(HomeActivity.this, DetailsActivity.class);
                            // The id is passed as a string extra to DetailsActivity.
                            intent.putExtra("id", id + "");
                            startActivity(intent);
                        } else if (type == 4) {
                            // Example: homework id 57 gives a URL ending in
                            // "homework_detail?student_id=" followed by the user id, then
                            // "&homework_id=57".
                            String url = ApiUrls.apiNewBaseUrl + "homework_detail?student_id=" + SessionManager.getInstance().getUser().user_id + "&homework_id=" + id;
                            Intent intent = new Intent(HomeActivity.this, com.qualevia.mobile.activities.prework.WebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("show", true);
                            intent.putExtra("name", sub);
                            startActivity(intent);
                        }

                    }
                }).setNegativeButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOptionMaterialDialog.dismiss();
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
}
