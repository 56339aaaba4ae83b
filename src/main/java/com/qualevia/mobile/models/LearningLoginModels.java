package com.qualevia.mobile.models;

/**
 * data carries the token, the uploaded file path or the scores text, depending on the call.
 */
public class LearningLoginModels {
    private String message;
    private String data;

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
