/*
 * Holds one page of a student's courses: data is an object whose rows list holds each course with
 * a long id, a name, an image URL and its finished and unfinished counts.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class StudentCourseModels {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<RowsEntity> rows;

        public List<RowsEntity> getRows() {
            return rows;
        }

        public static class RowsEntity {
            private long id;
            private String name;
            private String imageUrl;
            /**
             * Both counts are read as sent and read as 0 when absent; neither is computed from the
             * other here.
             */
            private int finishedQuantity;
            private int unfinishedQuantity;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getFinishedQuantity() {
                return finishedQuantity;
            }

            public int getUnfinishedQuantity() {
                return unfinishedQuantity;
            }
        }
    }
}
