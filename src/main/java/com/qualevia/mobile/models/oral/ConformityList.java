/*
 * Bundles one answer's sort position with three nullable scores and an int type, all set at
 * construction or through setters and read back unchanged.
 */
package com.qualevia.mobile.models.oral;

public class ConformityList {
    private int  questionSort;
    private Double answerScore;
    private  Double voiceFluency;
    private  Double voiceIntegrity;
    private int type;

    /**
     * Sets four of the five fields; type stays at its default 0 until setType is called. With no
     * other constructor, every instance needs all four values up front.
     */
    public ConformityList(int questionSort, Double answerScore, Double voiceFluency, Double voiceIntegrity) {
        this.questionSort = questionSort;
        this.answerScore = answerScore;
        this.voiceFluency = voiceFluency;
        this.voiceIntegrity = voiceIntegrity;
    }

    public Double getAnswerScore() {
        return answerScore;
    }

    public int getQuestionSort() {
        return questionSort;
    }

    public int getType() {
        return type;
    }

    public Double getVoiceFluency() {
        return voiceFluency;
    }

    /**
     * The Double fields can hold null, so unboxing a returned value into a double throws a
     * NullPointerException whenever null was passed in.
     */
    public Double getVoiceIntegrity() {
        return voiceIntegrity;


    }

    public void setAnswerScore(Double answerScore) {
        this.answerScore = answerScore;
    }

    public void setQuestionSort(int questionSort) {
        this.questionSort = questionSort;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVoiceFluency(Double voiceFluency) {
        this.voiceFluency = voiceFluency;
    }

    public void setVoiceIntegrity(Double voiceIntegrity) {
        this.voiceIntegrity = voiceIntegrity;
    }
}
