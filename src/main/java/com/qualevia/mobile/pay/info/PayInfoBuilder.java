package com.qualevia.mobile.pay.info;

import android.app.Activity;

import com.qualevia.mobile.pay.AlipayHelper;

import rx.Observable;

/**
 * Builds the Alipay pay info from an order string and the signature the server made for it, and
 * hands it to the Alipay SDK.
 */
public class PayInfoBuilder {

    private final AlipayHelper alipayHelper = new AlipayHelper();

    /**
     * @param orderInfo the order string the server signed
     * @param sign      the server's signature, already URL-encoded
     */
    public String build(String orderInfo, String sign) {
        return alipayHelper.appendSignature(orderInfo, sign);
    }

    /**
     * Emits the Alipay resultStatus (9000 paid, 8000 pending, anything else failed). The SDK call
     * blocks, so subscribe on a background scheduler.
     */
    public Observable<String> startPay(Activity activity, String payInfo) {
        return alipayHelper.payWithAlipay(activity, payInfo);
    }
}
