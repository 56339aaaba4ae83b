/*
 * Serializable holder of Alipay order parameters, which buildOrderString renders as key="value"
 * pairs joined by '&', logs through DebugLog and returns for AlipayHelper to sign. partner,
 * sellerId, service and payTimeout have defaults; the rest are set by the caller, and any left
 * null appear as the text "null".
 */
package com.qualevia.mobile.pay;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import common.logging.core.DebugLog;

public class OrderInfo implements Serializable {

    private StringBuilder builder;
    public String partner = "YOUR_ALIPAY_PARTNER_ID";
    public String sellerId = "YOUR_ALIPAY_PARTNER_ID";
    public String outTradeNo;
    public String subject;
    public String body;
    public String totalFee;
    public String notifyUrl;
    public String service = "mobile.securitypay.pay";
    public String payTimeout = "30m";

    /**
     * Returns outTradeNo if it is set; otherwise a 10-char month-day-time stamp followed by the
     * first five chars of a random int's decimal form, which may include a minus sign. The
     * generated number is not stored, so each build makes a new one.
     */
    private String generateOutTradeNo() {
        if (!TextUtils.isEmpty(outTradeNo)) {
            return outTradeNo;
        }
        // 商户网站唯一订单号

        return (new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new
                Date()) + new Random().nextInt()).substring(0, 15);
    }


    public String buildOrderString() {
        // builder is replaced on every call, so repeated calls never accumulate output.
        builder = new StringBuilder();

        //partner
        builder.append("partner=\"" + partner + "\"");
        //seller_id
        builder.append("&seller_id=\"" + sellerId + "\"");
        //out_trade_no
        builder.append("&out_trade_no=\"" + generateOutTradeNo() + "\"");
        //subject
        builder.append("&subject=\"" + subject + "\"");
        //body
        builder.append("&body=\"" + body + "\"");
        //total_fee
        builder.append("&total_fee=\"" + totalFee + "\"");
        //notify_url
        builder.append("&notify_url=\"" + notifyUrl + "\"");

        // 接口名称，固定值
        builder.append("&service=\"" + service + "\"");
        //支付类型，固定值
        builder.append("&payment_type=\"1\"");
        // 参数编码，固定值
        builder.append("&_input_charset=\"utf-8\"");

        // 设置未付款交易的超时时间
        builder.append("&it_b_pay=\"" + payTimeout + "\"");

        DebugLog.debug("order->" + builder.toString());

        return builder.toString();
    }
}
