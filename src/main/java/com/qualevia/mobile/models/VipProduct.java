/*
 * Serializable plain data holder for a VIP product record, with no logic.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;

/**
 * 会员商品
 */

public class VipProduct implements Serializable {
    public long product_id;
    public String product_name;
    public double price;
    public int month_num;
    public int status;
    public long end_time;
    public long vip_id;
}
