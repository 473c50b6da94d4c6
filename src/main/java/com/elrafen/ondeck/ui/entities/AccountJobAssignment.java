package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Volunteer;

/**
 * One job slot an account signed up for at an event: the job period and the volunteer record,
 * and whether the event's job sign-up deadline has passed. Two assignments are equal when they
 * hold the same period and the same volunteer, so a list keeps each pair once.
 */
public class AccountJobAssignment extends ODObject {
    private static final long serialVersionUID = 1L;

    private final Period period;
    private final Volunteer volunteer;
    private boolean jobSignupDeadlinePassed;

    public AccountJobAssignment(Period period, Volunteer volunteer) {
        this.period = period;
        this.volunteer = volunteer;
        // The row id is the volunteer's sign-up id.
        if (volunteer != null) setId(volunteer.getId());
    }

    public Period getPeriod() {
        return period;
    }

    public Volunteer getVolunteer() {
        return volunteer;
    }

    public boolean isJobSignupDeadlinePassed() {
        return jobSignupDeadlinePassed;
    }

    public void setJobSignupDeadlinePassed(boolean jobSignupDeadlinePassed) {
        this.jobSignupDeadlinePassed = jobSignupDeadlinePassed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccountJobAssignment)) return false;
        AccountJobAssignment other = (AccountJobAssignment) o;
        return idOf(period) == idOf(other.period) && idOf(volunteer) == idOf(other.volunteer);
    }

    @Override
    public int hashCode() {
        return 31 * idOf(period) + idOf(volunteer);
    }

    private static int idOf(ODObject object) {
        return object == null ? 0 : object.getId();
    }
}
