/*
 * Serializable bundle carrying the wxPayParams and orderInfo payment objects alongside a trade
 * number, subject, body and amount.
 */
package com.qualevia.mobile.order;

import com.qualevia.mobile.pay.OrderInfo;
import com.qualevia.mobile.pay.wxpay.WxPayParams;

import java.io.Serializable;

public class PaymentBase implements Serializable {

    public WxPayParams wxPayParams;
    public OrderInfo orderInfo;

    public String tradeNo;
    public String subject;
    public String body;
    public double amount;
}
