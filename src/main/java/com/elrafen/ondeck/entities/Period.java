/*
 * Models one time slot of a job within an event: its points, slot count, start and end times, and
 * the volunteers signed up. calculate fills the inherited counters from slots and volunteers and
 * then computes percentages. getFilledSlotIndex reads those counters, so calculate must run after
 * volunteers change. dolly returns an independent deep copy made with a shared static Cloner.
 */
package com.elrafen.ondeck.entities;

import com.rits.cloning.Cloner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Period extends EventBaseObject {
	private static final long serialVersionUID = 1675904261252478182L;
    /**
     * One Cloner instance is shared by all periods for deep copies.
     */
    private static Cloner cloner = Cloner.standard();

    private float points;
    private int slots;
    private Date start;
    private Date end;
    private List<Volunteer> volunteers;

    private int eventId;
    private int jobId;
    private String jobName;
    private boolean isSaved;
    private boolean isSelfAssigned;

    public Period() {
        this.setVolunteers(new ArrayList<Volunteer>());
        // New periods start marked as saved.
        this.isSaved = true;
    }

    /**
     * Deep-clones the whole object graph, including the volunteer list and its entries.
     */
    public Period dolly() {
        return cloner.deepClone(this);
    }

    public float getPoints() {
        return points;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public int getSlots() {
        return slots;
    }

    public void setSlots(int slots) {
        this.slots = slots;
    }

    /**
     * A missing start defaults to the current time and is stored, so the first read fixes that
     * value; getEnd works the same way.
     */
    public Date getStart() {
        if (this.start == null)
            this.start = Calendar.getInstance().getTime();
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        if (this.end == null)
            this.end = Calendar.getInstance().getTime();
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public Date getStartDate() {
        return this.getStart();
    }

    public Date getEndDate() {
        return this.getEnd();
    }

    public List<Volunteer> getVolunteers() {
        return volunteers;
    }

    /**
     * Sorts the list in place by full name, case-insensitively, ascending or descending.
     */
    public void sortVolunteers(boolean isDesc) {
        Comparator<Volunteer> compareValues = (v1, v2) -> {
            if (isDesc) {
                return v2.getAccountFullName().toLowerCase().compareTo(v1.getAccountFullName().toLowerCase());
            }
            return v1.getAccountFullName().toLowerCase().compareTo(v2.getAccountFullName().toLowerCase());
        };
        Collections.sort(volunteers, compareValues);
    }

    /**
     * Sorts the given list in place by account name, case-sensitively, then keeps that same list
     * object rather than a copy.
     */
    public void setVolunteers(List<Volunteer> volunteers) {
        Collections.sort(volunteers, new Comparator<Volunteer>() {
            @Override
            public int compare(Volunteer v1, Volunteer v2) {
                return v1.getAccountName().compareTo(v2.getAccountName());
            }
        });

        this.volunteers = volunteers;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    /**
     * Derives the counters: available equals slots, filled equals the volunteer count, and empty
     * is their difference clamped at zero, so 3 slots with 5 volunteers give filled 5 and empty 0.
     * It also stamps each volunteer with this period's id and counts the checked-in ones.
     */
    public void calculate() {
        this.calculatedAvailableSlots = this.slots;
        this.calculatedCheckedInVolunteers = 0;
        this.calculatedFilledSlots = this.volunteers.size();
        this.calculatedEmptySlots = this.slots - this.calculatedFilledSlots;
        if (this.calculatedEmptySlots < 0)
            this.calculatedEmptySlots = 0;

        int calcCheckedInVolunteers = 0;

        if (this.volunteers.size() > 0) {
            for (Volunteer volunteer : this.volunteers) {
                volunteer.setPeriodId(this.getId());
                if (volunteer.getCheckedIn())
                    calcCheckedInVolunteers++;
            }
        }

        this.calculatedCheckedInVolunteers = calcCheckedInVolunteers;

        // Runs last because it reads the counters set above.
        this.calculatePercentages();
    }

    /**
     * Replaces an equal volunteer in place or appends a new one; the list is not re-sorted.
     */
    public void appendVolunteer(Volunteer volunteer) {
        int indexOfVolunteer = this.volunteers.indexOf(volunteer);
        if (indexOfVolunteer >= 0) {
            this.volunteers.set(indexOfVolunteer, volunteer);
            return;
        }

        this.volunteers.add(volunteer);
    }

    /**
     * Scans the volunteers linearly by account id; hasVolunteerCheckedIn also requires the
     * checked-in flag.
     */
    public boolean hasVolunteerSignedUp(int accountId) {
        for (Volunteer volunteer : this.volunteers) {
            if (volunteer.getAccountID() == accountId)
                return true;
        }

        return false;
    }

    public boolean hasVolunteerCheckedIn(int accountId) {
        for (Volunteer volunteer : this.volunteers) {
            if (volunteer.getAccountID() == accountId && volunteer.getCheckedIn())
                return true;
        }

        return false;
    }

    /**
     * Returns the lowest slot number from 1 to calculatedAvailableSlots that no volunteer holds; 3
     * slots with volunteers in slots 1 and 3 give 2. With no volunteers it returns 1, and when
     * every slot is taken it returns calculatedAvailableSlots.
     */
    public int getFilledSlotIndex() {
        if (this.volunteers.size() == 0)
            return 1;

        int avaiableSlot;
        for (avaiableSlot = 1; avaiableSlot <= this.calculatedAvailableSlots; avaiableSlot++) {
            boolean isAvailableSlot = true;
            for (Volunteer volunteer : this.volunteers) {
                if (volunteer.getSlot() == avaiableSlot) {
                    isAvailableSlot = false;
                    break;
                }
            }
            if (isAvailableSlot)
                return avaiableSlot;
        }

        return this.calculatedAvailableSlots;
    }

    public boolean isSelfAssigned() {
        return isSelfAssigned;
    }

    public void setSelfAssigned(boolean selfAssigned) {
        isSelfAssigned = selfAssigned;
    }

    public void removeRedundantVolunteer() {
    }

    /**
     * Delegates to getStart, so it also defaults to the current time.
     */
    public Date getTeamStartDate() {
        return getStart();
    }

    public Date getTeamEndDate() {
        return getEnd();
    }
}
