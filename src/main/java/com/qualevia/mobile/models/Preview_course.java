/*
 * Models a three-level tree: a top object with a code string, a message string and a list of
 * DataEntity entries, where each entry carries its own list of SectionListEntity sections. Every
 * method in the three classes only assigns or returns a single private field, so there is no
 * validation, conversion or state shared between instances. Callers read the tree by calling
 * getData and then each entry's getSectionList, null-checking each list first, since nothing here
 * creates one.
 */
package com.qualevia.mobile.models;

import java.util.List;

/**
 * A fresh instance has code, data and message all null, because the class has no constructor or
 * field initializer; only the setters fill them in.
 */
public class Preview_course {

    /**
     * Held as a String, so checks against an expected code need equals rather than ==, and a null
     * check first when setCode was never called.
     */
    private String code;

    /**
     * Null until setData runs; a null list and an empty list are different states, and a reader
     * that iterates must handle both.
     */
    private List<DataEntity> data;
    private String message;

    /**
     * Like every setter in this file, stores the argument as given, with no trimming, null check
     * or range check.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list also show up through getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this object's data too.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Static nested class, so an entry needs no enclosing Preview_course instance and can be
     * created, stored and passed on by itself.
     */
    public static class DataEntity {
        /**
         * The only long field in DataEntity; every other number here is an int, so only ADD_TIME
         * can hold a value such as 5,000,000,000 that exceeds the int maximum of 2,147,483,647.
         */
        private long ADD_TIME;
        /**
         * Int fields default to 0 when never set, so reading 0 back cannot tell an unset value
         * from one explicitly set to zero.
         */
        private int ADD_USER;
        private String DESCRIPTION;
        private int DURATION;
        /**
         * ENDDATE, STARTDATE and STARTDATEM are plain strings; nothing in this class parses or
         * checks their format, so any date handling happens where they are read.
         */
        private String ENDDATE;
        private int FIXEDDAYS;
        private int GRADE_ID;
        private String HEAD_IMG;
        private int ID;
        /**
         * IS_PUBLISH, OVER_FLAG, PAY_STATUS, STATUS and TERMFLAG are unrestricted ints, so any
         * value, including a negative one, is stored exactly as passed to its setter.
         */
        private int IS_PUBLISH;
        private String KNOWLEDGE;
        private int LECTURER_ID;
        private int LECTURESTYLE;
        private int LECTURZBID;
        private int LECTURZXID;
        /**
         * NAME, DESCRIPTION, HEAD_IMG and KNOWLEDGE are strings that stay null until set; nothing
         * here substitutes a default value.
         */
        private String NAME;
        private int ORIGIN_TYPE;
        private int OVER_FLAG;
        private int PAY_STATUS;
        private int SORT_ID;
        private String STARTDATE;
        private String STARTDATEM;
        private int STATUS;
        private int SUBJECT_ID;
        private int TERMFLAG;
        private int TEST_PAPERS_ID;
        private int USER_ID;
        private int VIDO_TIME;
        /**
         * These camel-case fields are separate from the upper-case ones; chapterId or courseId,
         * for instance, has no link to ID or any other id field, so setting one leaves the rest
         * unchanged.
         */
        private int chapterId;
        private String chapterName;
        private int courseId;
        /**
         * endNum, rowCount, rowStart and startNum are independent ints; no code here ties them
         * together or checks that startNum is not above endNum.
         */
        private int endNum;
        private String orderName;
        private int rowCount;
        private int rowStart;
        private int startNum;
        private int recodeId;
        /**
         * Declared with a wildcard element type, so readers get elements only as Object and must
         * cast them, risking ClassCastException on a wrong cast, and no element other than null
         * can be added through this type.
         */
        private List<?> knowledgeList;

        /**
         * This entry's sections; null until setSectionList runs, so getSectionList returns null
         * for a freshly created entry.
         */
        private List<SectionListEntity> sectionList;

        /**
         * Setters and getters come in matched pairs, one pair per field; all fields are private,
         * so other classes change an entry only through these setters.
         */
        public void setADD_TIME(long ADD_TIME) {
            this.ADD_TIME = ADD_TIME;
        }

        public void setADD_USER(int ADD_USER) {
            this.ADD_USER = ADD_USER;
        }

        public void setDESCRIPTION(String DESCRIPTION) {
            this.DESCRIPTION = DESCRIPTION;
        }

        public void setDURATION(int DURATION) {
            this.DURATION = DURATION;
        }

        public void setENDDATE(String ENDDATE) {
            this.ENDDATE = ENDDATE;
        }

        public void setFIXEDDAYS(int FIXEDDAYS) {
            this.FIXEDDAYS = FIXEDDAYS;
        }

        public void setGRADE_ID(int GRADE_ID) {
            this.GRADE_ID = GRADE_ID;
        }

        public void setHEAD_IMG(String HEAD_IMG) {
            this.HEAD_IMG = HEAD_IMG;
        }

        /**
         * ID is a plain int, so two entries whose ID was never set both report 0 and look alike to
         * any comparison.
         */
        public void setID(int ID) {
            this.ID = ID;
        }

        public void setIS_PUBLISH(int IS_PUBLISH) {
            this.IS_PUBLISH = IS_PUBLISH;
        }

        public void setKNOWLEDGE(String KNOWLEDGE) {
            this.KNOWLEDGE = KNOWLEDGE;
        }

        public void setLECTURER_ID(int LECTURER_ID) {
            this.LECTURER_ID = LECTURER_ID;
        }

        public void setLECTURESTYLE(int LECTURESTYLE) {
            this.LECTURESTYLE = LECTURESTYLE;
        }

        public void setLECTURZBID(int LECTURZBID) {
            this.LECTURZBID = LECTURZBID;
        }

        public void setLECTURZXID(int LECTURZXID) {
            this.LECTURZXID = LECTURZXID;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public void setORIGIN_TYPE(int ORIGIN_TYPE) {
            this.ORIGIN_TYPE = ORIGIN_TYPE;
        }

        public void setOVER_FLAG(int OVER_FLAG) {
            this.OVER_FLAG = OVER_FLAG;
        }

        public void setPAY_STATUS(int PAY_STATUS) {
            this.PAY_STATUS = PAY_STATUS;
        }

        public void setSORT_ID(int SORT_ID) {
            this.SORT_ID = SORT_ID;
        }

        public void setSTARTDATE(String STARTDATE) {
            this.STARTDATE = STARTDATE;
        }

        public void setSTARTDATEM(String STARTDATEM) {
            this.STARTDATEM = STARTDATEM;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        public void setSUBJECT_ID(int SUBJECT_ID) {
            this.SUBJECT_ID = SUBJECT_ID;
        }

        public void setTERMFLAG(int TERMFLAG) {
            this.TERMFLAG = TERMFLAG;
        }

        public void setUSER_ID(int USER_ID) {
            this.USER_ID = USER_ID;
        }

        public void setVIDO_TIME(int VIDO_TIME) {
            this.VIDO_TIME = VIDO_TIME;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setEndNum(int endNum) {
            this.endNum = endNum;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setRowStart(int rowStart) {
            this.rowStart = rowStart;
        }

        public void setStartNum(int startNum) {
            this.startNum = startNum;
        }

        public void setRecodeId(int recodeId) {
            this.recodeId = recodeId;
        }

        /**
         * Accepts a list of any element type because the parameter is List<?>; the reference is
         * kept, not copied.
         */
        public void setKnowledgeList(List<?> knowledgeList) {
            this.knowledgeList = knowledgeList;
        }

        /**
         * Stores the given reference; passing null removes the sections, and later edits to the
         * caller's list remain visible through getSectionList.
         */
        public void setSectionList(List<SectionListEntity> sectionList) {
            this.sectionList = sectionList;
        }

        /**
         * Returns the full long; a caller that casts it to int keeps only the low 32 bits, so
         * 3,000,000,000 comes back as -1,294,967,296.
         */
        public long getADD_TIME() {
            return ADD_TIME;
        }

        public int getADD_USER() {
            return ADD_USER;
        }

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public int getDURATION() {
            return DURATION;
        }

        public String getENDDATE() {
            return ENDDATE;
        }

        public int getFIXEDDAYS() {
            return FIXEDDAYS;
        }

        public int getGRADE_ID() {
            return GRADE_ID;
        }

        public String getHEAD_IMG() {
            return HEAD_IMG;
        }

        public int getID() {
            return ID;
        }

        public int getIS_PUBLISH() {
            return IS_PUBLISH;
        }

        public String getKNOWLEDGE() {
            return KNOWLEDGE;
        }

        public int getLECTURER_ID() {
            return LECTURER_ID;
        }

        public int getLECTURESTYLE() {
            return LECTURESTYLE;
        }

        public int getLECTURZBID() {
            return LECTURZBID;
        }

        public int getLECTURZXID() {
            return LECTURZXID;
        }

        public String getNAME() {
            return NAME;
        }

        public int getORIGIN_TYPE() {
            return ORIGIN_TYPE;
        }

        public int getOVER_FLAG() {
            return OVER_FLAG;
        }

        public int getPAY_STATUS() {
            return PAY_STATUS;
        }

        public int getSORT_ID() {
            return SORT_ID;
        }

        public String getSTARTDATE() {
            return STARTDATE;
        }

        public String getSTARTDATEM() {
            return STARTDATEM;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public int getSUBJECT_ID() {
            return SUBJECT_ID;
        }

        public int getTERMFLAG() {
            return TERMFLAG;
        }

        public int getUSER_ID() {
            return USER_ID;
        }

        public int getVIDO_TIME() {
            return VIDO_TIME;
        }

        public int getChapterId() {
            return chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getEndNum() {
            return endNum;
        }

        public String getOrderName() {
            return orderName;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getRowStart() {
            return rowStart;
        }

        public int getStartNum() {
            return startNum;
        }

        public int getRecodeId() {
            return recodeId;
        }

        /**
         * Returns the stored wildcard list; elements come back as Object, so a caller must know
         * the real element type before casting.
         */
        public List<?> getKnowledgeList() {
            return knowledgeList;
        }

        /**
         * Returns the live section list, or null if none was set; iterate only after a null check.
         */
        public List<SectionListEntity> getSectionList() {
            return sectionList;
        }

        /**
         * The TEST_PAPERS_ID pair sits after the other accessors but works the same way, returning
         * 0 until setTEST_PAPERS_ID is called.
         */
        public int getTEST_PAPERS_ID() {
            return TEST_PAPERS_ID;
        }

        public void setTEST_PAPERS_ID(int TEST_PAPERS_ID) {
            this.TEST_PAPERS_ID = TEST_PAPERS_ID;
        }

        /**
         * One section of an entry; it repeats several names from DataEntity, such as ADD_TIME, ID,
         * NAME and STATUS, but these are its own fields and, being in a static class, share no
         * storage with the enclosing entry.
         */
        public static class SectionListEntity {
            /**
             * Again the only long field in this class; every other numeric field is an int with
             * the usual 2,147,483,647 limit.
             */
            private long ADD_TIME;
            private int ADD_USER;
            private String APPOINTMENTTIME;
            private String CCID;
            /**
             * CHOOSE_ANSWER_IDS, GRADE_IDS, MUST_ANSWER_IDS and courseIds are single strings;
             * nothing here splits them, so a caller that needs separate values must parse them
             * itself.
             */
            private String CHOOSE_ANSWER_IDS;
            private int COMPLETE;
            private String DESCRIPTION;
            private String GRADE_IDS;
            private String GUIDE;
            private int ID;
            private String IPTV_VIDEO_PATH;
            private int IS_APPOINTMENT;
            private int IS_PUBLISH;
            private int IS_SUCCESS;
            private String KNOWLEDGE;
            private int LECTURER_ID;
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
            private String VIDEOFILEPATH;
            private String VIDEO_PATH;
            private int VIDEO_TIME;
            private int VIDEO_TYPE;
            private int addLs;
            private String condition;
            /**
             * courseID and courseId are two fields whose names differ only in letter case; each
             * has its own setter and getter, so writing one leaves the other at its old value, and
             * both start at 0.
             */
            private int courseID;
            private int courseId;
            private String courseIds;
            private String courseName;
            private String coursePicPath;
            private int courseType;
            private String gradeName;
            private int icon_tag;
            /**
             * Primitive boolean, so it reads false until set; its getter is isIsSucess, formed by
             * putting is before the field name.
             */
            private boolean isSucess;
            private int is_Dai;
            private int is_Section_Sueccss;
            private int is_answer;
            private int is_play;
            private int is_question;
            private int lectureId;
            private String lectureName;
            /**
             * noteContent, preview and sectionRecord are typed Object, so any value fits, and a
             * reader must test the runtime type with instanceof before casting to use it.
             */
            private Object noteContent;
            private String orderName;
            private Object preview;
            /**
             * rightCount and star_count are unrestricted ints; no code here bounds them or relates
             * rightCount to any other count.
             */
            private int rightCount;
            private int rowCount;
            private int rowStart;
            private Object sectionRecord;
            private int star_count;
            private String subjectName;
            private String termName;
            private String versionName;

            /**
             * As in DataEntity, each setter here stores its argument directly and each getter
             * returns its field unchanged; String and Object fields stay null until set.
             */
            public void setADD_TIME(long ADD_TIME) {
                this.ADD_TIME = ADD_TIME;
            }

            public void setADD_USER(int ADD_USER) {
                this.ADD_USER = ADD_USER;
            }

            public void setAPPOINTMENTTIME(String APPOINTMENTTIME) {
                this.APPOINTMENTTIME = APPOINTMENTTIME;
            }

            public void setCCID(String CCID) {
                this.CCID = CCID;
            }

            public void setCHOOSE_ANSWER_IDS(String CHOOSE_ANSWER_IDS) {
                this.CHOOSE_ANSWER_IDS = CHOOSE_ANSWER_IDS;
            }

            public void setCOMPLETE(int COMPLETE) {
                this.COMPLETE = COMPLETE;
            }

            public void setDESCRIPTION(String DESCRIPTION) {
                this.DESCRIPTION = DESCRIPTION;
            }

            public void setGRADE_IDS(String GRADE_IDS) {
                this.GRADE_IDS = GRADE_IDS;
            }

            public void setGUIDE(String GUIDE) {
                this.GUIDE = GUIDE;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public void setIPTV_VIDEO_PATH(String IPTV_VIDEO_PATH) {
                this.IPTV_VIDEO_PATH = IPTV_VIDEO_PATH;
            }

            public void setIS_APPOINTMENT(int IS_APPOINTMENT) {
                this.IS_APPOINTMENT = IS_APPOINTMENT;
            }

            public void setIS_PUBLISH(int IS_PUBLISH) {
                this.IS_PUBLISH = IS_PUBLISH;
            }

            public void setIS_SUCCESS(int IS_SUCCESS) {
                this.IS_SUCCESS = IS_SUCCESS;
            }

            public void setKNOWLEDGE(String KNOWLEDGE) {
                this.KNOWLEDGE = KNOWLEDGE;
            }

            public void setLECTURER_ID(int LECTURER_ID) {
                this.LECTURER_ID = LECTURER_ID;
            }

            public void setLECTURE_ID(int LECTURE_ID) {
                this.LECTURE_ID = LECTURE_ID;
            }

            public void setMUST_ANSWER_IDS(String MUST_ANSWER_IDS) {
                this.MUST_ANSWER_IDS = MUST_ANSWER_IDS;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public void setNOTE_NAME(String NOTE_NAME) {
                this.NOTE_NAME = NOTE_NAME;
            }

            public void setNOT_SUCCESS(int NOT_SUCCESS) {
                this.NOT_SUCCESS = NOT_SUCCESS;
            }

            public void setORIGIN_TYPE(int ORIGIN_TYPE) {
                this.ORIGIN_TYPE = ORIGIN_TYPE;
            }

            public void setSORT_ID(int SORT_ID) {
                this.SORT_ID = SORT_ID;
            }

            public void setSTATUS(int STATUS) {
                this.STATUS = STATUS;
            }

            public void setSUBJECT_ID(int SUBJECT_ID) {
                this.SUBJECT_ID = SUBJECT_ID;
            }

            public void setTYPE(int TYPE) {
                this.TYPE = TYPE;
            }

            public void setVIDEOFILEPATH(String VIDEOFILEPATH) {
                this.VIDEOFILEPATH = VIDEOFILEPATH;
            }

            public void setVIDEO_PATH(String VIDEO_PATH) {
                this.VIDEO_PATH = VIDEO_PATH;
            }

            public void setVIDEO_TIME(int VIDEO_TIME) {
                this.VIDEO_TIME = VIDEO_TIME;
            }

            public void setVIDEO_TYPE(int VIDEO_TYPE) {
                this.VIDEO_TYPE = VIDEO_TYPE;
            }

            public void setAddLs(int addLs) {
                this.addLs = addLs;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            /**
             * Writes only courseID; the next setter, setCourseId, writes the other field.
             */
            public void setCourseID(int courseID) {
                this.courseID = courseID;
            }

            /**
             * Writes only courseId, so getCourseID keeps returning whatever setCourseID stored
             * last.
             */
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

            /**
             * Stores into isSucess; its matching reader is isIsSucess, not a get-prefixed method.
             */
            public void setIsSucess(boolean isSucess) {
                this.isSucess = isSucess;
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

            public void setLectureId(int lectureId) {
                this.lectureId = lectureId;
            }

            public void setLectureName(String lectureName) {
                this.lectureName = lectureName;
            }

            /**
             * Any object is accepted, including null; no type is enforced for the stored value.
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

            public void setTermName(String termName) {
                this.termName = termName;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            /**
             * Returns the long unchanged; unlike the int fields, a value such as 4,000,000,000
             * survives the round trip through setADD_TIME.
             */
            public long getADD_TIME() {
                return ADD_TIME;
            }

            public int getADD_USER() {
                return ADD_USER;
            }

            public String getAPPOINTMENTTIME() {
                return APPOINTMENTTIME;
            }

            public String getCCID() {
                return CCID;
            }

            public String getCHOOSE_ANSWER_IDS() {
                return CHOOSE_ANSWER_IDS;
            }

            public int getCOMPLETE() {
                return COMPLETE;
            }

            public String getDESCRIPTION() {
                return DESCRIPTION;
            }

            public String getGRADE_IDS() {
                return GRADE_IDS;
            }

            public String getGUIDE() {
                return GUIDE;
            }

            public int getID() {
                return ID;
            }

            public String getIPTV_VIDEO_PATH() {
                return IPTV_VIDEO_PATH;
            }

            public int getIS_APPOINTMENT() {
                return IS_APPOINTMENT;
            }

            public int getIS_PUBLISH() {
                return IS_PUBLISH;
            }

            public int getIS_SUCCESS() {
                return IS_SUCCESS;
            }

            public String getKNOWLEDGE() {
                return KNOWLEDGE;
            }

            public int getLECTURER_ID() {
                return LECTURER_ID;
            }

            public int getLECTURE_ID() {
                return LECTURE_ID;
            }

            public String getMUST_ANSWER_IDS() {
                return MUST_ANSWER_IDS;
            }

            public String getNAME() {
                return NAME;
            }

            public String getNOTE_NAME() {
                return NOTE_NAME;
            }

            public int getNOT_SUCCESS() {
                return NOT_SUCCESS;
            }

            public int getORIGIN_TYPE() {
                return ORIGIN_TYPE;
            }

            public int getSORT_ID() {
                return SORT_ID;
            }

            public int getSTATUS() {
                return STATUS;
            }

            public int getSUBJECT_ID() {
                return SUBJECT_ID;
            }

            public int getTYPE() {
                return TYPE;
            }

            public String getVIDEOFILEPATH() {
                return VIDEOFILEPATH;
            }

            public String getVIDEO_PATH() {
                return VIDEO_PATH;
            }

            public int getVIDEO_TIME() {
                return VIDEO_TIME;
            }

            public int getVIDEO_TYPE() {
                return VIDEO_TYPE;
            }

            public int getAddLs() {
                return addLs;
            }

            public String getCondition() {
                return condition;
            }

            /**
             * Reads courseID, which only setCourseID writes; a value passed to setCourseId does
             * not appear here.
             */
            public int getCourseID() {
                return courseID;
            }

            /**
             * Reads courseId, which only setCourseId writes.
             */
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

            /**
             * Returns false when setIsSucess was never called, false being the boolean default.
             */
            public boolean isIsSucess() {
                return isSucess;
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

            public int getLectureId() {
                return lectureId;
            }

            public String getLectureName() {
                return lectureName;
            }

            /**
             * Returns the stored Object as is; the caller chooses what type to cast it to.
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

            public int getRowCount() {
                return rowCount;
            }

            public int getRowStart() {
                return rowStart;
            }

            /**
             * Like getNoteContent and getPreview, returns an untyped value that is null until
             * setSectionRecord runs.
             */
            public Object getSectionRecord() {
                return sectionRecord;
            }

            public int getStar_count() {
                return star_count;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getTermName() {
                return termName;
            }

            /**
             * Like the other String getters, returns null rather than an empty string when the
             * field was never set.
             */
            public String getVersionName() {
                return versionName;
            }
        }
    }
}
