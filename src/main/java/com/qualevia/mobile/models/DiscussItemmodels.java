/*
 * List of discussion comments, each with its id, commenter name and head image path, text, reply
 * count and creation time.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class DiscussItemmodels {
    /**
     * The list is returned as held, so changes made by a caller show in later getData calls.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String comment_user_name;
        private String comment_user_headpath;
        private String content;
        private int reply_num;
        /**
         * create_time is a TimeEntity; getCreate_time().getTime() gives epoch milliseconds, so a
         * value of 60000 is one minute after the epoch.
         */
        private TimeEntity create_time;

        public int getId() {
            return id;
        }

        public String getComment_user_name() {
            return comment_user_name;
        }

        public String getComment_user_headpath() {
            return comment_user_headpath;
        }

        public String getContent() {
            return content;
        }

        public int getReply_num() {
            return reply_num;
        }

        public TimeEntity getCreate_time() {
            return create_time;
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
