/*
 * Carries one progress update for a task item: task, student and item ids, item type, play and
 * total time, and beginEndState. Every field is boxed and starts null, and the class has only
 * plain getters and setters, so setter order does not matter and nothing is checked.
 */
package com.qualevia.mobile.models;

public class LearningUpdateModels {

    /**
     * The boxed Long ids take the primitive long ids of
     * LearningDetailsModels.DataEntity.StudentTaskItemsEntity by autoboxing, but reading an unset
     * one into a long throws NullPointerException.
     */
    private Long id;
    private Long taskId;
    private Long studentId;
    private Long taskItemId;
    private Integer taskItemType;
    private Integer playTime;
    private Integer totalTime;
    private Integer beginEndState;

    public Integer getBeginEndState() {
        return beginEndState;
    }

    public Long getId() {
        return id;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public Long getStudentId() {
        return studentId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public Long getTaskItemId() {
        return taskItemId;
    }

    public Integer getTaskItemType() {
        return taskItemType;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setBeginEndState(Integer beginEndState) {
        this.beginEndState = beginEndState;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setTaskItemId(Long taskItemId) {
        this.taskItemId = taskItemId;
    }

    public void setTaskItemType(Integer taskItemType) {
        this.taskItemType = taskItemType;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }
}
