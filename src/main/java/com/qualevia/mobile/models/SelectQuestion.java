/*
 * Holds a list of question records along with code, extra, message and success values, and lets
 * each record be written to and rebuilt from an Android Parcel. The outer class is a plain holder
 * with getters and setters and is not itself Parcelable. Each DataEntity carries its own scalar
 * fields plus an optional QuestionContentEntity and EvaluationEntity, which it writes inline as
 * nested Parcelables. In every Parcelable here, writeToParcel, the Parcel constructor and
 * readFromParcel handle the fields in one fixed order, so those three methods in a class must
 * change together.
 */
package com.qualevia.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A holder with no logic: each getter returns whatever its setter last stored, or null if nothing
 * was set. The data list is kept by reference, so changes to the list passed to setData, or to the
 * one returned by getData, show up in this object.
 */
public class SelectQuestion {

    /**
     * code and extra are typed Object, so a caller must check the runtime type before casting;
     * nothing in this class limits what they hold.
     */
    private Object code;
    /**
     * May be null if never set; code that iterates getData() without a null check throws
     * NullPointerException in that case.
     */
    private List<DataEntity> data;
    private Object extra;
    private String message;
    /**
     * A boxed Boolean that stays null until set, so unboxing it directly, as in if (getSuccess()),
     * throws NullPointerException on a fresh instance.
     */
    private Boolean success;

    public Object getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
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

    public void setCode(Object code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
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
     * One question record. All 32 of its fields go into a Parcel in declaration order. The two
     * nested entities travel inside the same Parcel, so a rebuilt DataEntity carries fresh copies
     * of them rather than the original references.
     */
    public static class DataEntity implements Parcelable {

        private String qstId;
        private String qstSubjectId;
        private String qstTypeId;
        private String qstTypeName;
        /**
         * The numeric and flag fields are boxed and may be null. writeToParcel uses writeValue
         * instead of writeInt so that a null survives the round trip and is not turned into 0.
         */
        private Integer qstTypeSort;
        private Boolean qstTypeAutoJudge;
        private String qstDfcId;
        private String qstGtId;
        private Integer qstHandoutsCount;
        private String qstCreateTime;
        private Integer qstStatus;
        private Integer qstIsParent;
        private Integer qstIsShare;
        private Integer qstIsDelete;
        private String qstFileUrl;
        private String qstKeyFileUrl;
        private String qstCreatorId;
        private String qstLatexQstcId;
        private String qstHtmlQstcId;
        private String qstSourceCode;
        private String qstRemark1;
        private String qstAttachUrl;
        private Integer qstSetofQuestion;
        private Integer qstIsQp;
        /**
         * Optional nested record, written with writeParcelable; a null here is written as a null
         * marker and read back as null.
         */
        private QuestionContentEntity questionContent;
        /**
         * Optional nested record handled the same way as questionContent. Its own field layout is
         * embedded in this record's Parcel data at this position.
         */
        private EvaluationEntity evaluationEntity;
        private Boolean qstIsJoin;
        private Integer answerTime;
        private Integer qstTypeSubId;
        private Integer qstNum;
        private Integer qstindex;
        private Integer pingcezhong;

        /**
         * Leaves every field null. The other constructor is protected and reads from a Parcel, so
         * this is the public way to create an empty record and fill it through setters.
         */
        public DataEntity() {
        }

        public Boolean getQstIsJoin() {
            return qstIsJoin;
        }

        public void setQstIsJoin(Boolean qstIsJoin) {
            this.qstIsJoin = qstIsJoin;
        }

        /**
         * Returns the stored reference, not a copy, so changes made through it affect this record.
         * It is null when nothing was set, or when the Parcel this record came from held null
         * here.
         */
        public EvaluationEntity getEvaluationEntity() {
            return evaluationEntity;
        }

        public void setEvaluationEntity(EvaluationEntity evaluationEntity) {
            this.evaluationEntity = evaluationEntity;
        }

        /**
         * Returns the stored reference, which is null when no content was set. After a Parcel
         * round trip, the returned object holds only the fields that QuestionContentEntity writes.
         */
        public QuestionContentEntity getQuestionContent() {
            return questionContent;
        }

        public void setQuestionContent(QuestionContentEntity questionContent) {
            this.questionContent = questionContent;
        }

        public Integer getQstTypeSubId() {
            return qstTypeSubId;
        }

        public void setQstTypeSubId(Integer qstTypeSubId) {
            this.qstTypeSubId = qstTypeSubId;
        }

        public String getQstId() {
            return qstId;
        }

        public void setQstId(String qstId) {
            this.qstId = qstId;
        }

        public Integer getQstStatus() {
            return qstStatus;
        }

        public void setQstStatus(Integer qstStatus) {
            this.qstStatus = qstStatus;
        }

        public Integer getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(Integer answerTime) {
            this.answerTime = answerTime;
        }

        public Integer getPingcezhong() {
            return pingcezhong;
        }

        public void setPingcezhong(Integer pingcezhong) {
            this.pingcezhong = pingcezhong;
        }

        public String getQstAttachUrl() {
            return qstAttachUrl;
        }

        public void setQstAttachUrl(String qstAttachUrl) {
            this.qstAttachUrl = qstAttachUrl;
        }

        public String getQstCreateTime() {
            return qstCreateTime;
        }

        public void setQstCreateTime(String qstCreateTime) {
            this.qstCreateTime = qstCreateTime;
        }

        public String getQstCreatorId() {
            return qstCreatorId;
        }

        public void setQstCreatorId(String qstCreatorId) {
            this.qstCreatorId = qstCreatorId;
        }

        public String getQstDfcId() {
            return qstDfcId;
        }

        public void setQstDfcId(String qstDfcId) {
            this.qstDfcId = qstDfcId;
        }

        public String getQstFileUrl() {
            return qstFileUrl;
        }

        public void setQstFileUrl(String qstFileUrl) {
            this.qstFileUrl = qstFileUrl;
        }

        public String getQstGtId() {
            return qstGtId;
        }

        public void setQstGtId(String qstGtId) {
            this.qstGtId = qstGtId;
        }

        public Integer getQstHandoutsCount() {
            return qstHandoutsCount;
        }

        public void setQstHandoutsCount(Integer qstHandoutsCount) {
            this.qstHandoutsCount = qstHandoutsCount;
        }

        public String getQstHtmlQstcId() {
            return qstHtmlQstcId;
        }

        public void setQstHtmlQstcId(String qstHtmlQstcId) {
            this.qstHtmlQstcId = qstHtmlQstcId;
        }

        public Integer getQstIsDelete() {
            return qstIsDelete;
        }

        public void setQstIsDelete(Integer qstIsDelete) {
            this.qstIsDelete = qstIsDelete;
        }

        public Integer getQstIsParent() {
            return qstIsParent;
        }

        public void setQstIsParent(Integer qstIsParent) {
            this.qstIsParent = qstIsParent;
        }

        public Integer getQstIsQp() {
            return qstIsQp;
        }

        public void setQstIsQp(Integer qstIsQp) {
            this.qstIsQp = qstIsQp;
        }

        public Integer getQstIsShare() {
            return qstIsShare;
        }

        public void setQstIsShare(Integer qstIsShare) {
            this.qstIsShare = qstIsShare;
        }

        public String getQstKeyFileUrl() {
            return qstKeyFileUrl;
        }

        public void setQstKeyFileUrl(String qstKeyFileUrl) {
            this.qstKeyFileUrl = qstKeyFileUrl;
        }

        public String getQstLatexQstcId() {
            return qstLatexQstcId;
        }

        public void setQstLatexQstcId(String qstLatexQstcId) {
            this.qstLatexQstcId = qstLatexQstcId;
        }

        public Integer getQstNum() {
            return qstNum;
        }

        public void setQstNum(Integer qstNum) {
            this.qstNum = qstNum;
        }

        public String getQstRemark1() {
            return qstRemark1;
        }

        public void setQstRemark1(String qstRemark1) {
            this.qstRemark1 = qstRemark1;
        }

        public Integer getQstSetofQuestion() {
            return qstSetofQuestion;
        }

        public void setQstSetofQuestion(Integer qstSetofQuestion) {
            this.qstSetofQuestion = qstSetofQuestion;
        }

        public String getQstSourceCode() {
            return qstSourceCode;
        }

        public void setQstSourceCode(String qstSourceCode) {
            this.qstSourceCode = qstSourceCode;
        }

        public Integer getQstindex() {
            return qstindex;
        }

        public void setQstindex(Integer qstindex) {
            this.qstindex = qstindex;
        }

        /**
         * These getters and the setters below only read and assign the matching field; none of
         * them validates or converts a value.
         */
        public Integer getQstTypeSort() {
            return qstTypeSort;
        }

        public String getQstTypeId() {
            return qstTypeId;
        }

        public String getQstSubjectId() {
            return qstSubjectId;
        }

        public Boolean getQstTypeAutoJudge() {
            return qstTypeAutoJudge;
        }

        public String getQstTypeName() {
            return qstTypeName;
        }


        public void setQstTypeSort(Integer qstTypeSort) {
            this.qstTypeSort = qstTypeSort;
        }

        public void setQstTypeId(String qstTypeId) {
            this.qstTypeId = qstTypeId;
        }

        public void setQstSubjectId(String qstSubjectId) {
            this.qstSubjectId = qstSubjectId;
        }

        public void setQstTypeAutoJudge(Boolean qstTypeAutoJudge) {
            this.qstTypeAutoJudge = qstTypeAutoJudge;
        }

        public void setQstTypeName(String qstTypeName) {
            this.qstTypeName = qstTypeName;
        }

        /**
         * The text, answer and option fields of one question. Only its eight String and Integer
         * fields go into a Parcel. The twelve Object-typed fields (operateFormat, the two qp
         * fields, analytic texts two and three, answerTxtOld and options A to F) are not written,
         * so a rebuilt instance has them as null.
         */
        public static class QuestionContentEntity  implements Parcelable{

            /**
             * Object-typed fields accept any value a caller sets and are outside the Parcel format
             * described on the class.
             */
            private Object operateFormat;
            private Object qpAnalysis;
            private Object qpTopic;
            private Integer qstcIsDelete;
            private Object qstcAnalyticTxtThree;
            private String qstcContentTxt;
            private String qstcAnalyticTxtOne;
            private Integer qstcType;
            private Object qstcOptionC;
            private Object qstcAnalyticTxtTwo;
            private String qstcAnswerTxt;
            private Object qstcAnswerTxtOld;
            private String qstcId;
            private String qstcExplanation;
            private Object qstcOptionD;
            private Object qstcOptionE;
            private Object qstcOptionF;
            private Object qstcOptionA;
            private Object qstcOptionB;
            private String qstcCreateDate;

            /**
             * Leaves all twenty fields null; the Parcel constructor below is protected.
             */
            public QuestionContentEntity() {
            }

            public Object getOperateFormat() {
                return operateFormat;
            }

            public void setOperateFormat(Object operateFormat) {
                this.operateFormat = operateFormat;
            }

            public Object getQpAnalysis() {
                return qpAnalysis;
            }

            public void setQpAnalysis(Object qpAnalysis) {
                this.qpAnalysis = qpAnalysis;
            }

            public Object getQpTopic() {
                return qpTopic;
            }

            public void setQpTopic(Object qpTopic) {
                this.qpTopic = qpTopic;
            }

            public Integer getQstcIsDelete() {
                return qstcIsDelete;
            }

            public Object getQstcAnalyticTxtThree() {
                return qstcAnalyticTxtThree;
            }

            public String getQstcContentTxt() {
                return qstcContentTxt;
            }

            public String getQstcAnalyticTxtOne() {
                return qstcAnalyticTxtOne;
            }

            public Integer getQstcType() {
                return qstcType;
            }

            public Object getQstcOptionC() {
                return qstcOptionC;
            }

            public Object getQstcAnalyticTxtTwo() {
                return qstcAnalyticTxtTwo;
            }

            public String getQstcAnswerTxt() {
                return qstcAnswerTxt;
            }

            public Object getQstcAnswerTxtOld() {
                return qstcAnswerTxtOld;
            }

            public String getQstcId() {
                return qstcId;
            }

            public String getQstcExplanation() {
                return qstcExplanation;
            }

            public Object getQstcOptionD() {
                return qstcOptionD;
            }

            public Object getQstcOptionE() {
                return qstcOptionE;
            }

            public Object getQstcOptionF() {
                return qstcOptionF;
            }

            public Object getQstcOptionA() {
                return qstcOptionA;
            }

            public Object getQstcOptionB() {
                return qstcOptionB;
            }

            public String getQstcCreateDate() {
                return qstcCreateDate;
            }

            public void setQstcIsDelete(Integer qstcIsDelete) {
                this.qstcIsDelete = qstcIsDelete;
            }

            public void setQstcAnalyticTxtThree(Object qstcAnalyticTxtThree) {
                this.qstcAnalyticTxtThree = qstcAnalyticTxtThree;
            }

            public void setQstcContentTxt(String qstcContentTxt) {
                this.qstcContentTxt = qstcContentTxt;
            }

            public void setQstcAnalyticTxtOne(String qstcAnalyticTxtOne) {
                this.qstcAnalyticTxtOne = qstcAnalyticTxtOne;
            }

            public void setQstcType(Integer qstcType) {
                this.qstcType = qstcType;
            }

            public void setQstcOptionC(Object qstcOptionC) {
                this.qstcOptionC = qstcOptionC;
            }

            public void setQstcAnalyticTxtTwo(Object qstcAnalyticTxtTwo) {
                this.qstcAnalyticTxtTwo = qstcAnalyticTxtTwo;
            }

            public void setQstcAnswerTxt(String qstcAnswerTxt) {
                this.qstcAnswerTxt = qstcAnswerTxt;
            }

            public void setQstcAnswerTxtOld(Object qstcAnswerTxtOld) {
                this.qstcAnswerTxtOld = qstcAnswerTxtOld;
            }

            public void setQstcId(String qstcId) {
                this.qstcId = qstcId;
            }

            public void setQstcExplanation(String qstcExplanation) {
                this.qstcExplanation = qstcExplanation;
            }

            public void setQstcOptionD(Object qstcOptionD) {
                this.qstcOptionD = qstcOptionD;
            }

            public void setQstcOptionE(Object qstcOptionE) {
                this.qstcOptionE = qstcOptionE;
            }

            public void setQstcOptionF(Object qstcOptionF) {
                this.qstcOptionF = qstcOptionF;
            }

            public void setQstcOptionA(Object qstcOptionA) {
                this.qstcOptionA = qstcOptionA;
            }

            public void setQstcOptionB(Object qstcOptionB) {
                this.qstcOptionB = qstcOptionB;
            }

            public void setQstcCreateDate(String qstcCreateDate) {
                this.qstcCreateDate = qstcCreateDate;
            }


            /**
             * Returns 0 to report that the Parcel data holds no file descriptors, since the fields
             * written are only strings and boxed integers.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes order qstcId, qstcType, qstcIsDelete, qstcCreateDate, qstcContentTxt,
                // qstcExplanation, qstcAnswerTxt, qstcAnalyticTxtOne, and both readers use that
                // same order. A Parcel keeps no field names, so reading by position is the only
                // link. For example, with qstcType 2 and qstcIsDelete null, writeValue stores a
                // type tag and 2, then a null tag, and reading returns Integer 2 and then null.
                dest.writeString(this.qstcId);
                // writeValue is used for the boxed Integer so that a null type tag can be stored;
                // writeInt could not represent null.
                dest.writeValue(this.qstcType);
                dest.writeValue(this.qstcIsDelete);
                dest.writeString(this.qstcCreateDate);
                dest.writeString(this.qstcContentTxt);
                dest.writeString(this.qstcExplanation);
                dest.writeString(this.qstcAnswerTxt);
                dest.writeString(this.qstcAnalyticTxtOne);
            }

            /**
             * Mirrors the Parcel constructor on an existing instance. It overwrites the eight
             * parceled fields from the current read position and leaves the twelve Object fields
             * untouched. It has to start exactly where writeToParcel began, or every value shifts.
             */
            public void readFromParcel(Parcel source) {
                this.qstcId = source.readString();
                // The cast relies on the position matching a value written by writeValue. If the
                // order drifts, the cast meets a different type and throws ClassCastException.
                this.qstcType = (Integer) source.readValue(Integer.class.getClassLoader());
                this.qstcIsDelete = (Integer) source.readValue(Integer.class.getClassLoader());
                this.qstcCreateDate = source.readString();
                this.qstcContentTxt = source.readString();
                this.qstcExplanation = source.readString();
                this.qstcAnswerTxt = source.readString();
                this.qstcAnalyticTxtOne = source.readString();
            }

            /**
             * Used by CREATOR. It performs the same reads in the same order as readFromParcel, so
             * any field added to writeToParcel needs a matching read in both places.
             */
            protected QuestionContentEntity(Parcel in) {
                this.qstcId = in.readString();
                this.qstcType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.qstcIsDelete = (Integer) in.readValue(Integer.class.getClassLoader());
                this.qstcCreateDate = in.readString();
                this.qstcContentTxt = in.readString();
                this.qstcExplanation = in.readString();
                this.qstcAnswerTxt = in.readString();
                this.qstcAnalyticTxtOne = in.readString();
            }

            /**
             * Android finds this field by reflection through the name CREATOR, so it must stay
             * public, static and final with this name. readParcelable in DataEntity reaches it
             * after reading the class name written by writeParcelable.
             */
            public static final Creator<QuestionContentEntity> CREATOR = new Creator<QuestionContentEntity>() {
                @Override
                public QuestionContentEntity createFromParcel(Parcel source) {
                    return new QuestionContentEntity(source);
                }

                @Override
                public QuestionContentEntity[] newArray(int size) {
                    // Returns an array of the given size filled with nulls, for Parcel code that
                    // reads typed arrays of this class.
                    return new QuestionContentEntity[size];
                }
            };
        }


        /**
         * A result record attached to a question. All fifteen fields go into the Parcel in the
         * same order in which they are declared.
         */
        public static class EvaluationEntity implements Parcelable{

            /**
             * Both ids are boxed Long values and may be null; they are written with writeValue so
             * that null is kept distinct from 0.
             */
            private Long id;
            private Long evaluationId;
            private String questionId;
            private Integer questionType;
            private Integer number;
            /**
             * The four Double measures may each be null independently. writeValue keeps a missing
             * score apart from a score of 0.0 after a round trip.
             */
            private Double score;
            private Double speed;
            private Double fluency;
            private Double integrity;
            private String answerPath;
            /**
             * Integer fields, like the rest, are stored as given; nothing here checks their range.
             */
            private Integer analysisState;
            private Integer tryNumber;
            private String createTime;
            private String updateTime;
            private String analysisDetail;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public Integer getTryNumber() {
                return tryNumber;
            }

            public void setTryNumber(Integer tryNumber) {
                this.tryNumber = tryNumber;
            }

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getEvaluationId() {
                return evaluationId;
            }

            public void setEvaluationId(Long evaluationId) {
                this.evaluationId = evaluationId;
            }

            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public Integer getQuestionType() {
                return questionType;
            }

            public void setQuestionType(Integer questionType) {
                this.questionType = questionType;
            }

            public Integer getNumber() {
                return number;
            }

            public void setNumber(Integer number) {
                this.number = number;
            }

            public Double getScore() {
                return score;
            }

            public void setScore(Double score) {
                this.score = score;
            }

            public Double getSpeed() {
                return speed;
            }

            public void setSpeed(Double speed) {
                this.speed = speed;
            }

            public Double getFluency() {
                return fluency;
            }

            public void setFluency(Double fluency) {
                this.fluency = fluency;
            }

            public Double getIntegrity() {
                return integrity;
            }

            public void setIntegrity(Double integrity) {
                this.integrity = integrity;
            }

            public String getAnswerPath() {
                return answerPath;
            }

            public void setAnswerPath(String answerPath) {
                this.answerPath = answerPath;
            }

            public Integer getAnalysisState() {
                return analysisState;
            }

            public void setAnalysisState(Integer analysisState) {
                this.analysisState = analysisState;
            }

            public String getAnalysisDetail() {
                return analysisDetail;
            }

            public void setAnalysisDetail(String analysisDetail) {
                this.analysisDetail = analysisDetail;
            }

            /**
             * Leaves all fifteen fields null; use this when building an entity by hand rather than
             * from a Parcel.
             */
            public EvaluationEntity() {
            }

            /**
             * Returns 0 because only strings and boxed numbers are written, with no file
             * descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is the format, because readers match values by position alone.
                // For example, score 87.5 and speed null are written as a double tag with 87.5,
                // then a null tag, and read back as 87.5 and null. Swapping only the score and
                // speed writes would place the speed value in score when read.
                dest.writeValue(this.id);
                dest.writeValue(this.evaluationId);
                dest.writeString(this.questionId);
                dest.writeValue(this.questionType);
                dest.writeValue(this.number);
                dest.writeValue(this.score);
                dest.writeValue(this.speed);
                dest.writeValue(this.fluency);
                dest.writeValue(this.integrity);
                dest.writeString(this.answerPath);
                dest.writeValue(this.analysisState);
                dest.writeValue(this.tryNumber);
                dest.writeString(this.createTime);
                dest.writeString(this.updateTime);
                dest.writeString(this.analysisDetail);
            }

            /**
             * Refills this instance from the current read position, field for field in the
             * writeToParcel order. Any change to that order must be made here and in the Parcel
             * constructor as well.
             */
            public void readFromParcel(Parcel source) {
                // readValue returns a boxed Long or null depending on the stored type tag. The
                // cast fails with ClassCastException if this position holds a value of another
                // type.
                this.id = (Long) source.readValue(Long.class.getClassLoader());
                this.evaluationId = (Long) source.readValue(Long.class.getClassLoader());
                this.questionId = source.readString();
                this.questionType = (Integer) source.readValue(Integer.class.getClassLoader());
                this.number = (Integer) source.readValue(Integer.class.getClassLoader());
                // score, speed, fluency and integrity are read in the same sequence in which they
                // were written. Their equal types mean a misordering here would not throw, and
                // would silently swap the values instead.
                this.score = (Double) source.readValue(Double.class.getClassLoader());
                this.speed = (Double) source.readValue(Double.class.getClassLoader());
                this.fluency = (Double) source.readValue(Double.class.getClassLoader());
                this.integrity = (Double) source.readValue(Double.class.getClassLoader());
                this.answerPath = source.readString();
                this.analysisState = (Integer) source.readValue(Integer.class.getClassLoader());
                this.tryNumber = (Integer) source.readValue(Integer.class.getClassLoader());
                this.createTime = source.readString();
                this.updateTime = source.readString();
                this.analysisDetail = source.readString();
            }

            /**
             * Called only through CREATOR. It performs the same fifteen reads in the same order as
             * readFromParcel.
             */
            protected EvaluationEntity(Parcel in) {
                this.id = (Long) in.readValue(Long.class.getClassLoader());
                this.evaluationId = (Long) in.readValue(Long.class.getClassLoader());
                this.questionId = in.readString();
                this.questionType = (Integer) in.readValue(Integer.class.getClassLoader());
                this.number = (Integer) in.readValue(Integer.class.getClassLoader());
                this.score = (Double) in.readValue(Double.class.getClassLoader());
                this.speed = (Double) in.readValue(Double.class.getClassLoader());
                this.fluency = (Double) in.readValue(Double.class.getClassLoader());
                this.integrity = (Double) in.readValue(Double.class.getClassLoader());
                this.answerPath = in.readString();
                this.analysisState = (Integer) in.readValue(Integer.class.getClassLoader());
                this.tryNumber = (Integer) in.readValue(Integer.class.getClassLoader());
                this.createTime = in.readString();
                this.updateTime = in.readString();
                this.analysisDetail = in.readString();
            }

            /**
             * Looked up by reflection under the exact name CREATOR when DataEntity calls
             * readParcelable on a parceled EvaluationEntity.
             */
            public static final Creator<EvaluationEntity> CREATOR = new Creator<EvaluationEntity>() {
                @Override
                public EvaluationEntity createFromParcel(Parcel source) {
                    return new EvaluationEntity(source);
                }

                @Override
                public EvaluationEntity[] newArray(int size) {
                    // Returns an array of nulls of the requested size for typed-array reads.
                    return new EvaluationEntity[size];
                }
            };
        }

        /**
         * Returns 0 because neither this record nor its nested entities write file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 32 fields in the order they are declared. The Parcel constructor and
         * readFromParcel must read them in this same order, or values are assigned to the wrong
         * fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // String fields use writeString, which stores null as a marker, so readString returns
            // null for a field that was never set.
            dest.writeString(this.qstId);
            dest.writeString(this.qstSubjectId);
            dest.writeString(this.qstTypeId);
            dest.writeString(this.qstTypeName);
            dest.writeValue(this.qstTypeSort);
            // The Boolean goes through writeValue as a type tag plus its value; a null flag comes
            // back as null, not false.
            dest.writeValue(this.qstTypeAutoJudge);
            dest.writeString(this.qstDfcId);
            dest.writeString(this.qstGtId);
            dest.writeValue(this.qstHandoutsCount);
            dest.writeString(this.qstCreateTime);
            dest.writeValue(this.qstStatus);
            dest.writeValue(this.qstIsParent);
            dest.writeValue(this.qstIsShare);
            dest.writeValue(this.qstIsDelete);
            dest.writeString(this.qstFileUrl);
            dest.writeString(this.qstKeyFileUrl);
            dest.writeString(this.qstCreatorId);
            dest.writeString(this.qstLatexQstcId);
            dest.writeString(this.qstHtmlQstcId);
            dest.writeString(this.qstSourceCode);
            dest.writeString(this.qstRemark1);
            dest.writeString(this.qstAttachUrl);
            dest.writeValue(this.qstSetofQuestion);
            dest.writeValue(this.qstIsQp);
            // writeParcelable writes the nested object's class name, followed by whatever that
            // object's writeToParcel produces, or a null marker. The flags received by this method
            // are passed on unchanged. Because the nested data sits inline here, a read/write
            // mismatch inside QuestionContentEntity shifts every DataEntity field after it.
            dest.writeParcelable(this.questionContent, flags);
            // Same mechanism as the line above. EvaluationEntity's fifteen values follow the
            // content entity's data in the stream.
            dest.writeParcelable(this.evaluationEntity, flags);
            dest.writeValue(this.qstIsJoin);
            dest.writeValue(this.answerTime);
            dest.writeValue(this.qstTypeSubId);
            dest.writeValue(this.qstNum);
            dest.writeValue(this.qstindex);
            dest.writeValue(this.pingcezhong);
        }

        /**
         * Refills this existing record from the current Parcel position using the writeToParcel
         * order. It replaces the nested entities with new instances built through their CREATOR
         * fields.
         */
        public void readFromParcel(Parcel source) {
            this.qstId = source.readString();
            this.qstSubjectId = source.readString();
            this.qstTypeId = source.readString();
            this.qstTypeName = source.readString();
            this.qstTypeSort = (Integer) source.readValue(Integer.class.getClassLoader());
            this.qstTypeAutoJudge = (Boolean) source.readValue(Boolean.class.getClassLoader());
            this.qstDfcId = source.readString();
            this.qstGtId = source.readString();
            this.qstHandoutsCount = (Integer) source.readValue(Integer.class.getClassLoader());
            this.qstCreateTime = source.readString();
            this.qstStatus = (Integer) source.readValue(Integer.class.getClassLoader());
            this.qstIsParent = (Integer) source.readValue(Integer.class.getClassLoader());
            this.qstIsShare = (Integer) source.readValue(Integer.class.getClassLoader());
            this.qstIsDelete = (Integer) source.readValue(Integer.class.getClassLoader());
            this.qstFileUrl = source.readString();
            this.qstKeyFileUrl = source.readString();
            this.qstCreatorId = source.readString();
            this.qstLatexQstcId = source.readString();
            this.qstHtmlQstcId = source.readString();
            this.qstSourceCode = source.readString();
            this.qstRemark1 = source.readString();
            this.qstAttachUrl = source.readString();
            this.qstSetofQuestion = (Integer) source.readValue(Integer.class.getClassLoader());
            this.qstIsQp = (Integer) source.readValue(Integer.class.getClassLoader());
            // readParcelable reads the stored class name and then uses this class loader to
            // resolve that name and find its CREATOR. It returns null when a null marker was
            // written, and the cast then yields null.
            this.questionContent = (QuestionContentEntity) source.readParcelable(QuestionContentEntity.class.getClassLoader());
            this.evaluationEntity = (EvaluationEntity) source.readParcelable(EvaluationEntity.class.getClassLoader());
            // Reads the first value after the nested entities. It lines up only if both nested
            // classes consumed exactly what they wrote.
            this.qstIsJoin = (Boolean) source.readValue(Boolean.class.getClassLoader());
            this.answerTime = (Integer) source.readValue(Integer.class.getClassLoader());
            this.qstTypeSubId = (Integer) source.readValue(Integer.class.getClassLoader());
            this.qstNum = (Integer) source.readValue(Integer.class.getClassLoader());
            this.qstindex = (Integer) source.readValue(Integer.class.getClassLoader());
            this.pingcezhong = (Integer) source.readValue(Integer.class.getClassLoader());
        }

        /**
         * Used by CREATOR to build a fresh record. It performs the same 32 reads in the same order
         * as readFromParcel, so a new field needs a write in writeToParcel and a matching read in
         * both places.
         */
        protected DataEntity(Parcel in) {
            this.qstId = in.readString();
            this.qstSubjectId = in.readString();
            this.qstTypeId = in.readString();
            this.qstTypeName = in.readString();
            this.qstTypeSort = (Integer) in.readValue(Integer.class.getClassLoader());
            this.qstTypeAutoJudge = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.qstDfcId = in.readString();
            this.qstGtId = in.readString();
            this.qstHandoutsCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.qstCreateTime = in.readString();
            this.qstStatus = (Integer) in.readValue(Integer.class.getClassLoader());
            this.qstIsParent = (Integer) in.readValue(Integer.class.getClassLoader());
            this.qstIsShare = (Integer) in.readValue(Integer.class.getClassLoader());
            this.qstIsDelete = (Integer) in.readValue(Integer.class.getClassLoader());
            this.qstFileUrl = in.readString();
            this.qstKeyFileUrl = in.readString();
            this.qstCreatorId = in.readString();
            this.qstLatexQstcId = in.readString();
            this.qstHtmlQstcId = in.readString();
            this.qstSourceCode = in.readString();
            this.qstRemark1 = in.readString();
            this.qstAttachUrl = in.readString();
            this.qstSetofQuestion = (Integer) in.readValue(Integer.class.getClassLoader());
            this.qstIsQp = (Integer) in.readValue(Integer.class.getClassLoader());
            // Rebuilds the nested content entity from the data embedded at this position; its
            // Object-typed fields come back null.
            this.questionContent = (QuestionContentEntity) in.readParcelable(QuestionContentEntity.class.getClassLoader());
            this.evaluationEntity = (EvaluationEntity) in.readParcelable(EvaluationEntity.class.getClassLoader());
            this.qstIsJoin = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.answerTime = (Integer) in.readValue(Integer.class.getClassLoader());
            this.qstTypeSubId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.qstNum = (Integer) in.readValue(Integer.class.getClassLoader());
            this.qstindex = (Integer) in.readValue(Integer.class.getClassLoader());
            this.pingcezhong = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        /**
         * Must remain a public static final field named CREATOR, because Android locates it by
         * that name to rebuild DataEntity objects from a Parcel.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                // Returns an array of nulls of the given size, for Parcel code that reads typed
                // arrays or lists of records.
                return new DataEntity[size];
            }
        };
    }
}
