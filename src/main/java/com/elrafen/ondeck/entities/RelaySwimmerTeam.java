package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A relay team of an event as the meet service lists or auto-builds it: the team name, its entry
 * and best times (in hundredths of a second, as text, and the course id of each) and its swimmers
 * in leg order. A time of 0 or less means the team has none.
 */
public class RelaySwimmerTeam extends ODObject {
    private static final long serialVersionUID = 1L;

    private String teamName;
    private int entryTimeValue;
    private String entryTime;
    private int entryTimeCourse;
    private int bestTimeValue;
    private String bestTime;
    private int bestTimeCourse;
    private List<RelaySwimmer> members = new ArrayList<>();

    public String getTeamName() {
        return teamName;
    }

    public int getEntryTimeValue() {
        return entryTimeValue;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public int getEntryTimeCourse() {
        return entryTimeCourse;
    }

    public int getBestTimeValue() {
        return bestTimeValue;
    }

    public String getBestTime() {
        return bestTime;
    }

    public int getBestTimeCourse() {
        return bestTimeCourse;
    }

    public List<RelaySwimmer> getMembers() {
        return members;
    }
}
