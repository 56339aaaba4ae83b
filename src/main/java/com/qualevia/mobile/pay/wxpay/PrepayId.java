package com.qualevia.mobile.pay.wxpay;

import java.io.Serializable;

/**
 * The prepay id the server got from WeChat Pay for one order.
 */
public class PrepayId implements Serializable {

    private String prepayId;

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }
}
