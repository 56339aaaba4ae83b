package com.qualevia.mobile.payment.wechat;

/**
 * WeChat Pay settings shared by the pay request and its result screen.
 */
public class PayTask {

    /**
     * The app id registered with the WeChat open platform.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
