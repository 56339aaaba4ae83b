/*
 * Holds a result envelope whose data is a list of DataEntity records, each a flat set of ids,
 * names, times and status values. No method checks or converts anything: setters keep the given
 * reference and getters return it. Any list or field left unset therefore reads as null.
 */
package com.qualevia.mobile.models.oral;

import java.util.List;

public class Grade {
    private Object code;
    private Object extra;
    private String message;
    private Boolean success;
    /**
     * Unlike the single DataEntity in AnswerResult, this is a list, and the DataEntity nested here
     * is a separate class that shares only its simple name with that one.
     */
    private List<DataEntity> data;

    public void setCode(Object code){
        this.code = code;
    }
    public Object getCode() {
        return code;
    }

    public void setExtra(Object extra){
        this.extra = extra;
    }
    public Object getExtra() {
        return extra;
    }

    public void setMessage(String message){
        this.message = message;
    }
    public String getMessage() {
        return message;
    }

    public void setSuccess(Boolean success){
        this.success = success;
    }
    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<DataEntity> data){
        this.data =  data;
    }
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Numeric fields are boxed Integers, so each can be null when absent and must be checked
     * before arithmetic or unboxing. gradeId is a String while id is an Integer, so the two ids
     * are not interchangeable.
     */
    public static class DataEntity {
        private Object alias;
        /**
         * createTime and updateTime are kept as Strings and never parsed here, so any comparison a
         * caller makes on them is on text unless the caller parses them first.
         */
        private String createTime;
        private Object description;
        private String gradeId;
        private Integer id;
        private Integer learndepId;
        private String name;
        private Integer sortId;
        private Integer status;
        /**
         * alias, description and tikuDivisionCode are typed Object, so their getters return
         * whatever runtime type was set and need a type check before any cast.
         */
        private Object tikuDivisionCode;
        private String updateTime;

        public void setAlias(Object alias){
            this.alias =  alias;
        }
        public Object getAlias() {
            return alias;
        }

        public void setCreateTime(String createTime){
            this.createTime =  createTime;
        }
        public String getCreateTime() {
            return createTime;
        }

        public void setDescription(Object description){
            this.description =  description;
        }
        public Object getDescription() {
            return description;
        }

        public void setGradeId(String gradeId){
            this.gradeId =  gradeId;
        }
        public String getGradeId() {
            return gradeId;
        }

        public void setId(Integer id){
            this.id =  id;
        }
        public Integer getId() {
            return id;
        }

        public void setLearndepId(Integer learndepId){
            this.learndepId =  learndepId;
        }
        public Integer getLearndepId() {
            return learndepId;
        }

        public void setName(String name){
            this.name =  name;
        }
        public String getName() {
            return name;
        }

        public void setSortId(Integer sortId){
            this.sortId =  sortId;
        }
        public Integer getSortId() {
            return sortId;
        }

        public void setStatus(Integer status){
            this.status =  status;
        }
        public Integer getStatus() {
            return status;
        }

        public void setTikuDivisionCode(Object tikuDivisionCode){
            this.tikuDivisionCode =  tikuDivisionCode;
        }
        public Object getTikuDivisionCode() {
            return tikuDivisionCode;
        }

        public void setUpdateTime(String updateTime){
            this.updateTime =  updateTime;
        }
        public String getUpdateTime() {
            return updateTime;
        }

    }
}
