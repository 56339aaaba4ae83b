/*
 * Hosts the cloud activity web page in a WebView and links it to the app. The page URL is
 * cloudApiUrl plus toActivity, with the student id (empty when nobody is logged in), device type 0
 * and the app's version name. It loads on view creation and again on a FlagEvent or an IntValue of
 * 6. The JavaScript object registered as app lets the page toggle the host activity's progress
 * mask, open login, show messages, send logged-in users to the customer-service dialog, and start
 * a VIP state request. That request saves the returned VIP state in the local greenDAO table and
 * posts IntValue 2 when the returned student matches the session user; OK buttons on message and
 * error dialogs post IntValue 6, which this fragment's own subscription turns into a page reload.
 */
package com.qualevia.mobile.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.events.IntValue;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.VipState;
import com.qualevia.mobile.services.CloudApiHolder;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.ChineseNumberUtils;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;
import com.qualevia.online.greendao.gen.VipStateEntityDao;

import com.qualevia.common.bus.EventBus;
import common.lib.entity.VipStateEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CloudWebFragment extends BaseFragment {

    private WebView webView;

    private ProgressBar progressBar;

    /**
     * Filled by initWebView before the first load and read by every later URL build; it is null
     * until then.
     */
    private String versionName;
    /**
     * Taken once when the fragment is built and reused for the end date and last check date of
     * each VIP state save.
     */
    SimpleDateFormat dateFormat = ChineseNumberUtils.dateFormat.get();
    VipStateEntityDao vipStateDao;

    /**
     * Reads the version name of this app's own package; if the lookup fails the trace is printed
     * and an empty string is returned, which leaves version_code empty in the URLs.
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // When the flag is enabled the session user's id goes into student_id; otherwise the
        // parameter is sent empty.
        EventBus.getDefault().toObservable(FlagEvent.class).compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<FlagEvent>() {
                    @Override
                    public void call(FlagEvent flag) {
                        if (flag.enabled) {
                            // For a user_id of 42 the URL ends with
                            // toActivity?student_id=42&device_type=0&version_code= followed by
                            // versionName.
                            webView.loadUrl(ApiUrls.cloudApiUrl + "toActivity?student_id=" + SessionManager.getInstance().getUser().user_id + "&device_type=" + 0 + "&version_code=" + versionName);
                        } else {
                            webView.loadUrl(ApiUrls.cloudApiUrl + "toActivity?student_id=" + "" + "&device_type=" + 0 + "&version_code=" + versionName);
                        }
                    }
                });


        EventBus.getDefault().toObservable(IntValue.class).compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<IntValue>() {
                    @Override
                    public void call(IntValue intValue) {
                        // Only value 6 reloads the page, and 6 is what the OK buttons in this file
                        // post; the value 2 posted after a VIP save is not handled here.
                        if (intValue.value == 6) {
                            // Same student_id choice as initWebView: the user's id when a session
                            // user exists, empty otherwise.
                            if (SessionManager.getInstance().hasUser()) {
                                webView.loadUrl(ApiUrls.cloudApiUrl + "toActivity?student_id=" + SessionManager.getInstance().getUser().user_id + "&device_type=" + 0 + "&version_code=" + versionName);
                            } else {
                                webView.loadUrl(ApiUrls.cloudApiUrl + "toActivity?student_id=" + "" + "&device_type=" + 0 + "&version_code=" + versionName);
                            }
                        }
                    }
                });


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.cloudclassweb, container, false);
        webView = (WebView) rootView.findViewById(R.id.cloud_webView);
        progressBar = rootView.findViewById(R.id.progress_bar);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
    }

    private void initWebView() {
        // JavaScript must be enabled for the page to run and to call the bridge, which the page
        // reaches as window.app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebJsInterface(getActivity()), "app");
        // Read before the first loadUrl so that the initial URL already carries version_code.
        versionName = getAppVersionName(requireContext());

        if (SessionManager.getInstance().hasUser()) {
            webView.loadUrl(ApiUrls.cloudApiUrl + "toActivity?student_id=" + SessionManager.getInstance().getUser().user_id + "&device_type=" + 0 + "&version_code=" + versionName);
        } else {
            webView.loadUrl(ApiUrls.cloudApiUrl + "toActivity?student_id=" + "" + "&device_type=" + 0 + "&version_code=" + versionName);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in every case stops the WebView from navigating on its own: URLs
                // on the cloud server are reloaded into this view explicitly, and any other URL
                // goes to an outside app through ACTION_VIEW.
                if (isCloudUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // If no app can handle the link, the exception is printed and the page
                        // stays where it was.
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar is shown in onPageStarted and hidden when a load finishes or
                // fails, so a failed load does not leave it spinning.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);

            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private static boolean isCloudUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(ApiUrls.cloudApiUrl);
        return target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme())
                && target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getPort() == base.getPort();
    }

    //WebView交互类
    public class WebJsInterface {
        private Activity activity;

        public WebJsInterface(Activity activity) {
            this.activity = activity;
        }

        /**
         * Bridge methods run on the WebView's bridge thread, not the main thread; this method and
         * openMask cast the host activity to BaseActivity to hide or show its progress mask, so
         * the host must be a BaseActivity.
         */
        @JavascriptInterface
        public void closeMask() {
            ((BaseActivity) activity).dismissProgress();
        }

        @JavascriptInterface
        public void openMask() {
            ((BaseActivity) activity).showProgress();
        }

        @JavascriptInterface
        public void toLogin() {
            ActivityLauncher.getInstance().openLogin(activity);
        }

        @JavascriptInterface
        public void toStudy() {
            // Starts the VIP state request for the session user; the page gets no return value,
            // and results show up as events or dialogs.
            requestVipState();
        }

        @JavascriptInterface
        public void toBuyVip() {
            // A logged-in user gets the customer-service dialog; anyone else is sent to login
            // first.
            if (SessionManager.getInstance().hasUser()) {
                showCustomerServiceDialog();
            } else {
                ActivityLauncher.getInstance().openLogin(activity);
            }
        }

        @JavascriptInterface
        public void toBuyCloudVip() {
            // Same branching as toBuyVip.
            if (SessionManager.getInstance().hasUser()) {
                showCustomerServiceDialog();
            } else {
                ActivityLauncher.getInstance().openLogin(activity);
            }
        }

        @JavascriptInterface
        public void showMessage(String message) {
            // The page calls in on the bridge thread; the dialog is built on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IosAlertDialog alertDialog = new IosAlertDialog(activity).build()
                            .setTitle("提示").setMessage(message);
                    // OK posts IntValue 6, which this fragment's own subscription answers by
                    // reloading the page.
                    alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new IntValue(6));
                        }
                    });
                    alertDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void confirmMessage(String message, String image) {
            // Same login-or-customer-service branching as toBuyVip.
            if (SessionManager.getInstance().hasUser()) {
                showCustomerServiceDialog();
            } else {
                ActivityLauncher.getInstance().openLogin(activity);
            }
        }
    }


    /**
     * Fetches the VIP state for the session user's id. subscribeOn with newThread runs the call
     * off the main thread, and because the last observeOn sets the thread for downstream
     * callbacks, onNext and onError run on the main thread, where dialogs can be shown.
     */
    private void requestVipState() {
        CloudApiHolder.getApi().getVipState("" + SessionManager.getInstance().getUser().user_id)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<VipState>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows a failure message, and its OK button posts
                        // IntValue 6 so the page reloads.
                        IosAlertDialog alertDialog = new IosAlertDialog(getActivity()).build()
                                .setTitle("提示").setMessage("加入失败，请联系客服");
                        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new IntValue(6));
                            }
                        });
                        alertDialog.show();
                    }

                    @Override
                    public void onNext(VipState vipState) {
                        VipState.DataEntity entity = vipState.getData();

                        // The DAO is fetched on the first response and kept for later responses.
                        if (vipStateDao == null) {
                            vipStateDao = MobileApplication.getInstance().getDaoSession().getVipStateEntityDao();
                        }
                        // Looks up the local row by the session user's id; unique() gives null
                        // when there is none, and that selects the insert branch.
                        VipStateEntity vipStateEntity = vipStateDao.queryBuilder().where(VipStateEntityDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id)).build().unique();

                        if (vipStateEntity == null) {
                            Date currentDate = new Date();
                            long localTime = currentDate.getTime();
                            String lastCheckDate = dateFormat.format(currentDate);
                            // Missing server times are stored as defaults, an empty string for the
                            // end date and 0L for the first start time, so the row never holds
                            // null for these.
                            String endTimeTempl = "";
                            if (entity.getCloud_vip_end_time() != null) {
                                endTimeTempl = dateFormat.format(entity.getCloud_vip_end_time().getTime());
                            }
                            Long startTimeTempl = 0L;
                            if (entity.getCloud_vip_start_time_first() != null) {
                                startTimeTempl = entity.getCloud_vip_start_time_first().getTime();
                            }
                            // A null id leaves the key to the DAO on insert; studentId comes from
                            // the response, and the current time is kept both as the formatted
                            // last check date and as raw milliseconds.
                            VipStateEntity state = new VipStateEntity(null, entity.getStudent_id(), entity.getVip_state(), entity.getCloud_vip_state(), entity.getCloud_vip_grade_name(), endTimeTempl, startTimeTempl, lastCheckDate, localTime);
                            vipStateDao.insert(state);
                        } else {
                            // The update branch refreshes both states, the end and first start
                            // times, the grade name and the last check date; the stored local
                            // milliseconds keep the value set at insert.
                            vipStateEntity.setCloudVipState(entity.getCloud_vip_state());
                            vipStateEntity.setVipState(entity.getVip_state());
                            Date currentDate = new Date();
                            String lastCheckDate = dateFormat.format(currentDate);
                            String endTimeTempl = "";
                            if (entity.getCloud_vip_end_time() != null) {
                                endTimeTempl = dateFormat.format(entity.getCloud_vip_end_time().getTime());
                            }
                            Long startTimeTempl = 0L;
                            if (entity.getCloud_vip_start_time_first() != null) {
                                startTimeTempl = entity.getCloud_vip_start_time_first().getTime();
                            }
                            vipStateEntity.setCloudVipEndTime(endTimeTempl);
                            vipStateEntity.setCloudVipStartTimeFirst(startTimeTempl);
                            vipStateEntity.setLastCheckDate(lastCheckDate);
                            vipStateEntity.setCloudVipGradeName(entity.getCloud_vip_grade_name());

                            vipStateDao.update(vipStateEntity);
                        }
                        // The comparison runs after the save: a match posts IntValue 2 for other
                        // listeners, and a mismatch shows a dialog saying the logged-in user
                        // differs from the current user.
                        if (entity.getStudent_id() == SessionManager.getInstance().getUser().user_id) {
                            EventBus.getDefault().post(new IntValue(2));
                        } else {
                            new IosAlertDialog(getActivity()).build()
                                    .setTitle("提示").setMessage("登录用户与当前用户不一致").show();
                        }
                    }

                });

    }


}
