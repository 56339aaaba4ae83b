/*
 * Shows a full-screen dialog hosting a WebView that renders a keyboard page and reports back
 * through a JavaScript bridge registered as "question". onCreate configures the WebView and loads
 * the page, passing the initial text in the av query parameter after CommonUtils.toUnicodeEscape.
 * updateInput reloads the same page with new text. When the page calls keyboardWrite or
 * keyboardClose, the bridge posts a FirstSecondPair (the text plus the question id from
 * construction) or a CodeLabel on the default EventBus, so listeners elsewhere handle the input
 * rather than this dialog.
 */
package com.qualevia.mobile.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualevia.mobile.events.CodeLabel;
import com.qualevia.mobile.events.FirstSecondPair;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.online.R;

import com.qualevia.common.bus.EventBus;

public class KeyboardDialog extends Dialog {

    private WebView webView;
    private String text;
    private String questionId;

    public KeyboardDialog(Activity activity, String text, String questionId) {
        super(activity);
        this.text = text;
        this.questionId = questionId;
    }

    /**
     * Reloads the whole page rather than calling into it, so page state starts over each time;
     * webView exists only after onCreate, so this must not run before the dialog has been created.
     */
    public void updateInput(String text) {
        this.text = CommonUtils.toUnicodeEscape(text);
        Log.e("wwwww", this.text);
        webView.loadUrl(ApiUrls.BASE_WEB_URL + "keyboard.html?type=android&av=" + this.text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_webview);
        //窗口背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        //填充屏幕
        getWindow().setLayout(-1, -1);
        //进场动画
        getWindow().setWindowAnimations(R.style.mystyle);
        webView = (WebView) findViewById(R.id.keyboardWebview);
        WebSettings webSettings = webView.getSettings();
        // Mixed-content mode is set only on API levels above 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);

        // Exposes KeyboardJsBridge to page scripts under the name "question"; scripts can call
        // only its @JavascriptInterface methods.
        webView.addJavascriptInterface(new KeyboardJsBridge(), "question");
        webView.setFocusable(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // With no cache, each load of the keyboard page fetches it again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSavePassword(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Every navigation is loaded into this same WebView instead of being handed to another
            // app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
        });
        // The constructor stores the raw text and it is escaped here once; updateInput escapes its
        // own argument the same way before loading.
        this.text = CommonUtils.toUnicodeEscape(this.text);
        webView.loadUrl(ApiUrls.BASE_WEB_URL + "keyboard.html?type=android&av=" + this.text);

    }


    public class KeyboardJsBridge {
        private Activity activity;


        @JavascriptInterface
        public void keyboardClose() {
            // JavascriptInterface methods run on a WebView background thread rather than the main
            // thread, so the event is posted from that thread.
            EventBus.getDefault().post(new CodeLabel());
        }


        @JavascriptInterface
        public void keyboardWrite(final String text) {
            Log.e("qqqqqqqq", text);
            // Pairs the typed text with the question id fixed at construction, so receivers can
            // tell which question it belongs to.
            EventBus.getDefault().post(new FirstSecondPair(text, questionId));
        }

    }
}
