/*
 * Reply for one preview: its id, name, subject name, start and end times, and a list of tasks,
 * each with a type, completion status and detail text. Dates are nested TimeEntity objects holding
 * epoch milliseconds. Field names mix upper-case and camelCase forms, and each getter repeats its
 * field's form exactly.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class DetailsModels {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int PREVIEW_ID;
        private String PREVIEW_NAME;
        private String subjectName;
        /**
         * Start and end are TimeEntity objects, so read getSTAR_TIME().getTime() for the
         * milliseconds after a null check.
         */
        private TimeEntity STAR_TIME;
        private TimeEntity END_TIME;
        private List<TaskListEntity> taskList;

        public int getPREVIEW_ID() {
            return PREVIEW_ID;
        }

        public String getPREVIEW_NAME() {
            return PREVIEW_NAME;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public TimeEntity getSTAR_TIME() {
            return STAR_TIME;
        }

        public TimeEntity getEND_TIME() {
            return END_TIME;
        }

        public List<TaskListEntity> getTaskList() {
            return taskList;
        }

        public static class TaskListEntity {
            private int taskId;
            private String taskName;
            /**
             * taskType and completeStatus are plain ints, and this class defines no named
             * constants for their values.
             */
            private int taskType;
            private int completeStatus;
            /**
             * taskDetail is kept as a raw String; nothing here parses it.
             */
            private String taskDetail;

            public int getTaskId() {
                return taskId;
            }

            public String getTaskName() {
                return taskName;
            }

            public int getTaskType() {
                return taskType;
            }

            public int getCompleteStatus() {
                return completeStatus;
            }

            public String getTaskDetail() {
                return taskDetail;
            }
        }
    }

    /**
     * The server sends each date as an object holding epoch milliseconds in "time".
     */
    public static class TimeEntity {
        private long time;

        public long getTime() {
            return time;
        }
    }
}
