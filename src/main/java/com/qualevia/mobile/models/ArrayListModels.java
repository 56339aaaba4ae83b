/*
 * Mutable bean pairing a name, two int codes and a boxed section id with a list of
 * LearningDetailsModels.DataEntity.StudentTaskItemsEntity items, each read and written through a
 * plain getter and setter.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class ArrayListModels {
    private String name;
    private int type;
    private int taskType;
    /**
     * Boxed Long, so it may be null and unboxing it then throws NullPointerException.
     */
    private Long packageSectionId;
    /**
     * Null until set; stored and returned by reference, never copied.
     */
    private List<LearningDetailsModels.DataEntity.StudentTaskItemsEntity> data;

    //getter

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getTaskType() {
        return taskType;
    }

    public Long getPackageSectionId() {
        return packageSectionId;
    }

    public List<LearningDetailsModels.DataEntity.StudentTaskItemsEntity> getData() {
        return data;
    }

    //setter
    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setPackageSectionId(Long packageSectionId) {
        this.packageSectionId = packageSectionId;
    }

    public void setData(List<LearningDetailsModels.DataEntity.StudentTaskItemsEntity> data) {
        this.data = data;
    }
}
