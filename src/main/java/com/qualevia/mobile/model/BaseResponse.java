/*
 * Read-only code and message of a reply; the class has no setters or constructor arguments.
 */
package com.qualevia.mobile.model;

public class BaseResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
