/*
 * Holds a list of subjects under data, each an int id with its name; the list is null when data is
 * absent.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class PracticeSubjectModels {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
