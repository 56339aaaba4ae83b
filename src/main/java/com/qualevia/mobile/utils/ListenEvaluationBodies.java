package com.qualevia.mobile.utils;

import com.google.gson.Gson;
import com.qualevia.mobile.models.oral.ListenEvaluationAnswer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON bodies of the listening-evaluation answer saves: one {@link ListenEvaluationAnswer} with the
 * evaluation id, the question ids and the one answer field that the question type fills.
 */
public class ListenEvaluationBodies {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    /** Gap filling: the answers joined with commas. */
    public static RequestBody buildAnswersBody(Long evaluationId, String answers, String questionId, long evaluationQuestionId) {
        ListenEvaluationAnswer answer = base(evaluationId, questionId, evaluationQuestionId);
        answer.setAnswers(answers);
        return toBody(answer);
    }

    /** Choice: the chosen option. */
    public static RequestBody buildListenAnswerBody(Long evaluationId, String option, String questionId, long evaluationQuestionId) {
        ListenEvaluationAnswer answer = base(evaluationId, questionId, evaluationQuestionId);
        answer.setListenAnswer(option);
        return toBody(answer);
    }

    /** Reading aloud: the path of the uploaded recording. */
    public static RequestBody buildAnswerBody(Long evaluationId, String voicePath, String questionId, long evaluationQuestionId) {
        return buildVoiceAnswerBody(evaluationId, voicePath, questionId, evaluationQuestionId);
    }

    /** Spoken reply: the path of the uploaded recording. */
    public static RequestBody buildVoiceAnswerBody(Long evaluationId, String voicePath, String questionId, long evaluationQuestionId) {
        ListenEvaluationAnswer answer = base(evaluationId, questionId, evaluationQuestionId);
        answer.setVoiceAnswerPath(voicePath);
        return toBody(answer);
    }

    private static ListenEvaluationAnswer base(Long evaluationId, String questionId, long evaluationQuestionId) {
        ListenEvaluationAnswer answer = new ListenEvaluationAnswer();
        answer.setEvaluationId(evaluationId);
        answer.setQuestionId(questionId);
        answer.setEvaluationQuestionId(evaluationQuestionId);
        return answer;
    }

    private static RequestBody toBody(ListenEvaluationAnswer answer) {
        return RequestBody.create(JSON, GSON.toJson(answer));
    }
}
