/*
 * Read-only holder for a student's VIP status: data carries the student id, two state codes, a
 * grade name, and the first start and the end of the cloud VIP period, each as a TimeEntity.
 */
package com.qualevia.mobile.models;

public class VipState {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private long student_id;
        private int vip_state;
        private int cloud_vip_state;
        private String cloud_vip_grade_name;
        /**
         * Both period fields are objects, not primitives, so they are null unless set; check for
         * null before calling getTime().
         */
        private TimeEntity cloud_vip_start_time_first;
        private TimeEntity cloud_vip_end_time;

        public long getStudent_id() {
            return student_id;
        }

        public int getVip_state() {
            return vip_state;
        }

        public int getCloud_vip_state() {
            return cloud_vip_state;
        }

        public String getCloud_vip_grade_name() {
            return cloud_vip_grade_name;
        }

        public TimeEntity getCloud_vip_start_time_first() {
            return cloud_vip_start_time_first;
        }

        public TimeEntity getCloud_vip_end_time() {
            return cloud_vip_end_time;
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
