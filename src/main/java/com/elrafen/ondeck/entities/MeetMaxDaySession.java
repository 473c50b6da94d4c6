package com.elrafen.ondeck.entities;

/**
 * The entry limits of one day and session of a meet: the most individual, relay and combined
 * events a swimmer may enter. A limit of 0 means none is set.
 */
public class MeetMaxDaySession extends ODObject {
    private static final long serialVersionUID = 1L;

    private int dayNo;
    private int sessionNo;
    private int maxInd;
    private int maxRelay;
    private int maxCombo;

    public int getDayNo() {
        return dayNo;
    }

    public void setDayNo(int dayNo) {
        this.dayNo = dayNo;
    }

    public int getSessionNo() {
        return sessionNo;
    }

    public void setSessionNo(int sessionNo) {
        this.sessionNo = sessionNo;
    }

    public int getMaxInd() {
        return maxInd;
    }

    public void setMaxInd(int maxInd) {
        this.maxInd = maxInd;
    }

    public int getMaxRelay() {
        return maxRelay;
    }

    public void setMaxRelay(int maxRelay) {
        this.maxRelay = maxRelay;
    }

    public int getMaxCombo() {
        return maxCombo;
    }

    public void setMaxCombo(int maxCombo) {
        this.maxCombo = maxCombo;
    }
}
