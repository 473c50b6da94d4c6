/*
 * Extends class attendance for one slot instance with a curriculum id, makeup count, taken date,
 * capacity limit, reschedule and move flags, skills, attendees, makeup members and instructors.
 * The list getters create an empty list on first use, so callers always receive the stored,
 * mutable list. Makeup members are kept separate until addMakeupMemberToAttendanceList moves one
 * into the attendees and tags it with this instance's ids.
 */
package com.elrafen.core.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SlotInstanceAttendance extends ClassAttendance {
    @SerializedName("currId")
    private int curriculumId;
    private int makeups;
    private Date takenDate;
    private int maxLimit;
    private boolean rescheduleSlotInstance;
    private boolean moveSlotInstance;

    public int getCurriculumId() {
        return curriculumId;
    }

    /**
     * Any makeups value above 0 enables makeups; 0 or a negative value disables them.
     */
    public boolean isMakeupsEnabled() {
        return makeups > 0;
    }

    public int getMakeups() {
        return makeups;
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    public Date getTakenDate() {
        return takenDate;
    }

    public void setTakenDate(Date takenDate) {
        this.takenDate = takenDate;
    }

    List<Skill> skills;

    @Override
    public List<Skill> getSkills() {
        if (skills == null) {
            skills = new ArrayList<>();
        }
        return skills;
    }

    @SerializedName("attendances")
    List<Attendee> attendees;

    @Override
    public List<Attendee> getAttendanceList() {
        return getAttendees();
    }

    public List<Attendee> getAttendees() {
        if (attendees == null) {
            attendees = new ArrayList<>();
        }
        return attendees;
    }

    /**
     * Builds a new list with regular attendees first, then makeup members; changing it does not
     * affect either stored list.
     */
    public List<Attendee> getAllAttendees() {
        List<Attendee> allAttendees = new ArrayList<>();
        allAttendees.addAll(getAttendees());
        allAttendees.addAll(getMakeupMembers());
        return allAttendees;
    }

    /**
     * Checks only regular attendees; makeup members are not included.
     */
    public boolean hasMemberAttendance(int memberId) {
        for (Attendee attendee : getAttendees()) {
            if (attendee.getMemberId() == memberId) {
                return true;
            }
        }
        return false;
    }

    List<Attendee> makeupMembers;

    public List<Attendee> getMakeupMembers() {
        if (makeupMembers == null) makeupMembers = new ArrayList<>();
        return makeupMembers;
    }

    /**
     * Sets the member's slot instance id and visitor class id to this instance's values and
     * removes the member from the makeup list. It then adds the member to attendees unless an
     * equal Attendee is already there, so repeated calls leave a single entry.
     */
    public void addMakeupMemberToAttendanceList(Attendee makeupMember) {
        makeupMember.setSlotInstanceId(this.getModelInstanceId());
        makeupMember.setVisitorClassId(this.getClassId());
        getMakeupMembers().remove(makeupMember);
        if (!getAttendees().contains(makeupMember)) {
            getAttendees().add(makeupMember);
        }
    }

    /**
     * Copies this instance's model instance id onto every makeup member without moving any of them
     * into the attendees.
     */
    public void updateSlotInstanceIdForMakeupMembers() {
        for (Attendee makeupMember : getMakeupMembers()) {
            makeupMember.setSlotInstanceId(this.getModelInstanceId());
        }
    }

    public void setAttendees(List<Attendee> attendees) {
        this.attendees = attendees;
    }

    private List<Integer> instructorIds;

    @Override
    public int[] getModelMentorIds() {
        // CollectionUtils.isEmpty treats null and empty the same way, so the superclass ids are
        // used in both cases. Otherwise instructorIds is converted to an int array.
        if (CollectionUtils.isEmpty(instructorIds))
            return super.getModelMentorIds();
        return Utils.list2IntArray(instructorIds);
    }

    private List<AttendanceAccount> instructors;

    public List<AttendanceAccount> getInstructors() {
        return instructors;
    }

    public boolean isMoveSlotInstance() {
        return moveSlotInstance;
    }

    public boolean isRescheduleSlotInstance() {
        return rescheduleSlotInstance;
    }
}
