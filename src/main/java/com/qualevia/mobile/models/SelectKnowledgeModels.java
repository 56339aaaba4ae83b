/*
 * Holds a list of name/value pairs under data; value is read as a String, so any numeric use needs
 * parsing by the caller.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class SelectKnowledgeModels {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
