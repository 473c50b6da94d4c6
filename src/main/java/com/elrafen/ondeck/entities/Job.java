/*
 * Models a volunteer job of an event with its time periods, slot counts and sign-up flags.
 * calculate sorts the periods by start and takes the job's start date from the first one. It then
 * pushes the job and event ids into each period, has each period compute its own figures and sums
 * them into the job's totals before calculatePercentages runs. Periods can be looked up by id,
 * replaced by equality or inserted at a position. Start and end dates are filled with the current
 * time when read while unset.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Job extends EventBaseObject {
    private static final long serialVersionUID = -743063849996739844L;
    private String name = "";
    private String notes = "";
    private boolean enabled;
    private int availableSlots;
    private int slotsFilled;
    private Date startDate;
    private Date endDate;
    private List<Period> periods;
    private int eventId;
    private boolean hideTime;
    private boolean isLoaded;
    private boolean isSelfAssigned;
    private int selfSignUpTimes;
    private Boolean registrationDeadlinePassed;
    private Boolean jobSignupDeadlinePassed;

    private int distinctAccountsSignedUp;

    public Job() {
        setPeriods(new ArrayList<Period>());
    }

    @Override
    public Job clone()
    {
        // Copies only the id, name, eventId and enabled flag; every other field keeps its
        // constructor default, including a new empty period list.
        Job clone = new Job();
        clone.setId(this.getId());
        clone.setName(this.name);
        clone.setEventId(this.eventId);
        clone.setEnabled(this.enabled);

        return clone;
    }

    public boolean getHideTime() {
        return hideTime;
    }

    public void setHideTime(boolean hideTime) {
        this.hideTime = hideTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getAvailableSlots() {
        return availableSlots;
    }

    public void setAvailableSlots(int availableSlots) {
        this.availableSlots = availableSlots;
    }

    public int getDistinctAccountsSignedUp() {
        return distinctAccountsSignedUp;
    }

    public void setDistinctAccountsSignedUp(int signedUpAccounts) {
        this.distinctAccountsSignedUp = signedUpAccounts;
    }

    public int getSlotsFilled() {
        return slotsFilled;
    }

    public void setSlotsFilled(int slotsFilled) {
        this.slotsFilled = slotsFilled;
    }

    public Date getStartDate() {
        // A null date is replaced by the current time and stored, so repeated reads return the
        // same instant; getEndDate does the same.
        if (startDate == null) {
            startDate = Calendar.getInstance().getTime();
        }
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        if (endDate == null) {
            endDate = Calendar.getInstance().getTime();
        }
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public void sortPeriods() {
        Comparator<Period> comparator = new Comparator<Period>() {
            @Override
            public int compare(Period period1, Period period2) {
                // Sorts ascending by getStartDate; Collections.sort is stable, so periods with
                // equal starts keep their order.
                return period1.getStartDate().compareTo(period2.getStartDate());
            }
        };
        Collections.sort(this.periods, comparator);
    }

    public Period getPeriod(int periodID) {
        // Linear scan by id; returns null when no period matches.
        for (int i = 0; i < periods.size(); i++){
            if (periods.get(i).getId() == periodID){
                return periods.get(i);
            }
        }
        return null;
    }

    public long getStartDateMilliseconds() {
        return getStartDate().getTime();
    }

    public long getEndDateMilliseconds() {
        return getEndDate().getTime();
    }

    public boolean updatePeriod(Period period) {
        // indexOf relies on Period.equals. A match is replaced by the passed instance; an absent
        // period gives false and nothing is added.
        int index = periods.indexOf(period);
        if (index < 0) {
            return false;
        }
        periods.set(index, period);
        return true;
    }

    public void appendPeriod(int periodId, Period period) {
        // An equal period already present is replaced in place. Otherwise periodId is used as the
        // insert position, clamped: with 3 periods, -1 inserts at the front, 5 appends at index 3
        // and 1 inserts at index 1.
        if (updatePeriod(period)) {
            return;
        }
        if (periodId<0){
            periods.add(0, period);
        } else if (periodId>=periods.size()){
            periods.add(period);
        } else {
            periods.add(periodId, period);
        }
    }

    public void calculate()
    {
        // The totals are reset first so that repeated calls do not accumulate.
        calculatedAvailableSlots = 0;
        calculatedFilledSlots = 0;
        calculatedCheckedInVolunteers = 0;
        calculatedEmptySlots = 0;

        if (periods.size() > 0)
        {
            sortPeriods();
            // startDate is overwritten from the first sorted period's getStart; endDate is left as
            // it was.
            this.startDate = periods.get(0).getStart();
            for (Period period : periods)
            {
                // The ids are set before period.calculate runs, so each period computes with its
                // owning job and event.
                period.setJobId(getId());
                period.setEventId(getEventId());
                period.calculate();

                calculatedAvailableSlots += period.getCalculatedAvailableSlots();
                calculatedFilledSlots += period.getCalculatedFilledSlots();
                calculatedCheckedInVolunteers += period.getCalculatedCheckedInVolunteers();
            }

            // Filled slots can exceed available ones; 10 available and 12 filled gives -2, clamped
            // to 0.
            calculatedEmptySlots = calculatedAvailableSlots - calculatedFilledSlots;
            if (calculatedEmptySlots < 0)
            {
                calculatedEmptySlots = 0;
            }
        }

        // Runs even without periods, with all totals at zero.
        calculatePercentages();
    }

    public Period getPeriodSignedUp(int accountODID) {
        // Returns the first period, in the list's current order, that has a volunteer with this
        // account id, or null. The order is by start only after sortPeriods or calculate has run.
        for (Period period : periods) {
            for (Volunteer volunteer : period.getVolunteers()) {
                if (volunteer.getAccountID() == accountODID) {
                    return period;
                }
            }
        }

        return null;
    }

    public boolean isSelfAssigned() {
        return isSelfAssigned;
    }

    public void setSelfAssigned(boolean selfAssigned) {
        isSelfAssigned = selfAssigned;
    }

    public int getSelfSignUpTimes() {
        return selfSignUpTimes;
    }

    public void setSelfSignUpTimes(int selfSignUpTimes) {
        this.selfSignUpTimes = selfSignUpTimes;
    }
}
