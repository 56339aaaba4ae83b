/*
 * Holds one discussion read from a response: data is a single object, not a list, carrying the
 * name, content, teacher_name, teacher_img, an int comment_num and a nested create_time object.
 */
package com.qualevia.mobile.models;

public class DiscussModels {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String name;
        private String content;
        private String teacher_name;
        private String teacher_img;
        private int comment_num;
        /**
         * Null when the body has no create_time object, so check it before calling getTime.
         */
        private TimeEntity create_time;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_img() {
            return teacher_img;
        }

        public int getComment_num() {
            return comment_num;
        }

        public TimeEntity getCreate_time() {
            return create_time;
        }
    }

    /**
     * The server sends each date as an object holding epoch milliseconds in "time".
     */
    public static class TimeEntity {
        /**
         * A separate type from the TimeEntity classes of the other models, so values cannot be
         * passed between them.
         */
        private long time;

        public long getTime() {
            return time;
        }
    }
}
