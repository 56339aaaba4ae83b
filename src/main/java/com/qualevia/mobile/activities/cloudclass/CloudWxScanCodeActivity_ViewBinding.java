/*
 * Binds the views of CloudWxScanCodeActivity by id into its fields and routes taps on pay_over and
 * the toolbar back button to onViewClicked through debouncing listeners. unbind reverses this by
 * clearing the fields and both listeners, and a binder can be unbound only once.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class CloudWxScanCodeActivity_ViewBinding implements Unbinder {
    private CloudWxScanCodeActivity target;
    private View payOverView;
    private View backView;

    @UiThread
    public CloudWxScanCodeActivity_ViewBinding(CloudWxScanCodeActivity target) {
        // Binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudWxScanCodeActivity_ViewBinding(final CloudWxScanCodeActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the view is missing or has the
        // wrong type.
        target.cloudPayMoney = Utils.findRequiredViewAsType(source, R.id.cloud_pay_money, "field 'cloudPayMoney'", TextView.class);
        target.payScanCodeImg = Utils.findRequiredViewAsType(source, R.id.pay_scan_code_img, "field 'payScanCodeImg'", ImageView.class);
        // pay_over is both a field and a click target, so the view is also kept here to clear its
        // listener on unbind.
        View view = Utils.findRequiredView(source, R.id.pay_over, "field 'payOver' and method 'onViewClicked'");
        target.payOver = Utils.castView(view, R.id.pay_over, "field 'payOver'", ImageView.class);
        payOverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRemaintime = Utils.findRequiredViewAsType(source, R.id.tv_remaintime, "field 'tvRemaintime'", TextView.class);
        target.refreshCode = Utils.findRequiredViewAsType(source, R.id.refresh_code, "field 'refreshCode'", LinearLayout.class);
        target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.new_toolbar_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudWxScanCodeActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cloudPayMoney = null;
        target.payScanCodeImg = null;
        target.payOver = null;
        target.tvRemaintime = null;
        target.refreshCode = null;
        target.newToolbarTitle = null;

        payOverView.setOnClickListener(null);
        payOverView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
