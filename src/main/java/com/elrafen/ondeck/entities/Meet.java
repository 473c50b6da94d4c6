/*
 * Holds a meet's details as plain fields, parses its stored start and end date strings on demand,
 * and tracks which member ids have results in it. checkMySwimmersMeet compares those ids with the
 * current user's members from CacheDataManager and records a match in a flag. isMySwimmersMeet
 * only reads that flag, so it stays false until checkMySwimmersMeet has found a match.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Meet extends ODObject {

    private static final long serialVersionUID = -5751994441181818573L;
    private String meetName;
    private String startDateTime;
    private String endDateTime;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String country;
    private String lsc;
    /**
     * Course code, returned through getCourseCode.
     */
    private String courseId;
    private String meetType;
    private boolean isTouchPadEvent;
    private String location;
    private boolean isDeclared;
    private MRMeetStatistic meetStatistic;
    /**
     * Ids of members with results in this meet. It starts empty, so hasMemberResults and
     * checkMySwimmersMeet find nothing until it is filled.
     */
    private List<Integer> memberIds = new ArrayList<>();

    /**
     * Set only by checkMySwimmersMeet and only ever to true.
     */
    private boolean isMySwimmersMeet;

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCourseCode() {
        return courseId;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    /**
     * Parses endDateTime with the single pattern yyyy-MM-dd. Any exception during parsing yields
     * null, so callers must handle a null date.
     */
    public Date getEndDateValue() {
        try {
            return Utils.stringToDate(endDateTime, new String[]{"yyyy-MM-dd"});
        } catch (Exception ex) {
            return null;
        }
    }

    public String getLsc() {
        return lsc;
    }

    public void setLsc(String lsc) {
        this.lsc = lsc;
    }

    public String getMeetName() {
        return meetName;
    }

    public void setMeetName(String meetName) {
        this.meetName = meetName;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    /**
     * Same parsing as getEndDateValue, applied to startDateTime.
     */
    public Date getStartDateValue() {
        try {
            return Utils.stringToDate(startDateTime, new String[]{"yyyy-MM-dd"});
        } catch (Exception ex) {
            return null;
        }
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public boolean isTouchPadEvent() {
        return isTouchPadEvent;
    }

    public void setTouchPadEvent(boolean touchPadEvent) {
        isTouchPadEvent = touchPadEvent;
    }

    public String getMeetType() {
        return meetType;
    }

    public void setMeetType(String meetType) {
        this.meetType = meetType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isDeclared() {
        return isDeclared;
    }

    public void setDeclared(boolean declared) {
        isDeclared = declared;
    }

    public MRMeetStatistic getMeetStatistic() {
        return meetStatistic;
    }

    public void setMeetStatistic(MRMeetStatistic meetStatistic) {
        this.meetStatistic = meetStatistic;
    }

    /**
     * The int is autoboxed to Integer, so contains compares by value against the stored ids.
     */
    public boolean hasMemberResults(int memberId) {
        return memberIds.contains(memberId);
    }

    /**
     * Stops at the first of the current user's members whose id is in memberIds. With no match it
     * returns false without changing the flag, so an earlier true stays in isMySwimmersMeet.
     */
    public boolean checkMySwimmersMeet() {
        List<Member> members = CacheDataManager.getCurrentUserAccountDetail().getMemberList();
        for(Member mem : members) {
            if(memberIds.contains(mem.getId())) {
                isMySwimmersMeet = true;
                return true;
            }
        }
        return false;
    }

    public boolean isMySwimmersMeet() {
        return isMySwimmersMeet;
    }
}
