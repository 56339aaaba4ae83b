/*
 * Bean for one answer record in an evaluation, with private fields and getters and setters that
 * store and return values unchanged. evaluationId, number and questionType are boxed Long and
 * Integer objects, so they start as null rather than 0.
 */
package com.qualevia.mobile.models;

/**
 * 口语评测明细
 */
public class VoiceEvaluationDetail {
    private String answer;
    private String answerPath;
    /**
     * If this is read into a long while still unset, unboxing the null throws
     * NullPointerException.
     */
    private Long evaluationId;
    private Integer number;
    private String questionId;
    private Integer questionType;

    public String getAnswer() {
        return answer;
    }

    public String getAnswerPath() {
        return answerPath;
    }

    public Long getEvaluationId() {
        return evaluationId;
    }

    public Integer getNumber() {
        return number;
    }

    public String getQuestionId() {
        return questionId;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerPath(String answerPath) {
        this.answerPath = answerPath;
    }

    public void setEvaluationId(Long evaluationId) {
        this.evaluationId = evaluationId;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }
}
