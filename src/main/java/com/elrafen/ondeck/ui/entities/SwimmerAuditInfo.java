package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;

import java.io.Serializable;

/**
 * One change to a meet entry sent for saving or approval: either a swimmer in an event (swimmer
 * set) or an event of one swimmer (event set), as the meet service also returns them.
 */
public class SwimmerAuditInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Swimmer swimmer;
    private SwimmerEvent event;
    private String eventNumber;
    private int memberId;

    public SwimmerAuditInfo() {
    }

    public SwimmerAuditInfo(Swimmer swimmer) {
        this.swimmer = swimmer;
    }

    public Swimmer getSwimmer() {
        return swimmer;
    }

    public void setSwimmer(Swimmer swimmer) {
        this.swimmer = swimmer;
    }

    public SwimmerEvent getEvent() {
        return event;
    }

    public void setEvent(SwimmerEvent event) {
        this.event = event;
    }

    /**
     * The event's number when an event is set, otherwise the stored one.
     */
    public String getEventNumber() {
        if (event != null && event.getEventNumber() != null) return event.getEventNumber();
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    /**
     * The swimmer's member id when a swimmer is set, otherwise the stored one.
     */
    public int getMemberId() {
        if (swimmer != null) return swimmer.getMemberId();
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
