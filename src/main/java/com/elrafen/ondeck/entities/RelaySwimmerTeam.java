package com.elrafen.ondeck.entities;

/**
 * A relay team of an event as the meet service lists or auto-builds it, with the team's best time
 * as text and in hundredths of a second (0 or less when it has none).
 */
public class RelaySwimmerTeam extends ODObject {
    private static final long serialVersionUID = 1L;

    private String bestTime;
    private int bestTimeValue;

    public String getBestTime() {
        return bestTime;
    }

    public int getBestTimeValue() {
        return bestTimeValue;
    }
}
