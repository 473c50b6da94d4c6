package com.elrafen.ondeck.ui.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.RaceResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The timed races of one swimmer (memberId) or one relay team (relayTeamName) in one event of a
 * meet, as saved to and returned by the meet service's time-race endpoints and kept in the
 * session's race history.
 */
public class TimeRaceResultInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int meetId;
    private int memberId;
    @SerializedName(value = "teamName", alternate = "relayTeamName")
    private String relayTeamName;
    private String eventNumber;
    private int eventNo;
    private String round;
    private int totalLaps;
    private String firstName;
    private String lastName;
    private int memberAge;
    private String entryTime;
    private int entryTimeValue;
    private List<RaceResult> races = new ArrayList<>();

    /**
     * A swimmer's races carry a member id; a relay team's carry only the team name.
     */
    public boolean isSwimmerTimeRace() {
        return memberId > 0;
    }

    public int getMeetId() {
        return meetId;
    }

    public void setMeetId(int meetId) {
        this.meetId = meetId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getRelayTeamName() {
        return relayTeamName;
    }

    public void setRelayTeamName(String relayTeamName) {
        this.relayTeamName = relayTeamName;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public int getEventNo() {
        return eventNo;
    }

    public void setEventNo(int eventNo) {
        this.eventNo = eventNo;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public int getTotalLaps() {
        return totalLaps;
    }

    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getMemberAge() {
        return memberAge;
    }

    public void setMemberAge(int memberAge) {
        this.memberAge = memberAge;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public int getEntryTimeValue() {
        return entryTimeValue;
    }

    public void setEntryTimeValue(int entryTimeValue) {
        this.entryTimeValue = entryTimeValue;
    }

    /**
     * Never null after construction; callers add to it directly.
     */
    public List<RaceResult> getRaces() {
        return races;
    }

    public void setRaces(List<RaceResult> races) {
        this.races = races;
    }
}
