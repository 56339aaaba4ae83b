/*
 * Drives the personal-center screen. It shows the session user's avatar, name, coin total, VIP
 * expiry and unread-message badge, and sends each menu tap to the matching screen, or to login
 * when no user is signed in. refreshUserInfo reads the user from SessionManager and repaints the
 * header. The event-bus subscriptions set up in onViewCreated call it again when login, coin or
 * user-info events arrive. The unread badge is counted from the local messages table, with
 * loadMessageCount adding a server count on top. Changing the avatar runs as a chain of steps:
 * storage permission, then camera or gallery, then a square crop, then upload, then a coin award,
 * each step started from onActivityResult or a subscriber callback.
 */
package com.qualevia.mobile.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.activities.MessageTwoActivity;
import com.qualevia.mobile.activities.TextWebViewActivity;
import com.qualevia.mobile.activities.discussion.ClassDiscussion;
import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.events.PendingIndex;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.mobile.views.dialog.ActionSheetDialog;
import com.qualevia.online.R;
import com.qualevia.online.greendao.gen.MessagesDao;
import com.qualevia.online.greendao.gen.VipStateEntityDao;
import com.makeramen.roundedimageview.RoundedImageView;
import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.FragmentEvent;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.DateUtils;
import common.base.core.utils.FileUtils2;
import common.lib.core.util.PrefsUtils;
import common.base.entity.MessagesEntity;
import common.lib.entity.VipStateEntity;
import common.logging.core.DebugLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 个人中心页面
 */
public class UserFragment extends BaseFragment {
    /**
     * Set from getTitle() in onViewCreated, after ButterKnife has bound it in onCreateView.
     */
    @BindView(R.id.toolbar_title)
    public TextView tvTitle;
    /**
     * Toolbar
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_menu)
    TextView toolbarMenu;
    /**
     * 个人中心布局
     */
    @BindView(R.id.user_top)
    LinearLayout userTop;
    /**
     * 个人中心头像
     */
    @BindView(R.id.user_head)
    RoundedImageView userHead;
    /**
     * 用户昵称
     */
    @BindView(R.id.user_name)
    TextView userName;
    /**
     * 金币数量
     */
    @BindView(R.id.user_jinbi)
    TextView userJinbi;
    /**
     * 登录
     */
    @BindView(R.id.login)
    Button login;
    /**
     * 组件
     */
    @BindView(R.id.user_my_course)
    LinearLayout userMyCourse;
    @BindView(R.id.user_my_cache)
    LinearLayout userMyCache;
    @BindView(R.id.user_vip)
    LinearLayout userVip;
    @BindView(R.id.user_personal_file)
    LinearLayout userPersonalFile;
    @BindView(R.id.user_setting)
    LinearLayout userSetting;
    @BindView(R.id.xiaoxiImg)
    LinearLayout xiaoxiImg;
    /**
     * VIP 到期时间
     */
    @BindView(R.id.vip_time)
    TextView vipTime;
    /**
     * VIP 图片
     */
    @BindView(R.id.vip_tag)
    ImageView vipTag;
    /**
     * VIP 去开通
     */
    @BindView(R.id.vip_open)
    ImageView vipOpen;
    /**
     * 消息个数文本显示
     */
    @BindView(R.id.xiaoxi_count)
    TextView xiaoxiCount;
    /**
     * 查找学习,做作业,任务,上报
     */
    @BindView(R.id.user_yuxi)
    LinearLayout userYuxi;
    @BindView(R.id.user_zuoye)
    LinearLayout userZuoye;
    @BindView(R.id.user_task)
    LinearLayout userTask;
    @BindView(R.id.user_report)
    LinearLayout userReport;
    @BindView(R.id.view)
    TextView view;
    @BindView(R.id.ic_arrow)
    TextView icArrow;
    @BindView(R.id.online_customer)
    ImageView onlineCustomer;
    @BindView(R.id.bind_phone_tip)
    LinearLayout bindPhoneTip;
    @BindView(R.id.class_discussion)
    LinearLayout classDiscussion;
    /**
     * 用户信息
     */
    User user;
    /**
     * Badge total shared by the IndexedText handler and loadMessageCount; every recount sets it
     * back to zero before counting, so values never pile up across events.
     */
    int unreadCount = 0;
    private Unbinder unbinder;
    /**
     * Request codes that onActivityResult switches on next to Crop.REQUEST_CROP; the three case
     * labels must stay distinct or the switch will not compile.
     */
    private final int REQUEST_CAMERA = 1;
    private final int REQUEST_GALLERY = 2;
    /**
     * Holds either the local count as text (index 300 event) or the raw count string the server
     * returns in loadMessageCount.
     */
    private String messageCountText;
    private MessagesDao messagesDao;
    /**
     * Created by takePhoto before the camera starts and read again in onActivityResult, because
     * the camera writes the photo into this file instead of returning it in the result intent.
     */
    private File cameraImageFile;
    /**
     * Output file of the crop step; created in cropImage and uploaded when the crop result comes
     * back.
     */
    private File cropImageFile;
    /**
     * Written only by requestStoragePermission; while false, tapping the avatar asks for
     * permission instead of opening the photo menu, so the user must tap again after granting.
     */
    private boolean storagePermissionGranted;
    /**
     * Looked up lazily on the first report tap and reused afterwards.
     */
    VipStateEntityDao vipStateEntityDao;
    SimpleDateFormat dateFormat;


    @OnClick({R.id.user_task, R.id.user_yuxi, R.id.user_zuoye, R.id.user_report,
            R.id.xiaoxiImg, R.id.online_customer, R.id.class_discussion})
    public void onViewClicked(View view) {
        // Every branch here except the online-customer one first checks SessionManager for a
        // signed-in user and sends signed-out users to the login screen.
        switch (view.getId()) {
            case R.id.xiaoxiImg:
                if (SessionManager.getInstance().hasUser()) {
                    //点击消息图标，跳转到消息页面
                    Intent i = new Intent(getActivity(), MessageTwoActivity.class);
                    startActivity(i);
                } else {
                    ActivityLauncher.getInstance()
                            .openLogin(getActivity());
                }
                break;
            case R.id.class_discussion://班级讨论
                if (SessionManager.getInstance().hasUser()) {
                    ClassDiscussion.start(getActivity());
                } else {
                    ActivityLauncher.getInstance()
                            .openLogin(getActivity());
                }
                break;
            case R.id.user_yuxi://查找学习
                if (SessionManager.getInstance().hasUser()) {
                    ActivityLauncher.getInstance().openLearning(getActivity());
                } else {
                    ActivityLauncher.getInstance()
                            .openLogin(getActivity());
                }
                break;
            case R.id.user_zuoye://做作业
                if (SessionManager.getInstance().hasUser()) {
                    ActivityLauncher.getInstance().openWork(getActivity());
                } else {
                    ActivityLauncher.getInstance()
                            .openLogin(getActivity());
                }
                break;
            case R.id.user_task://任务
                if (SessionManager.getInstance().hasUser()) {
                    // The task entry is gated on the session user's is_vip flag; any value other
                    // than 1 opens the customer-service dialog instead of the prepare screen.
                    if(SessionManager.getInstance().getUser().is_vip==1) {
                        ActivityLauncher.getInstance().openPrepare(getActivity());
                    }else {
                        showCustomerServiceDialog();
                    }
                } else {
                    ActivityLauncher.getInstance()
                            .openLogin(getActivity());
                }

                break;
            case R.id.user_report://上报
                if (SessionManager.getInstance().hasUser()) {
                    // The DAO comes from the application's shared DaoSession and is fetched only
                    // once.
                    if (vipStateEntityDao == null) {
                        vipStateEntityDao = MobileApplication.getInstance().getDaoSession().getVipStateEntityDao();
                    }

                    //查询当前用户的VIP状态
                    VipStateEntity vipStateEntity = vipStateEntityDao.queryBuilder()
                            .where(VipStateEntityDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id))
                            .build()
                            .unique();
                    // The VIP state used here is the local VipStateEntity row for this student id,
                    // not the session user's is_vip. unique() gives null when no row matches, and
                    // then the tap does nothing. greenDAO's unique() throws when more than one row
                    // matches.
                    if (vipStateEntity != null) {

                        // Status 1 opens the web view screen; any other status shows the
                        // customer-service dialog.
                        if (vipStateEntity.getStatus() == 1)
                        {
                            Intent intent = new Intent(getActivity(), TextWebViewActivity.class);
                            startActivity(intent);
                        } else {
                            showCustomerServiceDialog();
                        }
                    }
                } else {
                    ActivityLauncher.getInstance()
                            .openLogin(getActivity());
                }

                break;
            case R.id.online_customer://打开qq在线客服
                // The chat link runs only when one of the two package names checked by
                // isQqInstalled is installed and some activity resolves the link; otherwise the
                // tap is silently ignored. This entry has no login check.
                if(isQqInstalled(getActivity())){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String url = "mqqwpa://im/chat?chat_type=crm&uin=123456789&version=1&src_type=web&web_src=http::"
                            + "//wpa.b.qq.com";
                    intent.setData(Uri.parse(url));
                    // Checking first avoids the ActivityNotFoundException that startActivity
                    // throws when no app handles the scheme.
                    if (canHandleIntent(getActivity(), intent)) {
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.user_my_course)
    public void onUserMyCourseClick() {
        // The analytics event is logged before the login check, so taps by signed-out users are
        // counted too.
        AnalyticsUtils.trackEvent(getActivity(), "person_myCourse_onclick");
        if (SessionManager.getInstance().hasUser()) {
            ActivityLauncher.getInstance().openMyCourses(getActivity());
        } else {
            ActivityLauncher.getInstance()
                    .openLogin(getActivity());
        }
    }

    @OnClick(R.id.user_my_cache)
    public void onUserCacheClick() {
        // Same pattern as the course entry: track first, then open the cache screen or login.
        AnalyticsUtils.trackEvent(getActivity(), "person_myCache_onclick");
        if (SessionManager.getInstance().hasUser()) {
            ActivityLauncher.getInstance().openMyCache(getActivity());
        } else {
            ActivityLauncher.getInstance()
                    .openLogin(getActivity());
        }
    }

    @OnClick(R.id.user_vip)
    public void onMyVipClick() {
        AnalyticsUtils.trackEvent(getActivity(), "person_myVip_onclick");
        if (SessionManager.getInstance().hasUser()) {
            ActivityLauncher.getInstance().openVip(getActivity());
        } else {
            ActivityLauncher.getInstance()
                    .openLogin(getActivity());
        }
    }

    @OnClick(R.id.user_setting)
    public void onUserSettingClick() {
        // Settings opens without a login check, unlike the other menu entries.
        AnalyticsUtils.trackEvent(getActivity(), "person_mysetting_onclick");
        ActivityLauncher.getInstance().openSettings(getActivity());
    }

    @OnClick(R.id.user_personal_file)
    public void onPersonalFileClick() {
        AnalyticsUtils.trackEvent(getActivity(), "person_myArchives_onclick");
        if (SessionManager.getInstance().hasUser()) {
            ActivityLauncher.getInstance().openProfile(getActivity());
        } else {
            ActivityLauncher.getInstance()
                    .openLogin(getActivity());
        }
    }

    /**
     * 判断qq是否安装
     */
    public static boolean isQqInstalled(Context context) {
        //通过包管理器获取所有的已经安装的包信息
        PackageManager pm = context.getPackageManager();
        // Walks every installed package returned with flags 0 and compares each name
        // case-insensitively against the two accepted names. A null list, or no match, returns
        // false.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        if(installedPackages != null) {
            for(int i = 0; i <installedPackages.size();i++){
                //获取包名
                String pn = installedPackages.get(i).packageName;
                if(pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否有应用能处理该Intent
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        // True when at least one activity can resolve the intent, so callers can skip
        // startActivity instead of catching a failure.
        return !resolveInfoList.isEmpty();
    }

    /**
     * requestEach emits one Permission per requested permission, so the callback runs once for
     * read and once for write. Only the read result can set the flag to true. A refusal of read
     * resets the flag and shows a message, and so does a write refusal below Android 11.
     */
    private void requestStoragePermission() {
        new RxPermissions(getActivity())
                .requestEach(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            // A granted write permission leaves a refused read permission in force.
                            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission.name))
                                storagePermissionGranted = true;
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                                || !Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission.name)) {
                            // From Android 11 on, the write permission is never granted and gives nothing.
                            storagePermissionGranted = false;
                            showHostMessage("");
                        }
                    }
                });
    }

    @OnClick(R.id.bind_phone_tip)
    public void bindPhoneClick() {
        // Opens the bind-phone screen; the tip row it hangs on is only visible while the user has
        // no phone number.
        ActivityLauncher.getInstance()
                .openBindPhone(getActivity(), 0);
    }

    //从相册获取头像
    public void pickImageFromGallery() {
        // The chosen image's Uri comes back as data.getData() under REQUEST_GALLERY and goes on to
        // cropImage; the catch covers devices with no activity for ACTION_PICK.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            showHostMessage("\u6ca1\u6709\u627e\u5230\u76f8\u518c");
        }
    }

    //相机拍照
    public void takePhoto() {
        // Camera permission is asked on every call. The capture intent is only built once the
        // grant arrives, and the output file is created first so its Uri can be put into
        // EXTRA_OUTPUT.
        new RxPermissions(getActivity())
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            try {
                                // If the file cannot be created, the error text is shown and the
                                // camera is not started, so cameraImageFile keeps its previous
                                // value.
                                cameraImageFile = FileUtils2.createCameraFile(getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                                showHostMessage(e.getMessage());
                                return;
                            }
                            // Apps targeting Android 7.0 or later get a FileUriExposedException
                            // when a file Uri reaches another app. The authority built here must
                            // match a FileProvider declared by the app, or getUriForFile throws.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        FileProvider.getUriForFile(getActivity(),
                                                getActivity().getPackageName() + ".fileprovider",
                                                cameraImageFile));
                                // 7.0以上要通过FileProvider将File转化为Uri
                            } else {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                            }
                            // 设置系统相机拍摄照片完成后图片文件的存放地址
                            try {
                                // The result arrives in onActivityResult under REQUEST_CAMERA; the
                                // catch handles devices without a camera app.
                                startActivityForResult(intent, REQUEST_CAMERA);
                            } catch (ActivityNotFoundException e) {
                                showHostMessage("\u6ca1\u6709\u627e\u5230\u76f8\u673a");
                            }
                        } else {
                            // A refused camera permission only shows a message; the photo menu
                            // stays closed.
                            showHostMessage("");
                        }
                    }
                });
    }

    //剪切图片
    public void cropImage(Uri source, int target) {
        // Every crop gets a fresh output file. The crop screen then makes a square image capped at
        // target by target pixels. onActivityResult passes 200, so a 1000 by 800 photo comes back
        // as a square of at most 200 by 200. Its result code is Crop.REQUEST_CROP.
        try {
            cropImageFile = FileUtils2.createCropFile("");
        } catch (IOException e) {
            e.printStackTrace();
            showHostMessage(e.getMessage());
            return;
        }
        startActivityForResult(Crop.of(source, Uri.fromFile(cropImageFile)).asSquare().withMaxSize(target, target).getIntent(getActivity()), Crop.REQUEST_CROP);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is painted once from the current session here, before any bus event arrives.
        tvTitle.setText(getTitle());
        refreshUserInfo();
        // Every FlagEvent repaints the header without a filter. This chain has no observeOn, so it
        // runs on whatever thread the bus emits on, unlike the subscriptions below that switch to
        // the main thread.
        EventBus.getDefault()
                .toObservable(FlagEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Action1<FlagEvent>() {
                    @Override
                    public void call(FlagEvent loadEvent) {
                        DebugLog.d("LoginEvent-->");
                        refreshUserInfo();
                    }
                });
        EventBus.getDefault()
                .toObservable(ViewEvent.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<ViewEvent>() {
                    @Override
                    public void call(ViewEvent eventView) {
                        // Only the GLOD view event triggers a repaint; other view event types are
                        // ignored here.
                        if (eventView.type == ViewEvent.ViewEventType.GLOD) {
                            refreshUserInfo();
                        }

                    }
                });

        // USER_INFO_CHANGE is posted by the PendingIndex handler, uploadHeadImage and addDailyCoin
        // in this class, so all three end here in a header repaint.
        EventBus.getDefault()
                .toObservable(StatusEvent.class)
                .compose(bindToLifecycle())
                .filter(new Func1<StatusEvent, Boolean>() {
                    @Override
                    public Boolean call(StatusEvent statusEvent) {
                        return statusEvent.type == StatusEvent.StatusType.USER_INFO_CHANGE;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent statusEvent) {
                        refreshUserInfo();
                    }
                });

        // A PendingIndex whose current is 0 makes a server fetch of the latest user. The result
        // replaces the session user and is announced with USER_INFO_CHANGE, which the subscription
        // above turns into a repaint; a failure only shows its message.
        EventBus.getDefault()
                .toObservable(PendingIndex.class)
                .compose(bindToLifecycle())
                .filter(new Func1<PendingIndex, Boolean>() {
                    @Override
                    public Boolean call(PendingIndex pendingIndex) {
                        return pendingIndex.current == 0;
                    }
                })
                .subscribe(new Action1<PendingIndex>() {
                    @Override
                    public void call(PendingIndex pendingIndex) {
                        // 获取最新的用户信息
                        ApiRequests.getUserInfo(SessionManager.getInstance().getUser().user_id)
                                .compose(getSchedulersTransformer())
                                .subscribe(new Subscriber<User>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showHostMessage(e.getMessage());
                                    }

                                    @Override
                                    public void onNext(User result) {
                                        SessionManager.getInstance().setUser(result);
                                        EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                                    }
                                });
                    }
                });
        // The index picks the action. 300 recounts the current student's unread local messages.
        // 400 with text read or delete clears the badge. 88 does nothing. 500 recounts, then adds
        // the server count through loadMessageCount.
        EventBus.getDefault()
                .toObservable(IndexedText.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<IndexedText>() {
                    @Override
                    public void call(IndexedText indexedText) {
                        if (indexedText.index == 300) {//筛选消息查询
                            if (messagesDao == null) {
                                // Lazily fetched from the shared DaoSession; the 500 branch and
                                // loadMessageCount use the same field.
                                messagesDao = MobileApplication.getInstance().getDaoSession().getMessagesDao();
                            }
                            QueryBuilder<MessagesEntity> messagesQueryBuilder = messagesDao.queryBuilder();
                            messagesQueryBuilder.where(MessagesDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id));
                            List<MessagesEntity> queryMessageList = messagesQueryBuilder.list();
                            // Example: four stored messages for this student with read statuses 0,
                            // 1, 0, 0 give unreadCount 3 and a badge showing 3; if no status is 0,
                            // the badge is hidden.
                            unreadCount = 0;
                            for (int i = 0; i < queryMessageList.size(); i++) {
                                if (queryMessageList.get(i).getReadStatus() == 0) {
                                    unreadCount++;
                                }
                            }
                            messageCountText = Integer.toString(unreadCount);
                            // Comparing the text with "0" has the same effect as testing
                            // unreadCount for zero.
                            if (!messageCountText.equals("0")) {
                                xiaoxiCount.setVisibility(View.VISIBLE);
                                xiaoxiCount.setText(messageCountText);
                            } else {
                                xiaoxiCount.setVisibility(View.GONE);
                            }
                        } else if (indexedText.index == 400) {
                            if (indexedText.text.equals("read") || indexedText.text.equals("delete")) {
                                // Other texts under index 400 leave the badge and count unchanged.
                                unreadCount = 0;
                                xiaoxiCount.setVisibility(View.GONE);
                            }
                        } else if (indexedText.index == 88) {

                        } else if (indexedText.index == 500) {
                            // Unlike index 300, this branch checks for a signed-in user before
                            // reading the user id.
                            if (SessionManager.getInstance().hasUser()) {
                                if (messagesDao == null) {
                                    messagesDao = MobileApplication.getInstance().getDaoSession().getMessagesDao();
                                }
                                QueryBuilder<MessagesEntity> messagesQueryBuilder = messagesDao.queryBuilder();
                                messagesQueryBuilder.where(MessagesDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id));
                                List<MessagesEntity> queryMessageList = messagesQueryBuilder.list();
                                unreadCount = 0;
                                for (int i = 0; i < queryMessageList.size(); i++) {
                                    if (queryMessageList.get(i).getReadStatus() == 0) {
                                        unreadCount++;
                                    }
                                }
                                // The local count shows at once; loadMessageCount then overwrites
                                // it with local plus server count when the server answers.
                                if (unreadCount == 0) {
                                    xiaoxiCount.setVisibility(View.GONE);
                                } else {
                                    xiaoxiCount.setVisibility(View.VISIBLE);
                                    xiaoxiCount.setText(unreadCount + "");
                                }
                                loadMessageCount();
                            }
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void loadMessageCount() {
        // A stored refresh_time of 0 means no earlier refresh, and an empty time string is sent;
        // any other value is formatted by NewMessageFeagment.formatTime.
        Long refreshTime = PrefsUtils.getLong(getActivity(), "refresh_time", "QualeVia_Prefs");
        String reftime;
        if(refreshTime!=0L) {
            reftime = NewMessageFeagment.formatTime(refreshTime);
        }else {
            reftime = "";
        }
        // The request sends the user id, grade id, time string and the user id again as a string.
        // Results arrive on the main thread, where the last observeOn puts them. The subscription
        // ends at DESTROY_VIEW, so the badge is not touched after its view is unbound.
        MainApiHolder.getApi()
                .getMessageCount(
                        SessionManager.getInstance().getUser().user_id,
                        SessionManager.getInstance().getUser().grade_id,
                        reftime,
                        SessionManager.getInstance().getUser().user_id + ""
                )
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<ResultModels>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Subscriber<ResultModels>() {
                        @Override
                        public void onCompleted() {

                        }

                        // A failed request is ignored, so the badge keeps whatever value it last
                        // showed.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ResultModels resultModels) {
                            // The server count is added to unread rows counted over every stored
                            // message, not only this student's. For 3 unread local rows and a
                            // server value of "2", the badge shows 5. A null data field leaves the
                            // badge as it was.
                            if (resultModels.getData() != null) {
                                messageCountText = (String) resultModels.getData();
                                if (messagesDao == null) {
                                    messagesDao = MobileApplication.getInstance().getDaoSession().getMessagesDao();
                                }
                                unreadCount = 0;
                                List<MessagesEntity> queryMessageList = messagesDao.loadAll();
                                for (int i = 0; i < queryMessageList.size(); i++) {
                                    if (queryMessageList.get(i).getReadStatus() == 0) {
                                        unreadCount++;
                                    }
                                }
                                int count = Integer.parseInt(messageCountText);
                                if (count != 0) {
                                    unreadCount = unreadCount + count;
                                }

                                if (unreadCount == 0) {
                                    xiaoxiCount.setVisibility(View.GONE);
                                } else {
                                    xiaoxiCount.setVisibility(View.VISIBLE);
                                    xiaoxiCount.setText(unreadCount + "");
                                }

                            }
                        }
                });
    }

    /**
     * Runs on view creation, on each refresh event and after avatar or coin changes; a signed-in
     * user also triggers loadMessageCount.
     */
    private void refreshUserInfo() {
        // 已登录
        if (SessionManager.getInstance().hasUser()) {
            user = SessionManager.getInstance().getUser();
            GlideImageLoader.loadCenterCrop(requireContext(), R.drawable.mi_touxiang, SessionManager.getInstance().getUser().head_img, userHead);
            userName.setVisibility(View.VISIBLE);
            // The name falls back from nick_name to full_name to the freshman string; the coin
            // total is shown in all three cases.
            if (!TextUtils.isEmpty(user.nick_name)) {
                userJinbi.setVisibility(View.VISIBLE);
                userName.setText(user.nick_name);
                userJinbi.setText(user.total_coin + "");
            } else if (!TextUtils.isEmpty(user.full_name)) {
                userJinbi.setVisibility(View.VISIBLE);
                userName.setText(user.full_name);
                userJinbi.setText(user.total_coin + "");
            } else {
                userJinbi.setVisibility(View.VISIBLE);
                userName.setText(getString(R.string.freshman));
                userJinbi.setText(user.total_coin + "");
            }
            login.setVisibility(View.GONE);
            // A VIP user gets the expiry date formatted as yyyy-MM-dd and no open button. Anyone
            // else sees the open button and an empty expiry; vipTag is hidden both ways.
            if (user.is_vip == 1) {
                vipOpen.setVisibility(View.GONE);
                vipTag.setVisibility(View.GONE);
                vipTime.setText("" + DateUtils.formatDate(user.vip_time,"yyyy-MM-dd"));
            } else {
                vipOpen.setVisibility(View.VISIBLE);
                vipTag.setVisibility(View.GONE);
                vipTime.setText("");
            }
            // A class_id that is empty or "0" means no class, so the class discussion entry is
            // hidden.
            if(TextUtils.isEmpty(user.class_id)||TextUtils.equals(user.class_id,"0")){
                //未加入班级
                classDiscussion.setVisibility(View.GONE);
            }else {//已加入班级
                classDiscussion.setVisibility(View.VISIBLE);
            }
            // The bind-phone tip shows only while the user has no phone number.
            if (TextUtils.isEmpty(user.phone_num)) {
                bindPhoneTip.setVisibility(View.VISIBLE);
            } else {
                bindPhoneTip.setVisibility(View.GONE);
            }

        } else {
            // Signed out: the default avatar and login button show, and the name, coins, VIP tag
            // and phone tip are hidden.
            bindPhoneTip.setVisibility(View.GONE);
            //登录按钮
            userHead.setImageResource(R.drawable.tx);
            login.setVisibility(View.VISIBLE);
            vipTag.setVisibility(View.GONE);
            userName.setVisibility(View.GONE);
            vipTime.setText("");
            userJinbi.setVisibility(View.GONE);
        }
        if (SessionManager.getInstance().hasUser()) {
            loadMessageCount();
        }
    }

    @OnClick(R.id.user_head)
    public void onPersonalHeadImgClick(View view) {
        // Signed-out users go to login. Signed-in users without the storage flag get the
        // permission request, and only a later tap opens the camera or gallery sheet.
        if (SessionManager.getInstance().hasUser()) {
            if (storagePermissionGranted) {
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity())
                        .build()
                        .addItem("", ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                takePhoto();
                            }

                            @Override
                            public boolean shouldDismissOnClick() {
                                return true;
                            }
                        })
                        .addItem("", ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                pickImageFromGallery();
                            }

                            @Override
                            public boolean shouldDismissOnClick() {
                                return true;
                            }
                        });
                // Both sheet items dismiss the sheet when tapped, then start takePhoto or
                // pickImageFromGallery.
                dialog.show();
            } else {
                requestStoragePermission();
            }

        } else {
            ActivityLauncher.getInstance()
                    .openLogin(getActivity());
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound here, before onViewCreated uses them; the Unbinder is kept so
        // onDestroyView can release them.
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    //登录
    @OnClick(R.id.login)
    public void onLoginClick() {
        // The login tap is tracked before the login screen opens.
        AnalyticsUtils.trackEvent(getActivity(), "person_login_onclick");
        ActivityLauncher.getInstance()
                .openLogin(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against onDestroyView running when onCreateView never bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK moves the avatar chain forward. A crop error shows a message, and a
        // cancelled step ends the chain silently.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA: // 相机
                    if (cameraImageFile != null) {
                        // The camera wrote to cameraImageFile through EXTRA_OUTPUT, so that file
                        // is cropped and the returned intent is not read.
                        cropImage(Uri.fromFile(cameraImageFile), 200);
                    }
                    break;
                case REQUEST_GALLERY: // 相册
                    if (data != null) {
                        // The gallery returns the picked image's Uri in the intent; a null intent
                        // skips the crop.
                        cropImage(data.getData(), 200);
                    }
                    break;
                case Crop.REQUEST_CROP: // 截取
                    if (cropImageFile != null) {
                        // The cropped square file is uploaded as the new avatar.
                        uploadHeadImage(cropImageFile);
                    }
                    break;

                default:
                    break;
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            showHostMessage("");
        }
    }

    /**
     * Uploads the cropped file for the session user; if no session user exists, nothing is sent.
     */
    private void uploadHeadImage(File file) {
        // 上传头像
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            ApiRequests.uploadHeadImage(file, user.user_id).compose(getSchedulersTransformer()).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showHostMessage(e.getMessage());
                }

                @Override
                public void onNext(final String headImg) {
                    // The returned image address is written into the fragment's user field, which
                    // refreshUserInfo last took from the session. That user is stored back and
                    // announced, and the daily coin award follows.
                    UserFragment.this.user.head_img = headImg;
                    SessionManager.getInstance().setUser(UserFragment.this.user);
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                    showHostMessage("");
                    addDailyCoin();
                }
            });
        }
    }

    /**
     * Calls the settings endpoint and, on a reply, raises the local coin total without reading it
     * from the server; errors are ignored, so a failed call adds no coins.
     */
    private void addDailyCoin() {
        ApiRequests.updateUserSetting(SessionManager.getInstance().getUser().user_id, "").compose(getSchedulersTransformer()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean result) {
                User user = SessionManager.getInstance().getUser();
                // Example: a total_coin of 40 becomes 50, and the header shows it after the
                // USER_INFO_CHANGE event below repaints it.
                user.total_coin = user.total_coin + 10;
                SessionManager.getInstance().setUser(user);
                EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                notifyHostActivity(10, 3);
            }
        });
    }
}
