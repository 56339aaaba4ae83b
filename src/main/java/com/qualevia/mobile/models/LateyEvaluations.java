/*
 * Wraps a list of DataEntity rows with the status fields code, message, success and extra. A
 * caller reads getSuccess and getMessage for status and walks getData for the rows. Each getter
 * hands back the stored reference, so the list a caller receives is the same one passed to
 * setData, and changes to it show through. Every field is a reference type, so anything unset
 * reads null, success included.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class LateyEvaluations {

    /**
     * code and extra are typed Object, so they hold whatever value was assigned and callers must
     * check the runtime type before casting.
     */
    private Object code;
    private Object extra;
    private String message;
    /**
     * Boxed Boolean, unlike the primitive success in LearningDetailsModels: unset it reads null,
     * and unboxing it in a condition such as if (getSuccess()) then throws NullPointerException.
     */
    private Boolean success;
    private List<DataEntity> data;

    public Object getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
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

    public void setCode(Object code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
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

    /**
     * Static nested, so rows are built without an outer instance; ids mix Long (id), Integer
     * (studentAxtId), String (knowledgeId) and Object (studentFutureId, studentUnidId), and
     * createTime and updateTime stay unparsed text.
     */
    public static class DataEntity {
        private String createTime;
        private Integer finish;
        private Long id;
        private String knowledgeId;
        private Integer number;
        /**
         * score is a Double and finish and number are Integers, so any of them may be null and
         * needs a check before arithmetic.
         */
        private Double score;
        private Integer studentAxtId;
        private Object studentFutureId;
        private Object studentUnidId;
        private String updateTime;

        public String getCreateTime() {
            return createTime;
        }

        public Integer getFinish() {
            return finish;
        }

        public Long getId() {
            return id;
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public Integer getNumber() {
            return number;
        }

        public Double getScore() {
            return score;
        }

        public Integer getStudentAxtId() {
            return studentAxtId;
        }

        public Object getStudentFutureId() {
            return studentFutureId;
        }

        public Object getStudentUnidId() {
            return studentUnidId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFinish(Integer finish) {
            this.finish = finish;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setKnowledgeId(String knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        public void setScore(Double score) {
            this.score = score;
        }

        public void setStudentAxtId(Integer studentAxtId) {
            this.studentAxtId = studentAxtId;
        }

        public void setStudentFutureId(Object studentFutureId) {
            this.studentFutureId = studentFutureId;
        }

        public void setStudentUnidId(Object studentUnidId) {
            this.studentUnidId = studentUnidId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
