/*
 * Holds the outcome of one request as an IRequestStatusProvider: status, failure reason and
 * response code, a forced flag, and lane, heat and team placement. It also carries individual,
 * relay and combo maximums with a day and session number. isSuccess derives its answer from
 * status, and isSwimmerAssginment derives its answer from memberId.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;

public class EventAuditInfo implements IRequestStatusProvider {
    private int memberId;
    private int status;
    private String failReason;
    private boolean forced;
    private int lane;
    private String teamName;
    private String responseCode;
    private int heat;

    /**
     * These limit and schedule fields are filled together by the five-argument constructor.
     */
    private int maxInd;
    private int maxRelay;
    private int dayNo;
    private int sessionNo;
    private int maxCombo;
    private String eventNumber;

    public EventAuditInfo(){}

    /**
     * The arguments put maxCombo third, ahead of dayNo and sessionNo, which differs from the field
     * order. All five are ints, so a swapped argument at a call site still compiles.
     */
    public EventAuditInfo(int maxInd, int maxRelay, int maxCombo, int dayNo, int sessionNo){
        this.maxInd = maxInd;
        this.maxRelay = maxRelay;
        this.dayNo = dayNo;
        this.sessionNo = sessionNo;
        this.maxCombo = maxCombo;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * True only for a positive memberId, so the default of 0 means the record is not tied to a
     * member.
     */
    public boolean isSwimmerAssginment(){
        return (getMemberId() > 0);
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Only status 1 counts as success; the default 0 and every other value count as failure.
     */
    @Override
    public boolean isSuccess() {
        return status == 1;
    }

    public int getMaxCombo() {
        return maxCombo;
    }

    public void setMaxCombo(int maxCombo) {
        this.maxCombo = maxCombo;
    }

    public int getSessionNo() {
        return sessionNo;
    }

    public void setSessionNo(int sessionNo) {
        this.sessionNo = sessionNo;
    }

    public int getDayNo() {
        return dayNo;
    }

    public void setDayNo(int dayNo) {
        this.dayNo = dayNo;
    }

    public int getMaxRelay() {
        return maxRelay;
    }

    public void setMaxRelay(int maxRelay) {
        this.maxRelay = maxRelay;
    }

    public int getMaxInd() {
        return maxInd;
    }

    public void setMaxInd(int maxInd) {
        this.maxInd = maxInd;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }
}
