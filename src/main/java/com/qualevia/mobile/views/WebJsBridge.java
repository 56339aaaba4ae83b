package com.qualevia.mobile.views;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.views.dialog.IosAlertDialog;

/**
 * jsbridge
 */
public class WebJsBridge {

    /**
     * Used only as the launch context and the dialog owner; not null-checked, so it must be set
     * for every bridge call.
     */
    private Activity activity;

    public WebJsBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * Exposed to page JavaScript; an id that is missing or not all digits shows an alert, and any
     * other value is parsed as a long.
     */
    @JavascriptInterface
    public void playCourse(String courseID) {

        if (TextUtils.isEmpty(courseID) || !TextUtils.isDigitsOnly(courseID)) {
            showMessage("该课程出现错误，请稍后再试");
        } else {
            ActivityLauncher.getInstance().openNewCourseDetail(activity, Long.parseLong(courseID));

        }
    }

    @JavascriptInterface
    public void regVIP() {
        ActivityLauncher.getInstance().openVip(activity);
    }

    @JavascriptInterface
    public void showMessage(String msg) {
        // The page calls in on the bridge thread; the dialog is built on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IosAlertDialog dialog = new IosAlertDialog(activity)
                        .build()
                        .setTitle("提示")
                        .setMessage(msg);
                // The listener does nothing itself.
                dialog.setPositiveButton(
                        "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                dialog.show();
            }
        });
    }
}
