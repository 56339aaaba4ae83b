/*
 * Unchecked exception carrying the server's status code alongside its message.
 */
package com.qualevia.mobile.services;

public class ServerException extends RuntimeException {

    private String code = "";

    public ServerException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
