/*
 * Holds one option's option, content, answer and listenAnswer strings plus an int type, reachable
 * both through public fields and through getters and setters that read and write those same
 * fields.
 */
package com.qualevia.mobile.models.oral;

public class Options {

    public String option;
    public String content;
    public String answer;
    public String listenAnswer;
    /**
     * A primitive int, so an instance whose type was never set reads 0 rather than null.
     */
    public int type;

    public String getOption() {
        return option;
    }

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }

    public String getListenAnswer() {
        return listenAnswer;
    }

    public int getType() {
        return type;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setListenAnswer(String listenAnswer) {
        this.listenAnswer = listenAnswer;
    }

    public void setType(int type) {
        this.type = type;
    }
}
