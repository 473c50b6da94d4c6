package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * Counts shown on a meet's results page: teams (clubs) and swimmers taking part.
 */
public class MRMeetStatistic implements Serializable {
    private static final long serialVersionUID = 1L;

    private int numberOfTeams;
    private int numberOfSwimmers;

    public int getNumberOfTeams() {
        return numberOfTeams;
    }

    public void setNumberOfTeams(int numberOfTeams) {
        this.numberOfTeams = numberOfTeams;
    }

    public int getNumberOfSwimmers() {
        return numberOfSwimmers;
    }

    public void setNumberOfSwimmers(int numberOfSwimmers) {
        this.numberOfSwimmers = numberOfSwimmers;
    }
}
