/*
 * Holds a course list reply: a string code, a message, and a list of named groups, each with its
 * own list of course entries. Each entry carries cover image paths, a degree string, an id, int
 * flags for purchase, completion and term, and uenddate in both string and long form. Accessors
 * only read and write fields, and getters return the lists as stored, so callers see and change
 * the same list objects. Either list is null until it is set.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class MyCourse {

    private String code;
    private String message;
    /**
     * Null until set, with no empty-list default, so check before iterating.
     */
    private List<DataEntity> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

        private String name;
        /**
         * Courses of this group; may be null, like the outer list.
         */
        private List<ListEntity> list;

        public String getName() {
            return name;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * Has the same course fields as MyCourseBean minus price, cost, startdate, enddate and
         * fixeddays; the two are separate types with no conversion between them here.
         */
        public static class ListEntity {

            private String bimg_path;
            private String degree;
            private String endTimeStr;
            private int id;
            /**
             * Primitive ints default to 0, so a flag that is never set reads the same as an
             * explicit 0.
             */
            private int is_buy;
            private int isover;
            private String name;
            private String simg_path;
            private int termflag;
            private String uenddate;
            /**
             * Long kept beside the uenddate string; nothing here keeps the two in agreement.
             */
            private long uenddate_1;

            public String getBimg_path() {
                return bimg_path;
            }

            public String getDegree() {
                return degree;
            }

            public String getEndTimeStr() {
                return endTimeStr;
            }

            public int getId() {
                return id;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public int getIsover() {
                return isover;
            }

            public String getName() {
                return name;
            }

            public String getSimg_path() {
                return simg_path;
            }

            public int getTermflag() {
                return termflag;
            }

            public String getUenddate() {
                return uenddate;
            }

            public long getUenddate_1() {
                return uenddate_1;
            }

            public void setBimg_path(String bimg_path) {
                this.bimg_path = bimg_path;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public void setEndTimeStr(String endTimeStr) {
                this.endTimeStr = endTimeStr;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }

            public void setIsover(int isover) {
                this.isover = isover;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSimg_path(String simg_path) {
                this.simg_path = simg_path;
            }

            public void setTermflag(int termflag) {
                this.termflag = termflag;
            }

            public void setUenddate(String uenddate) {
                this.uenddate = uenddate;
            }

            public void setUenddate_1(long uenddate_1) {
                this.uenddate_1 = uenddate_1;
            }
        }
    }
}
