/*
 * Response holder pairing an int items value with code and message strings; each accessor reads or
 * writes its field directly, and unset fields stay 0 or null.
 */
package com.qualevia.mobile.models;

public class OrderStatus {

    private int items;
    private String code;
    private String message;

    public void setItems(int items) {
        this.items = items;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getItems() {
        return items;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
