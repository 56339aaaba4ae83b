/*
 * Holds one paged reply shaped as an envelope (code, message, success, extra) around a DataEntity,
 * which carries page counters and a list of RowsEntity records. Each RowsEntity describes one
 * handout: its ids, file paths, type codes, flags and question counts. Every class only stores
 * what its setters receive and returns it unchanged through its getters. No method checks,
 * converts or derives any value. A caller reads isSuccess, then getData, then getRows, and must
 * allow for null at each step.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class ExaminationModels {

    /**
     * Typed as Object, so the getter returns whatever was set. Callers must test its runtime type
     * before casting.
     */
    private Object code;
    /**
     * Stays null until setData is called, so a chain such as getData().getRows() needs a null
     * check on getData first.
     */
    private DataEntity data;
    private Object extra;
    private String message;
    /**
     * A primitive boolean starts as false, so isSuccess returns false both for an explicit failure
     * and for an object whose success was never set.
     */
    private boolean success;

    public Object getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public Object getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The page of results: five int counters describing the paging, plus the rows for this page.
     * Nothing ties the counters to each other or to the number of rows actually held.
     */
    public static class DataEntity {

        /**
         * An untyped slot separate from rows. The rows list is the typed payload of the page.
         */
        private Object data;
        /**
         * pageCount and totalPage are independent fields, and neither is computed from total and
         * pageSize. A caller that needs the page count must work it out, for example total 45 and
         * pageSize 10 give (45 + 10 - 1) / 10 = 5 pages.
         */
        private int pageCount;
        /**
         * Whether pages start at 0 or 1 is not fixed here. An unset value reads as 0.
         */
        private int pageNo;
        private int pageSize;
        private int total;
        private int totalPage;
        /**
         * Null until setRows is called. getRows returns this same list object, so a caller that
         * adds or removes items changes this DataEntity's rows too.
         */
        private List<RowsEntity> rows;

        public Object getData() {
            return data;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<RowsEntity> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Stores the given reference as it is, with no copy and no null check, so a null passed
         * here makes getRows return null.
         */
        public void setRows(List<RowsEntity> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * One handout record. Its fields are a mix of String, Object, int and Integer. Object
         * fields can hold any value and need a cast. int fields read 0 when never set. Integer
         * fields read null when never set. No field is validated or computed from another.
         */
        public static class RowsEntity {

            /**
             * handoutBaseBsId, handoutBaseQetId and handoutBaseSsId are Object, unlike the String
             * id fields around them, so they must be cast before use.
             */
            private Object handoutBaseBsId;
            private String handoutBaseCityId;
            private String handoutBaseDtId;
            private String handoutBaseGradeId;
            private String handoutBaseGtId;
            private String handoutBaseProvinceId;
            private Object handoutBaseQetId;
            private String handoutBaseSchoolId;
            private Object handoutBaseSsId;
            /**
             * Held as text, not a number, so any year arithmetic needs parsing by the caller.
             */
            private String handoutBaseYear;
            /**
             * The creation time is a String but handoutModifyTime is an Object. Neither is parsed
             * into a date here.
             */
            private String handoutCreateTime;
            private String handoutCreatorId;
            private String handoutGtId;
            private String handoutId;
            /**
             * A primitive int, so a record where this was never set cannot be told apart from one
             * set to 0.
             */
            private int handoutMidexamType;
            private Object handoutModiforId;
            private Object handoutModifyTime;
            private String handoutOriginalDocPath;
            private String handoutPaperDif;
            private String handoutPaperType;
            private String handoutParentKnowledgeId;
            private String handoutQuestionFilePath;
            private String handoutSubjectId;
            private String handoutTitle;
            private int handoutType;
            private String handoutVersionId;
            /**
             * These per-row pageNo and pageSize values are separate from the DataEntity counters
             * of the same names. No code keeps the two in step.
             */
            private int pageNo;
            private int pageSize;
            private Object studentId;
            private Object versionId;
            /**
             * The wildcard type means elements read back only as Object. Nothing except null can
             * be added through this reference.
             */
            private List<?> orderBys;
            private String handoutAnalysisFilePath;
            private int handoutDownloadCount;
            /**
             * handoutIsBuild, handoutIsDelete and handoutIsShare are stored as raw ints, not
             * booleans. Any value given to a setter comes back unchanged, with no range check.
             */
            private int handoutIsBuild;
            private int handoutIsDelete;
            private int handoutIsShare;
            private String handoutKeyAnalysisFilePath;
            private String handoutKeyQuestionFilePath;
            private String handoutKnowledgeId;
            /**
             * A single String despite the name, not a List. Any splitting into parts is left to
             * callers.
             */
            private String handoutKnowledgeList;
            /**
             * questionCount and finishQuestionCount are Integer, so they read null when never set.
             * Assigning either getter's result to an int then throws a NullPointerException, so
             * check for null first.
             */
            private Integer questionCount;
            private Integer finishQuestionCount;

            public String getHandoutAnalysisFilePath() {
                return handoutAnalysisFilePath;
            }

            public Object getHandoutBaseBsId() {
                return handoutBaseBsId;
            }

            public String getHandoutBaseCityId() {
                return handoutBaseCityId;
            }

            public String getHandoutBaseDtId() {
                return handoutBaseDtId;
            }

            public String getHandoutBaseGradeId() {
                return handoutBaseGradeId;
            }

            public String getHandoutBaseGtId() {
                return handoutBaseGtId;
            }

            public String getHandoutBaseProvinceId() {
                return handoutBaseProvinceId;
            }

            public Object getHandoutBaseQetId() {
                return handoutBaseQetId;
            }

            public String getHandoutBaseSchoolId() {
                return handoutBaseSchoolId;
            }

            public Object getHandoutBaseSsId() {
                return handoutBaseSsId;
            }

            public String getHandoutBaseYear() {
                return handoutBaseYear;
            }

            public String getHandoutCreateTime() {
                return handoutCreateTime;
            }

            public String getHandoutCreatorId() {
                return handoutCreatorId;
            }

            public int getHandoutDownloadCount() {
                return handoutDownloadCount;
            }

            public String getHandoutGtId() {
                return handoutGtId;
            }

            public String getHandoutId() {
                return handoutId;
            }

            public int getHandoutIsBuild() {
                return handoutIsBuild;
            }

            public int getHandoutIsDelete() {
                return handoutIsDelete;
            }

            public int getHandoutIsShare() {
                return handoutIsShare;
            }

            public String getHandoutKeyAnalysisFilePath() {
                return handoutKeyAnalysisFilePath;
            }

            public String getHandoutKeyQuestionFilePath() {
                return handoutKeyQuestionFilePath;
            }

            public String getHandoutKnowledgeId() {
                return handoutKnowledgeId;
            }

            public String getHandoutKnowledgeList() {
                return handoutKnowledgeList;
            }

            public int getHandoutMidexamType() {
                return handoutMidexamType;
            }

            public Object getHandoutModiforId() {
                return handoutModiforId;
            }

            public Object getHandoutModifyTime() {
                return handoutModifyTime;
            }

            public String getHandoutOriginalDocPath() {
                return handoutOriginalDocPath;
            }

            public String getHandoutPaperDif() {
                return handoutPaperDif;
            }

            public String getHandoutPaperType() {
                return handoutPaperType;
            }

            public String getHandoutParentKnowledgeId() {
                return handoutParentKnowledgeId;
            }

            public String getHandoutQuestionFilePath() {
                return handoutQuestionFilePath;
            }

            public String getHandoutSubjectId() {
                return handoutSubjectId;
            }

            public String getHandoutTitle() {
                return handoutTitle;
            }

            public int getHandoutType() {
                return handoutType;
            }

            public String getHandoutVersionId() {
                return handoutVersionId;
            }

            public int getPageNo() {
                return pageNo;
            }

            public int getPageSize() {
                return pageSize;
            }

            public Object getStudentId() {
                return studentId;
            }

            public Object getVersionId() {
                return versionId;
            }

            public List<?> getOrderBys() {
                return orderBys;
            }

            public Integer getQuestionCount() {
                return questionCount;
            }

            public Integer getFinishQuestionCount() {
                return finishQuestionCount;
            }

            /**
             * Leaves every field at its default: references null and ints 0. Each value must then
             * be set through its setter.
             */
            public RowsEntity() {
            }

            public void setHandoutAnalysisFilePath(String handoutAnalysisFilePath) {
                this.handoutAnalysisFilePath = handoutAnalysisFilePath;
            }

            public void setHandoutBaseBsId(Object handoutBaseBsId) {
                this.handoutBaseBsId = handoutBaseBsId;
            }

            public void setHandoutBaseCityId(String handoutBaseCityId) {
                this.handoutBaseCityId = handoutBaseCityId;
            }

            public void setHandoutBaseDtId(String handoutBaseDtId) {
                this.handoutBaseDtId = handoutBaseDtId;
            }

            public void setHandoutBaseGradeId(String handoutBaseGradeId) {
                this.handoutBaseGradeId = handoutBaseGradeId;
            }

            public void setHandoutBaseGtId(String handoutBaseGtId) {
                this.handoutBaseGtId = handoutBaseGtId;
            }

            public void setHandoutBaseProvinceId(String handoutBaseProvinceId) {
                this.handoutBaseProvinceId = handoutBaseProvinceId;
            }

            public void setHandoutBaseQetId(Object handoutBaseQetId) {
                this.handoutBaseQetId = handoutBaseQetId;
            }

            public void setHandoutBaseSchoolId(String handoutBaseSchoolId) {
                this.handoutBaseSchoolId = handoutBaseSchoolId;
            }

            public void setHandoutBaseSsId(Object handoutBaseSsId) {
                this.handoutBaseSsId = handoutBaseSsId;
            }

            public void setHandoutBaseYear(String handoutBaseYear) {
                this.handoutBaseYear = handoutBaseYear;
            }

            public void setHandoutCreateTime(String handoutCreateTime) {
                this.handoutCreateTime = handoutCreateTime;
            }

            public void setHandoutCreatorId(String handoutCreatorId) {
                this.handoutCreatorId = handoutCreatorId;
            }

            public void setHandoutDownloadCount(int handoutDownloadCount) {
                this.handoutDownloadCount = handoutDownloadCount;
            }

            public void setHandoutGtId(String handoutGtId) {
                this.handoutGtId = handoutGtId;
            }

            public void setHandoutId(String handoutId) {
                this.handoutId = handoutId;
            }

            public void setHandoutIsBuild(int handoutIsBuild) {
                this.handoutIsBuild = handoutIsBuild;
            }

            public void setHandoutIsDelete(int handoutIsDelete) {
                this.handoutIsDelete = handoutIsDelete;
            }

            public void setHandoutIsShare(int handoutIsShare) {
                this.handoutIsShare = handoutIsShare;
            }

            public void setHandoutKeyAnalysisFilePath(String handoutKeyAnalysisFilePath) {
                this.handoutKeyAnalysisFilePath = handoutKeyAnalysisFilePath;
            }

            public void setHandoutKeyQuestionFilePath(String handoutKeyQuestionFilePath) {
                this.handoutKeyQuestionFilePath = handoutKeyQuestionFilePath;
            }

            public void setHandoutKnowledgeId(String handoutKnowledgeId) {
                this.handoutKnowledgeId = handoutKnowledgeId;
            }

            public void setHandoutKnowledgeList(String handoutKnowledgeList) {
                this.handoutKnowledgeList = handoutKnowledgeList;
            }

            public void setHandoutMidexamType(int handoutMidexamType) {
                this.handoutMidexamType = handoutMidexamType;
            }

            public void setHandoutModiforId(Object handoutModiforId) {
                this.handoutModiforId = handoutModiforId;
            }

            public void setHandoutModifyTime(Object handoutModifyTime) {
                this.handoutModifyTime = handoutModifyTime;
            }

            public void setHandoutOriginalDocPath(String handoutOriginalDocPath) {
                this.handoutOriginalDocPath = handoutOriginalDocPath;
            }

            public void setHandoutPaperDif(String handoutPaperDif) {
                this.handoutPaperDif = handoutPaperDif;
            }

            public void setHandoutPaperType(String handoutPaperType) {
                this.handoutPaperType = handoutPaperType;
            }

            public void setHandoutParentKnowledgeId(String handoutParentKnowledgeId) {
                this.handoutParentKnowledgeId = handoutParentKnowledgeId;
            }

            public void setHandoutQuestionFilePath(String handoutQuestionFilePath) {
                this.handoutQuestionFilePath = handoutQuestionFilePath;
            }

            public void setHandoutSubjectId(String handoutSubjectId) {
                this.handoutSubjectId = handoutSubjectId;
            }

            public void setHandoutTitle(String handoutTitle) {
                this.handoutTitle = handoutTitle;
            }

            public void setHandoutType(int handoutType) {
                this.handoutType = handoutType;
            }

            public void setHandoutVersionId(String handoutVersionId) {
                this.handoutVersionId = handoutVersionId;
            }

            public void setOrderBys(List<?> orderBys) {
                this.orderBys = orderBys;
            }

            public void setPageNo(int pageNo) {
                this.pageNo = pageNo;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setQuestionCount(Integer questionCount) {
                this.questionCount = questionCount;
            }

            public void setStudentId(Object studentId) {
                this.studentId = studentId;
            }

            public void setVersionId(Object versionId) {
                this.versionId = versionId;
            }

            /**
             * Accepts null. Nothing compares this value with questionCount, so a finished count
             * larger than the total is stored as given.
             */
            public void setFinishQuestionCount(Integer finishQuestionCount) {
                this.finishQuestionCount = finishQuestionCount;
            }
        }
    }
}
