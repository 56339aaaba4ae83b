/*
 * Shows a web page in a WebView whose address, toolbar title and exit-confirmation flag come from
 * the launching Intent's "url", "name" and "show" extras. onCreate binds the toolbar and progress
 * views and then calls initWebView, which configures the settings, attaches a chrome client that
 * drives the progress bar and a view client that keeps link navigation inside this view, and
 * finally loads the page. Both the toolbar back button and the system back key either finish at
 * once or, when the flag is set, first ask for confirmation in a dialog. onDestroy detaches and
 * destroys the WebView.
 */
package com.qualevia.mobile.activities.prework;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.online.R;
import com.longsh.optionframelibrary.OptionMaterialDialog;

public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private TextView titleView;
    private ImageView backButton;
    /**
     * Read from the "show" extra with a default of false; when true, both back paths open a
     * confirmation dialog instead of finishing straight away.
     */
    private boolean showExitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hardware acceleration is requested on the window before the layout is inflated, and the
        // WebView is then also given its own hardware layer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.new_activity_webview);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The toolbar back button repeats the logic of onBackPressed, so tapping it and pressing
        // the system back key behave the same way.
        backButton = (ImageView) findViewById(R.id.new_toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the flag set, only the positive button finishes the activity; the negative
                // button, tapping outside the dialog or any other dismissal leaves the page open.
                if (showExitDialog) {
                    final OptionMaterialDialog dialog = new OptionMaterialDialog(WebViewActivity.this);
                    dialog
                            .setTitle("提示")
                            .setTitleTextColor(R.color.message_noread_color)
                            .setTitleTextSize(22.5f)
                            .setMessage("确定要退出吗？")
                            .setMessageTextColor(R.color.message_noread_color)
                            .setMessageTextSize(14f)
                            .setPositiveButtonTextColor(R.color.ok)
                            .setNegativeButtonTextColor(R.color.Netifi)
                            .setPositiveButtonTextSize(14f)
                            .setNegativeButtonTextSize(14f)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            })

                            .setCanceledOnTouchOutside(true) //点击空白是否能够取消
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            })
                            .show();
                }else {
                    finish();
                }
            }
        });
        titleView = (TextView) findViewById(R.id.new_toolbar_title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // initWebView must run after titleView and progressBar are bound, because it sets the
        // title text and its client callbacks update the progress bar.
        initWebView();
    }

    /**
     * Settings and both clients are attached before loadUrl, so the first page load already drives
     * the progress bar and goes through the link interception below.
     */
    private void initWebView() {
        //设置渲染的优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings settings = webView.getSettings();
        // The wide viewport lays the page out at the width it declares, and overview mode then
        // zooms out so that width fits the screen.
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        settings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        //是否支持JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);//是否支持文件访问
        settings.setSupportZoom(false);//是否支持用户页面缩放
        settings.setBuiltInZoomControls(true);//是否出现页面缩放工具
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//是否可以让JavaScript开启新的窗口
        // Each load is fetched from the network instead of being served from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setDomStorageEnabled(true);//应用可以使用HTML5 Web storage功能
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The reported progress runs from 0 to 100, and ProgressBar's default maximum is
                // also 100, so a value of 45 fills 45% of the bar unless the layout sets another
                // maximum.
                progressBar.setProgress(newProgress);
            }

            // JS 的 alert 直接确认，不弹出对话框
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming the result and returning true tells the WebView the alert was
                // handled, so no dialog appears and the page's script carries on as if OK had been
                // pressed.
                result.confirm();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (!isPurchaseVipUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown when a page starts and hidden on finish or on error, so it is
                // visible only while a load is in progress.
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

        // The title text and the exit-dialog flag are both taken from the same Intent that
        // supplies the address.
        url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        showExitDialog = getIntent().getBooleanExtra("show",false);
        titleView.setText(name);

        if (url.contains("?")) {
            url = url + "";
        } else {
            url = url + "";
        }
        webView.loadUrl(url);
    }

    private boolean isPurchaseVipUrl(String url) {
        return url.startsWith("axt://purchaseVip");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent layout first and then destroyed to release its
        // resources. Setting the field to null makes any later pass skip this block.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        setResult(RESULT_OK, new Intent());
    }

    @Override
    public void onBackPressed() {
        // The system back key never steps back through the WebView's page history; it either
        // leaves the activity or asks first, exactly like the toolbar button.
        if (showExitDialog) {
            final OptionMaterialDialog dialog = new OptionMaterialDialog(this);
            dialog
                    .setTitle("提示")
                    .setTitleTextColor(R.color.message_noread_color)
                    .setTitleTextSize(22.5f)
                    .setMessage("确定要退出吗？")
                    .setMessageTextColor(R.color.message_noread_color)
                    .setMessageTextSize(14f)
                    .setPositiveButtonTextColor(R.color.ok)
                    .setNegativeButtonTextColor(R.color.Netifi)
                    .setPositiveButtonTextSize(14f)
                    .setNegativeButtonTextSize(14f)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })

                    .setCanceledOnTouchOutside(true) //点击空白是否能够取消
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    })
                    .show();
        } else {
            finish();
        }
    }
}
