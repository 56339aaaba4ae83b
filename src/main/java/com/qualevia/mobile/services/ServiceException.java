/*
 * Wraps a cause exception and lets a non-empty custom message replace what getMessage reports.
 */
package com.qualevia.mobile.services;

import android.text.TextUtils;

public class ServiceException extends Exception {
    private String customMessage;

    public ServiceException(Throwable throwable) {
        super(throwable);
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    @Override
    public String getMessage() {
        // For null or empty custom text it falls back to the inherited message, which is built
        // from the wrapped cause.
        if (TextUtils.isEmpty(customMessage)) {
            return super.getMessage();
        }

        return customMessage;
    }
}
