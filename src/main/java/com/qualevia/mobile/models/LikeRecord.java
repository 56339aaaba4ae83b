/*
 * Holds a server reply about a like: a string code, a message, a boxed success flag, a DataEntity
 * with the like's id and count, and an ExtraEntity with no fields. Accessors only read and write
 * fields, with no checks or computation.
 */
package com.qualevia.mobile.models;

public class LikeRecord {

    private String code;
    private DataEntity data;
    private ExtraEntity extra;
    private String message;
    /**
     * Boxed, so it stays null when never set; test for null before using it in a condition, since
     * unboxing null throws.
     */
    private Boolean success;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public ExtraEntity getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setExtra(ExtraEntity extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public static class DataEntity {

        private String likeId;
        /**
         * Boxed count, so a missing count reads as null and not as zero.
         */
        private Integer likeNum;

        public String getLikeId() {
            return likeId;
        }

        public Integer getLikeNum() {
            return likeNum;
        }

        public void setLikeId(String likeId) {
            this.likeId = likeId;
        }

        public void setLikeNum(Integer likeNum) {
            this.likeNum = likeNum;
        }
    }

    /**
     * Declares no fields, so it keeps no data of its own.
     */
    public static class ExtraEntity {
    }
}
