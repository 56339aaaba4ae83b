/*
 * Mutable holder pairing question and sub-question ids and sequence numbers with a student's
 * answer in three shapes: a single string, a list of strings and a list of string arrays. Every
 * method only sets or returns one private field, so the three answer forms are independent and
 * nothing keeps them in step.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class QuestionsCommit {

    /**
     * Primitive int fields such as answerVersion, id and questionId read 0 until set, so an unset
     * id cannot be told from an explicit 0.
     */
    private int answerVersion;
    private String createId;
    private String createTime;
    private int id;
    private int isImg;
    /**
     * isRight and isSetofQuestion are primitive booleans defaulting to false; their getters are
     * named isIsRight and isIsSetofQuestion.
     */
    private boolean isRight;
    private boolean isSetofQuestion;
    private int questionId;
    private int questionSeq;
    private String questionType;
    private String questionUnionId;
    /**
     * studentAnswer, studentAnswers and studentAnswerArray are separate fields; setting one does
     * not fill or clear the others.
     */
    private String studentAnswer;
    private List<String[]> studentAnswerArray;
    private List<String> studentAnswers;
    /**
     * Boxed Long, so it is null until set, and unboxing it, as in long id = getStudentId(), throws
     * NullPointerException in that case.
     */
    private Long studentId;
    private int subQuestionId;
    private int subQuestionSeq;
    private String subQuestionType;
    /**
     * Also a boxed Long, with the same null-until-set behaviour as studentId.
     */
    private Long taskId;
    private String updateId;
    private String updateTime;

    public void setAnswerVersion(int answerVersion) {
        this.answerVersion = answerVersion;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsImg(int isImg) {
        this.isImg = isImg;
    }

    public void setIsRight(boolean isRight) {
        this.isRight = isRight;
    }

    public void setIsSetofQuestion(boolean isSetofQuestion) {
        this.isSetofQuestion = isSetofQuestion;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionSeq(int questionSeq) {
        this.questionSeq = questionSeq;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setQuestionUnionId(String questionUnionId) {
        this.questionUnionId = questionUnionId;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    /**
     * Stores the caller's list; the String arrays inside are shared too, so editing an array later
     * changes what getStudentAnswerArray returns.
     */
    public void setStudentAnswerArray(List<String[]> studentAnswerArray) {
        this.studentAnswerArray = studentAnswerArray;
    }

    public void setStudentAnswers(List<String> studentAnswers) {
        this.studentAnswers = studentAnswers;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public void setSubQuestionId(int subQuestionId) {
        this.subQuestionId = subQuestionId;
    }

    public void setSubQuestionSeq(int subQuestionSeq) {
        this.subQuestionSeq = subQuestionSeq;
    }

    public void setSubQuestionType(String subQuestionType) {
        this.subQuestionType = subQuestionType;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getAnswerVersion() {
        return answerVersion;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getIsImg() {
        return isImg;
    }

    public boolean isIsRight() {
        return isRight;
    }

    public boolean isIsSetofQuestion() {
        return isSetofQuestion;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getQuestionSeq() {
        return questionSeq;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionUnionId() {
        return questionUnionId;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public List<String[]> getStudentAnswerArray() {
        return studentAnswerArray;
    }

    public List<String> getStudentAnswers() {
        return studentAnswers;
    }

    /**
     * May return null; check for null before unboxing, and compare two values with equals rather
     * than ==.
     */
    public Long getStudentId() {
        return studentId;
    }

    public int getSubQuestionId() {
        return subQuestionId;
    }

    public int getSubQuestionSeq() {
        return subQuestionSeq;
    }

    public String getSubQuestionType() {
        return subQuestionType;
    }

    public Long getTaskId() {
        return taskId;
    }

    public String getUpdateId() {
        return updateId;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
