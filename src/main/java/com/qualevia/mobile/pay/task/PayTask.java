package com.qualevia.mobile.pay.task;

import android.app.Activity;

import com.qualevia.mobile.pay.wxpay.NewWxPay;
import com.qualevia.mobile.pay.wxpay.PrepayId;

/**
 * Pays one order with WeChat Pay from a screen; the result comes back through
 * WXPayEntryActivity as a PendingIndex.
 */
public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param payOrderId the order's WeChat prepay id
     * @return true when the request was handed to WeChat
     */
    public boolean start(String payOrderId) {
        PrepayId prepayId = new PrepayId();
        prepayId.setPrepayId(payOrderId);
        return new NewWxPay(activity).sendPay(prepayId);
    }
}
