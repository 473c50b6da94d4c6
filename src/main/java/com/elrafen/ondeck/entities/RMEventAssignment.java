/*
 * Wraps an EventAssignment with one meet entry's individual or relay details and its selection and
 * race state. Heat, lane, name, entry time and races are delegated to the wrapped assignment. The
 * event number and team name are copied from it on first read and then kept locally. The entry id
 * from the JSON key meetEntryId serves as the object id.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RMEventAssignment extends ODObject {
    @SerializedName("meetEntryId")
    private int entryId;
    private int memberId;
    private int relayTeamId;
    private String teamName;
    private boolean isSelected;
    private int eventNo;
    private String eventNumber;
    private boolean hasNewRace;
    private List<RelayTeamAssignment.RelayTeamMemberAssignment> listMember;
    private EventAssignment assignment;
    private int meetId;
    private int totalLaps;
    private boolean newRaceSaved;

    public List<RelayTeamAssignment.RelayTeamMemberAssignment> getListMember() {
        return listMember;
    }

    public void setListMember(List<RelayTeamAssignment.RelayTeamMemberAssignment> listMember) {
        this.listMember = listMember;
    }

    /**
     * Stores the given assignment unchanged; the delegating getters need it to be non-null.
     */
    public RMEventAssignment (EventAssignment eventAssignment) {
        this.assignment = eventAssignment;
    }

    /**
     * Creates an empty EventAssignment that carries only the display name, so the delegating
     * getters have an object to call.
     */
    public RMEventAssignment(String name) {
        super();
        this.assignment = new EventAssignment();
        assignment.setName(name);
    }

    @Override
    public int getId() {
        return getEntryId();
    }

    public int getEntryId() {
        return entryId;
    }

    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }

    /**
     * Returns the member id when it is positive, otherwise the relay team id; for example, member
     * 0 and relay team 9 give 9. isIndividualAssignment uses the same test.
     */
    public int getSwimLaneId() {
        return getMemberId() > 0 ? getMemberId() : getRelayTeamId();
    }

    public boolean isIndividualAssignment() {
        return getMemberId() > 0;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getRelayTeamId() {
        return relayTeamId;
    }

    public void setRelayTeamId(int relayTeamId) {
        this.relayTeamId = relayTeamId;
    }

    public int getHeat() {
        return this.assignment.getHeat();
    }

    public int getLane() {
        return this.assignment.getLane();
    }

    public void setLane(int lane) {
        this.assignment.setLane(lane);
    }

    public void setHeat(int heat) {
        this.assignment.setHeat(heat);
    }

    public int getEntryTimeValue() {
        return this.assignment.getEntryTimeValue();
    }

    public String getName() {
        return this.assignment.getName();
    }

    public int getEventNo() {
        // 0 counts as unset, so an assignment event number of 0 is read again on every call.
        if (eventNo == 0) {
            eventNo = getAssignment().getEventNo();
        }
        return eventNo;
    }

    public void setEventNo(int eventNo) {
        this.eventNo = eventNo;
    }

    public String getEventNumber() {
        // Only null triggers the copy; an empty string is kept as it is.
        if (eventNumber == null) {
            eventNumber = getAssignment().getEventNumber();
        }
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public EventAssignment getAssignment() {
        return assignment;
    }

    public void setAssignment(EventAssignment assignment) {
        this.assignment = assignment;
    }

    public boolean isHasNewRace() {
        return hasNewRace;
    }

    public boolean hasStoppedRace() {
        // Needs a non-null races list; returns true at the first stopped race.
        List<RaceResult> races = getAssignment().getRaces();
        for (RaceResult result : races) {
            if (result.isStopped()) {
                return true;
            }
        }
        return false;
    }

    public void setHasNewRace(boolean hasNewRace) {
        this.hasNewRace = hasNewRace;
    }

    public RaceResult getNewRace() {
        return  getAssignment().getNewRace();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getMeetId() {
        return meetId;
    }

    public void setMeetId(int meetId) {
        this.meetId = meetId;
    }

    /**
     * Returns one past the highest race number, or 0 when there are no races. Example: numbers 2,
     * 0, 5 raise the value to 3, leave it at 3, then raise it to 6.
     */
    public int getNextAvailableRaceNumber() {
        int raceNumber = 0;
        List<RaceResult> races = getAssignment().getRaces();
        for(RaceResult result : races){
            if(raceNumber <= result.getRaceNumber())
                raceNumber = result.getRaceNumber()+1;
        }
        return raceNumber;
    }

    public boolean isNewRaceSaved () {
        return newRaceSaved;
    }

    public void setNewRaceSaved(boolean newRaceSaved) {
        this.newRaceSaved = newRaceSaved;
    }

    public String getTeamName() {
        // Fills a blank name from the assignment, then stores an empty string in place of null, so
        // the result is never null. The copy is tried again on later calls while the name stays
        // empty.
        if (TextUtils.isEmpty(teamName) && assignment != null) {
            teamName = assignment.getTeamName();
        }
        if (TextUtils.isEmpty(teamName))
            teamName = "";
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getEntryTimeCourse() {
        return this.assignment.getEntryTimeCourse();
    }

    public int getTotalLaps() {
        return totalLaps;
    }

    public void setTotalLaps(int totalLaps) {
        this.totalLaps = totalLaps;
    }
}
