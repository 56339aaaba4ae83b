/*
 * Carries one mutable integer code, set at construction and read directly.
 */
package com.qualevia.mobile.events;

public class ResultCode {
    public int code;

    public ResultCode(int code) {
        this.code = code;
    }
}
