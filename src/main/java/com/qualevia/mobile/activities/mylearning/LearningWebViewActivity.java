/*
 * Shows a learning resource page in a WebView and, when the user leaves, sends a task progress
 * update and a study-time record to the server before closing. The intent supplies the page URL
 * and the ids and type codes used in both reports. onCreate loads the page and starts a one-second
 * counter. The back button or the toolbar back icon stops the counter and starts the uploads, and
 * the page closes only from the upload callbacks or from the fallback at the end of
 * uploadStudyRecord.
 */
package com.qualevia.mobile.activities.mylearning;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import common.logging.core.DebugLog;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.AddRecord;
import com.qualevia.mobile.models.LearningModels;
import com.qualevia.mobile.models.LearningUpdateModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.WebJsBridge;
import com.qualevia.online.R;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LearningWebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    public long learningId;
    public static final String URL_KEY = "WEBVIEW_URL";
    public int state;
    private long taskId;
    private long taskItemId;
    private int taskItemType;
    FrameLayout webViewWrap;
    private TextView titleView;
    private String resourceId;
    private String resourceName;
    private int materialType;
    public int taskType;
    private long packageSectionId;
    /**
     * Runs the timer on the main thread and is set to null in onDestroy once its callbacks are
     * removed.
     */
    private Handler handler = new Handler();
    /**
     * Sent as the operation duration, and a study record is sent only when it is above zero.
     */
    private int durationSeconds = 0;
    private int resourceSource;


    /**
     * Reposts itself every 1000 ms, so the count grows by one each second until removeCallbacks
     * stops it. Its first run comes right after onCreate posts it, so after about 3.5 seconds the
     * value is 4.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            durationSeconds++;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Uses webView, titleView and progressBar, which initToolbar creates, so it must run after
     * initToolbar. It configures the WebView and reads every intent extra into fields before it
     * loads the URL.
     */
    private void loadWebView() {
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        // Mixed content mode is set only on API levels above Lollipop, and compatibility mode lets
        // a secure page load some insecure content.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The literal is appended directly to the default user agent string, with no separator.
        String customUserAgentString = settings.getUserAgentString() + "android";
        settings.setUserAgentString(customUserAgentString);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);

        settings.setDomStorageEnabled(true);
        WebJsBridge webJsBridge = new WebJsBridge(this);
        // Page scripts reach the WebJsBridge methods through the global object named "app".
        webView.addJavascriptInterface(webJsBridge, "app");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A cached copy is used whenever one exists, even if it has expired, and the network is
        // used only otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, int code, String detail, String url) {
                super.onReceivedError(webView, code, detail, url);
                progressBar.setVisibility(View.GONE);
            }

            // Links that openedOutside accepts stop here, and all others load in this same
            // WebView. Returning true in both cases keeps the system from handling the URL itself.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (openedOutside(url)) {
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }
        });
        // Missing extras default to 0 for numbers and null for strings. The resource id is read
        // under the key "rexourceId", so a caller must use that exact key.
        url = getIntent().getStringExtra(URL_KEY);
        learningId = getIntent().getLongExtra("id", 0);
        taskId = getIntent().getLongExtra("TaskId", 0);
        taskItemId = getIntent().getLongExtra("TaskItemId", 0);
        taskItemType = getIntent().getIntExtra("TaskItemType", 0);
        state = getIntent().getIntExtra("state", 0);
        resourceName = getIntent().getStringExtra("name");
        resourceId = getIntent().getStringExtra("rexourceId");
        taskType = getIntent().getIntExtra("taskType", 0);
        resourceSource = getIntent().getIntExtra("resourceSource", 0);
        packageSectionId = getIntent().getLongExtra("packageSectionId", 0);
        materialType = getIntent().getIntExtra("materialType", 0);
        // The toolbar title changes only for a non-empty name and otherwise keeps what the layout
        // set.
        if (resourceName != null && !resourceName.equals("")) {
            titleView.setText(resourceName);
        }
        DebugLog.debug("load--doBindService" + url);
        DebugLog.debug("load-->" + url);
        webView.loadUrl(url);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        webViewWrap = (FrameLayout) findViewById(R.id.web_view_wrap);
        ImageView newToolbarBack = (ImageView) findViewById(R.id.new_toolbar_back);
        titleView = (TextView) findViewById(R.id.new_toolbar_title);
        newToolbarBack.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  // The back icon does the same as the system back
                                                  // button: it stops counting and then starts both
                                                  // uploads, which close the page.
                                                  handler.removeCallbacks(timer);
                                                  uploadTaskProgress();
                                                  uploadStudyRecord();
                                              }
                                          }
        );
        // Built with the application context and added to the wrapper in code, and onDestroy
        // removes it from that wrapper before destroying it.
        webView = new WebView(getApplicationContext());
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        webViewWrap.addView(webView, layoutParams);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

    }


    @Override
    public void onBackPressed() {
        // super is not called, so the page stays open until an upload callback or the fallback in
        // uploadStudyRecord calls finish.
        handler.removeCallbacks(timer);
        uploadTaskProgress();
        uploadStudyRecord();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        loadWebView();
        handler.post(timer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before the handler is dropped, so no pending timer run is left
        // after destruction.
        if (handler != null) {
            handler.removeCallbacks(timer);
            handler = null;
        }
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        // Posts a CountValue of 1 each time the page resumes, before the base class's own resume
        // work.
        EventBus.getDefault().post(new CountValue(1));
        super.onResume();
    }

    private void uploadTaskProgress() {
        // Only a state of 0 sends the progress update, and for any other state uploadStudyRecord
        // closes the page instead.
        if (state == 0) {
            LearningUpdateModels learningUpdateModels = new LearningUpdateModels();
            learningUpdateModels.setId(learningId);
            learningUpdateModels.setTaskId(taskId);
            learningUpdateModels.setTaskItemId(taskItemId);
            learningUpdateModels.setTaskItemType(taskItemType);
            learningUpdateModels.setStudentId(SessionManager.getInstance().getUser().user_id);
            learningUpdateModels.setTaskItemType(1);
            String json = new Gson().toJson(learningUpdateModels);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // The request is subscribed on a new thread, and since the last observeOn decides
            // delivery, the callbacks and finish run on the main thread.
            String token = PrefsUtils.getString(LearningWebViewActivity.this, "token", "QualeVia_Prefs");
            // 请求返回或失败后关闭页面
            FileUploadApi.getApi().updateTaskItemState(body, token)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LearningModels>() {

                        // An error also closes the page, so a failed request does not leave the
                        // user stuck on it.
                        @Override
                        public void onError(Throwable e) {
                            finish();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(LearningModels data) {
                            // On success the server message is logged and the page closes, and
                            // when both uploads run, whichever answers first closes it.
                            Log.e("data", data.getMessage());
                            finish();
                        }
                    });
        }
    }

    private void uploadStudyRecord() {
        // A record is sent only after at least one counted second and for a resource id other than
        // "0". TextUtils.equals treats a null id as different from "0", so a null id still sends a
        // record.
        if (durationSeconds > 0 && !TextUtils.equals(resourceId, "0")) {
            AddRecord addRecord = new AddRecord();
            addRecord.setOperateTypeId(12);
            // Material types 0, 1 and 2 map to resource types "3", "4" and "5", and any other
            // value leaves the resource type unset.
            if (materialType == 0) {
                addRecord.setResourceType("3");
            } else if (materialType == 1) {
                addRecord.setResourceType("4");
            } else if (materialType == 2) {
                addRecord.setResourceType("5");
            }
            addRecord.setResourceName(resourceName);
            addRecord.setOperateAccess("2");
            addRecord.setOperateDuration(durationSeconds);
            addRecord.setUserId(SessionManager.getInstance().getUser().user_id);
            addRecord.setSectionId(packageSectionId);

            addRecord.setResourceId(resourceId);
            addRecord.setResourceSource(resourceSource + "");
            // Task types 0 to 3 map to use ways "1" to "4", so taskType 2 sends "3", and other
            // values leave it unset.
            if (taskType == 0) {
                addRecord.setResourceUseWay("1");
            } else if (taskType == 1) {
                addRecord.setResourceUseWay("2");
            } else if (taskType == 2) {
                addRecord.setResourceUseWay("3");
            } else if (taskType == 3) {
                addRecord.setResourceUseWay("4");
            }
            addRecord.setResourcesOperateType("0");
            String json = new Gson().toJson(addRecord);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            String token = PrefsUtils.getString(LearningWebViewActivity.this, "token", "QualeVia_Prefs");
            // 请求返回或失败后关闭页面
            FileUploadApi.getApi().addStatisticsRecord(body, token)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LearningModels>() {

                        @Override
                        public void onError(Throwable e) {
                            // As with the progress update, a failure here closes the page too.
                            finish();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(LearningModels data) {
                            Log.e("data", data.getMessage());
                            finish();
                        }
                    });
        } else if (state != 0) {
            // Neither upload runs, so nothing else closes the page.
            finish();
        }
    }
}
