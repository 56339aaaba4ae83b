/*
 * Exception that wraps a cause and can carry a replacement message, which getMessage returns in
 * place of the default one.
 */
package com.qualevia.mobile.services;

import android.text.TextUtils;

public class ErrorMessageException extends Exception {
    private String customMessage;

    public ErrorMessageException(Throwable cause) {
        super(cause);
    }

    public String getCustomMessage() {
        return this.customMessage;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    /**
     * A null or empty custom message falls back to Throwable's message, which for this constructor
     * is the cause's toString, or null without a cause.
     */
    @Override
    public String getMessage() {
        if (TextUtils.isEmpty(this.customMessage)) {
            return super.getMessage();
        } else {
            return this.customMessage;
        }
    }
}
