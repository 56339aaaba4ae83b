/*
 * Mutable beans nest four levels deep: an outer envelope with code, message, a success flag and an
 * untyped extra wraps a DataEntity of scores, answer text, ids and voice metrics. DataEntity holds
 * a list of VoiceListenEvaluationAnswerListBean entries and a VoiceAnalysisDetailBean whose words
 * list holds WordsBean items, inside which PhonemesBean is declared. Every class only stores and
 * returns values; no method computes, validates or copies anything, and lists are kept and
 * returned by reference.
 */
package com.qualevia.mobile.models;

import java.util.List;

/**
 * Each of the five fields starts null until its setter runs, and nothing here checks that success
 * and data agree.
 */
public class AnswerRecord {

    /**
     * Declared as Object, so callers must test its runtime type before casting; a String and a
     * number with the same digits are not equal.
     */
    private Object code;
    /**
     * Null when never set; every answer value is reached through it, so a null check comes first.
     */
    private DataEntity data;
    /**
     * Untyped like code; no method here reads it.
     */
    private Object extra;
    private String message;
    /**
     * Boxed Boolean, so it has three states: true, false, and null when never set.
     */
    private Boolean success;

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

    /**
     * Returns the boxed value; using it directly in an if statement unboxes it and throws
     * NullPointerException when it was never set.
     */
    public Boolean getSuccess() {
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

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Every getter returns the stored field as is; the two collections it reaches are stored by
     * reference, not copied.
     */
    public static class DataEntity {

        /**
         * Primitive int, so an unset count reads 0 and cannot be told apart from a real 0.
         */
        private int answerNumber;
        /**
         * This and the four voice doubles below default to 0.0; no range is enforced, so negative
         * values or NaN are kept as given.
         */
        private double answerScore;
        /**
         * Stored as text with no parsing, so its format is whatever the setter received.
         */
        private String answerTime;
        /**
         * Held as one String; nothing here splits or parses it.
         */
        private String answers;
        /**
         * Primitive long, unlike the boxed Long ids in AddRecord and CommentList, so it reads 0
         * rather than null when absent.
         */
        private long evaluationId;
        private long evaluationQuestionId;
        private String listenAnswer;
        /**
         * An int rather than a boolean; the class gives its values no meaning and accepts any int.
         */
        private int listenRight;
        /**
         * A String while the two evaluation ids are long, so comparing them needs a conversion.
         */
        private String questionId;
        private int questionSort;
        private int questionsType;
        private String voiceAnswerPath;
        private double voiceFluency;
        private double voiceIntegrity;
        private double voiceScore;
        private double voiceSpeed;
        /**
         * Null until set; each entry has the same id, scoring and listen fields as this class but
         * none of its voice fields.
         */
        private List<VoiceListenEvaluationAnswerListBean> voiceListenEvaluationAnswerList;
        /**
         * Text form kept beside voiceAnalysisDetailBean; the two are separate fields, so setting
         * one leaves the other unchanged.
         */
        private String voiceAnalysisDetail;
        private long id;
        private VoiceAnalysisDetailBean voiceAnalysisDetailBean;
        /**
         * The field is named isChild, but the accessors are isChild() and setChild(), so
         * bean-style tools see a property called child.
         */
        private boolean isChild;
        /**
         * Plain int with no bounds, defaulting to 0.
         */
        private int position;

        public int getAnswerNumber() {
            return answerNumber;
        }

        public double getAnswerScore() {
            return answerScore;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getAnswers() {
            return answers;
        }

        public long getEvaluationId() {
            return evaluationId;
        }

        public long getEvaluationQuestionId() {
            return evaluationQuestionId;
        }

        public String getListenAnswer() {
            return listenAnswer;
        }

        public int getListenRight() {
            return listenRight;
        }

        public String getQuestionId() {
            return questionId;
        }

        public int getQuestionSort() {
            return questionSort;
        }

        public int getQuestionsType() {
            return questionsType;
        }

        public String getVoiceAnswerPath() {
            return voiceAnswerPath;
        }

        public double getVoiceFluency() {
            return voiceFluency;
        }

        public double getVoiceIntegrity() {
            return voiceIntegrity;
        }

        public double getVoiceScore() {
            return voiceScore;
        }

        public double getVoiceSpeed() {
            return voiceSpeed;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this object
         * too.
         */
        public List<VoiceListenEvaluationAnswerListBean> getVoiceListenEvaluationAnswerList() {
            return voiceListenEvaluationAnswerList;
        }

        /**
         * Accepts any int, including negatives.
         */
        public void setAnswerNumber(int answerNumber) {
            this.answerNumber = answerNumber;
        }

        public void setAnswerScore(double answerScore) {
            this.answerScore = answerScore;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public void setAnswers(String answers) {
            this.answers = answers;
        }

        public void setEvaluationId(long evaluationId) {
            this.evaluationId = evaluationId;
        }

        public void setEvaluationQuestionId(long evaluationQuestionId) {
            this.evaluationQuestionId = evaluationQuestionId;
        }

        public void setListenAnswer(String listenAnswer) {
            this.listenAnswer = listenAnswer;
        }

        public void setListenRight(int listenRight) {
            this.listenRight = listenRight;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setQuestionSort(int questionSort) {
            this.questionSort = questionSort;
        }

        public void setQuestionsType(int questionsType) {
            this.questionsType = questionsType;
        }

        public void setVoiceAnswerPath(String voiceAnswerPath) {
            this.voiceAnswerPath = voiceAnswerPath;
        }

        public void setVoiceFluency(double voiceFluency) {
            this.voiceFluency = voiceFluency;
        }

        public void setVoiceIntegrity(double voiceIntegrity) {
            this.voiceIntegrity = voiceIntegrity;
        }

        public void setVoiceScore(double voiceScore) {
            this.voiceScore = voiceScore;
        }

        public void setVoiceSpeed(double voiceSpeed) {
            this.voiceSpeed = voiceSpeed;
        }

        /**
         * Keeps the caller's list reference; later changes to that list show through this object.
         */
        public void setVoiceListenEvaluationAnswerList(List<VoiceListenEvaluationAnswerListBean> voiceListenEvaluationAnswerList) {
            this.voiceListenEvaluationAnswerList = voiceListenEvaluationAnswerList;
        }

        /**
         * The entry's own id, separate from evaluationId and evaluationQuestionId; all three are
         * primitive longs.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * Returns the text form, which is null when never set even if the bean form is present.
         */
        public String getVoiceAnalysisDetail() {
            return voiceAnalysisDetail;
        }

        public void setVoiceAnalysisDetail(String voiceAnalysisDetail) {
            this.voiceAnalysisDetail = voiceAnalysisDetail;
        }

        /**
         * Null unless set through the setter; this class never builds it from the
         * voiceAnalysisDetail string.
         */
        public VoiceAnalysisDetailBean getVoiceAnalysisDetailBean() {
            return voiceAnalysisDetailBean;
        }

        public void setVoiceAnalysisDetailBean(VoiceAnalysisDetailBean voiceAnalysisDetailBean) {
            this.voiceAnalysisDetailBean = voiceAnalysisDetailBean;
        }

        public boolean isChild() {
            return isChild;
        }

        public void setChild(boolean child) {
            // Writes the isChild field; the parameter name differs from the field, so no this.
            // prefix is needed.
            isChild = child;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Holds an overall score and component doubles, a start and end pair, three identifying
         * strings and a per-word list.
         */
        public static class VoiceAnalysisDetailBean {

            private double emotion;
            /**
             * start and end are doubles with no check that start is not after end.
             */
            private double end;
            /**
             * A String, so a numeric-looking code must be parsed by the reader; null when never
             * set.
             */
            private String errorCode;
            private double fluency;
            private double integrity;
            private double overall;
            private double pronunciation;
            private String refText;
            private String requestId;
            private String service;
            private double speed;
            private double start;
            /**
             * Null until set; holds WordsBean entries in the order they were given.
             */
            private List<WordsBean> words;

            public double getEmotion() {
                return emotion;
            }

            public double getEnd() {
                return end;
            }

            public String getErrorCode() {
                return errorCode;
            }

            public double getFluency() {
                return fluency;
            }

            public double getIntegrity() {
                return integrity;
            }

            /**
             * Returns 0.0 when never set, the same as a real zero score.
             */
            public double getOverall() {
                return overall;
            }

            public double getPronunciation() {
                return pronunciation;
            }

            public String getRefText() {
                return refText;
            }

            public String getRequestId() {
                return requestId;
            }

            public String getService() {
                return service;
            }

            public double getSpeed() {
                return speed;
            }

            public double getStart() {
                return start;
            }

            /**
             * Returns the stored list by reference, like the other list getters here.
             */
            public List<WordsBean> getWords() {
                return words;
            }

            public void setEmotion(double emotion) {
                this.emotion = emotion;
            }

            public void setEnd(double end) {
                this.end = end;
            }

            public void setErrorCode(String errorCode) {
                this.errorCode = errorCode;
            }

            public void setFluency(double fluency) {
                this.fluency = fluency;
            }

            public void setIntegrity(double integrity) {
                this.integrity = integrity;
            }

            public void setOverall(double overall) {
                this.overall = overall;
            }

            public void setPronunciation(double pronunciation) {
                this.pronunciation = pronunciation;
            }

            public void setRefText(String refText) {
                this.refText = refText;
            }

            public void setRequestId(String requestId) {
                this.requestId = requestId;
            }

            public void setService(String service) {
                this.service = service;
            }

            public void setSpeed(double speed) {
                this.speed = speed;
            }

            public void setStart(double start) {
                this.start = start;
            }

            public void setWords(List<WordsBean> words) {
                this.words = words;
            }

            /**
             * One word with its start, end and pronunciation score, all three defaulting to 0.0.
             */
            public static class WordsBean {

                private double end;
                private double pronunciation;
                private double start;
                private String word;

                public double getEnd() {
                    return end;
                }

                public double getPronunciation() {
                    return pronunciation;
                }

                public double getStart() {
                    return start;
                }

                public String getWord() {
                    return word;
                }

                public void setEnd(double end) {
                    this.end = end;
                }

                public void setPronunciation(double pronunciation) {
                    this.pronunciation = pronunciation;
                }

                public void setStart(double start) {
                    this.start = start;
                }

                public void setWord(String word) {
                    this.word = word;
                }

                /**
                 * Static, so instances need no enclosing WordsBean; each holds two strings, four
                 * doubles and three booleans.
                 */
                public static class PhonemesBean {

                    private String calibration;
                    private double end;
                    /**
                     * Primitive booleans default to false, so an unset flag reads the same as an
                     * explicit false.
                     */
                    private boolean judge;
                    private String phoneme;
                    private double prominence;
                    private double pronunciation;
                    private double start;
                    /**
                     * The underscored names carry into isStress_detect and setStress_detect, so
                     * the bean property keeps the underscore.
                     */
                    private boolean stress_detect;
                    private boolean stress_ref;

                    public String getCalibration() {
                        return calibration;
                    }

                    public double getEnd() {
                        return end;
                    }

                    public String getPhoneme() {
                        return phoneme;
                    }

                    public double getProminence() {
                        return prominence;
                    }

                    public double getPronunciation() {
                        return pronunciation;
                    }

                    public double getStart() {
                        return start;
                    }

                    public boolean isJudge() {
                        return judge;
                    }

                    public boolean isStress_detect() {
                        return stress_detect;
                    }

                    public boolean isStress_ref() {
                        return stress_ref;
                    }

                    public void setCalibration(String calibration) {
                        this.calibration = calibration;
                    }

                    public void setEnd(double end) {
                        this.end = end;
                    }

                    public void setJudge(boolean judge) {
                        this.judge = judge;
                    }

                    public void setPhoneme(String phoneme) {
                        this.phoneme = phoneme;
                    }

                    public void setProminence(double prominence) {
                        this.prominence = prominence;
                    }

                    public void setPronunciation(double pronunciation) {
                        this.pronunciation = pronunciation;
                    }

                    public void setStart(double start) {
                        this.start = start;
                    }

                    public void setStress_detect(boolean stress_detect) {
                        this.stress_detect = stress_detect;
                    }

                    public void setStress_ref(boolean stress_ref) {
                        this.stress_ref = stress_ref;
                    }
                }
            }
        }

        /**
         * Has eleven of DataEntity's fields with the same names and types, leaving out answers and
         * all voice fields; each entry is independent of its parent DataEntity.
         */
        public static class VoiceListenEvaluationAnswerListBean {

            private int answerNumber;
            private double answerScore;
            private String answerTime;
            private long evaluationId;
            private long evaluationQuestionId;
            /**
             * Defaults to 0, like DataEntity's own id.
             */
            private long id;
            private String listenAnswer;
            private int listenRight;
            private String questionId;
            private int questionSort;
            private int questionsType;

            public int getAnswerNumber() {
                return answerNumber;
            }

            public double getAnswerScore() {
                return answerScore;
            }

            public String getAnswerTime() {
                return answerTime;
            }

            public long getEvaluationId() {
                return evaluationId;
            }

            public long getEvaluationQuestionId() {
                return evaluationQuestionId;
            }

            public long getId() {
                return id;
            }

            public String getListenAnswer() {
                return listenAnswer;
            }

            public int getListenRight() {
                return listenRight;
            }

            public String getQuestionId() {
                return questionId;
            }

            public int getQuestionSort() {
                return questionSort;
            }

            /**
             * An int code; the class neither names nor limits its values.
             */
            public int getQuestionsType() {
                return questionsType;
            }

            public void setAnswerNumber(int answerNumber) {
                this.answerNumber = answerNumber;
            }

            public void setAnswerScore(double answerScore) {
                this.answerScore = answerScore;
            }

            public void setAnswerTime(String answerTime) {
                this.answerTime = answerTime;
            }

            public void setEvaluationId(long evaluationId) {
                this.evaluationId = evaluationId;
            }

            public void setEvaluationQuestionId(long evaluationQuestionId) {
                this.evaluationQuestionId = evaluationQuestionId;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setListenAnswer(String listenAnswer) {
                this.listenAnswer = listenAnswer;
            }

            public void setListenRight(int listenRight) {
                this.listenRight = listenRight;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public void setQuestionSort(int questionSort) {
                this.questionSort = questionSort;
            }

            public void setQuestionsType(int questionsType) {
                this.questionsType = questionsType;
            }
        }
    }
}
