/*
 * Holds a chapter-list response: a code of any type, a message, an extra value, a nullable success
 * flag and a list of DataEntity records, each of which may carry one nested LateyDataEntity. These
 * classes only store and return values, with no parsing, defaulting or validation, so every
 * reference field stays null until its setter runs. Data moves one way, from the setters into
 * private fields and back out through the matching getters. Lists and nested objects are held by
 * reference, not copied.
 */
package com.qualevia.mobile.models;

import java.util.List;

/**
 * 章节列表实体
 */

public class SelectChaters {


    /**
     * Declared as Object, so it may hold a number, a string or anything else; callers must check
     * its type before comparing or casting it.
     */
    private Object code;
    private String message;
    /**
     * Also an Object that this class never inspects; its content is whatever the caller stored.
     */
    private Object extra;
    /**
     * Boxed Boolean with three states, TRUE, FALSE, and null when unset. Auto-unboxing null into a
     * boolean throws NullPointerException, whereas Boolean.TRUE.equals(getSuccess()) treats null
     * as false.
     */
    private Boolean success;
    /**
     * Null until setData is called; the list reference is stored and returned without copying.
     */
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
     * One chapter entry; most of its values are strings or boxed integers, so absent values come
     * back as null rather than 0.
     */
    public static class DataEntity {

        private String klCreateTime;
        private String klCreatorId;
        private Integer klIsCommon;
        private Integer klIsDelete;
        /**
         * Object rather than Boolean or Integer, so whatever type was stored comes back unchanged
         * and must be checked before use.
         */
        private Object klIsleaf;
        private String klKlIds;
        private String klKlNames;
        private Integer klLevel;
        private String klModifyTime;
        private String klName;
        private String klPid;
        /**
         * A String here, while the field of the same name in SelectKnowledges.DataEntity is an
         * Object; code shared between the two cannot assume one type.
         */
        private String klQstCount;
        private Object klQstCountNotNull;
        private String klScId;
        private String klSimpleName;
        /**
         * Boxed Integer, so sorting by it needs a null check; unboxing a null klSort for a
         * comparison throws NullPointerException.
         */
        private Integer klSort;
        private String klSubjectId;
        private String klVersionId;
        private String klVersionName;
        private String klId;
        private String klGtId;
        /**
         * This score is a String, separate from the Double score inside LateyDataEntity; setting
         * one never changes the other.
         */
        private String score;
        /**
         * Optional nested record that stays null unless setLateyDataEntity was called, so a
         * chained call such as getLateyDataEntity().getScore() needs a null check first.
         */
        private LateyDataEntity lateyDataEntity;

        public LateyDataEntity getLateyDataEntity() {
            return lateyDataEntity;
        }

        public void setLateyDataEntity(LateyDataEntity lateyDataEntity) {
            this.lateyDataEntity = lateyDataEntity;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getKlGtId() {
            return klGtId;
        }

        public void setKlGtId(String klGtId) {
            this.klGtId = klGtId;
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

        public void setKlQstCount(String klQstCount) {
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

        public String getKlQstCount() {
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

        public String getKlId() {
            return klId;
        }

        /**
         * Plain record nested in DataEntity; it keeps no reference back to the entry that holds
         * it, so it can be read on its own.
         */
        public static class LateyDataEntity {

            /**
             * Long rather than int, so ids beyond the int range fit; like the other boxed fields,
             * it is null when unset.
             */
            private Long id;
            private Integer studentAxtId;
            /**
             * Object-typed like studentFutureId below, so this class does not fix the type of the
             * stored value.
             */
            private Object studentUnidId;
            private Object studentFutureId;
            /**
             * Double, so a value such as 87.5 keeps its fraction here, while the outer
             * DataEntity.score keeps whatever text was stored.
             */
            private Double score;
            private String knowledgeId;
            private Integer number;
            /**
             * Boxed Integer with no range check; any int value or null can be stored.
             */
            private Integer finish;
            /**
             * createTime and updateTime are plain strings; nothing here parses them or checks that
             * updateTime is not earlier than createTime.
             */
            private String createTime;
            private String updateTime;

            public void setId(Long id) {
                this.id = id;
            }

            public void setStudentAxtId(Integer studentAxtId) {
                this.studentAxtId = studentAxtId;
            }

            public void setStudentUnidId(Object studentUnidId) {
                this.studentUnidId = studentUnidId;
            }

            public void setStudentFutureId(Object studentFutureId) {
                this.studentFutureId = studentFutureId;
            }

            public void setScore(Double score) {
                this.score = score;
            }

            public void setKnowledgeId(String knowledgeId) {
                this.knowledgeId = knowledgeId;
            }

            public void setNumber(Integer number) {
                this.number = number;
            }

            public void setFinish(Integer finish) {
                this.finish = finish;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public Long getId() {
                return id;
            }

            public Integer getStudentAxtId() {
                return studentAxtId;
            }

            public Object getStudentUnidId() {
                return studentUnidId;
            }

            public Object getStudentFutureId() {
                return studentFutureId;
            }

            /**
             * Returns the boxed Double as stored, including null.
             */
            public Double getScore() {
                return score;
            }

            public String getKnowledgeId() {
                return knowledgeId;
            }

            public Integer getNumber() {
                return number;
            }

            public Integer getFinish() {
                return finish;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }

    }
}
