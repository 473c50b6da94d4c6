package com.elrafen.ondeck.ui.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A swimmer's sign-up answer for a meet, sent to change swimmer statuses: committed or declined,
 * a note, and the days and sessions (pairwise) or event numbers committed to. The lists start
 * empty.
 */
public class SwimmerStatusInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int memberId;
    private String signupStatus;
    private String signupNotes;
    private List<Integer> days = new ArrayList<>();
    private List<Integer> sessions = new ArrayList<>();
    private List<String> eventNumbers = new ArrayList<>();

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getSignupStatus() {
        return signupStatus;
    }

    public void setSignupStatus(String signupStatus) {
        this.signupStatus = signupStatus;
    }

    public String getSignupNotes() {
        return signupNotes;
    }

    public void setSignupNotes(String signupNotes) {
        this.signupNotes = signupNotes;
    }

    public List<Integer> getDays() {
        return days;
    }

    public void setDays(List<Integer> days) {
        this.days = days;
    }

    public List<Integer> getSessions() {
        return sessions;
    }

    public void setSessions(List<Integer> sessions) {
        this.sessions = sessions;
    }

    public List<String> getEventNumbers() {
        return eventNumbers;
    }

    public void setEventNumbers(List<String> eventNumbers) {
        this.eventNumbers = eventNumbers;
    }
}
