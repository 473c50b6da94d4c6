/*
 * Carries four on/off notification choices, each with its own getter and setter, and two reply
 * fields, status and responseCode. The reply fields have getters but no setters, so code holding
 * an instance can read them but not change them.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The user's push notification choices as the option service reads and saves them, and, on a
 * save reply, the status (1 = saved) and the response code of a failure.
 */
public class NotificationSetting implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean receiveNotifications;
    private boolean periodicUpdates;
    private boolean entireTeam;
    private boolean myRosterGroupsAndLocations;
    /**
     * Zero until a reply sets it, because int fields default to 0, so a newly built object never
     * reads as saved.
     */
    private int status;
    /**
     * Null on an object that no reply has filled.
     */
    private String responseCode;

    public boolean isReceiveNotifications() {
        return receiveNotifications;
    }

    public void setReceiveNotifications(boolean receiveNotifications) {
        this.receiveNotifications = receiveNotifications;
    }

    public boolean isPeriodicUpdates() {
        return periodicUpdates;
    }

    public void setPeriodicUpdates(boolean periodicUpdates) {
        this.periodicUpdates = periodicUpdates;
    }

    public boolean isEntireTeam() {
        return entireTeam;
    }

    public void setEntireTeam(boolean entireTeam) {
        this.entireTeam = entireTeam;
    }

    public boolean isMyRosterGroupsAndLocations() {
        return myRosterGroupsAndLocations;
    }

    public void setMyRosterGroupsAndLocations(boolean myRosterGroupsAndLocations) {
        this.myRosterGroupsAndLocations = myRosterGroupsAndLocations;
    }

    public int getStatus() {
        return status;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
