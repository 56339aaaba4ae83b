/*
 * Holds a code and a message string, plus a nested ItemsEntity with order_record_id, order_code,
 * prepay_id and pay_url. Every accessor returns or stores a field unchanged. items stays null
 * until it is set, so callers must check it before reading the nested values.
 */
package com.qualevia.mobile.models;

public class WxPayModel {


    private String code;
    private String message;
    private ItemsEntity items;

    public String getCode() {
        return code;
    }

    public ItemsEntity getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setItems(ItemsEntity items) {
        this.items = items;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static, so an ItemsEntity needs no enclosing WxPayModel instance and can be created and
     * filled on its own.
     */
    public static class ItemsEntity {

        /**
         * This is a primitive int, so an unset value reads as 0, while the String fields read as
         * null.
         */
        private int order_record_id;
        private String order_code;
        private String prepay_id;
        private String pay_url;

        public String getOrder_code() {
            return order_code;
        }

        public int getOrder_record_id() {
            return order_record_id;
        }

        public String getPay_url() {
            return pay_url;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public void setOrder_record_id(int order_record_id) {
            this.order_record_id = order_record_id;
        }

        public void setPay_url(String pay_url) {
            this.pay_url = pay_url;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }
    }
}
