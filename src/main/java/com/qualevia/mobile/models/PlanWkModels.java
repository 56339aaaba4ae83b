/*
 * Holds a list of sections under data, each with an int section_id, a section_name and a ccid
 * string; a missing section_id reads as 0.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class PlanWkModels {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int section_id;
        private String section_name;
        private String ccid;

        public int getSection_id() {
            return section_id;
        }

        public String getSection_name() {
            return section_name;
        }

        public String getCcid() {
            return ccid;
        }
    }
}
