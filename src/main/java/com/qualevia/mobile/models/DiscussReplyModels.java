/*
 * Holds the replies of a discussion as a list under data; each reply carries the reply and
 * response user names, reply_user_headpath, an int reply_type, the content and a create_time
 * object.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class DiscussReplyModels {
    /**
     * Null, not empty, when the body has no data key.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String reply_user_name;
        private String reply_user_headpath;
        private String response_user_name;
        /**
         * Kept as a raw int; nothing here gives meaning to its values.
         */
        private int reply_type;
        private String content;
        /**
         * Null when the reply has no create_time object; otherwise its time is epoch milliseconds.
         */
        private TimeEntity create_time;

        public int getId() {
            return id;
        }

        public String getReply_user_name() {
            return reply_user_name;
        }

        public String getReply_user_headpath() {
            return reply_user_headpath;
        }

        public String getResponse_user_name() {
            return response_user_name;
        }

        public int getReply_type() {
            return reply_type;
        }

        public String getContent() {
            return content;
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
