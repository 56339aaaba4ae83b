/*
 * Holds a response envelope made of a code, an extra value, a message, a success flag and a list
 * of nested DataEntity records, each of which carries a flat set of fields with plain getters and
 * setters. Nothing in the class computes, checks or converts a value: every setter stores its
 * argument as given and every getter returns the stored reference. A new instance has every field
 * null, so callers must expect null from any getter until a setter or some outside filler has run.
 * The nested records hold no link back to the envelope that lists them.
 */
package com.qualevia.mobile.models.oral;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so instances start empty and are filled field by
 * field through the setters.
 */
public class Material {

    /**
     * Declared as Object, so it holds whatever value is set, a number or a string alike; code that
     * compares it must check its runtime type rather than assume one.
     */
    private Object code;
    private Object extra;
    private String message;
    /**
     * A Boolean wrapper, not a primitive: it is null until set, so writing if (getSuccess())
     * unboxes null and throws NullPointerException on an unset instance, while
     * Boolean.TRUE.equals(getSuccess()) simply yields false.
     */
    private Boolean success;
    /**
     * Stays null, not empty, when never set, so a loop over getData() needs a null check first.
     */
    private List<DataEntity> data;

    /**
     * Static nested class, so a DataEntity can be created without any Material instance and
     * carries no hidden reference to one.
     */
    public static class DataEntity {

        /**
         * Fields typed Object here accept any value and give it back unchanged; only the String,
         * Integer and List fields have a fixed type that callers can use without checking.
         */
        private Object accurate;
        private Object beginTime;
        private Object chapterCount;
        private String createTime;
        private Object distinct_videoId;
        private Object endTime;
        /**
         * gradeIds as an Integer and grade_ids as an Object are two separate fields with nothing
         * in the code tying them together; setting one leaves the other as it was, and the same
         * holds for subjectId and subject_ids and for versionId and version_ids.
         */
        private Integer gradeIds;
        private Object gradeName;
        private Object grade_ids;
        private Integer id;
        private String imgPath;
        private String knowledgeId;
        private Object knowledges;
        private Object learndepId;
        private Object materialType;
        private String name;
        /**
         * pageNo and pageSize are Integer wrappers with no range check, so zero, negative or null
         * values are stored exactly as given.
         */
        private Integer pageNo;
        private Integer pageSize;
        private Object res_knowledge;
        private Object res_knowledgeLevel;
        private Object res_knowledges;
        private Object res_name;
        private Object sectionCount;
        private Integer status;
        private Integer subjectId;
        private Object subjectName;
        private Object subject_ids;
        private Integer term;
        private String updateTime;
        private Integer versionId;
        private Object versionName;
        private Object version_ids;
        /**
         * A wildcard list: its elements come back typed as Object, and nothing except null can be
         * added through this reference.
         */
        private List<?> orderBys;

        public Object getAccurate() {
            return accurate;
        }

        public Object getBeginTime() {
            return beginTime;
        }

        public Object getChapterCount() {
            return chapterCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getDistinct_videoId() {
            return distinct_videoId;
        }

        public Object getEndTime() {
            return endTime;
        }

        public Integer getGradeIds() {
            return gradeIds;
        }

        public Object getGradeName() {
            return gradeName;
        }

        public Object getGrade_ids() {
            return grade_ids;
        }

        public Integer getId() {
            return id;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public Object getKnowledges() {
            return knowledges;
        }

        public Object getLearndepId() {
            return learndepId;
        }

        public Object getMaterialType() {
            return materialType;
        }

        public String getName() {
            return name;
        }

        public Integer getPageNo() {
            return pageNo;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public Object getRes_knowledge() {
            return res_knowledge;
        }

        public Object getRes_knowledgeLevel() {
            return res_knowledgeLevel;
        }

        public Object getRes_knowledges() {
            return res_knowledges;
        }

        public Object getRes_name() {
            return res_name;
        }

        public Object getSectionCount() {
            return sectionCount;
        }

        public Integer getStatus() {
            return status;
        }

        public Integer getSubjectId() {
            return subjectId;
        }

        public Object getSubjectName() {
            return subjectName;
        }

        public Object getSubject_ids() {
            return subject_ids;
        }

        public Integer getTerm() {
            return term;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Integer getVersionId() {
            return versionId;
        }

        public Object getVersionName() {
            return versionName;
        }

        public Object getVersion_ids() {
            return version_ids;
        }

        /**
         * Returns the same list reference that was set, so changes the caller makes to it show up
         * inside this record.
         */
        public List<?> getOrderBys() {
            return orderBys;
        }

        public void setAccurate(Object accurate) {
            this.accurate = accurate;
        }

        public void setBeginTime(Object beginTime) {
            this.beginTime = beginTime;
        }

        public void setChapterCount(Object chapterCount) {
            this.chapterCount = chapterCount;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDistinct_videoId(Object distinct_videoId) {
            this.distinct_videoId = distinct_videoId;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public void setGradeIds(Integer gradeIds) {
            this.gradeIds = gradeIds;
        }

        public void setGradeName(Object gradeName) {
            this.gradeName = gradeName;
        }

        public void setGrade_ids(Object grade_ids) {
            this.grade_ids = grade_ids;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public void setKnowledgeId(String knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setKnowledges(Object knowledges) {
            this.knowledges = knowledges;
        }

        public void setLearndepId(Object learndepId) {
            this.learndepId = learndepId;
        }

        public void setMaterialType(Object materialType) {
            this.materialType = materialType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPageNo(Integer pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public void setRes_knowledge(Object res_knowledge) {
            this.res_knowledge = res_knowledge;
        }

        public void setRes_knowledgeLevel(Object res_knowledgeLevel) {
            this.res_knowledgeLevel = res_knowledgeLevel;
        }

        public void setRes_knowledges(Object res_knowledges) {
            this.res_knowledges = res_knowledges;
        }

        public void setRes_name(Object res_name) {
            this.res_name = res_name;
        }

        public void setSectionCount(Object sectionCount) {
            this.sectionCount = sectionCount;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setSubjectId(Integer subjectId) {
            this.subjectId = subjectId;
        }

        public void setSubjectName(Object subjectName) {
            this.subjectName = subjectName;
        }

        public void setSubject_ids(Object subject_ids) {
            this.subject_ids = subject_ids;
        }

        public void setTerm(Integer term) {
            this.term = term;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setVersionId(Integer versionId) {
            this.versionId = versionId;
        }

        public void setVersionName(Object versionName) {
            this.versionName = versionName;
        }

        public void setVersion_ids(Object version_ids) {
            this.version_ids = version_ids;
        }

        /**
         * Stores the given list itself rather than a copy, so later edits to that list by the
         * caller are seen through getOrderBys.
         */
        public void setOrderBys(List<?> orderBys) {
            this.orderBys = orderBys;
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

    /**
     * Gives back the stored list, not a copy; adding or removing records through it changes this
     * envelope.
     */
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

    /**
     * Replaces the whole list reference; passing null returns the envelope to its never-set state.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }
}
