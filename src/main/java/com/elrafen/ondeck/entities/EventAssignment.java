/*
 * Holds one entry in an event: heat, lane, entry and best times, split and lap lists, race results
 * and a relay team name, which Gson maps from the JSON key relayTeamName. Several getters fill in
 * defaults on read and store them. The split and lap lists and eventNumber are created when null.
 * The entry time and its value fall back to the best time when unset, so a later change to the
 * best time no longer reaches them. removeRaces trims the race list by swim id and race number,
 * and the index readers return 0 past the end of their list.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventAssignment extends ODObject {
    private int heat;
    private int lane;
    private int prelimTime;
    private int finalTime;

    /**
     * Starts as "" so getName, getName2Lines and the getTeamName fallback return text unless
     * setName(null) is called.
     */
    private String name = "";

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public int getPrelimTime() {
        return prelimTime;
    }

    public void setPrelimTime(int prelimTime) {
        this.prelimTime = prelimTime;
    }

    public int getFinalTime() {
        return finalTime;
    }

    public void setFinalTime(int finalTime) {
        this.finalTime = finalTime;
    }

    private List<Integer> entrySplitTimes;

    /**
     * A null list is replaced by a new empty one and kept, so a caller can add to the returned
     * list and the additions stay on this object.
     */
    public List<Integer> getEntrySplitTimes() {
        if (entrySplitTimes == null) {
            entrySplitTimes = new ArrayList<>();
        }
        return entrySplitTimes;
    }

    public void setEntrySplitTimes(List<Integer> entrySplitTimes) {
        this.entrySplitTimes = entrySplitTimes;
    }

    /**
     * Gives the split, lap and race fields non-null lists from the start, because
     * getEntryLapTimeAtIndex, getEntrySplitTimeAtIndex, getRaceTotal and removeRaces read the
     * fields directly rather than through the lazy getters.
     */
    public EventAssignment() {
        setEntrySplitTimes(new ArrayList<>());
        setEntryLapTimes(new ArrayList<>());
        setRaces(new ArrayList<>());
    }

    private List<com.elrafen.ondeck.entities.RaceResult> races;

    public boolean hasRaces() {
        return races != null && races.size() > 0;
    }

    /**
     * For each passed race, only the first stored race with the same swim id and race number is
     * removed, and the search starts again because the list has shrunk. Example: stored
     * (7,1),(7,2) and passed (7,2),(9,1) leave (7,1); (9,1) has no match and is skipped.
     */
    public void removeRaces(List<com.elrafen.ondeck.entities.RaceResult> races) {
        for (com.elrafen.ondeck.entities.RaceResult race: races) {
            int indexToRemove = -1;
            for (int i=0; i< this.races.size(); i++) {
                com.elrafen.ondeck.entities.RaceResult curRace = this.races.get(i);
                if (race.getSwimId() == curRace.getSwimId() &&
                    race.getRaceNumber() == curRace.getRaceNumber()) {
                    indexToRemove = i;
                    break;
                }
            }

            if (indexToRemove >= 0) {
                this.races.remove(indexToRemove);
            }
        }
    }

    public List<com.elrafen.ondeck.entities.RaceResult> getRaces() {
        return races;
    }

    public void setRaces(List<com.elrafen.ondeck.entities.RaceResult> races) {
        this.races = races;
    }

    /**
     * Returns the last race in the list, or a new RaceResult that is not added to the list when
     * there are none.
     */
    public com.elrafen.ondeck.entities.RaceResult getNewRace() {
        if (hasRaces()) {
            return races.get(races.size() - 1);
        }

        return new com.elrafen.ondeck.entities.RaceResult();
    }

    /**
     * An index at or past the end gives 0; with 2 races, index 2 returns 0.
     */
    public int getRaceTotal(int raceIndex) {
        if (raceIndex < races.size()) {
            return races.get(raceIndex).getTotal();
        }

        return 0;
    }

    public String getName() {
        return name;
    }

    public int getEventNo() {
        return eventNo;
    }

    public void setEventNo(int eventNo) {
        this.eventNo = eventNo;
    }

    public String getEventNumber() {
        if (eventNumber == null) {
            eventNumber = "";
        }
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    /**
     * Returns the same field as getName unchanged; no splitting into lines is done here.
     */
    public String getName2Lines() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * entryTime is the text form and entryTimeValue the int form. They are set separately and kept
     * in step only by each falling back to its own best-time counterpart.
     */
    private String entryTime;
    private int entryTimeValue;
    /**
     * eventNo and eventNumber are independent int and text fields; setting one does not change the
     * other.
     */
    private int eventNo;

    private String eventNumber;

    public String getEntryTime() {
        // "NT" is compared ignoring case. Example: entryTime "nt" with bestTime "1:05.20" stores
        // and returns "1:05.20"; if bestTime is null the result is null.
        if (TextUtils.isEmpty(entryTime) || "NT".equalsIgnoreCase(entryTime)) {
            entryTime = bestTime;
        }
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public int getEntryTimeValue() {
        // A zero or negative value is replaced by bestTimeValue and stored. Example: 0 with a best
        // value of 6520 makes every later read return 6520.
        if (entryTimeValue <= 0) {
            entryTimeValue = bestTimeValue;
        }
        return entryTimeValue;
    }

    public void setEntryTimeValue(int entryTimeValue) {
        this.entryTimeValue = entryTimeValue;
    }

    private String lastUpdatedTime;
    private String notes;

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    private boolean hasRequestedEvents;
    private boolean hasResultCollectedByAdmin;

    public boolean isHasRequestedEvents() {
        return hasRequestedEvents;
    }

    public void setHasRequestedEvents(boolean hasRequestedEvents) {
        this.hasRequestedEvents = hasRequestedEvents;
    }

    public boolean isHasResultCollectedByAdmin() {
        return hasResultCollectedByAdmin;
    }

    public void setHasResultCollectedByAdmin(boolean hasResultCollectedByAdmin) {
        this.hasResultCollectedByAdmin = hasResultCollectedByAdmin;
    }

    private boolean meetsQualifyingEntryTimeRestrictions;
    private boolean meetsQualifyingTimeRestrictions;

    public boolean isMeetsQualifyingEntryTimeRestrictions() {
        return meetsQualifyingEntryTimeRestrictions;
    }

    public void setMeetsQualifyingEntryTimeRestrictions(boolean meetsQualifyingEntryTimeRestrictions) {
        this.meetsQualifyingEntryTimeRestrictions = meetsQualifyingEntryTimeRestrictions;
    }

    public boolean isMeetsQualifyingTimeRestrictions() {
        return meetsQualifyingTimeRestrictions;
    }

    public void setMeetsQualifyingTimeRestrictions(boolean meetsQualifyingTimeRestrictions) {
        this.meetsQualifyingTimeRestrictions = meetsQualifyingTimeRestrictions;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    private String eventTitle;

    public boolean hasEntrySplitTimes() {
        // Calling getEntryTimeValue may apply the best-time fallback as a side effect. The list
        // field is read directly, so a null list gives false without creating one.
        return (getEntryTimeValue() > 0 && this.entrySplitTimes != null && this.entrySplitTimes.size() > 0);
    }

    public String getEntryTimeCourse(){
        // Reads the raw field, not getEntryTime, so no best-time fallback applies and "NT" gives
        // "T". Example: "1:05.20Y" gives "Y".
        if (TextUtils.isEmpty(this.entryTime)){
            return "";
        } else {
            return String.valueOf(this.entryTime.charAt(this.entryTime.length() - 1));
        }
    }

    private List<Integer> entryLapTimes;

    public List<Integer> getEntryLapTimes() {
        if (entryLapTimes == null) {
            entryLapTimes = new ArrayList<>();
        }
        return entryLapTimes;
    }

    public void setEntryLapTimes(List<Integer> entryLapTimes) {
        this.entryLapTimes = entryLapTimes;
    }

    private int bestTimeValue;

    public int getBestTimeValue() {
        return bestTimeValue;
    }

    public void setBestTimeValue(int bestTimeValue) {
        this.bestTimeValue = bestTimeValue;
    }

    private String bestTime;

    public String getBestTime() {
        return bestTime;
    }

    public void setBestTime(String bestTime) {
        this.bestTime = bestTime;
    }

    /**
     * Reads the field directly; an index at or past the end gives 0, e.g. with 4 laps, index 4
     * returns 0.
     */
    public int getEntryLapTimeAtIndex(int lapIndex) {
        if (lapIndex < entryLapTimes.size()) {
            return entryLapTimes.get(lapIndex);
        }

        return 0;
    }

    /**
     * Same bounds rule as getEntryLapTimeAtIndex, applied to the split list.
     */
    public int getEntrySplitTimeAtIndex(int lapIndex) {
        if (lapIndex < entrySplitTimes.size()) {
            return entrySplitTimes.get(lapIndex);
        }

        return 0;
    }

    public com.elrafen.ondeck.entities.RaceResult getCurrentSessionRace() {
        return currentSessionRace;
    }

    public void setCurrentSessionRace(com.elrafen.ondeck.entities.RaceResult currentSessionRace) {
        this.currentSessionRace = currentSessionRace;
    }

    private com.elrafen.ondeck.entities.RaceResult currentSessionRace;

    public String getTeamName() {
        // An empty team name falls back to name, which is not stored, so the entry does not turn
        // into a relay entry.
        if (TextUtils.isEmpty(teamName)){
            return name;
        }
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Gson reads and writes this field under the JSON key relayTeamName.
     */
    @SerializedName("relayTeamName")
    protected String teamName;

    /**
     * Reads the field, so getTeamName's fallback to name does not count.
     */
    public boolean isSwimmerInRelayEvent() {
        return !TextUtils.isEmpty(teamName);
    }
}
