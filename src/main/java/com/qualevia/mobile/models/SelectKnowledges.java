/*
 * Holds a knowledge-point selection response with the same top-level shape as SelectChaters: an
 * Object code, a message, an Object extra, a nullable Boolean success and a list of DataEntity
 * records. Values go in through the setters and come out through the getters unchanged, with no
 * parsing or checks, and every field starts as null. Its DataEntity shares most kl-prefixed fields
 * with SelectChaters.DataEntity. It also adds chapterCount and coverPath, types klQstCount as
 * Object, and has no score, klGtId or nested record. The two entity classes are therefore distinct
 * types and cannot stand in for each other.
 */
package com.qualevia.mobile.models;

import java.util.List;

/**
 * 择点考点实体
 */

public class SelectKnowledges {

    /**
     * Object-typed, so it can hold a number or a string depending on what was stored; check its
     * type before comparing it.
     */
    private Object code;
    private String message;
    private Object extra;
    /**
     * Null, TRUE or FALSE; unboxing a null value into a boolean throws NullPointerException.
     */
    private Boolean success;
    private List<DataEntity> data;

    public void setCode(Object code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Keeps the caller's list reference; passing null leaves getData returning null.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public Object getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getExtra() {
        return extra;
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One knowledge-point entry; apart from the extra count and cover path, its accessors mirror
     * those of SelectChaters.DataEntity.
     */
    public static class DataEntity {

        /**
         * Boxed Integer that is null when unset, so arithmetic on it needs a null check before
         * unboxing.
         */
        private Integer chapterCount;
        private String coverPath;
        private String klCreateTime;
        private String klCreatorId;
        private Integer klIsCommon;
        private Integer klIsDelete;
        private Object klIsleaf;
        private String klKlIds;
        private String klKlNames;
        private Integer klLevel;
        private String klModifyTime;
        private String klName;
        private String klPid;
        /**
         * An Object here but a String in SelectChaters.DataEntity, so the same value may need
         * different handling in each class.
         */
        private Object klQstCount;
        private Object klQstCountNotNull;
        private String klScId;
        private String klSimpleName;
        private Integer klSort;
        private String klSubjectId;
        private String klVersionId;
        private String klVersionName;
        private String klId;

        public void setChapterCount(Integer chapterCount) {
            this.chapterCount = chapterCount;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setKlCreateTime(String klCreateTime) {
            this.klCreateTime = klCreateTime;
        }

        public void setKlCreatorId(String klCreatorId) {
            this.klCreatorId = klCreatorId;
        }

        public void setKlIsCommon(Integer klIsCommon) {
            this.klIsCommon = klIsCommon;
        }

        public void setKlIsDelete(Integer klIsDelete) {
            this.klIsDelete = klIsDelete;
        }

        public void setKlIsleaf(Object klIsleaf) {
            this.klIsleaf = klIsleaf;
        }

        public void setKlKlIds(String klKlIds) {
            this.klKlIds = klKlIds;
        }

        public void setKlKlNames(String klKlNames) {
            this.klKlNames = klKlNames;
        }

        public void setKlLevel(Integer klLevel) {
            this.klLevel = klLevel;
        }

        public void setKlModifyTime(String klModifyTime) {
            this.klModifyTime = klModifyTime;
        }

        public void setKlName(String klName) {
            this.klName = klName;
        }

        public void setKlPid(String klPid) {
            this.klPid = klPid;
        }

        /**
         * Accepts any object and does no conversion to a number.
         */
        public void setKlQstCount(Object klQstCount) {
            this.klQstCount = klQstCount;
        }

        public void setKlQstCountNotNull(Object klQstCountNotNull) {
            this.klQstCountNotNull = klQstCountNotNull;
        }

        public void setKlScId(String klScId) {
            this.klScId = klScId;
        }

        public void setKlSimpleName(String klSimpleName) {
            this.klSimpleName = klSimpleName;
        }

        public void setKlSort(Integer klSort) {
            this.klSort = klSort;
        }

        public void setKlSubjectId(String klSubjectId) {
            this.klSubjectId = klSubjectId;
        }

        public void setKlVersionId(String klVersionId) {
            this.klVersionId = klVersionId;
        }

        public void setKlVersionName(String klVersionName) {
            this.klVersionName = klVersionName;
        }

        public void setKlId(String klId) {
            this.klId = klId;
        }

        /**
         * Returns null, not 0, when no count was stored.
         */
        public Integer getChapterCount() {
            return chapterCount;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getKlCreateTime() {
            return klCreateTime;
        }

        public String getKlCreatorId() {
            return klCreatorId;
        }

        public Integer getKlIsCommon() {
            return klIsCommon;
        }

        public Integer getKlIsDelete() {
            return klIsDelete;
        }

        public Object getKlIsleaf() {
            return klIsleaf;
        }

        public String getKlKlIds() {
            return klKlIds;
        }

        public String getKlKlNames() {
            return klKlNames;
        }

        public Integer getKlLevel() {
            return klLevel;
        }

        public String getKlModifyTime() {
            return klModifyTime;
        }

        public String getKlName() {
            return klName;
        }

        public String getKlPid() {
            return klPid;
        }

        public Object getKlQstCount() {
            return klQstCount;
        }

        public Object getKlQstCountNotNull() {
            return klQstCountNotNull;
        }

        public String getKlScId() {
            return klScId;
        }

        public String getKlSimpleName() {
            return klSimpleName;
        }

        public Integer getKlSort() {
            return klSort;
        }

        public String getKlSubjectId() {
            return klSubjectId;
        }

        public String getKlVersionId() {
            return klVersionId;
        }

        public String getKlVersionName() {
            return klVersionName;
        }

        /**
         * klId is a String, so comparing ids of two entries needs equals, since == tests reference
         * identity.
         */
        public String getKlId() {
            return klId;
        }
    }
}
