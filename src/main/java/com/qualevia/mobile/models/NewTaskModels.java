/*
 * Holds a page of assignments: data wraps a count and assignmentList, and each assignment carries
 * its start and end both as objects holding epoch milliseconds and as preformatted strings.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class NewTaskModels {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Read on its own from the body; it need not equal the size of assignmentList.
         */
        private int count;
        private List<AssignmentListEntity> assignmentList;

        public int getCount() {
            return count;
        }

        public List<AssignmentListEntity> getAssignmentList() {
            return assignmentList;
        }

        public static class AssignmentListEntity {
            private int id;
            private String name;
            /**
             * start_time and end_time are null when absent, while the two _str fields beside them
             * are separate strings read as sent.
             */
            private TimeEntity start_time;
            private TimeEntity end_time;
            private String start_time_str;
            private String end_time_str;
            /**
             * Integers as sent; this class gives no meaning to them.
             */
            private List<Integer> typeList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public TimeEntity getStart_time() {
                return start_time;
            }

            public TimeEntity getEnd_time() {
                return end_time;
            }

            public String getStart_time_str() {
                return start_time_str;
            }

            public String getEnd_time_str() {
                return end_time_str;
            }

            public List<Integer> getTypeList() {
                return typeList;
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
