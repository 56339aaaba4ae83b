/*
 * Connects PayWxScanCodeFragment's three view fields to its layout. The constructor looks each
 * view up by id and throws if one is missing or has the wrong type. unbind clears those fields and
 * drops the target.
 */
package com.qualevia.mobile.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

public class PayWxScanCodeFragment_ViewBinding implements Unbinder {
    private PayWxScanCodeFragment target;

    @UiThread
    public PayWxScanCodeFragment_ViewBinding(PayWxScanCodeFragment target, View source) {
        this.target = target;

        target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
        target.payScanCodeImg = Utils.findRequiredViewAsType(source, R.id.pay_scan_code_img, "field 'payScanCodeImg'", ImageView.class);
        target.payOver = Utils.findRequiredViewAsType(source, R.id.pay_over, "field 'payOver'", Button.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        PayWxScanCodeFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payPrice = null;
        target.payScanCodeImg = null;
        target.payOver = null;
    }
}
