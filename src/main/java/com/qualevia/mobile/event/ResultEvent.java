/*
 * Carries an integer code and a message string, both set by the constructor.
 */
package com.qualevia.mobile.event;

public class ResultEvent {
    public int code;
    public String message;
    public ResultEvent(int code, String message){
        this.code=code;
        this.message=message;
    }
}
