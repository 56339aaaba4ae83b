/*
 * Holds one response made of a string code, a string message and a list of DataEntity records,
 * each record being a flat bag of course-related fields. Nothing here parses, validates or links
 * one field to another: every setter stores its argument as given and every getter hands back
 * exactly what was stored. Fields never set keep Java defaults, which is 0 for the int and long
 * fields and null for the String, Object and List fields. Because of that, a reader cannot tell
 * "sent as zero" from "never filled" for any numeric field.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class New_TimeFree {

    /**
     * Kept as a String, so any comparison against an expected value has to use equals rather than
     * ==; null until setCode is called.
     */
    private String code;
    private String message;

    /**
     * Null until setData runs; a null list and an empty list are different states, and callers
     * iterating getData() must guard against null themselves.
     */
    private List<DataEntity> data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later adds or removes on that list
     * show up through getData().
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
     * Returns the same list instance that was passed to setData, so changes a caller makes to it
     * change what every other holder of this object sees.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested class, so records can be created without an enclosing New_TimeFree instance.
     * Field names mix upper-case and camel-case spellings, and several near-duplicate names (for
     * example LIMITNUM and LIMIT_NUM) are fully separate fields. Writing one never updates the
     * other, so code reading a record must pick the exact field that was filled.
     */
    public static class DataEntity {
        /**
         * The only numeric field declared long; every other numeric field is int and therefore
         * limited to the range -2147483648 to 2147483647.
         */
        private long ADD_TIME;
        private int ADD_USER;
        private int BE_OVER;
        private String BIMG_PATH;
        private int CARD_DISCOUNT;
        private String CATEGORY_IDS;
        private int COURSE_ID;
        private int CREATEID;
        private String DESCRIPTION;
        private int DIFFICULTY_ID;
        private int DU_NUM;
        /**
         * Typed as Object, so the stored value can be of any class; readers must check with
         * instanceof before casting, since a wrong cast throws ClassCastException.
         */
        private Object ENDDATE;
        private int FIXEDDAYS;
        private String GRADE_IDS;
        /**
         * Independent of GRADE_IDS above; each has its own setter and getter and neither is
         * derived from the other.
         */
        private String GRADE_IDSS;
        private int ID;
        private String IMGPATH;
        private String IMGURL;
        private String INTRODUCTION;
        /**
         * Int counterpart of the String field IS_FULLs on the next line; the two are stored
         * separately and can disagree.
         */
        private int IS_FULL;
        private String IS_FULLs;
        /**
         * Int field paired by name with IS_LIVE_STR; nothing converts one into the other, so both
         * must be set if both are read.
         */
        private int IS_LIVE;
        private String IS_LIVE_STR;
        private int IS_PUBLISH;
        private String LABEL;
        /**
         * Object-typed like ENDDATE and STARTDATE, so its runtime class depends entirely on
         * whatever was passed to the setter.
         */
        private Object LAST_UPDATE_DATE;
        private String LECTURER_ID;
        private String LECTURER_NAME;
        private int LECTURE_COUNT;
        /**
         * LIMITNUM and LIMIT_NUM on the next line are two distinct ints; for example, setting
         * LIMITNUM to 30 leaves LIMIT_NUM at 0 unless it is set too.
         */
        private int LIMITNUM;
        private int LIMIT_NUM;
        private int LINE_NUM;
        private String NAME;
        private int ORIGIN_TYPE;
        /**
         * Upper-case OTHERCONDITION and camel-case otherCondition further down are separate String
         * fields with separate accessors.
         */
        private String OTHERCONDITION;
        private int PAY_STATUS;
        /**
         * PAY_TIME and the camel-case payTime below are separate ints; writing one leaves the
         * other unchanged.
         */
        private int PAY_TIME;
        private int PLAY_COUNT;
        private int PRICE;
        private int PROVINCE_ID;
        private String PUB_CODE;
        private String RELEASEPLATFORM;
        private int SEX;
        private String SIMG_PATH;
        private int SJ_NUM;
        private int SORT_ID;
        /**
         * Object-typed, like the other date-named upper-case fields, so callers cannot assume a
         * String or a number without checking.
         */
        private Object STARTDATE;
        private int STATUS;
        private int ST_NUM;
        private String SUBJECT_IDS;
        /**
         * Separate from SUBJECT_IDS; both are plain Strings with no parsing, so any list inside
         * them stays as raw text.
         */
        private String SUBJECT_IDSS;
        private int TERMFLAG;
        private int TERM_ID;
        private int TYPE;
        private int USER_ID;
        private String USER_NAME;
        private int VERSION_ID;
        private String VERSION_IDS;
        private int VIDO_TIME;
        private int YEAR_ID;
        /**
         * Declared List<?>, so elements can only be read as Object and nothing except null can be
         * added through this type; the element class is whatever the producer put in.
         */
        private List<?> chapterList;
        private List<?> gradeList;
        private String group;
        private String ids;
        private String isValid;
        private int lectureId;
        private List<?> lectureList;
        private int loginUserId;
        private int moduleId;
        private int noCarryCount;
        private String orderName;
        /**
         * Distinct from OTHERCONDITION above; the two differ only in case but are unrelated as far
         * as this class goes.
         */
        private String otherCondition;
        /**
         * Separate from PAY_TIME; both default to 0 when never set.
         */
        private int payTime;
        private int rowCount;
        private int rowStart;
        private String shareFlag;
        /**
         * Declared int despite its name, so it can hold at most 2147483647; a value set here is
         * not linked to startTimeStr on the next line.
         */
        private int startTimeLong;
        /**
         * Stored as raw text; this class never parses it or checks that it matches startTimeLong.
         */
        private String startTimeStr;
        private List<?> subAndTeach;
        private List<?> subjectList;
        private String subjectName;
        private String terms;
        private String typeName;
        private int teacherSex;
        private String headImg;
        /**
         * Object-typed, like endTime below, and independent of startTimeStr, startTimeLong and
         * STARTDATE.
         */
        private Object starTime;
        /**
         * Independent of endTimeStr; setting one does not fill in the other.
         */
        private Object endTime;
        private String teachings;
        private String carry;
        private String teacherName;
        private String complete;
        private String schoolName;
        private int carryCount;
        /**
         * Plain text with no parsing; it does not derive from, or update, endTime.
         */
        private String endTimeStr;
        private int averageScore;
        private String gradeName;
        private String fullName;
        private int stuNum;
        /**
         * Plain String field, like liveDate; neither is parsed or checked for format here.
         */
        private String dateStar;
        private String liveDate;
        private int studentId;
        private String subject_str;

        /**
         * Takes a long to match its field, so values beyond the int range are stored without
         * truncation, unlike the int setters in this class.
         */
        public void setADD_TIME(long ADD_TIME) {
            this.ADD_TIME = ADD_TIME;
        }

        public void setADD_USER(int ADD_USER) {
            this.ADD_USER = ADD_USER;
        }

        public void setBE_OVER(int BE_OVER) {
            this.BE_OVER = BE_OVER;
        }

        public void setBIMG_PATH(String BIMG_PATH) {
            this.BIMG_PATH = BIMG_PATH;
        }

        public void setCARD_DISCOUNT(int CARD_DISCOUNT) {
            this.CARD_DISCOUNT = CARD_DISCOUNT;
        }

        public void setCATEGORY_IDS(String CATEGORY_IDS) {
            this.CATEGORY_IDS = CATEGORY_IDS;
        }

        public void setCOURSE_ID(int COURSE_ID) {
            this.COURSE_ID = COURSE_ID;
        }

        public void setCREATEID(int CREATEID) {
            this.CREATEID = CREATEID;
        }

        public void setDESCRIPTION(String DESCRIPTION) {
            this.DESCRIPTION = DESCRIPTION;
        }

        public void setDIFFICULTY_ID(int DIFFICULTY_ID) {
            this.DIFFICULTY_ID = DIFFICULTY_ID;
        }

        public void setDU_NUM(int DU_NUM) {
            this.DU_NUM = DU_NUM;
        }

        /**
         * Accepts any Object, including null, and stores it as is; no type is enforced at write
         * time.
         */
        public void setENDDATE(Object ENDDATE) {
            this.ENDDATE = ENDDATE;
        }

        public void setFIXEDDAYS(int FIXEDDAYS) {
            this.FIXEDDAYS = FIXEDDAYS;
        }

        public void setGRADE_IDS(String GRADE_IDS) {
            this.GRADE_IDS = GRADE_IDS;
        }

        public void setGRADE_IDSS(String GRADE_IDSS) {
            this.GRADE_IDSS = GRADE_IDSS;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setIMGPATH(String IMGPATH) {
            this.IMGPATH = IMGPATH;
        }

        public void setIMGURL(String IMGURL) {
            this.IMGURL = IMGURL;
        }

        public void setINTRODUCTION(String INTRODUCTION) {
            this.INTRODUCTION = INTRODUCTION;
        }

        public void setIS_FULL(int IS_FULL) {
            this.IS_FULL = IS_FULL;
        }

        public void setIS_FULLs(String IS_FULLs) {
            this.IS_FULLs = IS_FULLs;
        }

        public void setIS_LIVE(int IS_LIVE) {
            this.IS_LIVE = IS_LIVE;
        }

        public void setIS_LIVE_STR(String IS_LIVE_STR) {
            this.IS_LIVE_STR = IS_LIVE_STR;
        }

        public void setIS_PUBLISH(int IS_PUBLISH) {
            this.IS_PUBLISH = IS_PUBLISH;
        }

        public void setLABEL(String LABEL) {
            this.LABEL = LABEL;
        }

        public void setLAST_UPDATE_DATE(Object LAST_UPDATE_DATE) {
            this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;
        }

        public void setLECTURER_ID(String LECTURER_ID) {
            this.LECTURER_ID = LECTURER_ID;
        }

        public void setLECTURER_NAME(String LECTURER_NAME) {
            this.LECTURER_NAME = LECTURER_NAME;
        }

        public void setLECTURE_COUNT(int LECTURE_COUNT) {
            this.LECTURE_COUNT = LECTURE_COUNT;
        }

        /**
         * Writes only LIMITNUM; LIMIT_NUM has its own setter, setLIMIT_NUM, further down.
         */
        public void setLIMITNUM(int LIMITNUM) {
            this.LIMITNUM = LIMITNUM;
        }

        public void setLIMIT_NUM(int LIMIT_NUM) {
            this.LIMIT_NUM = LIMIT_NUM;
        }

        public void setLINE_NUM(int LINE_NUM) {
            this.LINE_NUM = LINE_NUM;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public void setORIGIN_TYPE(int ORIGIN_TYPE) {
            this.ORIGIN_TYPE = ORIGIN_TYPE;
        }

        public void setOTHERCONDITION(String OTHERCONDITION) {
            this.OTHERCONDITION = OTHERCONDITION;
        }

        public void setPAY_STATUS(int PAY_STATUS) {
            this.PAY_STATUS = PAY_STATUS;
        }

        public void setPAY_TIME(int PAY_TIME) {
            this.PAY_TIME = PAY_TIME;
        }

        public void setPLAY_COUNT(int PLAY_COUNT) {
            this.PLAY_COUNT = PLAY_COUNT;
        }

        public void setPRICE(int PRICE) {
            this.PRICE = PRICE;
        }

        public void setPROVINCE_ID(int PROVINCE_ID) {
            this.PROVINCE_ID = PROVINCE_ID;
        }

        public void setPUB_CODE(String PUB_CODE) {
            this.PUB_CODE = PUB_CODE;
        }

        public void setRELEASEPLATFORM(String RELEASEPLATFORM) {
            this.RELEASEPLATFORM = RELEASEPLATFORM;
        }

        public void setSEX(int SEX) {
            this.SEX = SEX;
        }

        public void setSIMG_PATH(String SIMG_PATH) {
            this.SIMG_PATH = SIMG_PATH;
        }

        public void setSJ_NUM(int SJ_NUM) {
            this.SJ_NUM = SJ_NUM;
        }

        public void setSORT_ID(int SORT_ID) {
            this.SORT_ID = SORT_ID;
        }

        public void setSTARTDATE(Object STARTDATE) {
            this.STARTDATE = STARTDATE;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        public void setST_NUM(int ST_NUM) {
            this.ST_NUM = ST_NUM;
        }

        public void setSUBJECT_IDS(String SUBJECT_IDS) {
            this.SUBJECT_IDS = SUBJECT_IDS;
        }

        public void setSUBJECT_IDSS(String SUBJECT_IDSS) {
            this.SUBJECT_IDSS = SUBJECT_IDSS;
        }

        public void setTERMFLAG(int TERMFLAG) {
            this.TERMFLAG = TERMFLAG;
        }

        public void setTERM_ID(int TERM_ID) {
            this.TERM_ID = TERM_ID;
        }

        public void setTYPE(int TYPE) {
            this.TYPE = TYPE;
        }

        public void setUSER_ID(int USER_ID) {
            this.USER_ID = USER_ID;
        }

        public void setUSER_NAME(String USER_NAME) {
            this.USER_NAME = USER_NAME;
        }

        public void setVERSION_ID(int VERSION_ID) {
            this.VERSION_ID = VERSION_ID;
        }

        public void setVERSION_IDS(String VERSION_IDS) {
            this.VERSION_IDS = VERSION_IDS;
        }

        public void setVIDO_TIME(int VIDO_TIME) {
            this.VIDO_TIME = VIDO_TIME;
        }

        public void setYEAR_ID(int YEAR_ID) {
            this.YEAR_ID = YEAR_ID;
        }

        /**
         * Keeps the caller's list reference rather than a copy, which is also how every List<?>
         * setter in this record behaves.
         */
        public void setChapterList(List<?> chapterList) {
            this.chapterList = chapterList;
        }

        public void setGradeList(List<?> gradeList) {
            this.gradeList = gradeList;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public void setLectureId(int lectureId) {
            this.lectureId = lectureId;
        }

        public void setLectureList(List<?> lectureList) {
            this.lectureList = lectureList;
        }

        public void setLoginUserId(int loginUserId) {
            this.loginUserId = loginUserId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public void setNoCarryCount(int noCarryCount) {
            this.noCarryCount = noCarryCount;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public void setOtherCondition(String otherCondition) {
            this.otherCondition = otherCondition;
        }

        public void setPayTime(int payTime) {
            this.payTime = payTime;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setRowStart(int rowStart) {
            this.rowStart = rowStart;
        }

        public void setShareFlag(String shareFlag) {
            this.shareFlag = shareFlag;
        }

        public void setStartTimeLong(int startTimeLong) {
            this.startTimeLong = startTimeLong;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public void setSubAndTeach(List<?> subAndTeach) {
            this.subAndTeach = subAndTeach;
        }

        public void setSubjectList(List<?> subjectList) {
            this.subjectList = subjectList;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setTerms(String terms) {
            this.terms = terms;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * Returns the full long value; assigning it to an int would need a cast and could lose
         * high bits.
         */
        public long getADD_TIME() {
            return ADD_TIME;
        }

        public int getADD_USER() {
            return ADD_USER;
        }

        public int getBE_OVER() {
            return BE_OVER;
        }

        public String getBIMG_PATH() {
            return BIMG_PATH;
        }

        public int getCARD_DISCOUNT() {
            return CARD_DISCOUNT;
        }

        public String getCATEGORY_IDS() {
            return CATEGORY_IDS;
        }

        public int getCOURSE_ID() {
            return COURSE_ID;
        }

        public int getCREATEID() {
            return CREATEID;
        }

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public int getDIFFICULTY_ID() {
            return DIFFICULTY_ID;
        }

        public int getDU_NUM() {
            return DU_NUM;
        }

        /**
         * Returns the stored Object unchanged, or null when setENDDATE was never called or was
         * called with null.
         */
        public Object getENDDATE() {
            return ENDDATE;
        }

        public int getFIXEDDAYS() {
            return FIXEDDAYS;
        }

        public String getGRADE_IDS() {
            return GRADE_IDS;
        }

        public String getGRADE_IDSS() {
            return GRADE_IDSS;
        }

        public int getID() {
            return ID;
        }

        public String getIMGPATH() {
            return IMGPATH;
        }

        public String getIMGURL() {
            return IMGURL;
        }

        public String getINTRODUCTION() {
            return INTRODUCTION;
        }

        public int getIS_FULL() {
            return IS_FULL;
        }

        public String getIS_FULLs() {
            return IS_FULLs;
        }

        public int getIS_LIVE() {
            return IS_LIVE;
        }

        public String getIS_LIVE_STR() {
            return IS_LIVE_STR;
        }

        public int getIS_PUBLISH() {
            return IS_PUBLISH;
        }

        public String getLABEL() {
            return LABEL;
        }

        public Object getLAST_UPDATE_DATE() {
            return LAST_UPDATE_DATE;
        }

        public String getLECTURER_ID() {
            return LECTURER_ID;
        }

        public String getLECTURER_NAME() {
            return LECTURER_NAME;
        }

        public int getLECTURE_COUNT() {
            return LECTURE_COUNT;
        }

        public int getLIMITNUM() {
            return LIMITNUM;
        }

        public int getLIMIT_NUM() {
            return LIMIT_NUM;
        }

        public int getLINE_NUM() {
            return LINE_NUM;
        }

        public String getNAME() {
            return NAME;
        }

        public int getORIGIN_TYPE() {
            return ORIGIN_TYPE;
        }

        public String getOTHERCONDITION() {
            return OTHERCONDITION;
        }

        public int getPAY_STATUS() {
            return PAY_STATUS;
        }

        public int getPAY_TIME() {
            return PAY_TIME;
        }

        public int getPLAY_COUNT() {
            return PLAY_COUNT;
        }

        public int getPRICE() {
            return PRICE;
        }

        public int getPROVINCE_ID() {
            return PROVINCE_ID;
        }

        public String getPUB_CODE() {
            return PUB_CODE;
        }

        public String getRELEASEPLATFORM() {
            return RELEASEPLATFORM;
        }

        public int getSEX() {
            return SEX;
        }

        public String getSIMG_PATH() {
            return SIMG_PATH;
        }

        public int getSJ_NUM() {
            return SJ_NUM;
        }

        public int getSORT_ID() {
            return SORT_ID;
        }

        public Object getSTARTDATE() {
            return STARTDATE;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public int getST_NUM() {
            return ST_NUM;
        }

        public String getSUBJECT_IDS() {
            return SUBJECT_IDS;
        }

        public String getSUBJECT_IDSS() {
            return SUBJECT_IDSS;
        }

        public int getTERMFLAG() {
            return TERMFLAG;
        }

        public int getTERM_ID() {
            return TERM_ID;
        }

        public int getTYPE() {
            return TYPE;
        }

        public int getUSER_ID() {
            return USER_ID;
        }

        public String getUSER_NAME() {
            return USER_NAME;
        }

        public int getVERSION_ID() {
            return VERSION_ID;
        }

        public String getVERSION_IDS() {
            return VERSION_IDS;
        }

        public int getVIDO_TIME() {
            return VIDO_TIME;
        }

        public int getYEAR_ID() {
            return YEAR_ID;
        }

        /**
         * Returns the same list passed to setChapterList, so the caller and this record share one
         * list.
         */
        public List<?> getChapterList() {
            return chapterList;
        }

        public List<?> getGradeList() {
            return gradeList;
        }

        public String getGroup() {
            return group;
        }

        public String getIds() {
            return ids;
        }

        public String getIsValid() {
            return isValid;
        }

        public int getLectureId() {
            return lectureId;
        }

        public List<?> getLectureList() {
            return lectureList;
        }

        public int getLoginUserId() {
            return loginUserId;
        }

        public int getModuleId() {
            return moduleId;
        }

        public int getNoCarryCount() {
            return noCarryCount;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getOtherCondition() {
            return otherCondition;
        }

        public int getPayTime() {
            return payTime;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getRowStart() {
            return rowStart;
        }

        public String getShareFlag() {
            return shareFlag;
        }

        public int getStartTimeLong() {
            return startTimeLong;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public List<?> getSubAndTeach() {
            return subAndTeach;
        }

        public List<?> getSubjectList() {
            return subjectList;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getTerms() {
            return terms;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * The accessors from here on follow the same store-and-return pattern as those above; they
         * are grouped apart but behave identically.
         */
        public void setTeacherSex(int teacherSex) {
            this.teacherSex = teacherSex;
        }

        public int getTeacherSex() {
            return teacherSex;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getHeadImg() {
            return headImg;
        }

        /**
         * Stores any Object for starTime; its pairing getter getStarTime returns it uncast.
         */
        public void setStarTime(Object starTime) {
            this.starTime = starTime;
        }

        public Object getStarTime() {
            return starTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setTeachings(String teachings) {
            this.teachings = teachings;
        }

        public String getTeachings() {
            return teachings;
        }

        public void setCarry(String carry) {
            this.carry = carry;
        }

        public String getCarry() {
            return carry;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setComplete(String complete) {
            this.complete = complete;
        }

        public String getComplete() {
            return complete;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setCarryCount(int carryCount) {
            this.carryCount = carryCount;
        }

        public int getCarryCount() {
            return carryCount;
        }

        public void setEndTimeStr(String endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public void setAverageScore(int averageScore) {
            this.averageScore = averageScore;
        }

        public int getAverageScore() {
            return averageScore;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getFullName() {
            return fullName;
        }

        public void setStuNum(int stuNum) {
            this.stuNum = stuNum;
        }

        public int getStuNum() {
            return stuNum;
        }

        public void setDateStar(String dateStar) {
            this.dateStar = dateStar;
        }

        public String getDateStar() {
            return dateStar;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setSubject_str(String subject_str) {
            this.subject_str = subject_str;
        }

        public String getSubject_str() {
            return subject_str;
        }

        /**
         * Stores the text as given; liveDate has no link to dateStar or to any of the time fields.
         */
        public void setLiveDate(String liveDate) {
            this.liveDate = liveDate;
        }

        public String getLiveDate() {
            return liveDate;
        }
    }
}
