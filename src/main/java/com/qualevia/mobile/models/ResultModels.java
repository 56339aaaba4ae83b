package com.qualevia.mobile.models;

/**
 * data is whatever the call returns: Gson reads a JSON string as String, an object as a Map
 * and a number as Double.
 */
public class ResultModels {
    private String code;
    private String message;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
