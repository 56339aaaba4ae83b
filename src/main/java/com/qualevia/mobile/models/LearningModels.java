/*
 * Holds a success flag and a message; a body without success reads as false.
 */
package com.qualevia.mobile.models;

public class LearningModels {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
