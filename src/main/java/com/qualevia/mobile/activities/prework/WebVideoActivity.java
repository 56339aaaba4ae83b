/*
 * Hosts a single WebView that loads the page named by the "url" extra under the toolbar title
 * taken from "name", with a progress bar that follows loading. A WebChromeClient moves a page
 * video's full-screen view onto the window's decor view and rotates to landscape; hideCustomView
 * undoes both. The back key first leaves full screen, then steps back through page history, then
 * finishes. Pictures the page asks for are picked through a system chooser and returned in
 * onActivityResult through the stored filePathCallback. The WebView is paused, resumed and
 * destroyed along with the activity.
 */
package com.qualevia.mobile.activities.prework;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.online.R;

/**
 * Shows the page given by the "url" extra, titled by "name", for preview materials and
 * discussions: page videos can go full screen, and the page may pick pictures to upload.
 */
public class WebVideoActivity extends BaseActivity {

    /**
     * Request code that matches the chooser's result in onActivityResult to the pending page
     * callback.
     */
    private static final int REQUEST_FILE_CHOOSER = 1001;

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    private ImageView backButton;
    /**
     * Non-null only while a page video is full screen; onBackPressed and onShowCustomView both
     * test it.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * The WebView's pending file request; it has to be answered once, with a list of URIs or null.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hardware acceleration on the window and on the WebView's layer is what allows page video
        // to render and go full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.new_activity_webview);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        backButton = (ImageView) findViewById(R.id.new_toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.new_toolbar_title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        initWebView();
    }

    private void initWebView() {
        // Wide viewport together with overview mode fits the page's width to the screen.
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network, so a reopened page is always fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // page videos start without a tap
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirms each alert straight away and returns true, so the page continues
                // without any dialog being shown.
                result.confirm();
                return true;
            }

            // a page video going full screen hands over its view
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one full-screen view is held at a time; a second request is declined at
                // once through its own callback.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                // The decor view is a FrameLayout, so the video laid over it at MATCH_PARENT
                // covers the toolbar as well.
                FrameLayout decor = (FrameLayout) getWindow().getDecorView();
                decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                webView.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            // the discussion page picks pictures to upload
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // An earlier request still pending is answered with null so that it does not hang
                // before the new callback replaces it.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                // ACTION_GET_CONTENT with CATEGORY_OPENABLE returns content URIs that can be
                // opened as streams; the chooser title is the literal text.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_FILE_CHOOSER);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with this scheme are swallowed and nothing loads; every other
                // link loads in this same WebView, so it enters its back history.
                if (!url.startsWith("axt://purchaseVip")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at each page start and hidden on finish or error, so a failed load does
                // not leave the bar spinning.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
            }
        });

        // Both extras come from the caller's intent; the title is set before the load begins.
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        titleView.setText(name);
        webView.loadUrl(url);
    }

    private void hideCustomView() {
        // Called from both onHideCustomView and the back key, so it returns early when nothing is
        // full screen.
        if (customView == null) {
            return;
        }
        ((FrameLayout) getWindow().getDecorView()).removeView(customView);
        customView = null;
        // The callback tells the WebView that the custom view is gone so the page video can exit
        // full screen.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
        webView.setVisibility(View.VISIBLE);
        // Sets portrait outright rather than restoring an earlier orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WebChromeClient's parseResult gives null for a cancelled pick, and the callback is
        // cleared after its single answer.
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the WebView stops page media and timers while the activity is in the background.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: full screen is left first, then page history, and only then is the
        // activity closed.
        if (customView != null) {
            hideCustomView();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
