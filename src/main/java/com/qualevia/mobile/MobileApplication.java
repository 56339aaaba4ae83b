package com.qualevia.mobile;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.online.greendao.gen.DaoMaster;
import com.qualevia.online.greendao.gen.DaoSession;
import com.umeng.commonsdk.UMConfigure;

import common.lib.core.util.PrefsUtils;

import java.io.File;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The application: a process-wide singleton holding the greenDAO session, the CC video DRM proxy,
 * the stored sign-in state and the storage folder of downloaded videos.
 */
public class MobileApplication extends Application {

    private static final String PREFS = "QualeVia_Prefs";
    private static final String DB_NAME = "qualevia.db";

    /** Network states answered by getNetworkType(). */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    private static MobileApplication instance;

    /**
     * The storage folder of downloaded videos (the folder that holds "AXTDownload"); null until
     * onCreate.
     */
    public static String storagePath;
    /** The same folder, under the name the PCM file helpers use; null until onCreate. */
    public static String externalCachePath;

    private DaoSession daoSession;
    private DRMServer drmServer;
    private boolean signed;

    public static MobileApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        storagePath = getStoragePath(this);
        externalCachePath = storagePath;
        getDaoSession();
        getDrmServer();
        // the saved login, before the first screen asks the session whether someone is signed in
        SessionManager.getInstance().restoreUser(this);
        // the minute tick records study time and uploads it on the hour, and a network change lets
        // the home log in again silently (TIME_TICK and CONNECTIVITY_ACTION reach only receivers
        // registered in code)
        com.qualevia.mobile.receiver.TimeChangeReceiver.register(this);
        com.qualevia.mobile.receiver.NetChangeReceiver.register(this);
        // usage analytics start only after the privacy consent: here on later starts, on the consent
        // itself (GradeSetActivity, HomeActivity) at the first one
        if (PrefsUtils.getBoolean(this, "KEY_privacy", PREFS)) {
            initAnalytics();
        }
        PushServiceFactory.init(this);
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
    }

    /** Starts the analytics SDK with the app key and channel of the manifest's meta-data. */
    public void initAnalytics() {
        UMConfigure.init(this, CommonUtils.getMetaData(this, "UMENG_APPKEY"), CommonUtils.getChannel(this),
                UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /** The local DRM proxy the player reads CC videos through, started on first use. */
    public synchronized DRMServer getDrmServer() {
        if (drmServer == null) {
            drmServer = new DRMServer();
            drmServer.start();
        }
        return drmServer;
    }

    public int getDrmPort() {
        return getDrmServer().getPort();
    }

    /** NETWORK_WIFI (also for ethernet), NETWORK_MOBILE for any other connection, NETWORK_NONE offline. */
    public int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }

    /** Whether there is a connection now; the download service starts from this state. */
    public boolean isNetworkConnected() {
        return getNetworkType() != NETWORK_NONE;
    }

    /**
     * Stores the sign-in state: true keeps the session user (as JSON) for the next start, false
     * forgets it. Called by SessionManager whenever it sets or clears the user.
     */
    public void saveLoginState(boolean loggedIn) {
        SessionManager session = SessionManager.getInstance();
        if (!loggedIn) {
            PrefsUtils.put(this, "key_login", false, PREFS);
            PrefsUtils.putString(this, "key_current_user", "", PREFS);
        } else if (!session.isUserMissing()) {
            PrefsUtils.putString(this, "key_current_user", session.getUser().toJson(), PREFS);
            PrefsUtils.put(this, "key_login", true, PREFS);
        }
    }

    /** Tells the server that this device no longer receives messages for the user. */
    public void logout(long userId) {
        ApiRequests.logoutDevice(userId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean done) {
                    }
                });
    }

    /** Set once the user has signed in for the day. */
    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    /**
     * The folder downloaded videos are kept in: the app's external files folder, or its internal
     * one without external storage. The folder exists on return.
     */
    public String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public String getStorageDirectory(Context context) {
        return getStoragePath(context);
    }
}
