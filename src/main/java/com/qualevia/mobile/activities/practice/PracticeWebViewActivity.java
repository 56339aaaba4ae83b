/*
 * Hosts the web practice page in a WebView and links it to native screens. initToolbar creates the
 * WebView from the application context and adds it to the wrapper; initWebView, called from
 * onCreate, sets it up, registers the bridge object under the name practice and loads the URL from
 * the intent. Through the bridge the page can close the screen, open a course, show a message or
 * post a change event, and every open instance reloads its stored URL on that event. The type
 * extra decides whether back goes through the page or closes the screen, and onDestroy detaches
 * and destroys the WebView.
 */
package com.qualevia.mobile.activities.practice;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.qualevia.common.bus.EventBus;
import common.logging.core.DebugLog;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.events.SizeValue;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PracticeWebViewActivity extends BaseActivity {

    private String url;

    /**
     * Read from the type extra: 0 passes back presses to the page's showBack script, and any other
     * value finishes the screen directly.
     */
    private int pageType;

    FrameLayout webViewWrap;

    private WebView webView;
    private ProgressBar progressBar;

    public static final String URL_EXTRA = "WEBVIEW_URL";

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        webViewWrap = (FrameLayout) findViewById(R.id.web_view_wrap);

        // Built from the application context and added by hand, so onDestroy must remove and
        // destroy it itself.
        webView = new WebView(getApplicationContext());
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webViewWrap.addView(webView, params);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_webview);
        // initWebView uses webView, which only initToolbar assigns, so initToolbar must have run
        // by this point.
        initWebView();
        // Any SizeValue post, including one from this page's own notifyChanged call, reloads the
        // URL from the intent; bindToLifecycle ends the subscription along with the activity.
        EventBus.getInstance().toObservable(SizeValue.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SizeValue>() {
                    @Override
                    public void call(SizeValue sizeValue) {
                        webView.loadUrl(url);
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is taken out of its wrapper before destroy, and the field is nulled so the
        // check skips a repeat.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    private void initWebView() {
        webView.setVerticalScrollBarEnabled(false);

        WebSettings mSettings = webView.getSettings();
        // The test is strictly greater, so API 21 itself keeps the default mixed-content rule.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mSettings.setUserAgentString(mSettings.getUserAgentString() + "android");
        mSettings.setBlockNetworkImage(false);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setSavePassword(false);
        mSettings.setDomStorageEnabled(true);
        // Page scripts reach PracticeJsInterface as window.practice, which relies on JavaScript
        // being enabled above.
        webView.addJavascriptInterface(new PracticeJsInterface(this), "practice");
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Nothing is cached, so every load, including the reloads caused by events, fetches fresh
        // content.
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // Both the page bar and the blocking progress are hidden here and on error,
                // undoing what onPageStarted shows.
                dismissProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                showProgress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
                dismissProgress();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If openedOutside returns true the navigation stops here; otherwise the link
                // loads in this same WebView, and returning true in both cases keeps the system
                // from handling it.
                if (openedOutside(url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

        });
        url = getIntent().getStringExtra(URL_EXTRA);
        pageType = getIntent().getIntExtra("type", 0);
        DebugLog.debug("load--doBindService" + url);
        DebugLog.debug("load-->" + url);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageType == 0) {
                webView.loadUrl("javascript:showBack()");
            } else {
                finish();
            }
        }
        // Returns false for every key and never calls super.
        return false;
    }


    /**
     * Its methods are called from page JavaScript on a WebView thread, not on the main thread.
     */
    public class PracticeJsInterface {

        private Activity activity;

        public PracticeJsInterface(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void back() {
            finish();
        }

        // Posts a change event so that listeners reload their content.
        @JavascriptInterface
        public void notifyChanged() {
            EventBus.getInstance().post(new SizeValue(20));
        }

        @JavascriptInterface
        public void playCourse(String courseId) {
            // Only a non-empty, all-digit id is accepted: "123" opens course 123, while "12a" or
            // an empty string shows the error message, which also closes the screen.
            if (TextUtils.isEmpty(courseId) || !TextUtils.isDigitsOnly(courseId)) {
                showMessage("该课程出现错误，请稍后再试");
            } else {
                ActivityLauncher.getInstance().openNewCourseDetail(activity, Long.parseLong(courseId));
            }
        }

        @JavascriptInterface
        public void showMessage(String message) {
            // The page calls in on the bridge thread; the dialog is built on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IosAlertDialog dialog = new IosAlertDialog(activity).build().setTitle("提示").setMessage(message);
                    // Pressing OK and any dismissal both finish the activity, so every message
                    // ends this screen.
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Posted on every resume, before the superclass runs, including on return from a course
        // opened through playCourse.
        EventBus.getInstance().post(new CountValue(1));
        super.onResume();
    }
}
