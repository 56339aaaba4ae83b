/*
 * Models one task's state under the status fields code, message, success and extra. Its DataEntity
 * shares most fields with the one in LearningDetailsModels and adds naming and counting fields
 * such as catalogName, gradeName, subjectName, versionName, finishedCount and totalCount. Here
 * studentTaskItems is an untyped List<?>, studentId is Object and createId is an int, so values do
 * not copy between the two DataEntity classes without casts. Every accessor only stores or returns
 * its field; nothing is derived, validated or copied.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class LearningStateModels {

    /**
     * code and extra are Object, so their runtime type is whatever was set and must be checked
     * before a cast.
     */
    private Object code;
    private Object extra;
    private DataEntity data;
    private String message;
    /**
     * Primitive boolean: isSuccess returns false when nothing was set, the same as an explicit
     * failure.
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
     * Static nested task record built without an outer instance; the primitive long and int fields
     * read 0 and the two flags read false until set, while every Object or String field reads
     * null.
     */
    public static class DataEntity {
        private String beginTime;
        /**
         * catalogName, gradeName, subjectName and versionName are typed Object, not String, so
         * calling string methods on them needs a cast after an instanceof check.
         */
        private Object catalogName;
        private Object classIds;
        private Object consultTime;
        /**
         * createId is a primitive int here, so an absent value reads 0; in LearningDetailsModels
         * the same field is Object and can be null.
         */
        private int createId;
        /**
         * createTime is a String here but Object in LearningDetailsModels.DataEntity.
         */
        private String createTime;
        private Object duration;
        private String endTime;
        /**
         * finishedCount and totalCount are Object, so arithmetic on them, such as finishedCount 3
         * of totalCount 4 giving 75 percent, first needs a null check and a cast to Number.
         */
        private Object finishedCount;
        private Object gradeName;
        private long id;
        /**
         * isIsActive with setIsActive, like isIsDelete with setIsDelete, share the JavaBeans
         * property names isActive and isDelete, formed by dropping the is or set prefix.
         */
        private boolean isActive;
        private boolean isDelete;
        private int materialCount;
        private String name;
        private long packageChapterId;
        private long packageCourseId;
        private long packageLectureId;
        private long packageSectionId;
        /**
         * pageNo and pageSize are kept as given; zero or negative values are not rejected.
         */
        private int pageNo;
        private int pageSize;
        private int questionCount;
        private Object remark;
        /**
         * studentId is Object here, so it may hold an Integer, a Long, a String or null depending
         * on what was set, and comparing it with the int studentId of LearningDetailsModels needs
         * a conversion.
         */
        private Object studentId;
        private Object subjectName;
        private Object taskClass;
        private Object taskClassRelations;
        private Object taskCountOfWeek;
        /**
         * taskState and taskType are ints accepted without any range check.
         */
        private int taskState;
        private Object taskStates;
        private Object taskStudents;
        private int taskType;
        private Object totalCount;
        private Object unDistinct;
        private Object updateId;
        private Object updateTime;
        private Object versionName;
        private int videoCount;
        /**
         * Both lists are List<?>, so elements come back as Object and only null can be added
         * through these references; studentTaskItems carries no item type here, unlike the typed
         * list in LearningDetailsModels.
         */
        private List<?> orderBys;
        private List<?> studentTaskItems;

        public String getBeginTime() {
            return beginTime;
        }

        public Object getCatalogName() {
            return catalogName;
        }

        public Object getClassIds() {
            return classIds;
        }

        public Object getConsultTime() {
            return consultTime;
        }

        public int getCreateId() {
            return createId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getDuration() {
            return duration;
        }

        public String getEndTime() {
            return endTime;
        }

        public Object getFinishedCount() {
            return finishedCount;
        }

        public Object getGradeName() {
            return gradeName;
        }

        public long getId() {
            return id;
        }

        public int getMaterialCount() {
            return materialCount;
        }

        public String getName() {
            return name;
        }

        public long getPackageChapterId() {
            return packageChapterId;
        }

        public long getPackageCourseId() {
            return packageCourseId;
        }

        public long getPackageLectureId() {
            return packageLectureId;
        }

        public long getPackageSectionId() {
            return packageSectionId;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public Object getRemark() {
            return remark;
        }

        public Object getStudentId() {
            return studentId;
        }

        public Object getSubjectName() {
            return subjectName;
        }

        public Object getTaskClass() {
            return taskClass;
        }

        public Object getTaskClassRelations() {
            return taskClassRelations;
        }

        public Object getTaskCountOfWeek() {
            return taskCountOfWeek;
        }

        public int getTaskState() {
            return taskState;
        }

        public Object getTaskStates() {
            return taskStates;
        }

        public Object getTaskStudents() {
            return taskStudents;
        }

        public int getTaskType() {
            return taskType;
        }

        public Object getTotalCount() {
            return totalCount;
        }

        public Object getUnDistinct() {
            return unDistinct;
        }

        public Object getUpdateId() {
            return updateId;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public Object getVersionName() {
            return versionName;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public boolean isIsActive() {
            return isActive;
        }

        public boolean isIsDelete() {
            return isDelete;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setCatalogName(Object catalogName) {
            this.catalogName = catalogName;
        }

        public void setClassIds(Object classIds) {
            this.classIds = classIds;
        }

        public void setConsultTime(Object consultTime) {
            this.consultTime = consultTime;
        }

        public void setCreateId(int createId) {
            this.createId = createId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDuration(Object duration) {
            this.duration = duration;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFinishedCount(Object finishedCount) {
            this.finishedCount = finishedCount;
        }

        public void setGradeName(Object gradeName) {
            this.gradeName = gradeName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setMaterialCount(int materialCount) {
            this.materialCount = materialCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageChapterId(long packageChapterId) {
            this.packageChapterId = packageChapterId;
        }

        public void setPackageCourseId(long packageCourseId) {
            this.packageCourseId = packageCourseId;
        }

        public void setPackageLectureId(long packageLectureId) {
            this.packageLectureId = packageLectureId;
        }

        public void setPackageSectionId(long packageSectionId) {
            this.packageSectionId = packageSectionId;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setStudentId(Object studentId) {
            this.studentId = studentId;
        }

        public void setSubjectName(Object subjectName) {
            this.subjectName = subjectName;
        }

        public void setTaskClass(Object taskClass) {
            this.taskClass = taskClass;
        }

        public void setTaskClassRelations(Object taskClassRelations) {
            this.taskClassRelations = taskClassRelations;
        }

        public void setTaskCountOfWeek(Object taskCountOfWeek) {
            this.taskCountOfWeek = taskCountOfWeek;
        }

        public void setTaskState(int taskState) {
            this.taskState = taskState;
        }

        public void setTaskStates(Object taskStates) {
            this.taskStates = taskStates;
        }

        public void setTaskStudents(Object taskStudents) {
            this.taskStudents = taskStudents;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public void setTotalCount(Object totalCount) {
            this.totalCount = totalCount;
        }

        public void setUnDistinct(Object unDistinct) {
            this.unDistinct = unDistinct;
        }

        public void setUpdateId(Object updateId) {
            this.updateId = updateId;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setVersionName(Object versionName) {
            this.versionName = versionName;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public List<?> getOrderBys() {
            return orderBys;
        }

        public void setOrderBys(List<?> orderBys) {
            this.orderBys = orderBys;
        }

        /**
         * Returns the stored list, so changes made through it show in this object; null until
         * setStudentTaskItems runs.
         */
        public List<?> getStudentTaskItems() {
            return studentTaskItems;
        }

        public void setStudentTaskItems(List<?> studentTaskItems) {
            this.studentTaskItems = studentTaskItems;
        }
    }
}
