/*
 * Read-only holder for a list of entries, each an int id with a material name; data is null until
 * something sets it.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class WeekDataPlanModels {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String material_name;

        public int getId() {
            return id;
        }

        public String getMaterial_name() {
            return material_name;
        }
    }
}
