/*
 * Models a single task with its list of per-item progress rows, under the status fields code,
 * message, success and extra. A caller checks isSuccess, takes getData for the task, then walks
 * getStudentTaskItems for each item's play time, total time and state. The three classes only
 * store and return what is set; no method computes, validates or copies anything, so any list
 * handed out is the stored one. Primitive fields start at 0 or false rather than null, so an
 * absent value cannot be told apart from a real zero.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class LearningDetailsModels {

    /**
     * Object-typed like extra, so its runtime type is whatever was assigned; cast only after an
     * instanceof check.
     */
    private Object code;
    private Object extra;
    private String message;
    /**
     * Primitive boolean, so isSuccess returns false both when failure was set and when nothing was
     * set at all.
     */
    private boolean success;
    /**
     * A single task object, not a list as in LateyEvaluations; null until setData runs, so
     * getData().getName() on an unset envelope throws NullPointerException.
     */
    private DataEntity data;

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
     * Static nested task record, created as new LearningDetailsModels.DataEntity() with no outer
     * instance; its Object fields accept any value, while the long ids and int counts default to
     * 0.
     */
    public static class DataEntity {
        /**
         * beginTime and endTime are kept as text and never parsed here, so comparing them needs
         * parsing by the caller.
         */
        private String beginTime;
        private Object classIds;
        private Object consultTime;
        /**
         * createId, createTime, updateId and updateTime are Object here, so these timestamps are
         * not guaranteed to be text the way beginTime is.
         */
        private Object createId;
        private Object createTime;
        private Object duration;
        private String endTime;
        /**
         * long id defaults to 0, so a DataEntity that was never given an id reports 0 rather than
         * null.
         */
        private long id;
        /**
         * The flags keep the is prefix in their field names; isIsActive with setIsActive and
         * isIsDelete with setIsDelete each pair under the JavaBeans property names isActive and
         * isDelete, so renaming one side of a pair breaks that match.
         */
        private boolean isActive;
        private boolean isDelete;
        /**
         * materialCount, questionCount and videoCount are plain ints with no link enforced to
         * studentTaskItems, so they may differ from what the list holds.
         */
        private int materialCount;
        private String name;
        /**
         * The four package ids are longs stored independently; nothing checks that the chapter,
         * section and lecture ids belong to the same course id.
         */
        private long packageChapterId;
        private long packageCourseId;
        private long packageLectureId;
        private long packageSectionId;
        /**
         * pageNo and pageSize are stored as given, zero or negative values included; nothing here
         * turns them into offsets.
         */
        private int pageNo;
        private int pageSize;
        private int questionCount;
        private Object remark;
        /**
         * int here, whereas LearningStateModels.DataEntity types studentId as Object; copying
         * across needs a cast or conversion.
         */
        private int studentId;
        private int subjectId;
        private Object taskClassRelations;
        private Object taskCountOfWeek;
        private int taskState;
        private Object taskStates;
        private Object taskStudents;
        /**
         * taskState and taskType are bare ints; their meaning is not defined in this class and any
         * int is accepted.
         */
        private int taskType;
        private Object updateId;
        private Object updateTime;
        private int videoCount;
        /**
         * Unknown element type: elements read back as Object, and nothing but null can be added
         * through this reference.
         */
        private List<?> orderBys;
        /**
         * Typed item list, unlike the List<?> in LearningStateModels; null until set, so loops
         * over it should check for null first.
         */
        private List<StudentTaskItemsEntity> studentTaskItems;

        public String getBeginTime() {
            return beginTime;
        }

        public Object getClassIds() {
            return classIds;
        }

        public Object getConsultTime() {
            return consultTime;
        }

        public Object getCreateId() {
            return createId;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public Object getDuration() {
            return duration;
        }

        public String getEndTime() {
            return endTime;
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

        public int getStudentId() {
            return studentId;
        }

        public int getSubjectId() {
            return subjectId;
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

        public Object getUpdateId() {
            return updateId;
        }

        public Object getUpdateTime() {
            return updateTime;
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

        public void setClassIds(Object classIds) {
            this.classIds = classIds;
        }

        public void setConsultTime(Object consultTime) {
            this.consultTime = consultTime;
        }

        public void setCreateId(Object createId) {
            this.createId = createId;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setDuration(Object duration) {
            this.duration = duration;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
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

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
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

        public void setUpdateId(Object updateId) {
            this.updateId = updateId;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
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
         * Returns the stored list itself, so adding or removing items through the result changes
         * this task.
         */
        public List<StudentTaskItemsEntity> getStudentTaskItems() {
            return studentTaskItems;
        }

        public void setStudentTaskItems(List<StudentTaskItemsEntity> studentTaskItems) {
            this.studentTaskItems = studentTaskItems;
        }

        /**
         * One progress row for a task item, static nested in DataEntity and so created as new
         * LearningDetailsModels.DataEntity.StudentTaskItemsEntity(); its createId is a String,
         * while the enclosing DataEntity types createId as Object.
         */
        public static class StudentTaskItemsEntity {
            private Object answerVersion;
            private String createId;
            private Object createTime;
            private long id;
            private boolean isActive;
            private boolean isDelete;
            /**
             * materialPath and sourceId are stored as given with no format check, and read null
             * until set.
             */
            private String materialPath;
            private int materialType;
            private long packageCourseId;
            /**
             * playTime and totalTime are ints defaulting to 0; a caller dividing them, say
             * playTime 30 over totalTime 120 for 0.25, must cast first, since 30 / 120 in int
             * arithmetic gives 0, and must guard against totalTime 0.
             */
            private int playTime;
            private int questionCount;
            private String sourceId;
            private int studentId;
            /**
             * taskId and taskItemId are primitive longs, so copying them into the boxed Long
             * fields of LearningUpdateModels autoboxes them, and 0 stands for unset.
             */
            private long taskId;
            private long taskItemId;
            private String taskItemName;
            private int taskItemSource;
            /**
             * taskItemState, taskItemType and taskItemSource are bare ints accepted without range
             * checks.
             */
            private int taskItemState;
            private int taskItemType;
            private int totalTime;
            /**
             * updateId, updateTime, createTime and answerVersion are Object, so any value type is
             * stored and a cast is needed to read one.
             */
            private Object updateId;
            private Object updateTime;
            /**
             * videoId is a String although most other ids here are numbers; it reads null until
             * set.
             */
            private String videoId;

            public Object getAnswerVersion() {
                return answerVersion;
            }

            public String getCreateId() {
                return createId;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public long getId() {
                return id;
            }

            public String getMaterialPath() {
                return materialPath;
            }

            public int getMaterialType() {
                return materialType;
            }

            public long getPackageCourseId() {
                return packageCourseId;
            }

            public int getPlayTime() {
                return playTime;
            }

            public int getQuestionCount() {
                return questionCount;
            }

            public String getSourceId() {
                return sourceId;
            }

            public int getStudentId() {
                return studentId;
            }

            public long getTaskId() {
                return taskId;
            }

            public long getTaskItemId() {
                return taskItemId;
            }

            public String getTaskItemName() {
                return taskItemName;
            }

            public int getTaskItemSource() {
                return taskItemSource;
            }

            public int getTaskItemState() {
                return taskItemState;
            }

            public int getTaskItemType() {
                return taskItemType;
            }

            public int getTotalTime() {
                return totalTime;
            }

            public Object getUpdateId() {
                return updateId;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public String getVideoId() {
                return videoId;
            }

            public boolean isIsActive() {
                return isActive;
            }

            public boolean isIsDelete() {
                return isDelete;
            }

            public void setAnswerVersion(Object answerVersion) {
                this.answerVersion = answerVersion;
            }

            public void setCreateId(String createId) {
                this.createId = createId;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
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

            public void setMaterialPath(String materialPath) {
                this.materialPath = materialPath;
            }

            public void setMaterialType(int materialType) {
                this.materialType = materialType;
            }

            public void setPackageCourseId(long packageCourseId) {
                this.packageCourseId = packageCourseId;
            }

            public void setPlayTime(int playTime) {
                this.playTime = playTime;
            }

            public void setQuestionCount(int questionCount) {
                this.questionCount = questionCount;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public void setStudentId(int studentId) {
                this.studentId = studentId;
            }

            public void setTaskId(long taskId) {
                this.taskId = taskId;
            }

            public void setTaskItemId(long taskItemId) {
                this.taskItemId = taskItemId;
            }

            public void setTaskItemName(String taskItemName) {
                this.taskItemName = taskItemName;
            }

            public void setTaskItemSource(int taskItemSource) {
                this.taskItemSource = taskItemSource;
            }

            public void setTaskItemState(int taskItemState) {
                this.taskItemState = taskItemState;
            }

            public void setTaskItemType(int taskItemType) {
                this.taskItemType = taskItemType;
            }

            public void setTotalTime(int totalTime) {
                this.totalTime = totalTime;
            }

            public void setUpdateId(Object updateId) {
                this.updateId = updateId;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }
        }
    }
}
