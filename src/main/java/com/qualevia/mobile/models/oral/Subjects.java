/*
 * Holds a response envelope with code, extra, message, success and a list of DataEntity records,
 * each giving ids, a name, a sort value, a status and create and update times. Every setter stores
 * its argument as given and every getter returns the stored value, with no parsing or checks, and
 * all fields start null.
 */
package com.qualevia.mobile.models.oral;

import java.util.List;

public class Subjects {

    private Object code;
    private Object extra;
    private String message;
    private Boolean success;
    /**
     * Null rather than empty until set; the getter hands out this same list, so edits through it
     * change the envelope.
     */
    private List<DataEntity> data;

    public static class DataEntity {

        /**
         * alias, description and tikuSubjectCode are typed Object and accept any value, so callers
         * must check the runtime type before casting.
         */
        private Object alias;
        /**
         * createTime and updateTime are kept as plain strings with no parsing, so their format is
         * whatever was set.
         */
        private String createTime;
        private Object description;
        private Integer gradeId;
        private Integer id;
        private Integer learndepId;
        private String name;
        /**
         * sortId is only stored; this class never sorts the list by it, so any ordering has to be
         * applied by the caller.
         */
        private Integer sortId;
        private Integer status;
        /**
         * subjectId is a String while id is an Integer; they are separate fields and setting one
         * does not touch the other.
         */
        private String subjectId;
        private Object tikuSubjectCode;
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

        public Integer getGradeId() {
            return gradeId;
        }

        public Integer getId() {
            return id;
        }

        public Integer getLearndepId() {
            return learndepId;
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

        public String getSubjectId() {
            return subjectId;
        }

        public Object getTikuSubjectCode() {
            return tikuSubjectCode;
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

        public void setGradeId(Integer gradeId) {
            this.gradeId = gradeId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setLearndepId(Integer learndepId) {
            this.learndepId = learndepId;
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

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setTikuSubjectCode(Object tikuSubjectCode) {
            this.tikuSubjectCode = tikuSubjectCode;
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
