/*
 * Pairs a goods type with a goods id, both kept as plain Strings.
 */
package com.qualevia.mobile.models;

public class GoodsInfo {
    private String goods_type;
    private String goods_id;

    public String getGoods_type() {
        return goods_type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * Null fields are still wrapped in quotes, so an unset id prints as goods_id='null'.
     */
    @Override
    public String toString() {
        return "GoodsInfo{" +
                "goods_type='" + goods_type + '\'' +
                ", goods_id='" + goods_id + '\'' +
                '}';
    }
}
