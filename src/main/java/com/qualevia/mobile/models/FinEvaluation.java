/*
 * Holds a reply envelope whose data field is a single Boolean result. Every field is only stored
 * and returned.
 */
package com.qualevia.mobile.models;

public class FinEvaluation {

    private Object code;
    /**
     * data and success are boxed Boolean and read null when never set. Unboxing either one without
     * a null check throws a NullPointerException.
     */
    private Boolean data;
    private Object extra;
    private String message;
    private Boolean success;

    public Object getCode() {
        return code;
    }

    public Boolean getData() {
        return data;
    }

    public Object getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setData(Boolean data) {
        this.data = data;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
