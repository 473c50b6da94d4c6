package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.MeetEvent;

import java.io.Serializable;

/**
 * The request body asking for the swimmers' results of one meet event: the event's number, round,
 * distance, stroke, gender and age range. A null event gives an empty request.
 */
public class EventDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String eventNumber;
    private int eventNo;
    private String round;
    private int distance;
    private String stroke;
    private String gender;
    private int ageLow;
    private int ageHigh;

    public EventDetailInfo(MEMeetEvent event) {
        if (event == null) return;
        this.eventNumber = event.getEventNumber();
        this.eventNo = event.getEventNo();
        this.round = event.getRound();
        this.distance = event.getDistance();
        this.stroke = event.getStroke();
        this.gender = event.getGender();
        this.ageLow = event.getAgeLow();
        this.ageHigh = event.getAgeHigh();
    }

    /** The same request for a results event, which has no round; its sex code is sent as gender. */
    public EventDetailInfo(MeetEvent event) {
        if (event == null) return;
        this.eventNumber = event.getEventNumber();
        this.eventNo = event.getEventNo();
        this.distance = event.getDistance();
        this.stroke = event.getStroke();
        this.gender = event.getEventSexCode();
        this.ageLow = event.getAgeLow();
        this.ageHigh = event.getAgeHigh();
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public int getEventNo() {
        return eventNo;
    }

    public String getRound() {
        return round;
    }

    public int getDistance() {
        return distance;
    }

    public String getStroke() {
        return stroke;
    }

    public String getGender() {
        return gender;
    }

    public int getAgeLow() {
        return ageLow;
    }

    public int getAgeHigh() {
        return ageHigh;
    }
}
