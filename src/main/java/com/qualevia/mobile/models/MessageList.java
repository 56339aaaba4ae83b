/*
 * Holds a list of messages under data; each entry keeps every key the body sends as its own field,
 * with the time already formatted into createTimeStr and flags such as isRead kept as ints.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class MessageList {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        /**
         * type, sysType, isRead and state are raw ints; this class gives no meaning to their
         * values, and any of them absent from the body reads as 0, which callers cannot tell apart
         * from a sent 0.
         */
        private int type;
        private int sysType;
        private String content;
        private String url;
        private int isRead;
        private int object_id;
        /**
         * A preformatted string; no time object or epoch value comes with it here.
         */
        private String createTimeStr;
        private int state;
        private String grades;
        private String student_ids;
        private int studentType;
        private int userId;
        private String orderName;
        private String queryContent;
        /**
         * rowStart and rowCount are read per entry as sent; nothing in this class pages the list.
         */
        private int rowStart;
        private int rowCount;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getSysType() {
            return sysType;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public int getIsRead() {
            return isRead;
        }

        public int getObject_id() {
            return object_id;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public int getState() {
            return state;
        }

        public String getGrades() {
            return grades;
        }

        public String getStudent_ids() {
            return student_ids;
        }

        public int getStudentType() {
            return studentType;
        }

        public int getUserId() {
            return userId;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getQueryContent() {
            return queryContent;
        }

        public int getRowStart() {
            return rowStart;
        }

        public int getRowCount() {
            return rowCount;
        }
    }
}
