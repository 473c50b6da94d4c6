package com.elrafen.ondeck.dataservices.responses;

/**
 * The reply to adding, editing or deleting a team option (location, roster group, billing group): the id given to a new option, and the status text shown when it failed.
 */
public class OptionsResponse extends Response {
    private int newId;
    private String status;

    public int getNewId() {
        return newId;
    }

    public void setNewId(int newId) {
        this.newId = newId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
