/*
 * Hosts a WebView for an outside page. initToolbar builds the toolbar, creates the WebView in code
 * and places it in the wrap frame. onCreate then runs initWebView, which configures it, ties the
 * progress bar and title to page events, and loads the address from the intent. Back walks the
 * WebView's history before closing the screen, and onDestroy detaches and destroys the WebView.
 */
package com.qualevia.mobile.activities;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.qualevia.online.R;

/**
 * Shows an outside link page. ActivityLauncher.openLinkWebView passes the address in WEBVIEW_URL
 * and the title in WEBVIEW_TEXT. Links inside the page open in the same view, and back first
 * steps back through the pages visited here.
 */
public class LinkWebViewActivity extends BaseActivity {
    public static final String URL_EXTRA_KEY = "WEBVIEW_URL";
    public static final String TEXT_EXTRA_KEY = "WEBVIEW_TEXT";
    FrameLayout webViewWrap;
    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    /**
     * The address read from the intent in initWebView and loaded once there.
     */
    private String url;

    /**
     * Uses webView, titleView and progressBar, so initToolbar must already have set them when this
     * runs from onCreate.
     */
    private void initWebView() {
        webView.setVerticalScrollBarEnabled(false);
        WebSettings s = webView.getSettings();
        // Strictly greater than LOLLIPOP, so API 21 keeps the default mixed-content rule; only 22
        // and later let an https page load http resources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        s.setJavaScriptEnabled(true);
        s.setLoadsImagesAutomatically(true);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        s.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            // progress runs from 0 to 100 and drives the bar directly; showing and hiding the bar
            // is left to the page-start, page-finish and error callbacks below.
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressBar.setProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when the caller gave none.
                if (TextUtils.isEmpty(getIntent().getStringExtra(TEXT_EXTRA_KEY)) && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        url = getIntent().getStringExtra(URL_EXTRA_KEY);
        String text = getIntent().getStringExtra(TEXT_EXTRA_KEY);
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
        // Without an address there is nothing to show, so the screen closes.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);

        webViewWrap = findViewById(R.id.web_view_wrap);
        ImageView toolbarBack = findViewById(R.id.new_toolbar_back);
        titleView = findViewById(R.id.new_toolbar_title);
        // A default title, replaced in initWebView by the caller's text or, when the caller gave
        // none, later by the page title.
        titleView.setText(R.string.title_activity_webview);

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Built with the application context rather than the activity, and added in code rather
        // than inflated, which is why onDestroy has to detach it itself.
        webView = new WebView(getApplicationContext());
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewWrap.addView(webView, layoutParams);

        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initWebView();
    }

    @Override
    public void onBackPressed() {
        // Each back press goes one page back while history remains; only from the first page does
        // back close the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // The view is detached from its parent before destroy, and the field is set to null
            // afterwards so a later onBackPressed falls through to the default.
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            viewGroup.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
