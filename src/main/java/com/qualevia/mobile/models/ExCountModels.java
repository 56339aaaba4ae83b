/*
 * Holds a list of name/value count pairs under data; each value is an int and reads as 0 when its
 * key is absent.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class ExCountModels {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
