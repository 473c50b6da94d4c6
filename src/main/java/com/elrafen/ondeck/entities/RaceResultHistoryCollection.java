/*
 * Keeps two lists of race results: current-session entries built from one meet's time results, and
 * history entries appended later. Appending history drops any entry that matches a current-session
 * race, so the current-session list must be filled first. Readers merge the two lists, session
 * entries first, and can grow the history part three entries per page. getEventAssignments
 * regroups history by event number for a set of swimmers or relay teams. The second constructor
 * leaves the history list null until appendRaceResults runs, and every reader handles that null.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RaceResultHistoryCollection extends BaseArrayResponse<RaceResultHistory> {
    /**
     * Pages are cumulative: page index n shows the first (n + 1) * 3 history entries.
     */
    private static final int RACE_REVIEW_PAGE_SIZE = 3;
    private List<RaceResultHistory> items;
    private List<RaceResultHistory> currentSessionItems;

    public RaceResultHistoryCollection() {
        items = new ArrayList<>();
        currentSessionItems = new ArrayList<>();
    }

    /**
     * Only results whose meet ID equals currentMeetId are kept, and each race inside a kept result
     * becomes its own entry.
     */
    public RaceResultHistoryCollection(List<TimeRaceResultInfo> raceResults, int currentMeetId) {
        currentSessionItems = new ArrayList<>();
        for (int idx = 0; idx < raceResults.size(); idx++) {
            TimeRaceResultInfo timeResult = raceResults.get(idx);
            if (timeResult.getMeetId() == currentMeetId) {
                // A member ID of 0 marks a relay entry, which keeps its relay team name. Any other
                // ID gets an empty team name.
                String teamName = timeResult.getMemberId() == 0 ? timeResult.getRelayTeamName() : "";
                int memberId = timeResult.getMemberId() == 0 ? 0 : timeResult.getMemberId();

                String firstName = "";
                String lastName = "";

                // First and last names are copied only for positive member IDs, so relay entries
                // and negative IDs get empty names.
                if (memberId > 0) {
                    firstName = timeResult.getFirstName();
                    lastName = timeResult.getLastName();
                }

                // Every race of one result shares that result's total laps, entry time, member age
                // and event number.
                for (int idxRace = 0; idxRace < timeResult.getRaces().size(); idxRace++) {
                    RaceResultHistory result = new RaceResultHistory(
                            timeResult.getRaces().get(idxRace),
                            timeResult.getTotalLaps(),
                            memberId,
                            teamName,
                            firstName,
                            lastName);
                    result.setEntryTimeValue(timeResult.getEntryTimeValue());
                    result.setEntryTime(timeResult.getEntryTime());
                    result.setMemberAge(timeResult.getMemberAge());
                    result.setEventNo(timeResult.getEventNo());
                    currentSessionItems.add(result);
                }
            }
        }
    }

    /**
     * Adds entries as given, with no duplicate check, and creates the list if it is null.
     */
    public void appendCurrentSessionRaceResults(List<RaceResultHistory> selectedRaceResultHistory) {
        if (currentSessionItems == null) {
            currentSessionItems = new ArrayList<RaceResultHistory>();
        }

        currentSessionItems.addAll(selectedRaceResultHistory);
    }

    /**
     * Adds each incoming entry unless a current-session entry already covers it. Duplicates inside
     * the incoming list, or of entries already in history, are still added.
     */
    public void appendRaceResults(List<RaceResultHistory> raceResultHistory) {
        if (items == null) {
            items = new ArrayList<>();
        }

        for (int i = 0; i < raceResultHistory.size(); i++) {
            RaceResultHistory race = raceResultHistory.get(i);

            boolean exist = false;
            for (RaceResultHistory currentRace : currentSessionItems) {
                // A match needs the same race number and the same event number (case-insensitive).
                // For a positive member ID it also needs the same ID; for ID 0 it needs an equal
                // team name. For example, race 2 of event 5 for member 17 that is already in the
                // session is skipped.
                if (currentRace.getRaceNumber() == race.getRaceNumber() &&
                        currentRace.getEventNumber().equalsIgnoreCase(race.getEventNumber()) &&
                        ((race.getMemberId() > 0 && race.getMemberId() == currentRace.getMemberId()) ||
                                (race.getMemberId() == 0 && race.getTeamName().equals(currentRace.getTeamName())))
                ) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                items.add(race);
            }
        }
    }

    /**
     * Unpaged view: a new list with session entries, then all history, leaving out any list that
     * is null.
     */
    public List<RaceResultHistory> getSwimmerRaceResults() {
        List<RaceResultHistory> finalList = new ArrayList<>();
        if (currentSessionItems != null) {
            finalList.addAll(currentSessionItems);
        }

        if (items != null) {
            finalList.addAll(items);
        }
        return finalList;
    }

    /**
     * Both constructors create the session list, so it is not null here. Only the history part is
     * paged; with 10 history entries, page index 1 adds the first 6.
     */
    public List<RaceResultHistory> getSwimmerRaceResults(int pageIndex) {
        List<RaceResultHistory> finalList = new ArrayList<>(currentSessionItems);
        List<RaceResultHistory> pagingList = pagingHistory(items, pageIndex);
        finalList.addAll(pagingList);
        return finalList;
    }

    /**
     * Searches history entries only, not current-session ones.
     */
    public List<RaceResultHistory> getRaceResultHistory(int memberId) {
        List<RaceResultHistory> results = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (RaceResultHistory history : items) {
                if (history.getMemberId() == memberId) {
                    results.add(history);
                }
            }
        }
        return results;
    }

    /**
     * Matches ignore case, and history entries with a null team name never match. teamName itself
     * must not be null.
     */
    public List<RaceResultHistory> getRelayTeamRaceHistory(String teamName) {
        List<RaceResultHistory> results = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (RaceResultHistory history : items) {
                if (teamName.equalsIgnoreCase(history.getTeamName())) {
                    results.add(history);
                }
            }
        }
        return results;
    }

    /**
     * When forRelayTeams is true, memberIds holds team names; otherwise it holds numeric member
     * IDs, and a non-numeric one makes Integer.parseInt throw. A first pass collects distinct
     * event numbers in first-seen order. A second pass builds one group per event, holding one
     * assignment for each matching race.
     */
    public List<List<RMEventAssignment>> getEventAssignments(boolean forRelayTeams, List<String> memberIds) {
        List<String> availableEvents = new ArrayList<>();
        for (int i = 0; i < memberIds.size(); i++) {
            String memberId = memberIds.get(i);
            List<RaceResultHistory> races = forRelayTeams
                    ? getRelayTeamRaceHistory(memberId)
                    : getRaceResultHistory(Integer.parseInt(memberId));
            for (int j = 0; j < races.size(); j++) {
                RaceResultHistory history = races.get(j);
                if (!availableEvents.contains(history.getEventNumber())) {
                    availableEvents.add(history.getEventNumber());
                }
            }
        }
        List<List<RMEventAssignment>> foundAssignments = new ArrayList<>();
        if (availableEvents.size() > 0) {

            for (int i = 0; i < availableEvents.size(); i++) {
                String eventNumber = availableEvents.get(i);
                List<RMEventAssignment> eventAssignments = new ArrayList<>();
                for (int j = 0; j < memberIds.size(); j++) {
                    String memberId = memberIds.get(j);
                    List<RaceResultHistory> races = forRelayTeams
                            ? getRelayTeamRaceHistory(memberId)
                            : getRaceResultHistory(Integer.parseInt(memberId));
                    for (int k = 0; k < races.size(); k++) {
                        RaceResultHistory history = races.get(k);
                        // Races whose total is -1 are left out, so an event where every race has
                        // -1 yields no group.
                        if (history.getTotal() != -1 && history.getEventNumber().equalsIgnoreCase(eventNumber)) {
                            EventAssignment eventAssignment = new EventAssignment();
                            eventAssignment.setHeat(history.getHeat());
                            eventAssignment.setLane(history.getLane());
                            eventAssignment.getRaces().add(history);
                            eventAssignment.setEventNumber(eventNumber);
                            // Turns cumulative splits into per-lap times by subtracting the
                            // previous split. For example, splits 30, 62, 95 give laps 30, 32, 33.
                            List<Integer> lapTimes = new ArrayList<>();
                            int tempTime = 0;
                            for (int iRow = 0; iRow < history.getEntryTimeSplits().size(); iRow++) {
                                lapTimes.add(history.getEntryTimeSplits().get(iRow) - tempTime);
                                tempTime = history.getEntryTimeSplits().get(iRow);
                            }
                            eventAssignment.setEntryLapTimes(lapTimes);
                            eventAssignment.setEntrySplitTimes(history.getEntryTimeSplits());
                            eventAssignment.setEntryTimeValue(history.getEntryTimeValue());
                            RMEventAssignment finding = new RMEventAssignment(eventAssignment);
                            if (forRelayTeams) {
                                finding.setTeamName(memberIds.get(j));
                            } else {
                                finding.setMemberId(Integer.parseInt(memberIds.get(j)));
                            }
                            eventAssignments.add(finding);
                        }
                    }
                }
                // Empty groups are dropped so that callers only get events with at least one
                // assignment.
                if (eventAssignments.size() > 0) {
                    foundAssignments.add(eventAssignments);
                }
            }
        }
        return foundAssignments;
    }

    /**
     * The start is always 0, so each page returns every entry up to the end of that page, capped
     * at the list size. The result is a subList view of items, and callers copy it with addAll. A
     * page index below -1 gives a negative end, and subList then throws.
     */
    private List<RaceResultHistory> pagingHistory(List<RaceResultHistory> items, int pageIndex) {
        if (items == null) {
            return new ArrayList<>();
        }
        int startIndex = 0;
        int endIndex = startIndex + (pageIndex * RACE_REVIEW_PAGE_SIZE) + RACE_REVIEW_PAGE_SIZE;
        if (endIndex >= items.size()) {
            endIndex = items.size();
        }
        return items.subList(startIndex, endIndex);
    }

    /**
     * True when there is no history or the current page already reaches its end. With 6 entries,
     * page 1 ends at 6, so it is the last page.
     */
    public boolean isLastPage(int pageIndex){
        return items == null || (pageIndex * RACE_REVIEW_PAGE_SIZE) + RACE_REVIEW_PAGE_SIZE >= items.size();
    }

}
