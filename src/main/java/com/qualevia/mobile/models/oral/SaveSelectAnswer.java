/*
 * Holds a response envelope whose data is a single DataEntity record rather than a list, alongside
 * the same code, extra, message and success fields. Setters store their arguments unchanged and
 * getters return them, with every field null on a new instance. The record mixes Long ids, Integer
 * counts and sort values, a Double score and String answers and times.
 */
package com.qualevia.mobile.models.oral;

public class SaveSelectAnswer {

    private Object code;
    /**
     * A single record, not a list; it is null until set, so getData().getId() throws
     * NullPointerException on an envelope whose data was never filled.
     */
    private DataEntity data;
    private Object extra;
    private String message;
    private Boolean success;

    public static class DataEntity {

        private Integer answerNumber;
        /**
         * A Double wrapper: reading it into a primitive double unboxes it and throws
         * NullPointerException when it was never set.
         */
        private Double answerScore;
        private String answerTime;
        /**
         * evaluationId, evaluationQuestionId and id are Long, wider than the Integer fields, so
         * they can hold values above Integer.MAX_VALUE; casting them to int would silently drop
         * the high bits.
         */
        private Long evaluationId;
        private Long evaluationQuestionId;
        private Long id;
        private String listenAnswer;
        private Integer listenRight;
        /**
         * questionId is a String while the other ids are Long, so comparing it with them needs an
         * explicit conversion.
         */
        private String questionId;
        private Integer questionSort;
        private Integer questionsType;

        public Integer getAnswerNumber() {
            return answerNumber;
        }

        public Double getAnswerScore() {
            return answerScore;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public Long getEvaluationId() {
            return evaluationId;
        }

        public Long getEvaluationQuestionId() {
            return evaluationQuestionId;
        }

        public Long getId() {
            return id;
        }

        public String getListenAnswer() {
            return listenAnswer;
        }

        public Integer getListenRight() {
            return listenRight;
        }

        public String getQuestionId() {
            return questionId;
        }

        public Integer getQuestionSort() {
            return questionSort;
        }

        public Integer getQuestionsType() {
            return questionsType;
        }

        public void setAnswerNumber(Integer answerNumber) {
            this.answerNumber = answerNumber;
        }

        public void setAnswerScore(Double answerScore) {
            this.answerScore = answerScore;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public void setEvaluationId(Long evaluationId) {
            this.evaluationId = evaluationId;
        }

        public void setEvaluationQuestionId(Long evaluationQuestionId) {
            this.evaluationQuestionId = evaluationQuestionId;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setListenAnswer(String listenAnswer) {
            this.listenAnswer = listenAnswer;
        }

        public void setListenRight(Integer listenRight) {
            this.listenRight = listenRight;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setQuestionSort(Integer questionSort) {
            this.questionSort = questionSort;
        }

        public void setQuestionsType(Integer questionsType) {
            this.questionsType = questionsType;
        }
    }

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
}
