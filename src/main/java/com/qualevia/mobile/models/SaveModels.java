package com.qualevia.mobile.models;

/**
 * data is 1 when the record was saved and 0 when the task is outside its valid period.
 */
public class SaveModels {
    private String code;
    private int data;

    public String getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
