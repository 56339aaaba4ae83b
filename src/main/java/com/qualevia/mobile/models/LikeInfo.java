/*
 * Holds a status envelope whose payload is a single Boolean, so data can be true, false, or null
 * when unset; code is a String here rather than Object as in the other envelopes.
 */
package com.qualevia.mobile.models;

public class LikeInfo {

    private String code;
    private Boolean data;
    private ExtraEntity extra;
    private String message;
    private Boolean success;

    public String getCode() {
        return code;
    }

    public Boolean getData() {
        return data;
    }

    public ExtraEntity getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Boolean data) {
        this.data = data;
    }

    public void setExtra(ExtraEntity extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Has no fields, so an ExtraEntity only tells present apart from null.
     */
    public static class ExtraEntity {
    }
}
