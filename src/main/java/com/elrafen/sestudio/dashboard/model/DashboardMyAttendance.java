/*
 * An attendance record for one class slot. It adds a note, state, video count, slot, passed
 * skills, time taken and a visitor flag to the member class data. There are no setters, so the
 * fields can only be filled by reflection, as Gson parsing does.
 */
package com.elrafen.sestudio.dashboard.model;

import com.elrafen.core.interfaces.IClassInfo;
import com.elrafen.core.entities.MemberClasses;

import java.util.Date;

public class DashboardMyAttendance extends MemberClasses implements IClassInfo {
    private String note;
    private int state;
    private int videoCount;
    private int slot;
    private int[] passedSkills;
    private Date takenAt;
    /**
     * Boxed, so it is null when never set. Callers that unbox getVisitor() must check for null
     * first.
     */
    private Boolean isVisitor;

    public int getSlot() {
        return slot;
    }

    public int getState() {
        return state;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public String getNote() {
        return note;
    }

    public Boolean getVisitor() {
        return isVisitor;
    }

    public int[] getPassedSkills() {
        return passedSkills;
    }

    public Date getTakenAt() {
        return takenAt;
    }
}
