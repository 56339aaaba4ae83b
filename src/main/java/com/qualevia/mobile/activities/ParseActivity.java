/*
 * Shows the getResolve page for one section of a course in a WebView, built from ids passed in the
 * launching intent, with buttons to retry the problems or move on. The page is requested with the
 * signed values from buildSignedParams. Tapping next posts a NEXT_CHAPTER event. This activity
 * also listens for NEXT_CHAPTER, TO_LEARN_AGAIN and SAVE_ANSWER_CLICK events and finishes on any
 * of them, so it closes when the learner moves on.
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.StringUtils2;

import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.Section;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.online.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import org.json.JSONObject;

public class ParseActivity extends BaseActivity implements View.OnClickListener {


    private long courseId;
    private long userId;
    /**
     * When true, the next button is hidden because no section follows this one.
     */
    private boolean isLastSection = false;
    private long sectionId;
    private long lectureId;
    private WebView webView;

    /**
     * Query made of the section, course, lecture and user ids; each is 0 if it was missing from
     * the intent.
     */
    private String buildResolveUrl() {

        String resolveUrl = ApiUrls.apiBaseUrl + "getResolve?" +
                "section_id=" + sectionId +
                "&course_id=" + courseId +
                "&lecture_id="+lectureId+
                "&user_id=" + userId;
        logger.log(resolveUrl);
        return resolveUrl;
    }

    /**
     * Recognises the app's axt links for retrying and for studying the next section by their
     * prefix.
     */
    private boolean isAppActionUrl(String url) {
        final String domainBase = "axt://";
        return url.startsWith(domainBase + "testAgain") || url.startsWith(domainBase + "studyNext");
    }


    /**
     * The decimal user id followed by the course id with no separator; for example, user 12 and
     * course 345 give "12345".
     */
    private String getDigestSeed() {
        return "" + userId + courseId;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        Intent intent = getIntent();
        // The ids must be read first, because buildResolveUrl and the signing at the end of this
        // method use them.
        courseId = intent.getLongExtra("course_id", 0);
        userId = intent.getLongExtra("user_id", 0);
        sectionId = intent.getLongExtra("section_id", 0);
        lectureId = intent.getLongExtra("lecture_id", 0);
        isLastSection = intent.getBooleanExtra("isLastSection", false);
        setNavigationIconAndTitleRes(R.drawable.title_back, R.string.title_activity_parse);
        findViewById(R.id.tv_again).setOnClickListener(this);
        if (isLastSection) {
            findViewById(R.id.tv_next).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_next).setOnClickListener(this);
        }

        webView = (WebView) findViewById(R.id.web_view);


        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // Allows mixed http and https content only on versions above Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);

            }

            // Returning true in both branches means WebView never follows a link by itself.
            // Ordinary links are loaded into this same view, while the axt action links are
            // consumed without loading anything.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                logger.log(url);
                if (!isAppActionUrl(url)) {
                    webView.loadUrl(url);
                    return true;
                }

                return true;
            }


        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // The spinner started after loadUrl is closed once the page reports full progress.
                if (newProgress >= 100) {
                    dismissProgress();
                }
            }
        });


        // The signed map is sent as extra HTTP headers on this first request only; links loaded
        // later go through loadUrl without them.
        webView.loadUrl(buildResolveUrl(), buildSignedParams());
        showProgress();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_again:
                // Reopens the problem screen for the same section, passing true and the
                // last-section flag along.
                ActivityLauncher.getInstance().openDoProblems(this, courseId, userId,
                        sectionId, lectureId,true, isLastSection);
                break;
            case R.id.tv_next:
                // The Section carries the ids the next-chapter handler needs, with lectureId going
                // into chapter_id. Posting the event also finishes this activity through its own
                // subscription in onCreate.
                Section section = new Section();
                section.id = sectionId;
                section.chapter_id = lectureId;
                section.course_id = courseId;
                ViewEvent nextEvent = new ViewEvent(ViewEvent.ViewEventType.NEXT_CHAPTER, null, section
                );
                EventBus.getDefault().post(nextEvent);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parse);

        // observeOn moves handling to the main thread, so the activity can finish on events posted
        // from any thread.
        EventBus.getDefault().toObservable(ViewEvent.class).compose(bindToLifecycle())
                .filter(new Func1<ViewEvent, Boolean>() {
                    @Override
                    public Boolean call(ViewEvent viewEvent) {
                        return viewEvent.type == ViewEvent.ViewEventType.NEXT_CHAPTER ||
                                viewEvent.type == ViewEvent.ViewEventType.TO_LEARN_AGAIN ||
                                viewEvent.type == ViewEvent.ViewEventType.SAVE_ANSWER_CLICK;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ViewEvent>() {
                    @Override
                    public void call(ViewEvent viewEvent) {
                        ParseActivity.super.finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity is torn down; the null check covers the case
        // where initToolbar never assigned it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns app_id, app_type, _t and key. key is the uppercased digest of the app id, app type,
     * timestamp, digest seed and the fixed salt, concatenated in that order. _t carries that same
     * timestamp so the receiver can recompute the digest.
     */
    protected Map<String, String> buildSignedParams() {
        Map<String, String> params = new HashMap<String, String>();
        String appId = "YOUR_APP_ID";
        params.put("app_id", appId);
        String appType = "android";
        params.put("app_type", appType);
        long timestamp = System.currentTimeMillis();
        String digest = getDigestSeed();
        logger.log("digest:" + digest);

        // The signing input holds the salt, so it is not logged
        String toDigest = appId + appType + timestamp + digest + "YOUR_SIGN_SALT";
        String encoded = StringUtils2.digest(toDigest);
        params.put("_t", timestamp + "");
        params.put("key", encoded.toUpperCase());
        // The JSON form is built only for the log line; the map itself is what gets returned.
        JSONObject jsonObject = new JSONObject(params);
        logger.log(jsonObject.toString());
        return params;
    }
}
