/*
 * Holds a plain list of strings under data, null when absent.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class LearningQuestionsCode {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
