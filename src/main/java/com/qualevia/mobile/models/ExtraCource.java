/*
 * Holds a list of course ids with their image strings; the upper-case field names must match the
 * response keys exactly, case included.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class ExtraCource {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int COURSE_ID;
        private String IMG;

        public int getCOURSE_ID() {
            return COURSE_ID;
        }

        public String getIMG() {
            return IMG;
        }
    }
}
