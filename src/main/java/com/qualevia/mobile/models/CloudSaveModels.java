/*
 * Holds only the reply code; any other fields of the reply are not kept.
 */
package com.qualevia.mobile.models;

public class CloudSaveModels {
    private String code;

    public String getCode() {
        return code;
    }
}
