/*
 * A Swimmer together with a list of meet events read through Gson, plus filters that prune that
 * list. Each filter builds a new list of the events to keep and replaces meetEvents with it, so a
 * list returned earlier by getMeetEvents keeps its old contents. isCommittedSessionEvent checks an
 * event against the swimmer's day-session text.
 */
package com.elrafen.ondeck.ui.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;

import java.util.ArrayList;
import java.util.List;

public class SwimmerMeetEventsInfo extends Swimmer {
    /**
     * Fixed so that serialized instances stay readable as long as the class shape stays
     * compatible.
     */
    private static final long serialVersionUID = -5900212453264404622L;


    private String lastUpdatedDateTime;

    /**
     * Gson fills this field from the JSON key detailsForEvents.
     */
    @SerializedName("detailsForEvents")
    private List<SwimmerEvent> meetEvents;

    private String swimmerId;

    private int totalApprovedEntryCountForEvent;

    /**
     * Starts with an empty list, so callers need no null check when no events are set.
     */
    public SwimmerMeetEventsInfo() {
        setMeetEvents(new ArrayList<>());
    }

    public int getTotalApprovedEntryCountForEvent() {
        return totalApprovedEntryCountForEvent;
    }

    public void setTotalApprovedEntryCountForEvent(int totalApprovedEntryCountForEvent) {
        this.totalApprovedEntryCountForEvent = totalApprovedEntryCountForEvent;
    }

    public String getLastUpdatedDateTime() {
        return lastUpdatedDateTime;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
        this.lastUpdatedDateTime = lastUpdatedDateTime;
    }

    public String getSwimmerId() {
        return swimmerId;
    }

    public void setSwimmerId(String swimmerId) {
        this.swimmerId = swimmerId;
    }

    public List<SwimmerEvent> getMeetEvents() {
        return meetEvents;
    }

    public void setMeetEvents(List<SwimmerEvent> meetEvents) {
        this.meetEvents = meetEvents;
    }

    /**
     * True when the event itself is marked committed. Otherwise it builds a key such as d2/s3 for
     * day 2, session 3, and checks whether the swimmer's day-sessions text contains it. Null or
     * empty text gives false.
     */
    public boolean isCommittedSessionEvent(SwimmerEvent event) {
        if (event.isCommittedSessionEvent())
            return true;
        if (TextUtils.isEmpty(this.getDaySessions())) {
            return false;
        }
        String daySession = String.format("d%d/s%d", event.getDay(), event.getSession());
        return this.getDaySessions().contains(daySession);
    }

    public void removeRelayEventsFromSwimmerEligibileEventList() {
        // A null or empty list is left as it is; otherwise only the non-relay events are kept.
        if (this.meetEvents == null || this.meetEvents.size() == 0) return;
        List<SwimmerEvent> list = new ArrayList<>();
        for (int i = 0; i < this.meetEvents.size(); i++) {
            if (!this.meetEvents.get(i).isRelay())
                list.add(this.meetEvents.get(i));
        }
        this.meetEvents = new ArrayList<>(list);
    }

    public void removeSwimUpEventsFromSwimmerEligibileEventList() {
        if (this.meetEvents == null || this.meetEvents.size() == 0) return;
        List<SwimmerEvent> list = new ArrayList<>();
        for (int i = 0; i < this.meetEvents.size(); i++) {
            if (!this.meetEvents.get(i).isSwimUp())
                list.add(this.meetEvents.get(i));
        }

        this.meetEvents = new ArrayList<>(list);
    }

    public void removeEnforcedQualificationEvents(int timeLimit) {
        if (this.meetEvents == null || this.meetEvents.size() == 0) return;
        List<SwimmerEvent> swimmerEvents = new ArrayList<>();
        for (int i = 0; i < this.meetEvents.size(); i++) {
            // Keeps an event that has no qualification times or that meets its qualifying
            // restrictions. An event whose times exist but are not met is dropped.
            if (!this.meetEvents.get(i).hasQualificationTimes() || this.meetEvents.get(i).isMeetsQualifyingTimeRestrictions())
                swimmerEvents.add(this.meetEvents.get(i));
        }

        this.meetEvents = new ArrayList<>(swimmerEvents);
    }

    public void removeOpenEvents() {
        List<SwimmerEvent> list = new ArrayList<>();
        for (SwimmerEvent swimmerEvent : meetEvents) {
            // Compares the age group case-insensitively, so Open, OPEN and open are all dropped.
            // Unlike the other filters, this one keeps its new list directly instead of copying
            // it.
            if (!swimmerEvent.getAgeGroup().equalsIgnoreCase("Open"))
                list.add(swimmerEvent);
        }
        this.meetEvents = list;
    }
}
