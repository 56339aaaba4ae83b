/*
 * Holds a list of student tasks under data, each with a long id, a name, an int taskType, begin
 * and end times as strings, and three optional counts.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class SelectStudentTaskModels {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private long id;
        private String name;
        private int taskType;
        private String beginTime;
        private String endTime;
        /**
         * Boxed so an absent count reads as null rather than 0; unboxing one of these into an int
         * throws when it is null.
         */
        private Integer videoCount;
        private Integer materialCount;
        private Integer questionCount;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getTaskType() {
            return taskType;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public Integer getVideoCount() {
            return videoCount;
        }

        public Integer getMaterialCount() {
            return materialCount;
        }

        public Integer getQuestionCount() {
            return questionCount;
        }
    }
}
