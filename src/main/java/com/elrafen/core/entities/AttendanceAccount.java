/*
 * Represents a staff member in attendance data by adapting an AttendanceElement to the
 * IAttendanceMentor interface. The mentor id and instructor id both come from the element's own
 * id, and the mentor name comes from its full name. Class id, coach type, a substitute flag and a
 * substitute instructor id are stored locally. Each substitute value is reachable through two
 * pairs of accessors.
 */
package com.elrafen.core.entities;

import com.elrafen.attendance.model.IAttendanceMentor;

public class AttendanceAccount extends AttendanceElement implements IAttendanceMentor {
    protected int classId;
    @Override
    public long getMentorId() {
        // getId() yields an int, since it also feeds the int getInstructorId. It is widened to
        // long here for the mentor interface.
        return getId();
    }
    @Override
    public String getMentorFullName() {
        return getFullName();
    }

    protected int coachType;

    public int getCoachType() {
        return coachType;
    }

    public int getInstructorId() {
        return getId();
    }


    public int getClassId() {
        return classId;
    }

    public void setCoachType(int coachType) {
        this.coachType = coachType;
    }

    public void setInstructorId(int instructorId) {
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }


    public void setMentorId(long mentorId) {
    }

    public void setMentorFullName(String mentorFullName) {
    }


    /**
     * Backs both isSubstitute() and isSubstituteInstructor(), so either setter changes what both
     * getters report.
     */
    protected boolean isSubstitute;

    public boolean isSubstitute() {
        return isSubstitute;
    }

    public void setSubstitute(boolean substitute) {
        isSubstitute = substitute;
    }

    /**
     * Read through getSubstituteInstructorId. setRemovedId and setSubstituteInstructorId both
     * write this same field.
     */
    private int removedId;

    public void setRemovedId(int removedId) {
        this.removedId = removedId;
    }

    @Override
    public int getSubstituteInstructorId() {
        return removedId;
    }

    public void setSubstituteInstructorId(int removedId) {
        this.removedId = removedId;
    }


    @Override
    public boolean isSubstituteInstructor() {
        return isSubstitute;
    }

    public void setSubstituteInstructor(boolean substitute) {
        isSubstitute = substitute;
    }
}
