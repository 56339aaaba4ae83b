/*
 * Carries the ids, text answers and voice path for one answer as six nullable fields, each set and
 * read through a plain setter and getter with no checks.
 */
package com.qualevia.mobile.models.oral;

public class ListenEvaluationAnswer {
            /**
             * answers and listenAnswer are two separate Strings, and nothing here derives one from
             * the other.
             */
            private String answers;
            /**
             * Uses Long rather than long, so both ids stay null until set, unlike the primitive
             * long ids in AnswerResult that default to 0; unboxing an unset one throws a
             * NullPointerException.
             */
            private Long evaluationId;
            private Long evaluationQuestionId;
            private String listenAnswer;
            private String questionId;
            private String voiceAnswerPath;

    public String getAnswers() {
        return answers;
    }

    public Long getEvaluationId() {
        return evaluationId;
    }

    public Long getEvaluationQuestionId() {
        return evaluationQuestionId;
    }

    public String getListenAnswer() {
        return listenAnswer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getVoiceAnswerPath() {
        return voiceAnswerPath;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setEvaluationId(Long evaluationId) {
        this.evaluationId = evaluationId;
    }

    public void setEvaluationQuestionId(Long evaluationQuestionId) {
        this.evaluationQuestionId = evaluationQuestionId;
    }

    public void setListenAnswer(String listenAnswer) {
        this.listenAnswer = listenAnswer;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setVoiceAnswerPath(String voiceAnswerPath) {
        this.voiceAnswerPath = voiceAnswerPath;
    }
}
