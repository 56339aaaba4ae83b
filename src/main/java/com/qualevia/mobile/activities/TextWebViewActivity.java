/*
 * Shows a web page in a WebView built at run time and lets the page talk to the app through a
 * JavaScript object named app. initToolbar creates the WebView and finds the progress bar, and
 * initWebView then configures and loads the page. Each finished load pushes the signed-in user's
 * details into the page as JSON. The page can open a share sheet by handing over share data; a
 * CLOUD_SHARE event then makes shareContent share to WeChat or copy the link. onDestroy detaches
 * and destroys the WebView.
 */
package com.qualevia.mobile.activities;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevia.common.bus.EventBus;
import common.lib.entity.VipStateEntity;
import common.logging.core.DebugLog;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.events.IntValue;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.CloudShareFragment;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.CloudShareModel;
import com.qualevia.mobile.models.IItem;
import com.qualevia.mobile.models.JSInfo;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.ChineseNumberUtils;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;
import com.qualevia.online.greendao.gen.VipStateEntityDao;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TextWebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "WEBVIEW_URL";
    private WebView webView;
    private ProgressBar progressBar;
    private String shareText;
    /**
     * Last formatted VIP-state time sent to the page; it keeps its previous value when no VIP row
     * is found for the user.
     */
    private String date="";
    private String url;

    FrameLayout webViewWrap;
    SimpleDateFormat dateFormat;
    VipStateEntityDao vipStateDao;

    /**
     * Kept so the copy-link branch of shareContent can dismiss the sheet that toShare opened.
     */
    private CloudShareFragment shareFragment;
    private TextView titleView4;

    /**
     * Set by the page through JsBridge.toShare; CLOUD_SHARE events are ignored while it is null.
     */
    private CloudShareModel shareModel;
    /**
     * 分享监听
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Success and cancel each raise a toast; errors and the start callback show nothing.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(TextWebViewActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TextWebViewActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Needs webView and progressBar from initToolbar, so it must run after that. It also sets
     * dateFormat before the first load, which sendUserInfo relies on when onPageFinished calls it.
     */
    private void initWebView() {
        if (dateFormat == null) {
            dateFormat = ChineseNumberUtils.DATE_FORMAT.get();
        }

        webView.setVerticalScrollBarEnabled(false);
        final WebSettings settings = webView.getSettings();
        // Mixed HTTP and HTTPS content gets the compatibility mode only on versions above
        // Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setBlockNetworkImage(false);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        // Page scripts reach the JsBridge methods marked @JavascriptInterface as window.app, for
        // example app.toShare(json).
        webView.addJavascriptInterface(new JsBridge(TextWebViewActivity.this), "app");

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress runs from 0 to 100 and drives the bar that onPageStarted shows and that
                // a finished load or an error hides.
                progressBar.setProgress(newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches keeps the WebView's default handling out: links
                // that openedOutside claims go no further here, and every other link is loaded
                // into this same view.
                if (openedOutside(url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressBar.setVisibility(View.GONE);
                // Runs after every finished page, so each navigation sends the user details again.
                sendUserInfo();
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
        url = getIntent().getStringExtra(EXTRA_URL);
        url=ApiUrls.apiNewBaseUrl+"appxqbg/index.html";

        DebugLog.debug("load-->"+url);
        webView.loadUrl(url);
    }

    /**
     * Reports WeChat as present if the SDK sees a supported version or, failing that, if any
     * installed package has the WeChat package name. The second check therefore also accepts an
     * install whose version the first check rejected.
     */
    public static boolean isWeixinInstalled(Context context) {
        IWXAPI iwxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (iwxApi.isWXAppInstalled() && iwxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
            return true;
        }else{
            List<PackageInfo> packages = context.getPackageManager()
                    .getInstalledPackages(0);
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    if (packageInfo.packageName.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the WebView from the application context and adds it to the wrapper at full size,
     * then finds the progress bar; initWebView uses both.
     */
    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        webViewWrap = (FrameLayout) findViewById(R.id.web_view_wrap);
        ImageView imageView = (ImageView) findViewById(R.id.new_toolbar_back);
        titleView4 = (TextView) findViewById(R.id.new_toolbar_title);
        titleView4.setText("学情报告");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView=new WebView(getApplicationContext());
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        webViewWrap.addView(webView,params);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    /**
     * Sets the layout before initWebView, posts a CountValue(6) event, then listens for view
     * events on the main thread until the lifecycle ends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        initWebView();
        EventBus.getInstance().post(new CountValue(6));

        EventBus.getInstance().toObservable(ViewEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ViewEvent>() {
                    @Override
                    public void call(ViewEvent t1) {
                        switch (t1.type) {
                            // Only CLOUD_SHARE is handled, and only after the page has supplied
                            // share data through toShare.
                            case CLOUD_SHARE:
                                if (shareModel != null)
                                     shareContent(t1);
                                break;
                        }
                    }
                });

    }

    /**
     * Holds the activity so mask, dialog and navigation calls from the page can act on it; the
     * activity passed in must be a BaseActivity, since the mask methods cast to it.
     */
    public class JsBridge {
        private Activity activity;

        public JsBridge(Activity act) {
            this.activity = act;
        }

        @JavascriptInterface
        public void closeMask() {
            ((BaseActivity) activity).dismissProgress();
        }

        @JavascriptInterface
        public void openMask() {
            ((BaseActivity) activity).showProgress();
        }

        @JavascriptInterface
        public void showMessage(String msg) {
            // The page calls in on the bridge thread; the dialog is built on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IosAlertDialog dlg = new IosAlertDialog(activity).build().setTitle("提示").setMessage(msg);
                    dlg.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming the dialog posts IntValue(6) on the event bus for other
                            // listeners.
                            EventBus.getInstance().post(new IntValue(6));
                        }
                    });
                    dlg.show();
                }
            });
        }

        @JavascriptInterface
        public void toLogin() {
            ActivityLauncher.getInstance().openLogin(activity);
        }

        /**
         * Parses the page's JSON into shareModel and opens a new CloudShareFragment, replacing any
         * earlier one in shareFragment.
         */
        @JavascriptInterface
        public void toShare(String jsonStr) {
            Gson gson = new Gson();
            shareModel = gson.fromJson(jsonStr, CloudShareModel.class);
            shareFragment=new CloudShareFragment();
            shareFragment .show(getSupportFragmentManager(),"");
        }

        @JavascriptInterface
        public void toBuyCloudVip() {
        }

        /**
         * The no-argument form only shows a message dialog through showMessage.
         */
        @JavascriptInterface
        public void toShare() {
            showMessage("fenxiang");
        }
    }

    /**
     * 分享
     */
    private void shareContent(ViewEvent t1) {
        // The event tag must be an IItem, and its id picks the target: 0 shares the web card to a
        // WeChat chat, 1 to WeChat Moments, 2 copies the link and closes the share sheet, and any
        // other id does nothing.
        IItem item = (IItem) t1.tag;
        UMImage image = new UMImage(this, shareModel.getImgUrl());
        String title = shareModel.getTitle();
        String synopsis = shareModel.getReport();
        // The same web card (thumbnail, title, report text, link) is built for every target,
        // though the copy branch uses only the link.
        UMWeb web = new UMWeb(shareModel.getUrl());
        web.setThumb(image);  //缩略图
        web.setTitle(title);  //标题
        web.setDescription(synopsis);//描述
        switch (item.getId()) {
            case 0:
                if (isWeixinInstalled(this))
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(web).share();
                else
                    Toast.makeText(this, "您的手机没有微信！", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (isWeixinInstalled(this))
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(web).share();
                else
                    Toast.makeText(this, "您的手机没有微信！", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(shareModel.getUrl());
                Toast.makeText(this, " 链接已复制成功！", Toast.LENGTH_SHORT).show();
                // Only this branch dismisses the sheet; the WeChat branches leave it open.
                shareFragment.dismiss();
                break;
        }
    }

    /**
     * Does nothing without a signed-in user. Otherwise it builds a JSInfo from the user id, a
     * display name (nick name, else full name, else empty), the head image and the VIP-state time.
     * It then calls the page's showInfoFromJava with that JSON as a quoted string.
     */
    public  void sendUserInfo() {
        if (SessionManager.getInstance().hasUser()) {
            User user = SessionManager.getInstance().getUser();

            long studentId = user.user_id;
            String name = "";
            if (!TextUtils.isEmpty(user.nick_name)) {
                name = user.nick_name;
            } else if (!TextUtils.isEmpty(user.full_name)) {
                name = user.full_name;
            }
            String head_img = SessionManager.getInstance().getUser().head_img;

            // The DAO is fetched on the first call and reused after that.
            if (vipStateDao == null)
                vipStateDao = MobileApplication.getInstance().getDaoSession().getVipStateEntityDao();

            // unique() gives the single VIP row for this student, or null; the row's local time is
            // read as epoch milliseconds and formatted with dateFormat.
            VipStateEntity vipStateEntity = vipStateDao.queryBuilder().where(VipStateEntityDao.Properties.studentId.eq(SessionManager.getInstance().getUser().user_id)).build().unique();
            if (vipStateEntity != null) {
                Date date = new Date(vipStateEntity.getLocalTime());
                this.date = dateFormat.format(date);
            }

            JSInfo jsInfo = new JSInfo();
            jsInfo.setDate(date);
            jsInfo.setHeadImg(head_img);
            jsInfo.setStudent_id(studentId);
            jsInfo.setName(name);

            Gson gson = new Gson();
            String json = gson.toJson(jsInfo);
            // Percent signs become %25 because a javascript: URL is percent-decoded before it
            // runs, so a % in the data reaches the page unchanged.
            webView.loadUrl("javascript:showInfoFromJava('" + json.replace("%", "%25") + "')");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the view from its wrapper detaches it from the view tree before destroy, and
        // the field is nulled so it is not used afterwards.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
