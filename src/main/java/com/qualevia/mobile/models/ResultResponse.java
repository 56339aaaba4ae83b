package com.qualevia.mobile.models;

/**
 * The common envelope keys, read before the typed result is parsed. A body without
 * "success" reads as false.
 */
public class ResultResponse {
    private boolean success;
    private String code;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
