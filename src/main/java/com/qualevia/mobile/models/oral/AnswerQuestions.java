/*
 * Holds an oral-practice evaluation and lets its questions travel between Android components as
 * Parcelables. The tree runs from data to evaluation to a list of QuestionListBean. Each question
 * holds two QuestionContentBean texts, its own answer list and its child questions, and each child
 * holds its own text and a separate, smaller answer type. Answers are built on the device with the
 * public no-arg constructors and setters and attached with setAnswerList. Every Parcelable writes
 * its fields in writeToParcel and reads them back in its Parcel constructor in the same order, so
 * the two must change together.
 */
package com.qualevia.mobile.models.oral;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An oral-practice evaluation with its questions, as returned by getQuestionsByKnowledgeId.
 */
public class AnswerQuestions {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Nothing here guarantees that evaluation or its question list is non-null; a caller
         * walking from data to evaluation to questionList checks each step.
         */
        private EvaluationBean evaluation;

        public EvaluationBean getEvaluation() {
            return evaluation;
        }

        public static class EvaluationBean {
            /**
             * No parcel carries this id: only QuestionListBean and the types inside it implement
             * Parcelable, so passing a question on its own leaves the evaluation id behind.
             */
            private long id;
            private List<QuestionListBean> questionList;

            public long getId() {
                return id;
            }

            public List<QuestionListBean> getQuestionList() {
                return questionList;
            }

            /**
             * One question group. qstTypeSubId is 1 for listening choice, 2 for gap filling, 3 for reading
             * aloud and 4 for spoken replies; answerList stays null until the question has been answered.
             */
            public static class QuestionListBean implements Parcelable {
                private String qstId;
                private long evaluationQstId;
                private int qstTypeSubId;
                private String qstTypeSubName;
                private String qstAttachUrl;
                /**
                 * A double written with writeDouble and read with readDouble, so fractional scores
                 * survive a parcel round trip unchanged.
                 */
                private double score;
                private int answerTime;
                private int answerCount;
                /**
                 * Either content may be null: writeParcelable writes a null marker for it, and
                 * readParcelable turns that marker back into null.
                 */
                private QuestionContentBean questionContent;
                private QuestionContentBean questionLatexContent;
                /**
                 * This AnswerListBean is the six-field QuestionListBean.AnswerListBean. Child
                 * questions use a different three-field class of the same simple name, so the two
                 * lists are not interchangeable.
                 */
                private List<AnswerListBean> answerList;
                private List<ChildQuestionListBean> childQuestionList;

                public String getQstId() {
                    return qstId;
                }

                public long getEvaluationQstId() {
                    return evaluationQstId;
                }

                public int getQstTypeSubId() {
                    return qstTypeSubId;
                }

                public String getQstTypeSubName() {
                    return qstTypeSubName;
                }

                public String getQstAttachUrl() {
                    return qstAttachUrl;
                }

                public double getScore() {
                    return score;
                }

                public int getAnswerTime() {
                    return answerTime;
                }

                public int getAnswerCount() {
                    return answerCount;
                }

                public QuestionContentBean getQuestionContent() {
                    return questionContent;
                }

                public QuestionContentBean getQuestionLatexContent() {
                    return questionLatexContent;
                }

                public List<AnswerListBean> getAnswerList() {
                    return answerList;
                }

                /**
                 * Stores the given list reference without copying it, so later changes the caller
                 * makes to that list show up in this question and in the next parcel written from
                 * it.
                 */
                public void setAnswerList(List<AnswerListBean> answerList) {
                    this.answerList = answerList;
                }

                public List<ChildQuestionListBean> getChildQuestionList() {
                    return childQuestionList;
                }

                /**
                 * The only declared constructor, so plain Java code gets instances through
                 * CREATOR. Reads follow writeToParcel exactly: string, long, int, two strings,
                 * double, two ints, two parcelables, two typed lists. Reordering either side
                 * shifts every later field.
                 */
                protected QuestionListBean(Parcel in) {
                    qstId = in.readString();
                    evaluationQstId = in.readLong();
                    qstTypeSubId = in.readInt();
                    qstTypeSubName = in.readString();
                    qstAttachUrl = in.readString();
                    score = in.readDouble();
                    answerTime = in.readInt();
                    answerCount = in.readInt();
                    // QuestionContentBean's class loader lets readParcelable find the class whose
                    // name writeParcelable stored; the next line reuses it for the LaTeX content.
                    questionContent = in.readParcelable(QuestionContentBean.class.getClassLoader());
                    questionLatexContent = in.readParcelable(QuestionContentBean.class.getClassLoader());
                    // createTypedArrayList gives null when writeTypedList was handed null. An
                    // unanswered question therefore keeps a null answerList after the trip, while
                    // an empty list comes back empty.
                    answerList = in.createTypedArrayList(AnswerListBean.CREATOR);
                    // Uses ChildQuestionListBean.CREATOR, which in turn reads each child's own
                    // answer type.
                    childQuestionList = in.createTypedArrayList(ChildQuestionListBean.CREATOR);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes in the same order the Parcel constructor reads; put any new field at
                    // the same position in both.
                    dest.writeString(qstId);
                    dest.writeLong(evaluationQstId);
                    dest.writeInt(qstTypeSubId);
                    dest.writeString(qstTypeSubName);
                    dest.writeString(qstAttachUrl);
                    dest.writeDouble(score);
                    dest.writeInt(answerTime);
                    dest.writeInt(answerCount);
                    // flags pass through to the nested writes, so the nested beans see the same
                    // write context as this one.
                    dest.writeParcelable(questionContent, flags);
                    dest.writeParcelable(questionLatexContent, flags);
                    // writeTypedList accepts null and records it, so the reader can restore null
                    // rather than an empty list.
                    dest.writeTypedList(answerList);
                    dest.writeTypedList(childQuestionList);
                }

                @Override
                public int describeContents() {
                    // Zero says the parcel holds no file descriptors; none of these beans has a
                    // field that could hold one.
                    return 0;
                }

                /**
                 * Android finds this public static field by name when it rebuilds a question;
                 * newArray only sizes an array and leaves every slot null.
                 */
                public static final Creator<QuestionListBean> CREATOR = new Creator<QuestionListBean>() {
                    @Override
                    public QuestionListBean createFromParcel(Parcel in) {
                        return new QuestionListBean(in);
                    }

                    @Override
                    public QuestionListBean[] newArray(int size) {
                        return new QuestionListBean[size];
                    }
                };

                /**
                 * The text of a question: stem, answer, analysis and the options A to F (null when absent).
                 * Both questionContent and questionLatexContent have this shape.
                 */
                public static class QuestionContentBean implements Parcelable {
                    /**
                     * All nine fields are strings written with writeString, so a missing option
                     * stays null after a parcel round trip rather than becoming an empty string.
                     */
                    private String qstcContentTxt;
                    private String qstcAnswerTxt;
                    private String qstcAnalyticTxtOne;
                    private String qstcOptionA;
                    private String qstcOptionB;
                    private String qstcOptionC;
                    private String qstcOptionD;
                    private String qstcOptionE;
                    private String qstcOptionF;

                    public String getQstcContentTxt() {
                        return qstcContentTxt;
                    }

                    public String getQstcAnswerTxt() {
                        return qstcAnswerTxt;
                    }

                    public String getQstcAnalyticTxtOne() {
                        return qstcAnalyticTxtOne;
                    }

                    public String getQstcOptionA() {
                        return qstcOptionA;
                    }

                    public String getQstcOptionB() {
                        return qstcOptionB;
                    }

                    public String getQstcOptionC() {
                        return qstcOptionC;
                    }

                    public String getQstcOptionD() {
                        return qstcOptionD;
                    }

                    public String getQstcOptionE() {
                        return qstcOptionE;
                    }

                    public String getQstcOptionF() {
                        return qstcOptionF;
                    }

                    /**
                     * Reads content, answer, analysis, then options A to F, the same order
                     * writeToParcel writes them. Both content fields of QuestionListBean go
                     * through this one layout.
                     */
                    protected QuestionContentBean(Parcel in) {
                        qstcContentTxt = in.readString();
                        qstcAnswerTxt = in.readString();
                        qstcAnalyticTxtOne = in.readString();
                        qstcOptionA = in.readString();
                        qstcOptionB = in.readString();
                        qstcOptionC = in.readString();
                        qstcOptionD = in.readString();
                        qstcOptionE = in.readString();
                        qstcOptionF = in.readString();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Each writeString keeps null distinct from empty, matching the readString
                        // calls above.
                        dest.writeString(qstcContentTxt);
                        dest.writeString(qstcAnswerTxt);
                        dest.writeString(qstcAnalyticTxtOne);
                        dest.writeString(qstcOptionA);
                        dest.writeString(qstcOptionB);
                        dest.writeString(qstcOptionC);
                        dest.writeString(qstcOptionD);
                        dest.writeString(qstcOptionE);
                        dest.writeString(qstcOptionF);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * readParcelable loads this class by the stored name and calls this creator
                     * through it.
                     */
                    public static final Creator<QuestionContentBean> CREATOR = new Creator<QuestionContentBean>() {
                        @Override
                        public QuestionContentBean createFromParcel(Parcel in) {
                            return new QuestionContentBean(in);
                        }

                        @Override
                        public QuestionContentBean[] newArray(int size) {
                            return new QuestionContentBean[size];
                        }
                    };
                }

                /**
                 * One blank of a gap question: answerTxt is the expected answer, listenAnswer what the student
                 * entered; click is 1 once the blank has been submitted.
                 */
                public static class AnswerListBean implements Parcelable {
                    private double answerScore;
                    private String answerTxt;
                    private String listenAnswer;
                    private String voiceAnswerPath;
                    private String voiceAnalysisDetail;
                    /**
                     * An int flag rather than a boolean; isClick returns it as is, so callers
                     * compare it with 1.
                     */
                    private int click;

                    /**
                     * A public no-arg constructor, unlike QuestionListBean, lets the device create
                     * an answer and fill it through the setters. answerScore, voiceAnswerPath and
                     * voiceAnalysisDetail have no setters and stay 0.0 or null on such an
                     * instance.
                     */
                    public AnswerListBean() {
                    }

                    public double getAnswerScore() {
                        return answerScore;
                    }

                    public String getAnswerTxt() {
                        return answerTxt;
                    }

                    public void setAnswerTxt(String answerTxt) {
                        this.answerTxt = answerTxt;
                    }

                    public String getListenAnswer() {
                        return listenAnswer;
                    }

                    public void setListenAnswer(String listenAnswer) {
                        this.listenAnswer = listenAnswer;
                    }

                    public String getVoiceAnswerPath() {
                        return voiceAnswerPath;
                    }

                    public String getVoiceAnalysisDetail() {
                        return voiceAnalysisDetail;
                    }

                    public int isClick() {
                        return click;
                    }

                    public void setClick(int click) {
                        this.click = click;
                    }

                    /**
                     * Reads a double, four strings and an int, matching writeToParcel. This layout
                     * differs from the child answer type, so a parcel written by one cannot be
                     * read by the other.
                     */
                    protected AnswerListBean(Parcel in) {
                        answerScore = in.readDouble();
                        answerTxt = in.readString();
                        listenAnswer = in.readString();
                        voiceAnswerPath = in.readString();
                        voiceAnalysisDetail = in.readString();
                        click = in.readInt();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Writes a double, four strings and an int; the int is the click flag and
                        // must stay last to match the reader.
                        dest.writeDouble(answerScore);
                        dest.writeString(answerTxt);
                        dest.writeString(listenAnswer);
                        dest.writeString(voiceAnswerPath);
                        dest.writeString(voiceAnalysisDetail);
                        dest.writeInt(click);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public static final Creator<AnswerListBean> CREATOR = new Creator<AnswerListBean>() {
                        @Override
                        public AnswerListBean createFromParcel(Parcel in) {
                            return new AnswerListBean(in);
                        }

                        @Override
                        public AnswerListBean[] newArray(int size) {
                            return new AnswerListBean[size];
                        }
                    };
                }

                /**
                 * answerList stays null until the child question has been answered.
                 */
                public static class ChildQuestionListBean implements Parcelable {
                    private String qstId;
                    private long evaluationQstId;
                    /**
                     * A child keeps only the LaTeX content; there is no plain questionContent at
                     * this level.
                     */
                    private QuestionContentBean questionLatexContent;
                    /**
                     * Inside this class, AnswerListBean means the nested
                     * ChildQuestionListBean.AnswerListBean declared below, because a member class
                     * shadows the outer class of the same simple name.
                     */
                    private List<AnswerListBean> answerList;

                    public String getQstId() {
                        return qstId;
                    }

                    public long getEvaluationQstId() {
                        return evaluationQstId;
                    }

                    public QuestionContentBean getQuestionLatexContent() {
                        return questionLatexContent;
                    }

                    public List<AnswerListBean> getAnswerList() {
                        return answerList;
                    }

                    public void setAnswerList(List<AnswerListBean> answerList) {
                        this.answerList = answerList;
                    }

                    /**
                     * Reads string, long, parcelable, typed list, the order writeToParcel uses; a
                     * null answerList round-trips as null, as in the parent.
                     */
                    protected ChildQuestionListBean(Parcel in) {
                        qstId = in.readString();
                        evaluationQstId = in.readLong();
                        questionLatexContent = in.readParcelable(QuestionContentBean.class.getClassLoader());
                        // This CREATOR belongs to the nested three-field type and matches what
                        // writeTypedList stores for this list. The parent's six-field creator here
                        // would misread the stream.
                        answerList = in.createTypedArrayList(AnswerListBean.CREATOR);
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Writes string, long, parcelable, typed list. The typed list holds nested
                        // child answers, so the reader must use the nested creator.
                        dest.writeString(qstId);
                        dest.writeLong(evaluationQstId);
                        dest.writeParcelable(questionLatexContent, flags);
                        dest.writeTypedList(answerList);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public static final Creator<ChildQuestionListBean> CREATOR = new Creator<ChildQuestionListBean>() {
                        @Override
                        public ChildQuestionListBean createFromParcel(Parcel in) {
                            return new ChildQuestionListBean(in);
                        }

                        @Override
                        public ChildQuestionListBean[] newArray(int size) {
                            return new ChildQuestionListBean[size];
                        }
                    };

                    /**
                     * Child answer with a score, spoken-answer text and a voice path. Score and
                     * text have setters so the device can record them; voiceAnswerPath has none.
                     */
                    public static class AnswerListBean implements Parcelable {
                        private double answerScore;
                        private String listenAnswer;
                        private String voiceAnswerPath;

                        /**
                         * Public so an answer can be built before setAnswerList attaches it to the
                         * child.
                         */
                        public AnswerListBean() {
                        }

                        public double getAnswerScore() {
                            return answerScore;
                        }

                        public void setAnswerScore(double answerScore) {
                            this.answerScore = answerScore;
                        }

                        public String getListenAnswer() {
                            return listenAnswer;
                        }

                        public void setListenAnswer(String listenAnswer) {
                            this.listenAnswer = listenAnswer;
                        }

                        public String getVoiceAnswerPath() {
                            return voiceAnswerPath;
                        }

                        /**
                         * Reads a double then two strings, the order writeToParcel writes them.
                         */
                        protected AnswerListBean(Parcel in) {
                            answerScore = in.readDouble();
                            listenAnswer = in.readString();
                            voiceAnswerPath = in.readString();
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            // Only three fields cross the parcel; keep this method and the Parcel
                            // constructor in step when adding one.
                            dest.writeDouble(answerScore);
                            dest.writeString(listenAnswer);
                            dest.writeString(voiceAnswerPath);
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        /**
                         * A separate creator from the outer AnswerListBean.CREATOR despite the
                         * shared simple name; qualified names keep them apart outside
                         * ChildQuestionListBean.
                         */
                        public static final Creator<AnswerListBean> CREATOR = new Creator<AnswerListBean>() {
                            @Override
                            public AnswerListBean createFromParcel(Parcel in) {
                                return new AnswerListBean(in);
                            }

                            @Override
                            public AnswerListBean[] newArray(int size) {
                                return new AnswerListBean[size];
                            }
                        };
                    }
                }
            }
        }
    }
}
