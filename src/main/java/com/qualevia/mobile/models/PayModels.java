/*
 * Wraps one ItemsEntity together with a string code and message at the outer level, and
 * ItemsEntity carries its own separate code, msg, success flag and order-number strings. Every
 * accessor only stores or returns a field, so the outer code and the inner code are never
 * reconciled. A caller has to decide which level to check. The outer items field stays null until
 * setItems runs, so reading anything through getItems() first needs a null check.
 */
package com.qualevia.mobile.models;

public class PayModels {

    private ItemsEntity items;
    private String code;
    private String message;

    public void setItems(ItemsEntity items) {
        this.items = items;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The parameter is named msg but it fills the message field; the nested ItemsEntity.msg is a
     * different field that this setter does not touch.
     */
    public void setMessage(String msg) {
        this.message = msg;
    }

    public ItemsEntity getItems() {
        return items;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Static nested record, so it can be built without a PayModels instance; all amounts and
     * identifiers are Strings, so no numeric parsing or rounding happens here.
     */
    public static class ItemsEntity {
        private String msg;
        /**
         * Typed as Object, so its runtime class is whatever the setter received; readers must
         * check the type before casting.
         */
        private Object params;
        private String body;
        private String sellerId;
        private String outTradeNo;
        /**
         * Held as text, so a value such as "12.50" keeps its exact digits; a caller needing
         * arithmetic must parse it and handle malformed input.
         */
        private String totalAmount;
        private String errorCode;
        private String subCode;
        private String subMsg;
        private String merchantOrderNo;
        /**
         * Independent of the outer PayModels code field; setting one leaves the other unchanged.
         */
        private String code;
        /**
         * Defaults to false when never set, so an absent flag reads the same as an explicit
         * failure.
         */
        private boolean success;
        private String tradeNo;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setParams(Object params) {
            this.params = params;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setSubCode(String subCode) {
            this.subCode = subCode;
        }

        public void setSubMsg(String subMsg) {
            this.subMsg = subMsg;
        }

        public void setMerchantOrderNo(String merchantOrderNo) {
            this.merchantOrderNo = merchantOrderNo;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getMsg() {
            return msg;
        }

        public Object getParams() {
            return params;
        }

        public String getBody() {
            return body;
        }

        public String getSellerId() {
            return sellerId;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getSubCode() {
            return subCode;
        }

        public String getSubMsg() {
            return subMsg;
        }

        public String getMerchantOrderNo() {
            return merchantOrderNo;
        }

        public String getCode() {
            return code;
        }

        /**
         * Boolean getter named isSuccess rather than getSuccess, following the JavaBean convention
         * for boolean properties.
         */
        public boolean isSuccess() {
            return success;
        }

        public String getTradeNo() {
            return tradeNo;
        }
    }
}
