package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * One account's part in the team's volunteer jobs: the events where it signed up for a job
 * period, and (after calculate) its sign-ups that are checked in, i.e. completed.
 */
public class AccountParticipation extends ODObject {
    private static final long serialVersionUID = 1L;

    private int accountId;
    private final List<Event> events = new ArrayList<>();
    private List<Volunteer> completedJobAssigned = new ArrayList<>();

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public List<Event> getEvents() {
        return events;
    }

    /**
     * Adds the event once; an event already held (same id) is not added again.
     */
    public void appendEvent(Event event) {
        if (event != null && !events.contains(event)) {
            events.add(event);
        }
    }

    /**
     * Rebuilds the completed list: every checked-in volunteer entry of this account in the enabled
     * jobs of its events, each entry once.
     */
    public void calculate() {
        List<Volunteer> completed = new ArrayList<>();
        for (Event event : events) {
            if (event.getJobs() == null) continue;
            for (Job job : event.getJobs()) {
                if (!job.isEnabled() || job.getPeriods() == null) continue;
                for (Period period : job.getPeriods()) {
                    if (period.getVolunteers() == null) continue;
                    for (Volunteer volunteer : period.getVolunteers()) {
                        if (volunteer.getAccountID() == accountId && volunteer.getCheckedIn()
                                && !completed.contains(volunteer)) {
                            completed.add(volunteer);
                        }
                    }
                }
            }
        }
        completedJobAssigned = completed;
    }

    /**
     * The checked-in sign-ups found by the last calculate; a live, mutable list.
     */
    public List<Volunteer> getCompletedJobAssigned() {
        return completedJobAssigned;
    }
}
