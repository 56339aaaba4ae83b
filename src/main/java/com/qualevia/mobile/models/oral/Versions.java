/*
 * Holds a response envelope with code, extra, message, success and a list of DataEntity records,
 * each giving an id, a name, a sort value, a status, an image value and create and update times.
 * Setters store what they are given and getters return it unchanged, and every field is null on a
 * fresh instance.
 */
package com.qualevia.mobile.models.oral;

import java.util.List;

public class Versions {

    private Object code;
    private Object extra;
    private String message;
    private Boolean success;
    /**
     * Null until set and handed out by reference, so callers should check for null and treat edits
     * to the returned list as edits to this envelope.
     */
    private List<DataEntity> data;

    public static class DataEntity {

        private Object alias;
        private String createTime;
        private Object description;
        private Integer id;
        /**
         * imgurl is typed Object, so it takes any value; casting it to String without checking its
         * type can throw ClassCastException.
         */
        private Object imgurl;
        private String name;
        /**
         * sortId is stored only; nothing here orders the list by it.
         */
        private Integer sortId;
        private Integer status;
        /**
         * Kept as a raw string, the same as createTime; nothing here parses or validates it.
         */
        private String updateTime;

        public Object getAlias() {
            return alias;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getDescription() {
            return description;
        }

        public Integer getId() {
            return id;
        }

        public Object getImgurl() {
            return imgurl;
        }

        public String getName() {
            return name;
        }

        public Integer getSortId() {
            return sortId;
        }

        public Integer getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAlias(Object alias) {
            this.alias = alias;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImgurl(Object imgurl) {
            this.imgurl = imgurl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSortId(Integer sortId) {
            this.sortId = sortId;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    public Object getCode() {
        return code;
    }

    public Object getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }
}
