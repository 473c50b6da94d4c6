/*
 * Plain Serializable bean: each field is set only by its setter or by deserialization and read
 * back unchanged by its getter, with no checks, defaults or derived values. Lists and maps are
 * kept by reference, so the object passed to a setter is the one later getters return, and later
 * changes to it show through. Unset ints read 0; the strings, list and maps read null.
 */
package com.elrafen.ondeck.dataservices.responses;

import java.util.List;
import java.util.Map;

/**
 * One member's attendance over the asked period: who the member is (name, birth date, gender, status, location and roster group), the classes attended and the share of sessions attended in percent.
 */
public class MemberAttendanceHistory implements java.io.Serializable {
    private int memberId;
    private String firstName;
    private String lastName;
    private String preferredName;
    /**
     * dob and lastRegGenDate stay as text; nothing here parses them, so their format is whatever
     * the filler supplies.
     */
    private String dob;
    /**
     * gender and memberStatusId are bare int codes; this class gives them no meaning.
     */
    private int gender;
    private int memberStatusId;
    private int locationID;
    private int rosterGroupID;
    private String lastRegGenDate;
    /**
     * classIds holds Integer values but classIdAndSlotMap is keyed by text, so a lookup needs a
     * conversion: class id 12 is found under key "12".
     */
    private List<Integer> classIds;
    /**
     * Stored as given; nothing here computes it from classIds or clamps it.
     */
    private double attendancePercentage;
    /** Class id (as text) to the slots the member is in for that class. */
    private Map<String, Object> classIdAndSlotMap;
    /** Key "classId:[class-id]#slot:[slot-id]" to the member's note for that slot (grouping, classroom). */
    private Map<String, Object> attendanceNotes;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getMemberStatusId() {
        return memberStatusId;
    }

    public void setMemberStatusId(int memberStatusId) {
        this.memberStatusId = memberStatusId;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public int getRosterGroupID() {
        return rosterGroupID;
    }

    public void setRosterGroupID(int rosterGroupID) {
        this.rosterGroupID = rosterGroupID;
    }

    public String getLastRegGenDate() {
        return lastRegGenDate;
    }

    public void setLastRegGenDate(String lastRegGenDate) {
        this.lastRegGenDate = lastRegGenDate;
    }

    public List<Integer> getClassIds() {
        return classIds;
    }

    public void setClassIds(List<Integer> classIds) {
        this.classIds = classIds;
    }

    public double getAttendancePercentage() {
        return attendancePercentage;
    }

    public void setAttendancePercentage(double attendancePercentage) {
        this.attendancePercentage = attendancePercentage;
    }

    /**
     * Values are typed Object, so callers must cast each one to whatever the filler stored.
     */
    public Map<String, Object> getClassIdAndSlotMap() {
        return classIdAndSlotMap;
    }

    public void setClassIdAndSlotMap(Map<String, Object> classIdAndSlotMap) {
        this.classIdAndSlotMap = classIdAndSlotMap;
    }

    /**
     * For class 12 and slot 3 the key is "classId:12#slot:3"; a note is found only when both ids
     * match exactly as written.
     */
    public Map<String, Object> getAttendanceNotes() {
        return attendanceNotes;
    }

    public void setAttendanceNotes(Map<String, Object> attendanceNotes) {
        this.attendanceNotes = attendanceNotes;
    }
}
