/*
 * Extends a race result with the swimmer or relay team that swam it. It is filled either through
 * setters or by the copying constructor, which moves the race's values field by field through the
 * inherited getters and setters. memberAge is the one added field the constructor leaves out, so
 * it stays 0 until setMemberAge is called.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;

/**
 * A timed race from a meet's race history: the race itself plus who swam it (member id and name,
 * or relay team name), the lap count of the event and the swimmer's age.
 */
public class RaceResultHistory extends RaceResult {
    private static final long serialVersionUID = 1L;

    private int totalLaps;
    private int memberId;
    private String teamName;
    private String firstName;
    private String lastName;
    private int memberAge;

    public RaceResultHistory() {
    }

    /**
     * Copies every value of the race and adds the swimmer or relay team it belongs to.
     */
    public RaceResultHistory(RaceResult race, int totalLaps, int memberId, String teamName,
                             String firstName, String lastName) {
        // With a null race, only the five swimmer values are set, and every inherited field keeps
        // its default.
        if (race != null) {
            setId(race.getId());
            setName(race.getName());
            setEventNo(race.getEventNo());
            setEventNumber(race.getEventNumber());
            setSwimId(race.getSwimId());
            setRaceNumber(race.getRaceNumber());
            // Builds a new list, so adding or removing splits here does not alter the source
            // race's list, and a null list becomes an empty one; the split objects inside are
            // shared by both lists.
            setSplits(race.getSplits() == null ? new ArrayList<>() : new ArrayList<>(race.getSplits()));
            setTotal(race.getTotal());
            setLane(race.getLane());
            setHeat(race.getHeat());
            setHanded(race.isHanded());
            setStopped(race.isStopped());
            setCollectedByAdmin(race.isCollectedByAdmin());
            setCollectedByLoggedInAccount(race.isCollectedByLoggedInAccount());
            setEntryTimeValue(race.getEntryTimeValue());
            setEntryTime(race.getEntryTime());
            setEntryTimeSplits(race.getEntryTimeSplits());
            setRecordedDate(race.getRecordedDate());
            setRecordedDateValue(race.getRecordedDateValue());
        }
        // Stored as given with no check, so memberId and teamName may both be set at once, and
        // null names stay null.
        this.totalLaps = totalLaps;
        this.memberId = memberId;
        this.teamName = teamName;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public int getTotalLaps() {
        return totalLaps;
    }

    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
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
}
