/*
 * Row model for a multi-type list adapter that shows result rows. getItemType returns fielType,
 * which the adapter uses to pick a layout among HEAD, TITLE, SELECT and READ. Each constructor
 * fills only the fields for one kind of row: a ConformityList, a title string, or a header with
 * score, total score and number. The rest stay null or 0. spanSize is stored per row and returned
 * unchanged.
 */
package com.qualevia.mobile.models.oral;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AnswerFinish implements MultiItemEntity {
    //判断是那一种头部
    public static final int HEAD = 0;
    //判断题目类型
    public static final int TITLE = 1;
    //判断选择题目类型
    public static final int SELECT = 2;
    //判断朗读题目类型
    public static final int READ = 3;
    private ConformityList conformityList;
    private int fielType;
    private String title;
    private int spanSize;
    private String head;
    /**
     * score is a boxed Double, so it is null for rows not built with the header constructor, while
     * totalScore and num default to 0.
     */
    private Double score;
    private int totalScore;
    private int num;

    /**
     * Nothing checks fielType against the four constants; any int passes straight through to
     * getItemType.
     */
    public AnswerFinish(int fielType, int spanSize, ConformityList conformityList) {
        this.fielType = fielType;
        this.spanSize = spanSize;
        this.conformityList = conformityList;
    }

    public AnswerFinish(int fielType, int spanSize, String title) {
        this.fielType = fielType;
        this.spanSize = spanSize;
        this.title = title;
    }

    /**
     * totalScore comes before num in the parameters. For example, (HEAD, 4, "h", 85.5, 100, 10)
     * stores score 85.5, totalScore 100 and num 10.
     */
    public AnswerFinish(int fielType, int spanSize, String head, Double score, int totalScore, int num) {
        this.fielType = fielType;
        this.spanSize = spanSize;
        this.head = head;
        this.score = score;
        this.num = num;
        this.totalScore = totalScore;
    }

    public ConformityList getConformityList() {
        return conformityList;
    }

    public int getFielType() {
        return fielType;
    }

    public String getHead() {
        return head;
    }

    @Override
    public int getItemType() {
        return fielType;
    }

    public int getNum() {
        return num;
    }

    public Double getScore() {
        return score;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setConformityList(ConformityList conformityList) {
        this.conformityList = conformityList;
    }

    public void setFielType(int fielType) {
        this.fielType = fielType;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

}
