/*
 * Wraps one answer cell as a multi-item entity whose item type is the int passed in as fielType.
 * Each cell also carries a span size, an answer string, a sort number and an evaluation entry. The
 * constructor sets everything except dataEntity, which stays null until setDataEntity is called.
 */
package com.qualevia.mobile.models;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FinAnswer implements MultiItemEntity {
    /**
     * HEAD, DANCI and YUPIAN are int constants for fielType. Nothing enforces them: any int given
     * to the constructor or setFielType is accepted.
     */
    public static final int HEAD = 0;
    public static final int DANCI = 1;
    public static final int YUPIAN = 2;
    private SelectQuestion.DataEntity dataEntity;
    private  SelectQuestion.DataEntity.EvaluationEntity evaluationEntity;
    private int spanSize;//占位大小
    private int fielType;//类型
    private String num;//排序号
    private String answer;

    /**
     * answer and num are both Strings and sit next to each other in this order, so swapping them
     * compiles without error and silently mixes up the two values.
     */
    public FinAnswer(int fielType, int spanSize, String answer, String num,
                     SelectQuestion.DataEntity.EvaluationEntity evaluationEntity) {
        this.fielType = fielType;
        this.spanSize = spanSize;
        this.evaluationEntity =evaluationEntity;
        this.answer=answer;
        this.num=num;
    }



    public SelectQuestion.DataEntity getDataEntity() {
        return dataEntity;
    }

    public SelectQuestion.DataEntity.EvaluationEntity getEvaluationEntity() {
        return evaluationEntity;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public int getFielType() {
        return fielType;
    }

    public String getNum() {
        return num;
    }

    public String getAnswer() {
        return answer;
    }

    public void setDataEntity(SelectQuestion.DataEntity dataEntity) {
        this.dataEntity = dataEntity;
    }

    public void setEvaluationEntity(SelectQuestion.DataEntity.EvaluationEntity evaluationEntity) {
        this.evaluationEntity = evaluationEntity;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setFielType(int fielType) {
        this.fielType = fielType;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public int getItemType() {
        // Returns fielType directly, so the type the adapter sees always equals the last value
        // given to the constructor or setFielType.
        return fielType;
    }
}
