/*
 * Binds the price text, scan-code image and finish button of a PayZfbScanCodeFragment layout into
 * that fragment's fields, then clears them. The constructor looks up each view by id and type, and
 * fails if one is missing. unbind can run only once: it drops its own reference first, then nulls
 * the three fields.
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

public class PayZfbScanCodeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private PayZfbScanCodeFragment target;

    @UiThread
    public PayZfbScanCodeFragment_ViewBinding(PayZfbScanCodeFragment target, View source) {
        this.target = target;

        target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
        target.payScanCodeImg = Utils.findRequiredViewAsType(source, R.id.pay_scan_code_img, "field 'payScanCodeImg'", ImageView.class);
        target.payOver = Utils.findRequiredViewAsType(source, R.id.pay_over, "field 'payOver'", Button.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        PayZfbScanCodeFragment target = this.target;
        if (target == null) {
            // A second unbind finds target null and throws, so a double teardown shows up at once
            // instead of being ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.payPrice = null;
        target.payScanCodeImg = null;
        target.payOver = null;
    }
}
