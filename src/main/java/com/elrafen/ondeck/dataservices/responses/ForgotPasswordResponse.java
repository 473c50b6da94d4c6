package com.elrafen.ondeck.dataservices.responses;

import java.io.Serializable;

/**
 * Reply of a password reset request: whether the reset email was sent.
 */
public class ForgotPasswordResponse implements Serializable {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
