package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.Authorization;

import java.io.Serializable;

/**
 * The common reply of the ondeck services: whether the call succeeded (successful, type
 * "SUCCESS"), a message or error message to show, and for the sign-in calls the status code,
 * token, authorization and time zone of the session.
 */
public class Response implements Serializable {
    private String statusCode;
    private String token;
    private Authorization authorization;
    private String timeZone;
    private int timeZoneOffset;
    private boolean successful;
    private String errorMessage;
    private String type;
    private String message;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Authorization getAuthorization() {
        return authorization;
    }

    public void setAuthorization(Authorization authorization) {
        this.authorization = authorization;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public boolean getSuccessful() {
        return successful;
    }

    /**
     * The same flag as getSuccessful(), read as the Kotlin property isSuccess.
     */
    public boolean isSuccess() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
