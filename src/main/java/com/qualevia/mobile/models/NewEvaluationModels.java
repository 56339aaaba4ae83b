/*
 * Holds a reply whose payload is a single Long. code and extra are typed as Object, so they accept
 * any value type, and the reply also has a message and a boxed success flag.
 */
package com.qualevia.mobile.models;

public class NewEvaluationModels {

    private Object code;
    private Long data;
    private Object extra;
    private String message;
    /**
     * Boxed like data, so both read null when unset, and unboxing either one then throws a
     * NullPointerException.
     */
    private Boolean success;

    public Object getCode() {
        return code;
    }

    public Long getData() {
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

    public void setData(Long data) {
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
