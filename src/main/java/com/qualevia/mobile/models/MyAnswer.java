/*
 * Section-list entry that is either a header or an answer row, holding an object string, an answer
 * string and a finish flag. The constructor sets all four, and with no setters they stay fixed.
 */
package com.qualevia.mobile.models;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class MyAnswer extends JSectionEntity {

    private boolean isHeader;
    private String object;
    private String answer;
    private boolean finish;

    public MyAnswer(boolean isHeader, String object,String answer,boolean finish){
        this.isHeader = isHeader;
        this.object = object;
        this.answer = answer;
        this.finish = finish;
    }

    public String getAnswer() {
        return answer;
    }

    public String getObject() {
        return object;
    }

    public boolean isFinish() {
        return finish;
    }

    /**
     * Answers from the private field the constructor set, so header status is fixed for each
     * instance.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
