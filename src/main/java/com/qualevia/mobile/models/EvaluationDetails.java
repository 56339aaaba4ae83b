/*
 * Wraps a list of evaluation entries in the same envelope fields used by the other response models
 * (code, message, success, extra). Here data holds the list directly instead of a paged
 * DataEntity, and its element type is SelectQuestion.DataEntity.EvaluationEntity.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class EvaluationDetails {

    private Object code;
    private Object extra;
    private String message;
    private Boolean success;
    /**
     * A bare list with no paging numbers; null when never set.
     */
    private List<SelectQuestion.DataEntity.EvaluationEntity> data;

    public Object getCode() {
        return code;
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

    public List<SelectQuestion.DataEntity.EvaluationEntity> getData() {
        return data;
    }

    public void setCode(Object code) {
        this.code = code;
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

    public void setData(List<SelectQuestion.DataEntity.EvaluationEntity> data) {
        this.data = data;
    }

}
