package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The fees of a meet as the meet list reports them; the app shows the meet cost. Kept as the text
 * the server sends (Gson also reads a JSON number into it).
 */
public class MeetFee implements Serializable {
    private static final long serialVersionUID = 1L;

    private String meetCost;

    public String getMeetCost() {
        return meetCost == null ? "" : meetCost;
    }

    public void setMeetCost(String meetCost) {
        this.meetCost = meetCost;
    }
}
