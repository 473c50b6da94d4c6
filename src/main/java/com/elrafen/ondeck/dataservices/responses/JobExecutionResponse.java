/*
 * Holds the state of a server-side job as the service reports it: progress counters, a status
 * string and an optional result payload.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JobExecutionResponse<D> {
    private D data;
    private String errorMessage;
    private double processed;
    private double total;
    private String status;

    public D getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public double getProcessed() {
        return processed;
    }

    public double getTotal() {
        return total;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Status checks ignore case, so "DONE" and "done" both count as done, and a null status makes
     * all three checks false.
     */
    public boolean isRunning(){
        return "Running".equalsIgnoreCase(status);
    }

    public boolean isDone(){
        return "Done".equalsIgnoreCase(status);
    }

    public boolean isFailed(){
        return "Failed".equalsIgnoreCase(status);
    }

    public D getData(Gson gson, Type deserializeType) {
        if (data == null) {
            return null;
        }
        // Converts the payload by writing it back to JSON and reading it as the requested type,
        // which turns the generic maps Gson builds for an unresolved D into the real class.
        String json = gson.toJson(data);
        return gson.fromJson(json, deserializeType);
    }
}
