/*
 * Holds one search response as plain values: a top-level code and message string plus a list of
 * DataEntity records, with no parsing, validation or computed values anywhere. Callers fill an
 * instance through the setters and read it back through the getters in any order. Each getter
 * returns exactly what its setter last stored, or the Java default when nothing was set: null for
 * String, Object and List, 0 for int and long, and false for boolean. The outer object keeps only
 * a reference to the list, so anyone else holding that list shares it with this object.
 */
package com.qualevia.mobile.models;

import java.util.List;

/****
 *搜索实体（返回）
 */
public class Search_model {

    /**
     * Kept as a String, so any success or error check on it is a string comparison made by the
     * caller; it is null when never set.
     */
    private String code;
    private String message;

    /**
     * Null rather than empty until setData is called, so callers must check for null before
     * iterating.
     */
    private List<DataEntity> data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores the given reference as is, so later changes made through any other holder of that
     * list show up in getData; passing null clears it.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this response.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One search hit with course, lecture and video fields side by side; nothing links or
     * cross-checks them, so each accessor reads and writes only its own field.
     */
    public static class DataEntity {
        /**
         * The only long field in this entity, so a value above 2147483647 fits here but would
         * overflow an int field such as ADD_USER.
         */
        private long ADD_TIME;
        private int ADD_USER;
        private String APPOINTMENTTIME;
        private String CCID;
        private String CHOOSE_ANSWER_IDS;
        private int COMPLETE;
        private String DESCRIPTION;
        private String GRADE_IDS;
        private String GUIDE;
        private int ID;
        private String IPTV_VIDEO_PATH;
        private int IS_APPOINTMENT;
        private int IS_PUBLISH;
        /**
         * IS_SUCCESS is an int and isSucess below is a separate boolean; setting one never updates
         * the other, so setIS_SUCCESS(1) still leaves isIsSucess() returning false.
         */
        private int IS_SUCCESS;
        private String KNOWLEDGE;
        private int LECTURER_ID;
        /**
         * LECTURE_ID and the camel-case lectureId are distinct fields with their own accessors:
         * setLECTURE_ID(7) leaves getLectureId() at 0 until setLectureId is called as well.
         */
        private int LECTURE_ID;
        private String MUST_ANSWER_IDS;
        private String NAME;
        private String NOTE_NAME;
        private int NOT_SUCCESS;
        private int ORIGIN_TYPE;
        private int SORT_ID;
        private int STATUS;
        private int SUBJECT_ID;
        private int TYPE;
        private int VIDEO_TYPE;
        private int addLs;
        private String condition;
        /**
         * courseID and courseId are two independent int fields that differ only in letter case;
         * setCourseID(5) leaves getCourseId() returning 0.
         */
        private int courseID;
        private int courseId;
        /**
         * A single String, unlike the int course fields above; nothing in this class splits it
         * into separate ids.
         */
        private String courseIds;
        private String courseName;
        private String coursePicPath;
        private int courseType;
        private String gradeName;
        private int icon_tag;
        private int is_Dai;
        private int is_Section_Sueccss;
        private int is_answer;
        private int is_play;
        private int is_question;
        private int lectureId;
        private String lectureName;
        /**
         * Typed as Object, so it accepts any value; a reader must check the runtime type before
         * casting, or the cast throws ClassCastException.
         */
        private Object noteContent;
        private String orderName;
        /**
         * Same Object typing as noteContent, and it needs the same type check before use;
         * sectionRecord below works the same way.
         */
        private Object preview;
        private int rightCount;
        private int rowCount;
        private int rowStart;
        private Object sectionRecord;
        private int star_count;
        private String subjectName;
        private String termName;
        private String versionName;
        /**
         * VIDEOFILEPATH, VIDEO_PATH and IPTV_VIDEO_PATH are separate strings; no accessor falls
         * back from one to another when a value is null.
         */
        private String VIDEOFILEPATH;
        private String VIDEO_PATH;
        private int VIDEO_TIME;
        /**
         * The only boolean field, so it reads false until setIsSucess(true) is called.
         */
        private boolean isSucess;

        /**
         * Returns the boolean flag alone; it does not look at IS_SUCCESS or NOT_SUCCESS.
         */
        public boolean isIsSucess() {
            return isSucess;
        }

        public void setIsSucess(boolean isSucess) {
            this.isSucess = isSucess;
        }

        public String getVIDEOFILEPATH() {
            return VIDEOFILEPATH;
        }

        public void setVIDEOFILEPATH(String VIDEOFILEPATH) {
            this.VIDEOFILEPATH = VIDEOFILEPATH;
        }

        public String getVIDEO_PATH() {
            return VIDEO_PATH;
        }

        public void setVIDEO_PATH(String VIDEO_PATH) {
            this.VIDEO_PATH = VIDEO_PATH;
        }

        public int getVIDEO_TIME() {
            return VIDEO_TIME;
        }

        public void setVIDEO_TIME(int VIDEO_TIME) {
            this.VIDEO_TIME = VIDEO_TIME;
        }

        public int getVIDEO_TYPE() {
            return VIDEO_TYPE;
        }

        public void setVIDEO_TYPE(int VIDEO_TYPE) {
            this.VIDEO_TYPE = VIDEO_TYPE;
        }

        public String getAPPOINTMENTTIME() {
            return APPOINTMENTTIME;
        }

        public void setAPPOINTMENTTIME(String APPOINTMENTTIME) {
            this.APPOINTMENTTIME = APPOINTMENTTIME;
        }

        public String getCHOOSE_ANSWER_IDS() {
            return CHOOSE_ANSWER_IDS;
        }

        public void setCHOOSE_ANSWER_IDS(String CHOOSE_ANSWER_IDS) {
            this.CHOOSE_ANSWER_IDS = CHOOSE_ANSWER_IDS;
        }

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public void setDESCRIPTION(String DESCRIPTION) {
            this.DESCRIPTION = DESCRIPTION;
        }

        public String getGRADE_IDS() {
            return GRADE_IDS;
        }

        public void setGRADE_IDS(String GRADE_IDS) {
            this.GRADE_IDS = GRADE_IDS;
        }

        public String getGUIDE() {
            return GUIDE;
        }

        public void setGUIDE(String GUIDE) {
            this.GUIDE = GUIDE;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getIPTV_VIDEO_PATH() {
            return IPTV_VIDEO_PATH;
        }

        public void setIPTV_VIDEO_PATH(String IPTV_VIDEO_PATH) {
            this.IPTV_VIDEO_PATH = IPTV_VIDEO_PATH;
        }

        public int getIS_APPOINTMENT() {
            return IS_APPOINTMENT;
        }

        public void setIS_APPOINTMENT(int IS_APPOINTMENT) {
            this.IS_APPOINTMENT = IS_APPOINTMENT;
        }

        public int getIS_PUBLISH() {
            return IS_PUBLISH;
        }

        public void setIS_PUBLISH(int IS_PUBLISH) {
            this.IS_PUBLISH = IS_PUBLISH;
        }

        public int getIS_SUCCESS() {
            return IS_SUCCESS;
        }

        public void setIS_SUCCESS(int IS_SUCCESS) {
            this.IS_SUCCESS = IS_SUCCESS;
        }

        public String getKNOWLEDGE() {
            return KNOWLEDGE;
        }

        public void setKNOWLEDGE(String KNOWLEDGE) {
            this.KNOWLEDGE = KNOWLEDGE;
        }

        public int getLECTURER_ID() {
            return LECTURER_ID;
        }

        public void setLECTURER_ID(int LECTURER_ID) {
            this.LECTURER_ID = LECTURER_ID;
        }

        public int getLECTURE_ID() {
            return LECTURE_ID;
        }

        public void setLECTURE_ID(int LECTURE_ID) {
            this.LECTURE_ID = LECTURE_ID;
        }

        public String getMUST_ANSWER_IDS() {
            return MUST_ANSWER_IDS;
        }

        public void setMUST_ANSWER_IDS(String MUST_ANSWER_IDS) {
            this.MUST_ANSWER_IDS = MUST_ANSWER_IDS;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getNOTE_NAME() {
            return NOTE_NAME;
        }

        public void setNOTE_NAME(String NOTE_NAME) {
            this.NOTE_NAME = NOTE_NAME;
        }

        public int getNOT_SUCCESS() {
            return NOT_SUCCESS;
        }

        public void setNOT_SUCCESS(int NOT_SUCCESS) {
            this.NOT_SUCCESS = NOT_SUCCESS;
        }

        public int getORIGIN_TYPE() {
            return ORIGIN_TYPE;
        }

        public void setORIGIN_TYPE(int ORIGIN_TYPE) {
            this.ORIGIN_TYPE = ORIGIN_TYPE;
        }

        public int getSORT_ID() {
            return SORT_ID;
        }

        public void setSORT_ID(int SORT_ID) {
            this.SORT_ID = SORT_ID;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        public int getSUBJECT_ID() {
            return SUBJECT_ID;
        }

        public void setSUBJECT_ID(int SUBJECT_ID) {
            this.SUBJECT_ID = SUBJECT_ID;
        }

        public int getTYPE() {
            return TYPE;
        }

        public void setTYPE(int TYPE) {
            this.TYPE = TYPE;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        /**
         * Reads the camel-case lectureId, not LECTURE_ID; getLECTURE_ID returns the other one.
         */
        public int getLectureId() {
            return lectureId;
        }

        public void setLectureId(int lectureId) {
            this.lectureId = lectureId;
        }

        public String getTermName() {
            return termName;
        }

        public void setTermName(String termName) {
            this.termName = termName;
        }

        /**
         * The setters from here on and the getters after them cover the remaining fields. They
         * behave like the paired accessors above, and calling them in any order gives the same
         * final state.
         */
        public void setADD_TIME(long ADD_TIME) {
            this.ADD_TIME = ADD_TIME;
        }

        public void setADD_USER(int ADD_USER) {
            this.ADD_USER = ADD_USER;
        }

        public void setCCID(String CCID) {
            this.CCID = CCID;
        }

        public void setCOMPLETE(int COMPLETE) {
            this.COMPLETE = COMPLETE;
        }

        public void setAddLs(int addLs) {
            this.addLs = addLs;
        }

        /**
         * Writes only courseID; a caller whose readers use getCourseId has to call setCourseId as
         * well.
         */
        public void setCourseID(int courseID) {
            this.courseID = courseID;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCourseIds(String courseIds) {
            this.courseIds = courseIds;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCoursePicPath(String coursePicPath) {
            this.coursePicPath = coursePicPath;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setIcon_tag(int icon_tag) {
            this.icon_tag = icon_tag;
        }

        public void setIs_Dai(int is_Dai) {
            this.is_Dai = is_Dai;
        }

        public void setIs_Section_Sueccss(int is_Section_Sueccss) {
            this.is_Section_Sueccss = is_Section_Sueccss;
        }

        public void setIs_answer(int is_answer) {
            this.is_answer = is_answer;
        }

        public void setIs_play(int is_play) {
            this.is_play = is_play;
        }

        public void setIs_question(int is_question) {
            this.is_question = is_question;
        }

        public void setLectureName(String lectureName) {
            this.lectureName = lectureName;
        }

        /**
         * Stores any object without checking its type, and getNoteContent returns that same
         * reference.
         */
        public void setNoteContent(Object noteContent) {
            this.noteContent = noteContent;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public void setPreview(Object preview) {
            this.preview = preview;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setRowStart(int rowStart) {
            this.rowStart = rowStart;
        }

        public void setSectionRecord(Object sectionRecord) {
            this.sectionRecord = sectionRecord;
        }

        public void setStar_count(int star_count) {
            this.star_count = star_count;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        /**
         * Returns the full long value; narrowing it to an int with a cast drops the high bits once
         * it exceeds the int range.
         */
        public long getADD_TIME() {
            return ADD_TIME;
        }

        public int getADD_USER() {
            return ADD_USER;
        }

        public String getCCID() {
            return CCID;
        }

        public int getCOMPLETE() {
            return COMPLETE;
        }

        public int getAddLs() {
            return addLs;
        }

        /**
         * Reads the courseID field only; getCourseId below reads its twin.
         */
        public int getCourseID() {
            return courseID;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCourseIds() {
            return courseIds;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCoursePicPath() {
            return coursePicPath;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getGradeName() {
            return gradeName;
        }

        public int getIcon_tag() {
            return icon_tag;
        }

        public int getIs_Dai() {
            return is_Dai;
        }

        public int getIs_Section_Sueccss() {
            return is_Section_Sueccss;
        }

        public int getIs_answer() {
            return is_answer;
        }

        public int getIs_play() {
            return is_play;
        }

        public int getIs_question() {
            return is_question;
        }

        public String getLectureName() {
            return lectureName;
        }

        /**
         * Declared as Object, so callers need an instanceof check before casting the result to a
         * concrete type.
         */
        public Object getNoteContent() {
            return noteContent;
        }

        public String getOrderName() {
            return orderName;
        }

        public Object getPreview() {
            return preview;
        }

        public int getRightCount() {
            return rightCount;
        }

        /**
         * rowCount and rowStart are returned as stored; nothing here checks that rowStart stays
         * below rowCount or that either is non-negative.
         */
        public int getRowCount() {
            return rowCount;
        }

        public int getRowStart() {
            return rowStart;
        }

        public Object getSectionRecord() {
            return sectionRecord;
        }

        public int getStar_count() {
            return star_count;
        }

        public String getSubjectName() {
            return subjectName;
        }

        /**
         * Returns null when setVersionName was never called, like the other String getters of this
         * entity.
         */
        public String getVersionName() {
            return versionName;
        }
    }
}
