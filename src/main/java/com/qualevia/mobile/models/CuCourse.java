/*
 * Wraps a code, a message and a list of DataEntity records, each a flat bag of fields with one
 * getter and one setter per field and no other logic. Nothing here validates or converts values:
 * int fields default to 0, object and list fields to null, and getters return the stored
 * references. Unlike Course, neither class here is Serializable.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class CuCourse {

    /**
     * Held as a String, so any status test on it is a text comparison; it is null until setCode
     * runs.
     */
    private String code;
    private String message;
    /**
     * Null until setData is called, so a reader should check it before iterating.
     */
    private List<DataEntity> data;

    public String getCode() { return code;}

    public void setCode(String code) { this.code = code;}

    public String getMessage() { return message;}

    public void setMessage(String message) { this.message = message;}

    /**
     * Returns the stored list itself, not a copy; adding to or removing from it changes this
     * object.
     */
    public List<DataEntity> getData() { return data;}

    public void setData(List<DataEntity> data) { this.data = data;}

    /**
     * Static nested class, so a record can be created without a CuCourse; its fields are private
     * and reached only through accessor pairs that do nothing beyond a plain read or write.
     */
    public static class DataEntity {

        /**
         * Int fields such as this read 0 when never set, so an unset value cannot be told apart
         * from a real 0.
         */
        private int PROVINCE_ID;
        private int COURSE_ID;
        private String BIMG_PATH;
        private int TERMFLAG;
        private int LIMITNUM;
        /**
         * Declared as Object, like ENDDATE, LAST_UPDATE_DATE, endTime and starTime, so its runtime
         * type is whatever was stored and a reader must test and cast it.
         */
        private Object STARTDATE;

        /**
         * Returns 0 when COURSE_ID was never set, whereas getID returns null in that case because
         * ID is a boxed Long.
         */
        public int getCOURSE_ID() {
            return COURSE_ID;
        }

        public void setCOURSE_ID(int COURSE_ID) {
            this.COURSE_ID = COURSE_ID;
        }

        /**
         * SUBJECT_IDSS is a separate field from SUBJECT_IDS, just as GRADE_IDSS is from GRADE_IDS;
         * writing one leaves its twin unchanged.
         */
        private String SUBJECT_IDSS;
        /**
         * IMGURL, IMGPATH, BIMG_PATH and SIMG_PATH are four independent strings; this class never
         * copies one into another.
         */
        private String IMGURL;
        private int STATUS;
        private int FIXEDDAYS;
        private int ORIGIN_TYPE;
        /**
         * A whole-number int, whereas Course keeps cost and price as doubles, so a fractional
         * amount cannot be stored here.
         */
        private int PRICE;
        /**
         * String field beside the int IS_FULL; the two are not linked and can disagree.
         */
        private String IS_FULLs;
        private int IS_LIVE;
        private int DIFFICULTY_ID;
        private String NAME;
        private String VERSION_IDS;
        private int CARD_DISCOUNT;
        /**
         * Differs from OTHERCONDITION only by letter case, yet the two are distinct fields with
         * their own accessors.
         */
        private String otherCondition;
        private int ADD_USER;
        private String RELEASEPLATFORM;
        private int IS_FULL;
        private String subject_str;
        private String LECTURER_NAME;
        private int LINE_NUM;
        private int TERM_ID;
        private String PUB_CODE;
        /**
         * Boxed Long, so it may be null; assigning it to a primitive long while null throws
         * NullPointerException.
         */
        private Long ID;
        private String SUBJECT_IDS;
        private int SJ_NUM;
        private String IMGPATH;
        private String group;
        private int IS_PUBLISH;
        private String DESCRIPTION;
        private Object ENDDATE;
        private String IS_LIVE_STR;
        private int PAY_STATUS;
        private String GRADE_IDS;
        private String SIMG_PATH;
        private String CATEGORY_IDS;
        private String USER_NAME;
        /**
         * The only primitive long in this record; the other counters and times are ints.
         */
        private long ADD_TIME;
        private int YEAR_ID;
        /**
         * Wildcard list, like gradeList, lectureList, subAndTeach and subjectList, so elements
         * come out as Object and need a cast.
         */
        private List<?> chapterList;
        private int BE_OVER;
        private int CREATEID;
        private int DU_NUM;
        private String GRADE_IDSS;
        private String INTRODUCTION;
        private String LABEL;
        private Object LAST_UPDATE_DATE;
        private String LECTURER_ID;
        private int LECTURE_COUNT;
        /**
         * Separate from LIMITNUM above; each has its own getter and setter and nothing keeps them
         * equal.
         */
        private int LIMIT_NUM;
        private String OTHERCONDITION;
        /**
         * PAY_TIME and payTime are two different int fields that are set and read independently.
         */
        private int PAY_TIME;
        private int PLAY_COUNT;
        private int SEX;
        private int SORT_ID;
        private int ST_NUM;
        private int TYPE;
        private int USER_ID;
        private int VERSION_ID;
        private int VIDO_TIME;
        private int averageScore;
        private String carry;
        private int carryCount;
        private String complete;
        private String dateStar;
        private Object endTime;
        private String endTimeStr;
        private String fullName;
        private List<?> gradeList;
        private String gradeName;
        private String headImg;
        private String ids;
        private String isValid;
        private int lectureId;
        private List<?> lectureList;
        private String liveDate;
        private int loginUserId;
        private int moduleId;
        private int noCarryCount;
        private String orderName;
        private int payTime;
        private int rowCount;
        private int rowStart;
        private String schoolName;
        private String shareFlag;
        /**
         * Object-typed, while startTimeLong and startTimeStr below are independent int and String
         * fields.
         */
        private Object starTime;
        private int startTimeLong;
        private String startTimeStr;
        private int stuNum;
        private int studentId;
        private List<?> subAndTeach;
        private List<?> subjectList;
        private String subjectName;
        private String teacherName;
        private int teacherSex;
        private String teachings;
        private String terms;
        private String typeName;

        /**
         * Each accessor from here on reads or writes exactly one field with no checks, so null,
         * negative or empty values are stored and returned as given.
         */
        public int getPROVINCE_ID() { return PROVINCE_ID;}

        public void setPROVINCE_ID(int PROVINCE_ID) { this.PROVINCE_ID = PROVINCE_ID;}

        public String getBIMG_PATH() { return BIMG_PATH;}

        public void setBIMG_PATH(String BIMG_PATH) { this.BIMG_PATH = BIMG_PATH;}

        public int getTERMFLAG() { return TERMFLAG;}

        public void setTERMFLAG(int TERMFLAG) { this.TERMFLAG = TERMFLAG;}

        public int getLIMITNUM() { return LIMITNUM;}

        public void setLIMITNUM(int LIMITNUM) { this.LIMITNUM = LIMITNUM;}

        public Object getSTARTDATE() { return STARTDATE;}

        /**
         * Accepts any object; nothing here converts it, so the stored type is exactly what the
         * caller passed.
         */
        public void setSTARTDATE(Object STARTDATE) { this.STARTDATE = STARTDATE;}

        public String getSUBJECT_IDSS() { return SUBJECT_IDSS;}

        public void setSUBJECT_IDSS(String SUBJECT_IDSS) { this.SUBJECT_IDSS = SUBJECT_IDSS;}

        public String getIMGURL() { return IMGURL;}

        public void setIMGURL(String IMGURL) { this.IMGURL = IMGURL;}

        public int getSTATUS() { return STATUS;}

        public void setSTATUS(int STATUS) { this.STATUS = STATUS;}

        public int getFIXEDDAYS() { return FIXEDDAYS;}

        public void setFIXEDDAYS(int FIXEDDAYS) { this.FIXEDDAYS = FIXEDDAYS;}

        public int getORIGIN_TYPE() { return ORIGIN_TYPE;}

        public void setORIGIN_TYPE(int ORIGIN_TYPE) { this.ORIGIN_TYPE = ORIGIN_TYPE;}

        /**
         * Returns the int price, or 0 when it was never set.
         */
        public int getPRICE() { return PRICE;}

        public void setPRICE(int PRICE) { this.PRICE = PRICE;}

        /**
         * Reads the String IS_FULLs, not the int that getIS_FULL returns.
         */
        public String getIS_FULLs() { return IS_FULLs;}

        public void setIS_FULLs(String IS_FULLs) { this.IS_FULLs = IS_FULLs;}

        public int getIS_LIVE() { return IS_LIVE;}

        public void setIS_LIVE(int IS_LIVE) { this.IS_LIVE = IS_LIVE;}

        public int getDIFFICULTY_ID() { return DIFFICULTY_ID;}

        public void setDIFFICULTY_ID(int DIFFICULTY_ID) { this.DIFFICULTY_ID = DIFFICULTY_ID;}

        public String getNAME() { return NAME;}

        public void setNAME(String NAME) { this.NAME = NAME;}

        public String getVERSION_IDS() { return VERSION_IDS;}

        public void setVERSION_IDS(String VERSION_IDS) { this.VERSION_IDS = VERSION_IDS;}

        public int getCARD_DISCOUNT() { return CARD_DISCOUNT;}

        public void setCARD_DISCOUNT(int CARD_DISCOUNT) { this.CARD_DISCOUNT = CARD_DISCOUNT;}

        public String getOtherCondition() { return otherCondition;}

        public void setOtherCondition(String otherCondition) { this.otherCondition = otherCondition;}

        public int getADD_USER() { return ADD_USER;}

        public void setADD_USER(int ADD_USER) { this.ADD_USER = ADD_USER;}

        public String getRELEASEPLATFORM() { return RELEASEPLATFORM;}

        public void setRELEASEPLATFORM(String RELEASEPLATFORM) { this.RELEASEPLATFORM = RELEASEPLATFORM;}

        /**
         * Reads the int IS_FULL; updating IS_FULLs does not affect this value.
         */
        public int getIS_FULL() { return IS_FULL;}

        public void setIS_FULL(int IS_FULL) { this.IS_FULL = IS_FULL;}

        public String getSubject_str() { return subject_str;}

        public void setSubject_str(String subject_str) { this.subject_str = subject_str;}

        public String getLECTURER_NAME() { return LECTURER_NAME;}

        public void setLECTURER_NAME(String LECTURER_NAME) { this.LECTURER_NAME = LECTURER_NAME;}

        public int getLINE_NUM() { return LINE_NUM;}

        public void setLINE_NUM(int LINE_NUM) { this.LINE_NUM = LINE_NUM;}

        public int getTERM_ID() { return TERM_ID;}

        public void setTERM_ID(int TERM_ID) { this.TERM_ID = TERM_ID;}

        public String getPUB_CODE() { return PUB_CODE;}

        public void setPUB_CODE(String PUB_CODE) { this.PUB_CODE = PUB_CODE;}

        /**
         * Returns null when no id was set; compare with getCOURSE_ID, which returns 0 in that
         * case.
         */
        public Long getID() { return ID;}

        /**
         * Passing null is allowed and clears the id.
         */
        public void setID(Long ID) { this.ID = ID;}

        public String getSUBJECT_IDS() { return SUBJECT_IDS;}

        public void setSUBJECT_IDS(String SUBJECT_IDS) { this.SUBJECT_IDS = SUBJECT_IDS;}

        public int getSJ_NUM() { return SJ_NUM;}

        public void setSJ_NUM(int SJ_NUM) { this.SJ_NUM = SJ_NUM;}

        public String getIMGPATH() { return IMGPATH;}

        public void setIMGPATH(String IMGPATH) { this.IMGPATH = IMGPATH;}

        public String getGroup() { return group;}

        public void setGroup(String group) { this.group = group;}

        public int getIS_PUBLISH() { return IS_PUBLISH;}

        public void setIS_PUBLISH(int IS_PUBLISH) { this.IS_PUBLISH = IS_PUBLISH;}

        public String getDESCRIPTION() { return DESCRIPTION;}

        public void setDESCRIPTION(String DESCRIPTION) { this.DESCRIPTION = DESCRIPTION;}

        /**
         * Same Object type as getSTARTDATE, so callers check the type before casting.
         */
        public Object getENDDATE() { return ENDDATE;}

        public void setENDDATE(Object ENDDATE) { this.ENDDATE = ENDDATE;}

        public String getIS_LIVE_STR() { return IS_LIVE_STR;}

        public void setIS_LIVE_STR(String IS_LIVE_STR) { this.IS_LIVE_STR = IS_LIVE_STR;}

        public int getPAY_STATUS() { return PAY_STATUS;}

        public void setPAY_STATUS(int PAY_STATUS) { this.PAY_STATUS = PAY_STATUS;}

        public String getGRADE_IDS() { return GRADE_IDS;}

        public void setGRADE_IDS(String GRADE_IDS) { this.GRADE_IDS = GRADE_IDS;}

        public String getSIMG_PATH() { return SIMG_PATH;}

        public void setSIMG_PATH(String SIMG_PATH) { this.SIMG_PATH = SIMG_PATH;}

        public String getCATEGORY_IDS() { return CATEGORY_IDS;}

        public void setCATEGORY_IDS(String CATEGORY_IDS) { this.CATEGORY_IDS = CATEGORY_IDS;}

        public String getUSER_NAME() { return USER_NAME;}

        public void setUSER_NAME(String USER_NAME) { this.USER_NAME = USER_NAME;}

        public long getADD_TIME() { return ADD_TIME;}

        public void setADD_TIME(long ADD_TIME) { this.ADD_TIME = ADD_TIME;}

        public int getYEAR_ID() { return YEAR_ID;}

        public void setYEAR_ID(int YEAR_ID) { this.YEAR_ID = YEAR_ID;}

        /**
         * Hands back the stored list reference, so changes made through it alter this record.
         */
        public List<?> getChapterList() { return chapterList;}

        /**
         * Keeps the caller's list by reference, not a copy; later edits to that list show up here.
         */
        public void setChapterList(List<?> chapterList) { this.chapterList = chapterList;}

        public int getBE_OVER() { return BE_OVER;}

        public void setBE_OVER(int BE_OVER) { this.BE_OVER = BE_OVER;}

        public int getCREATEID() { return CREATEID;}

        public void setCREATEID(int CREATEID) { this.CREATEID = CREATEID;}

        public int getDU_NUM() { return DU_NUM;}

        public void setDU_NUM(int DU_NUM) { this.DU_NUM = DU_NUM;}

        public String getGRADE_IDSS() { return GRADE_IDSS;}

        public void setGRADE_IDSS(String GRADE_IDSS) { this.GRADE_IDSS = GRADE_IDSS;}

        public String getINTRODUCTION() { return INTRODUCTION;}

        public void setINTRODUCTION(String INTRODUCTION) { this.INTRODUCTION = INTRODUCTION;}

        public String getLABEL() { return LABEL;}

        public void setLABEL(String LABEL) { this.LABEL = LABEL;}

        public Object getLAST_UPDATE_DATE() { return LAST_UPDATE_DATE;}

        public void setLAST_UPDATE_DATE(Object LAST_UPDATE_DATE) { this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;}

        public String getLECTURER_ID() { return LECTURER_ID;}

        public void setLECTURER_ID(String LECTURER_ID) { this.LECTURER_ID = LECTURER_ID;}

        public int getLECTURE_COUNT() { return LECTURE_COUNT;}

        public void setLECTURE_COUNT(int LECTURE_COUNT) { this.LECTURE_COUNT = LECTURE_COUNT;}

        /**
         * Reads LIMIT_NUM; getLIMITNUM reads the other field.
         */
        public int getLIMIT_NUM() { return LIMIT_NUM;}

        public void setLIMIT_NUM(int LIMIT_NUM) { this.LIMIT_NUM = LIMIT_NUM;}

        /**
         * Reads OTHERCONDITION; getOtherCondition reads the lower-case field.
         */
        public String getOTHERCONDITION() { return OTHERCONDITION;}

        public void setOTHERCONDITION(String OTHERCONDITION) { this.OTHERCONDITION = OTHERCONDITION;}

        /**
         * Reads PAY_TIME; getPayTime further down reads payTime.
         */
        public int getPAY_TIME() { return PAY_TIME;}

        public void setPAY_TIME(int PAY_TIME) { this.PAY_TIME = PAY_TIME;}

        public int getPLAY_COUNT() { return PLAY_COUNT;}

        public void setPLAY_COUNT(int PLAY_COUNT) { this.PLAY_COUNT = PLAY_COUNT;}

        public int getSEX() { return SEX;}

        public void setSEX(int SEX) { this.SEX = SEX;}

        public int getSORT_ID() { return SORT_ID;}

        public void setSORT_ID(int SORT_ID) { this.SORT_ID = SORT_ID;}

        public int getST_NUM() { return ST_NUM;}

        public void setST_NUM(int ST_NUM) { this.ST_NUM = ST_NUM;}

        public int getTYPE() { return TYPE;}

        public void setTYPE(int TYPE) { this.TYPE = TYPE;}

        public int getUSER_ID() { return USER_ID;}

        public void setUSER_ID(int USER_ID) { this.USER_ID = USER_ID;}

        public int getVERSION_ID() { return VERSION_ID;}

        public void setVERSION_ID(int VERSION_ID) { this.VERSION_ID = VERSION_ID;}

        public int getVIDO_TIME() { return VIDO_TIME;}

        public void setVIDO_TIME(int VIDO_TIME) { this.VIDO_TIME = VIDO_TIME;}

        public int getAverageScore() { return averageScore;}

        public void setAverageScore(int averageScore) { this.averageScore = averageScore;}

        public String getCarry() { return carry;}

        public void setCarry(String carry) { this.carry = carry;}

        public int getCarryCount() { return carryCount;}

        public void setCarryCount(int carryCount) { this.carryCount = carryCount;}

        public String getComplete() { return complete;}

        public void setComplete(String complete) { this.complete = complete;}

        public String getDateStar() { return dateStar;}

        public void setDateStar(String dateStar) { this.dateStar = dateStar;}

        /**
         * Object type again, so a cast is needed; endTimeStr is a separate string that is not
         * derived from it.
         */
        public Object getEndTime() { return endTime;}

        public void setEndTime(Object endTime) { this.endTime = endTime;}

        public String getEndTimeStr() { return endTimeStr;}

        public void setEndTimeStr(String endTimeStr) { this.endTimeStr = endTimeStr;}

        public String getFullName() { return fullName;}

        public void setFullName(String fullName) { this.fullName = fullName;}

        /**
         * Returns the stored list, like getChapterList, so it may be null.
         */
        public List<?> getGradeList() { return gradeList;}

        public void setGradeList(List<?> gradeList) { this.gradeList = gradeList;}

        public String getGradeName() { return gradeName;}

        public void setGradeName(String gradeName) { this.gradeName = gradeName;}

        public String getHeadImg() { return headImg;}

        public void setHeadImg(String headImg) { this.headImg = headImg;}

        public String getIds() { return ids;}

        public void setIds(String ids) { this.ids = ids;}

        public String getIsValid() { return isValid;}

        public void setIsValid(String isValid) { this.isValid = isValid;}

        public int getLectureId() { return lectureId;}

        public void setLectureId(int lectureId) { this.lectureId = lectureId;}

        public List<?> getLectureList() { return lectureList;}

        public void setLectureList(List<?> lectureList) { this.lectureList = lectureList;}

        public String getLiveDate() { return liveDate;}

        public void setLiveDate(String liveDate) { this.liveDate = liveDate;}

        public int getLoginUserId() { return loginUserId;}

        public void setLoginUserId(int loginUserId) { this.loginUserId = loginUserId;}

        public int getModuleId() { return moduleId;}

        public void setModuleId(int moduleId) { this.moduleId = moduleId;}

        public int getNoCarryCount() { return noCarryCount;}

        public void setNoCarryCount(int noCarryCount) { this.noCarryCount = noCarryCount;}

        public String getOrderName() { return orderName;}

        public void setOrderName(String orderName) { this.orderName = orderName;}

        public int getPayTime() { return payTime;}

        public void setPayTime(int payTime) { this.payTime = payTime;}

        public int getRowCount() { return rowCount;}

        public void setRowCount(int rowCount) { this.rowCount = rowCount;}

        public int getRowStart() { return rowStart;}

        public void setRowStart(int rowStart) { this.rowStart = rowStart;}

        public String getSchoolName() { return schoolName;}

        public void setSchoolName(String schoolName) { this.schoolName = schoolName;}

        public String getShareFlag() { return shareFlag;}

        public void setShareFlag(String shareFlag) { this.shareFlag = shareFlag;}

        /**
         * Returns the Object field starTime; getStartTimeLong and getStartTimeStr read their own
         * fields, and nothing keeps the three consistent.
         */
        public Object getStarTime() { return starTime;}

        public void setStarTime(Object starTime) { this.starTime = starTime;}

        public int getStartTimeLong() { return startTimeLong;}

        public void setStartTimeLong(int startTimeLong) { this.startTimeLong = startTimeLong;}

        public String getStartTimeStr() { return startTimeStr;}

        public void setStartTimeStr(String startTimeStr) { this.startTimeStr = startTimeStr;}

        public int getStuNum() { return stuNum;}

        public void setStuNum(int stuNum) { this.stuNum = stuNum;}

        public int getStudentId() { return studentId;}

        public void setStudentId(int studentId) { this.studentId = studentId;}

        public List<?> getSubAndTeach() { return subAndTeach;}

        public void setSubAndTeach(List<?> subAndTeach) { this.subAndTeach = subAndTeach;}

        public List<?> getSubjectList() { return subjectList;}

        public void setSubjectList(List<?> subjectList) { this.subjectList = subjectList;}

        public String getSubjectName() { return subjectName;}

        public void setSubjectName(String subjectName) { this.subjectName = subjectName;}

        public String getTeacherName() { return teacherName;}

        public void setTeacherName(String teacherName) { this.teacherName = teacherName;}

        public int getTeacherSex() { return teacherSex;}

        public void setTeacherSex(int teacherSex) { this.teacherSex = teacherSex;}

        public String getTeachings() { return teachings;}

        public void setTeachings(String teachings) { this.teachings = teachings;}

        public String getTerms() { return terms;}

        public void setTerms(String terms) { this.terms = terms;}

        /**
         * Last accessor pair; a new field in this record needs its own getter and setter in the
         * same plain style.
         */
        public String getTypeName() { return typeName;}

        public void setTypeName(String typeName) { this.typeName = typeName;}
    }
}
