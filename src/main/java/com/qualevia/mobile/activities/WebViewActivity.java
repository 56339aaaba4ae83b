/*
 * Hosts a WebView that loads a URL passed in the intent and tags it as coming from the app.
 * initToolbar builds the toolbar, finds the progress bar and creates the WebView inside
 * web_view_wrap. initWebView runs from onCreate after the layout is set; it configures the
 * WebView, wires progress and navigation callbacks, applies an optional title and starts the load.
 * initWebView depends on webView, progressBar and titleView having already been assigned by
 * initToolbar. onDestroy detaches and destroys the WebView.
 */
package com.qualevia.mobile.activities;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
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

import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.views.WebJsBridge;
import com.qualevia.online.R;

public class WebViewActivity extends BaseActivity {
    /**
     * Intent extra key that holds the address of the page to load.
     */
    public static final String URL_EXTRA_KEY = "WEBVIEW_URL";
    FrameLayout webViewWrap;
    private WebView webView;
    private ProgressBar progressBar;
    private String url;

    private void initWebView() {
        webView.setVerticalScrollBarEnabled(false);
        WebSettings s = webView.getSettings();
        // Compatibility mode for mixed content is set only on API levels above LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String userAgent = s.getUserAgentString();//获取用户代理信息
        // The suffix is appended with no separator, so an agent ending in "Safari/537.36" ends in
        // "Safari/537.36android".
        s.setUserAgentString(userAgent + "android");//向用户代理添加后标签
        s.setBlockNetworkImage(false);
        s.setJavaScriptEnabled(true);

        s.setLoadsImagesAutomatically(true);
        s.setLoadWithOverviewMode(true);

        s.setSavePassword(false);
        s.setDomStorageEnabled(true);

        // Page scripts reach the bridge object under the global name "app".
        webView.addJavascriptInterface(new WebJsBridge(WebViewActivity.this), "app");
        s.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes each load skip the cache and fetch from the network.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Progress arrives in the range 0 to 100 and is copied straight into the bar.
                progressBar.setProgress(progress);
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar is hidden when a page finishes or fails, and shown again when the next
                // page starts.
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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果有需求其他的也可以拦截加以判断
                if (handlePurchaseUrl(url)) {
                    return true;
                }
                if (openedOutside(url)) {
                    return true;
                }
                view.loadUrl(url);
                // Every branch returns true, so the WebView never handles navigation by itself;
                // ordinary links are loaded into this same view by hand.
                return true;
            }
        });

        url = getIntent().getStringExtra(URL_EXTRA_KEY);
        textExtra = getIntent().getStringExtra("text");
        // A missing or empty "text" extra keeps the default title set in initToolbar.
        if (textExtra != null && !textExtra.equals("")) {
            titleView.setText(textExtra);
        }
        Log.d("load--doBindService", url);

        if (url.contains("?")) {
            url = url + "&from=app";
        } else {
            url = url + "?from=app";
        }

        Log.d("load-->", url);
        webView.loadUrl(url);
    }

    /**
     * 处理购买URL
     *
     * @param url 购买URL
     * @return 是否为购买URL
     */
    private boolean handlePurchaseUrl(String url) {
        boolean isPurchase = false;
        // Only URLs with the purchase prefix open the VIP screen; any other URL returns false and
        // moves on to the next check.
        if (url.startsWith("axt://purchaseVip")) {
            isPurchase = true;
            ActivityLauncher.getInstance().openVip(this);
        }
        return isPurchase;
    }

    private String textExtra;
    private TextView titleView;

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);

        webViewWrap = findViewById(R.id.web_view_wrap);
        ImageView toolbarBack = findViewById(R.id.new_toolbar_back);
        titleView = findViewById(R.id.new_toolbar_title);
        titleView.setText(R.string.title_activity_webview);

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The WebView is built with the application context rather than the activity, and is added
        // so that it fills web_view_wrap.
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
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // The view is removed from its parent before destroy, so the layout stops holding a
            // destroyed view.
            ViewGroup viewGroup = (ViewGroup) webView.getParent();

            viewGroup.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        // Each time the screen comes to the foreground, a CountValue of 1 is posted on the shared
        // event bus before the base class resumes.
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(1));
        super.onResume();
    }

}
