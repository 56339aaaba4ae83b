/*
 * Reply code plus a list of entries, each with an id, name, label, day count, real price and cover
 * picture. The class offers getters only.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class CloudVipModels {
    private String code;
    private List<DataEntity> data;

    public String getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String name;
        private String label;
        private int days;
        /**
         * The price is kept as a String, so any arithmetic on it needs parsing first, while days
         * is already an int.
         */
        private String price_real;
        private String cover_pic;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public int getDays() {
            return days;
        }

        public String getPrice_real() {
            return price_real;
        }

        public String getCover_pic() {
            return cover_pic;
        }
    }
}
