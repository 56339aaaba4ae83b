/*
 * Base fragment with UI and RxJava helpers shared by subclasses. onAttach stores the activity and
 * creates a progress dialog. The show and dismiss helpers reuse that dialog, and
 * showProgressDialog rebuilds it after onDetach has released it. getSchedulersTransformer binds an
 * Observable to this fragment's lifecycle, runs it on the io scheduler and delivers results on the
 * main thread. Message helpers forward to a BaseActivity host, and the customer service dialog
 * runs the two static package and intent checks before it launches a chat intent.
 */
package com.qualevia.mobile.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.mobile.views.widgets.ProgressDialog;

import java.util.List;

/**
 * 基础Fragment
 */
public class BaseFragment extends com.trello.rxlifecycle.components.support.RxFragment implements ru.noties.scrollable.CanScrollVerticallyDelegate {
    protected ProgressDialog progressDialog;
    protected Activity activity;

    private String instanceId = null;
    private long lastClickTime = 0l;

    /**
     * Scans every installed package and returns true on the first one whose name matches either
     * hard-coded name, ignoring case. Returns false when the package list is null or nothing
     * matches.
     */
    public static boolean isQqInstalled(Context context) {
        List pInfo;
        if ((pInfo = context.getPackageManager().getInstalledPackages(0)) != null) {
            for (int i = 0; i < pInfo.size(); ++i) {
                String pn = ((PackageInfo) pInfo.get(i)).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断Intent是否可跳转
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        // True when at least one activity resolves the intent, so startActivity will not throw
        // ActivityNotFoundException.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetach() {
        // Nulling the field after dismissing is what makes showProgressDialog build a fresh dialog
        // later.
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDetach();
    }

    public void dismissProgressDialog() {
        // Only dismisses a dialog that is showing and keeps the instance for reuse. Unlike onDetach,
        // this leaves the field set.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected String getInstanceId() {
        // Built once and cached, combining the class name and hashCode in decimal. For example, a
        // hashCode of 12345678 gives
        // "com.qualevia.mobile.fragments.PersonBasicInfoFragment_12345678".
        if (instanceId == null)
            instanceId = getClass().getName() + "_" + hashCode();
        return instanceId;
    }

    protected final <T> rx.Observable.Transformer<T, T> getSchedulersTransformer() {
        return new rx.Observable.Transformer<T, T>() {
            @Override
            public rx.Observable<T> call(rx.Observable<T> observable) {
                // The lifecycle binding is composed first, so the subscription ends at the
                // lifecycle event that matches the point of subscription. subscribeOn moves
                // upstream work to the io pool, and observeOn moves every callback to the main
                // thread so subscribers may touch views.
                return observable.compose(BaseFragment.this.bindToLifecycle())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    public String getTitle() {
        return "";
    }

    @Override
    public boolean canScrollVertically(int verticalOffset) {
        // Default answer for the scroll delegate is that the content cannot scroll; subclasses
        // override it to report otherwise.
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The activity is kept in a field so showProgressDialog can rebuild the dialog after onDetach
        // has cleared it.
        progressDialog = new ProgressDialog(activity);
    }

    /**
     * 距上次记录的时间超过间隔时，记录当前时间并返回true
     *
     * @param interval 时间间隔
     */
    protected boolean isIntervalElapsed(long now, long interval) {
        // The comparison is strictly greater than. With lastClickTime 1000 and interval 500, now
        // 1500 returns false, while now 1501 returns true and stores 1501. A rejected call leaves
        // the stored time unchanged, and the initial 0 lets the first call through whenever now
        // exceeds interval.
        if (now - lastClickTime > interval) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * 通知主Activity
     */
    public void notifyHostActivity(int first, int second) {
        ((BaseActivity) getActivity()).showCoinsDialog(first, second);
    }

    /**
     * 通知主Activity
     */
    public void notifyHostActivityCode(int first) {
        ((BaseActivity) getActivity()).showSignCoinsDialog(first);
    }

    public void showToast(String msg) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showHostMessage(String msg) {
        // Does nothing when getActivity() is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showTip(msg);
        }
    }

    public void showHostMessageInGroup(String msg, ViewGroup group) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showTipInGroup(msg, group);
        }
    }

    /**
     * 显示进度对话框
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.show();
    }


    public void showCustomerServiceDialog() {
        final IosAlertDialog alertDialog = new IosAlertDialog(getActivity());
        final String message = "请联系我们的在线客服或者拨打服务热线：010-55501234\n（服务时间：9:00-18:00）";
        alertDialog.build();
        alertDialog.setTitle("提醒");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("在线客服", new View.OnClickListener() {
            public void onClick(View view) {
                // The chat intent starts only when both the package check and canHandleIntent
                // pass. If the package is installed but nothing resolves the intent, the click
                // does nothing. This listener never dismisses the dialog itself.
                if (isQqInstalled(getActivity())) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=crm&uin=100000000&version=1&src_type=web&web_src=http:://wpa.b.qq.com"));
                    if (canHandleIntent(getActivity(), intent)) { //打开QQ客服会话页面
                        getActivity().startActivity(intent);
                    }
                } else {
                    Toast.makeText(getActivity(), "本设备未安装手机QQ，请安装后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        alertDialog.show();

    }

    public interface Refreshable {
        public void refresh();
    }
}
