package com.qualevia.mobile.pay.wxpay;

import java.io.Serializable;

/**
 * The WeChat Pay block of a created order (buy_vip answer "wx"); totalFee is in fen.
 */
public class WxPayParams implements Serializable {

    public String body;
    public String detail;
    public String nonceStr;
    public String notifyUrl;
    public String outTradeNo;
    public String timestamp;
    public String totalFee;
}
