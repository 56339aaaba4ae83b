/*
 * Base screen that the app's activities extend: it sets up the window chrome, toolbar, shared
 * dialogs, transitions and app-lock hooks. onCreate stores the saved state, registers the screen
 * with ActivityStackManager and subscribes to four event-bus types for the activity's lifetime.
 * setContentView then wraps the layout with the Materialize status-bar helper, binds views and
 * builds the toolbar, so statusBarHelper and the toolbar exist only after a subclass calls it. The
 * keyboard listener and showTip both read statusBarHelper and need that order. Lifecycle callbacks
 * feed analytics and AppLockManager, and every start and finish runs the slide animations.
 */
package com.qualevia.mobile.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;

import com.mikepenz.materialize.util.UIUtils;

import com.qualevia.mobile.activities.discussion.GlideImageLoader;
import com.qualevia.mobile.activities.prework.DetailsActivity;
import com.qualevia.mobile.activities.prework.WebViewActivity;
import com.qualevia.mobile.events.BoolEvent;
import com.qualevia.mobile.events.DialogEvent;
import com.qualevia.mobile.events.IndexValue;
import com.qualevia.mobile.events.IndexedLabel;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.lock.AppLockManager;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.utils.ActivityStackManager;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.mobile.views.widgets.ProgressDialog;
import com.qualevia.online.R;
import com.longsh.optionframelibrary.OptionMaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.RecorderSetting;

import java.util.List;

/**
 * Lifecycle-aware base: bindToLifecycle, inherited from the Rx parent, lets each subscription end
 * when the activity is destroyed.
 */
public class BaseActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {

    private Toolbar toolbar;
    /**
     * Holds onCreate's bundle until setContentView passes it on to initToolbar.
     */
    private Bundle savedState;

    //屏幕宽度
    public static int screenWidth;
    /**
     * Uses the runtime class name, so log lines show the concrete subclass rather than
     * BaseActivity.
     */
    protected final common.core.base.log.Logger logger = new common.core.base.log.Logger(this.getClass().getName());

    /**
     * Request code that openAlbum's picker returns under, so a subclass matches it in its result
     * handler.
     */
    public static final int REQUEST_ALBUM = 0x00ec;// 调用相册
    public static final int REQUEST_CROP = 0x00ee;//调用截图

    public static final int MAX_SELECT_COUNT = 9;// 图片选择数量
    /**
     * The picker and its album settings are rebuilt on each openAlbum call; these fields keep only
     * the latest ones.
     */
    GlobalSetting picker;
    com.zhongjh.albumcamerarecorder.settings.AlbumSetting pickerConfig;
    /**
     * Kind codes matched against DialogEvent.type; only KIND_PREVIEW (3) and KIND_HOMEWORK (4) are
     * acted on, in showOptionDialog.
     */
    public final int KIND_ONE = 1;
    public final int KIND_TWO = 2;
    public final int KIND_PREVIEW = 3;
    public final int KIND_HOMEWORK = 4;
    public final int KIND_FIVE = 5;
    public final int KIND_SIX = 6;


    /**
     * Walks every installed package and returns true on the first case-insensitive match with
     * either of the two package names below; an empty or null list gives false.
     */
    public static boolean isQqInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                final String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite")|| pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when at least one activity can handle the intent, so a later startActivity will not
     * throw ActivityNotFoundException.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        return !resolveInfo.isEmpty();
    }

    private void showToast(String info) {
        // Uses the application context, so the toast does not hold on to this activity after it
        // closes.
        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the image-only album/camera picker. The result comes back to this activity under
     * REQUEST_ALBUM.
     */
    public void openAlbum(int kind) {
        com.zhongjh.albumcamerarecorder.settings.CameraSetting albumConfig = new com.zhongjh.albumcamerarecorder.settings.CameraSetting();
        albumConfig.mimeTypeSet(com.zhongjh.common.enums.MimeType.ofImage());
        pickerConfig = new com.zhongjh.albumcamerarecorder.settings.AlbumSetting(false)
                .mimeTypeSet(com.zhongjh.common.enums.MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .spanCount(MAX_SELECT_COUNT);
        RecorderSetting config = new RecorderSetting();
        picker = com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting
                .from(this)
                .choose(com.zhongjh.common.enums.MimeType.ofImage());
        picker.albumSetting(pickerConfig);
        picker.cameraSetting(albumConfig);

        // Picker messages become long toasts. kind is passed as the first limit to
        // maxSelectablePerMediaType and the other two are 0, so callers pass the image limit.
        picker.setOnMainListener(message -> showToast(message))
                .allStrategy(new com.zhongjh.common.entity.SaveStrategy(true, "com.qualevia.online.fileprovider", "aabb"))
                .imageEngine(new GlideImageLoader())
                .maxSelectablePerMediaType(kind, 0, 0).forResult(REQUEST_ALBUM);
    }

    /**
     * Set only when the toolbar layout has a toolbar_title view; onTitleChanged mirrors every
     * title into it.
     */
    private TextView titleView;

    /**
     * Called from setContentView once the layout exists; if the layout has no R.id.toolbar,
     * nothing here runs and the toolbar-based title helpers become no-ops.
     */
    protected void initToolbar(Bundle savedInstanceState) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks go through onNavigationClick, which defaults to onBackPressed, so
                    // subclasses override that method instead of the listener.
                    onNavigationClick(v);
                }
            });

            titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
            if (titleView != null) {
                // With a custom title view present, the action bar's own title is hidden so the
                // title is not drawn twice.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            logger.debug(getToolbar().getMeasuredHeight() + "");
        }
    }

    /**
     * Checks that some view has focus, but hides with the given EditText's window token.
     */
    protected void hideKeyboard(EditText e) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(e.getWindowToken(), /* flags */ InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //监听软件盘弹起和收回
    private float initialContentHeight = -1;
    public boolean keyboardVisible = false;

    /**
     * removeOnGlobalLayoutListener exists only from JELLY_BEAN; the older, deprecated name is used
     * below that level.
     */
    public void removeKeyboardListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            //noinspection deprecation
            getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    /**
     * Call only after setContentView, because the listener reads statusBarHelper on every layout
     * pass.
     */
    public void addKeyboardListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Reads how much of the root view the visible frame leaves uncovered. It treats growth of more
     * than 100 dp over the first reading as an open keyboard and pads the status-bar container's
     * bottom by that growth.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressLint("NewApi")
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            View contentView = getWindow().getDecorView();
            contentView.getWindowVisibleDisplayFrame(r);

            int screenHeight = contentView.getRootView().getHeight();
            // Root height minus visible-frame height, in pixels. For example, a 2000 px root whose
            // visible frame spans 1200 px gives 800.
            int keypadHeight = screenHeight - (r.bottom - r.top);
            float keyboardHeight = UIUtils.convertPixelsToDp(keypadHeight, contentView.getContext());

            // the first measured difference is taken as the baseline
            if (initialContentHeight == -1) {
                initialContentHeight = keyboardHeight;
            }

            View view = (View) statusBarHelper.getScrimInsetsFrameLayout();
            // Worked case: baseline 0 dp, now 300 dp, so 300 - 0 > 100 and the keyboard counts as
            // shown; 80 dp would count as hidden.
            if (keyboardHeight - initialContentHeight > 100) { // grown past the baseline: keyboard is shown
                keyboardVisible = true;
                // Padding is set only while the bottom is 0, so repeated layout passes during one
                // keyboard show do not reset it. The dp difference is converted back to pixels for
                // setPadding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && view.getPaddingBottom() == 0) {
                    view.setPadding(0, view.getPaddingTop()
                            , 0, (int) UIUtils.convertDpToPixel(keyboardHeight - initialContentHeight, contentView.getContext()));
                }
            } else {
                keyboardVisible = false;
                // Clears the padding once on hide; this also lets the next show set it again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && view.getPaddingBottom() != 0) {
                    view.setPadding(0, view.getPaddingTop(), 0, 0);
                }
            }
        }
    };


    protected void applyFinishAnimation() {
        // Runs from finish() below, so every close slides left-in/right-out.
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
    }

    private Dialog dialog;

    /**
     * Does nothing if showProgress never ran or the dialog is already hidden.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Prefers the app's external files dir when storage is mounted or not removable, else the
     * internal files dir.
     */
    public String getStoragePath(Context context) {
        String sDir;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                // getExternalFilesDir can return null; the exception that follows is caught, and
                // the method falls back to the internal files path at the end.
                sDir = context.getExternalFilesDir(null).getAbsolutePath();
            } else {
                sDir = context.getFilesDir().getPath();
            }
            if (null != sDir)
                return sDir;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.getFilesDir().getPath();
    }


    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Created in setContentView; null until then.
     */
    protected com.mikepenz.materialize.Materialize statusBarHelper;

    /**
     * Usage: observable.compose(this.<T>bindSchedulers()) runs the work on the IO scheduler,
     * delivers on the main thread and ends with the activity's lifecycle.
     */
    @SuppressWarnings("unchecked")
    protected final <T> rx.Observable.Transformer<T, T> bindSchedulers() {
        return new rx.Observable.Transformer<T, T>() {
            @Override
            public rx.Observable<T> call(rx.Observable<T> observable) {
                return observable.compose(BaseActivity.this.bindToLifecycle())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * True only when called on the main (UI) looper's thread.
     */
    protected boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public boolean isNetworkAvailable(Context mContext) {
        // Uses the application context for the service lookup; no manager or no active network
        // gives false.
        ConnectivityManager manager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (info != null && info.isAvailable());
    }

    /**
     * The web views that expose a bridge load only the app's own pages. Any other address is handed
     * to an outside app and true is returned; if no app can open it, the tap does nothing.
     */
    protected boolean openedOutside(String url) {
        if (ApiUrls.isAppUrl(url)) {
            return false;
        }
        try {
            // Goes through this class's startActivity override, so the start slide animation also
            // plays before leaving for an outside app.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 检查应用程序是否是在前台运行的
     */
    public boolean isAppInForeground() {
        // Counts as foreground only when a process whose name equals the package name has
        // IMPORTANCE_FOREGROUND, so other processes of the app are ignored.
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * Called for every IndexedLabel on the bus. Each live BaseActivity subscribes, so one post
     * finishes all of them unless a subclass overrides this.
     */
    public void onFinishEvent(IndexedLabel event) {
        finish();
    }


    protected void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it.
     */
    protected void showKeyboard(EditText content) {
        ((InputMethodManager) content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(content, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * No-op when the layout has no toolbar.
     */
    protected void setNavigationIcon(@DrawableRes int resId) {
        if (getToolbar() != null) {
            getToolbar().setNavigationIcon(resId);
        }
    }

    protected void setTitleRes(@StringRes int resId) {
        // setTitle reaches onTitleChanged, which copies the text into the custom title view if
        // there is one.
        this.setTitle(resId);
    }

    @Override
    public void finish() {
        // overridePendingTransition must come right after finish, so the exit animation is applied
        // after super.finish.
        super.finish();
        this.applyFinishAnimation();
    }

    /**
     * The title is changed only when a toolbar exists, unlike setTitleRes and setTitleText.
     */
    protected void setNavigationIconAndTitleRes(@DrawableRes int navigationIcon, @StringRes int resId) {
        if (getToolbar() != null) {
            getToolbar().setNavigationIcon(navigationIcon);
            this.setTitle(resId);
        }
    }

    protected void setNavigationIconAndTitle(@DrawableRes int navigationIcon, String name) {
        if (getToolbar() != null) {
            getToolbar().setNavigationIcon(navigationIcon);
            this.setTitle(name);
        }
    }

    protected void setTitleText(String name) {
        this.setTitle(name);
    }

    /**
     * Shows the up arrow with the app's back icon; its clicks reach the toolbar listener set in
     * initToolbar.
     */
    protected void setBackNavigationTitle(String name) {
        if (getToolbar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
            this.setTitle(name);
        }
    }

    /**
     * Shows a transparent top-anchored coins popup that fades and scales in over 200 ms and closes
     * on tap, outside touch or after show_time seconds. For example, 3 gives a 3000 ms delay.
     */
    public void showCoinsDialog(int coins, final int show_time) {
        final Dialog coinsDialog = new Dialog(this, R.style.dialog_transparent);
        // Kept in the shared dialog field so onDestroy dismisses it if the activity closes first.
        dialog = coinsDialog;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_coins, null);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coinsDialog.isShowing()) {
                    coinsDialog.dismiss();
                }
            }
        });
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        content.setText("获得" + coins + "个学币");
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0f, 1f);
        // Scale 0 to 1 around the parent's centre (0.5, 0.5), combined with the fade by the
        // shared-interpolator AnimationSet.
        ScaleAnimation sa = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_PARENT, 0.5F, Animation.RELATIVE_TO_PARENT, 0.5F);
        as.addAnimation(aa);
        as.addAnimation(sa);
        as.setDuration(200);
        view.startAnimation(as);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (coinsDialog.isShowing()) {
                    coinsDialog.dismiss();
                }
            }
        }, show_time * 1000);
    }

    /**
     * Shows the tip in the default container described in showTipInGroup.
     */
    public void showTip(String msg) {
        showTipInGroup(msg, null);
    }

    /**
     * Slides a tip view down from the top for 2500 ms. A null group uses the status-bar helper's
     * container, which needs setContentView first.
     */
    public void showTipInGroup(final String msg, ViewGroup group) {
        de.keyboardsurfer.android.widget.crouton.Configuration config = new de.keyboardsurfer.android.widget.crouton.Configuration.Builder()
                .setInAnimation(R.anim.abc_slide_in_top)
                .setOutAnimation(R.anim.abc_slide_out_top)
                .setDuration(2500)
                .build();
        View tip = LayoutInflater.from(this).inflate(R.layout.view_msg_tip, null);
        ((TextView) tip.findViewById(R.id.tv_msg_tip)).setText(msg);
        final de.keyboardsurfer.android.widget.crouton.Crouton tipInstance = de.keyboardsurfer.android.widget.crouton.Crouton.make(this,
                tip,
                ((group == null) ? statusBarHelper.getScrimInsetsFrameLayout().getView() : group));
        tipInstance.setConfiguration(config);
        tipInstance.show();
    }

    /**
     * Created on first showProgress and reused after that; onDestroy dismisses it and clears the
     * field.
     */
    protected ProgressDialog progressDialog;

    public void showProgress() {
        // Skipped while finishing, so no dialog is attached to a window that is going away.
        if (this.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // Registered before any subclass code runs, so the stack holds every BaseActivity in
        // creation order.
        ActivityStackManager.getInstance().pushActivity(this);
        Log.e("onCreate", "onCreate");
        if (screenWidth <= 0) {
            Display d = getWindowManager().getDefaultDisplay();
            BaseActivity.screenWidth = d.getWidth();
        }
        // Each subscription is bound to the lifecycle and observed on the main thread, so handlers
        // may touch views and stop at onDestroy.
        com.qualevia.common.bus.EventBus.getDefault()
                .toObservable(BoolEvent.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BoolEvent>() {
                    @Override
                    public void call(BoolEvent event) {
                        onBoolEvent(event);
                    }
                });
        com.qualevia.common.bus.EventBus.getDefault()
                .toObservable(StatusEvent.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent event) {
                        onStatusEvent(event);
                    }
                });
        com.qualevia.common.bus.EventBus.getDefault()
                .toObservable(IndexedLabel.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<IndexedLabel>() {
                    @Override
                    public void call(IndexedLabel event) {
                        onFinishEvent(event);
                    }
                });
        com.qualevia.common.bus.EventBus.getDefault()
                .toObservable(DialogEvent.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<DialogEvent>() {
                    @Override
                    public void call(DialogEvent event) {
                        // ApiUrls.canShowDialog is static, so it is shared by every open
                        // activity. Each live BaseActivity subscribes to DialogEvent, so one event
                        // reaches all of them, and only the resumed one, the screen in view, takes
                        // this flag and shows the dialog. The flag is set back to true by either
                        // button and by the dismiss listener.
                        if (ApiUrls.canShowDialog && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            ApiUrls.canShowDialog = false;
                            showOptionDialog(event.type, event.title, event.message, event.id);
                        }
                        // Posted for every DialogEvent, shown or not, by each subscribed activity,
                        // so one event yields one IndexValue(1) per live activity.
                        com.qualevia.common.bus.EventBus.getDefault().post(new IndexValue(1));
                    }
                });
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        statusBarHelper = new com.mikepenz.materialize.MaterializeBuilder()
                .withActivity(this)
                .withStatusBarPadding(true)
                .build();
        // Fullscreen with hidden system UI. From KITKAT on, the container's padding is cleared and
        // redrawn so content is not pushed down.
        statusBarHelper.setFullscreen(true);
        statusBarHelper.getScrimInsetsFrameLayout().setSystemUIVisible(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHelper.getScrimInsetsFrameLayout().getView().setPadding(0, 0, 0, 0);
            statusBarHelper.getScrimInsetsFrameLayout().getView().invalidate();
        }
        ButterKnife.bind(this);
        initToolbar(savedState);
    }


    @Override
    public void startActivity(Intent intent) {
        // Every start through this activity plays the right-in/left-out slide.
        super.startActivity(intent);
        this.applyStartAnimation();
    }

    public Activity getActivity() {
        return this;
    }

    protected void applyStartAnimation() {
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }


    @Override
    protected void onDestroy() {
        // Removes pending tips so none are shown on this activity's views after it is destroyed.
        de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
        Log.e("onDestroy", "onDestroy");
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Closes whichever coins, sign-in or login dialog was last stored in the shared field.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume for the analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-read from preferences on every restart, so a change made in another screen applies
        // here.
        onlyEyeMode = common.lib.core.util.PrefsUtils.getBoolean(this, "key_only_eye", "QualeVia_Prefs", false);
        // Calls AppLockManager.onForeground only when the manager marked the app as backgrounded,
        // the pref is on, and the app is really in front again.
        if (AppLockManager.getInstance().backgrounded && onlyEyeMode) {
            if (isAppInForeground()) {
                AppLockManager.getInstance().onForeground(BaseActivity.this);
            }
        }
    }

    private boolean onlyEyeMode;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Reports backgrounding once: only when the flag is not already set and no foreground
        // process of the app remains, so switching between the app's own screens does not trigger
        // it.
        if (!AppLockManager.getInstance().backgrounded && !isAppInForeground()) {
            AppLockManager.getInstance().onBackground();
        }
    }

    /**
     * Hook for BoolEvent bus posts; empty here, for subclasses to override.
     */
    public void onBoolEvent(BoolEvent event) {

    }

    /**
     * Hook for StatusEvent bus posts; empty by default.
     */
    public void onStatusEvent(StatusEvent event) {

    }


    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);

        // Keeps the custom toolbar title in step with setTitle calls.
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }


    /**
     * Like showCoinsDialog, but it closes any dialog already in the field first and always
     * auto-closes after 3000 ms.
     */
    public void showSignCoinsDialog(int coins) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.dialog_transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign_coins, null);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        content.setText("获得" + coins + "个学币");
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0f, 1f);
        ScaleAnimation sa = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_PARENT, 0.5F, Animation.RELATIVE_TO_PARENT, 0.5F);
        as.addAnimation(aa);
        as.addAnimation(sa);
        as.setDuration(200);
        view.startAnimation(as);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 3000);
    }

    // 展现提示框
    private void showOptionDialog(final int type, String title, String message, final int id) {
        // Types other than KIND_PREVIEW (3) and KIND_HOMEWORK (4) keep an empty positive-button
        // label, and their positive click only dismisses.
        String text = "";
        if (type == KIND_PREVIEW) {
            text = "去做预习";
        } else if (type == KIND_HOMEWORK) {
            text = "去做作业";
        }
        final OptionMaterialDialog optionDialog = new OptionMaterialDialog(this);
        optionDialog.setTitle(title).setTitleTextColor(R.color.message_noread_color).setTitleTextSize(22.5f).setMessage(message).setMessageTextColor(R.color.message_noread_color).setMessageTextSize(14.0f).setPositiveButtonTextColor(R.color.ok).setNegativeButtonTextColor(R.color.Netifi).setPositiveButtonTextSize(14.0f).setNegativeButtonTextSize(14.0f).setPositiveButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionDialog.dismiss();
                // Both buttons and the dismiss listener reset the shared flag, so the next
                // DialogEvent can show a dialog whichever way this one closes.
                ApiUrls.canShowDialog = true;
                if (type == KIND_PREVIEW) {
                    Intent intent = new Intent(BaseActivity.this, DetailsActivity.class);
                    // The id is passed as a String extra; for example, 7 becomes "7".
                    intent.putExtra("id", id + "");
                    startActivity(intent);
                } else if (type == KIND_HOMEWORK) {
                    User user = SessionManager.getInstance().getUser();
                    // Only a stored user with a positive id opens the page. For example, user_id
                    // 42 and id 7 give apiNewBaseUrl +
                    // "homework_detail?student_id=42&homework_id=7".
                    if (user != null && user.user_id > 0) {
                        String url = ApiUrls.apiNewBaseUrl + "homework_detail?student_id=" + user.user_id + "&homework_id=" + id;
                        Intent intent_get_homework_info = new Intent(BaseActivity.this, WebViewActivity.class);
                        intent_get_homework_info.putExtra("url", url);
                        intent_get_homework_info.putExtra("show", true);
                        intent_get_homework_info.putExtra("name", "作业");
                        BaseActivity.this.startActivity(intent_get_homework_info);
                    }
                }
            }
        }).setNegativeButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUrls.canShowDialog = true;
                optionDialog.dismiss();
            }
        }).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ApiUrls.canShowDialog = true;
            }
        }).show();
    }


    /**
     * Centred login-choice dialog; outside touches do not close it, only its cancel view, the back
     * key or onDestroy.
     */
    public void showThirdLoginDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.dialog_transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_third_login, null);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(0f, 1f);
        ScaleAnimation sa = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_PARENT, 0.5F, Animation.RELATIVE_TO_PARENT, 0.5F);
        as.addAnimation(aa);
        as.addAnimation(sa);
        as.setDuration(200);
        view.startAnimation(as);
    }


    //联系客服
    public void showCustomerServiceDialog() {
        // Alert whose positive button opens an in-app chat link. It needs one of the packages
        // isQqInstalled looks for, else a toast says the app is missing.
        IosAlertDialog iosAlertDialog = new IosAlertDialog(this);
        iosAlertDialog.build();
        iosAlertDialog.setTitle("提醒");
        iosAlertDialog.setMessage("请联系我们的在线客服或者拨打服务热线：010-55501234\n（服务时间：9:00-18:00）");
        iosAlertDialog.setPositiveButton("在线客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQqInstalled(BaseActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=crm&uin=123456789&version=1&src_type=web&web_src=http:://wpa.b.qq.com"));
                    // Checked with canResolveIntent first, so a missing handler means the tap does
                    // nothing instead of throwing.
                    if (canResolveIntent(BaseActivity.this, intent)) {
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(BaseActivity.this, "本设备未安装手机QQ，请安装后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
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
        // This dialog is not stored in the shared dialog field, so onDestroy does not dismiss it.
        iosAlertDialog.show();
    }
}
