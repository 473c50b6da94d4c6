/*
 * Groups time-race results into one history entry per swimmer or relay team, then regroups those
 * histories by event number into event assignments. The two-argument constructor collects distinct
 * keys in first-seen order: the team name for relays, the member id otherwise. It then merges the
 * races of every matching result into the entry for that key. All entries live in one list, which
 * the getters and the insert and append helpers recreate when it is null. The lookups by member id
 * or team name read that list, and getEventAssignments calls them, so it sees whatever the list
 * holds at call time.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;

import java.util.ArrayList;
import java.util.List;

public class SwimmerRaceHistoryCollection extends Response {
    public SwimmerRaceHistoryCollection () {
    }

    /***
     * Split into Swimmer Race History Collection
     * @param isRelayEvent: is relay or not
     * @param timeRaceResultInfos
     */
    public SwimmerRaceHistoryCollection (boolean isRelayEvent, List<TimeRaceResultInfo> timeRaceResultInfos) {
        // Member ids are stored as strings so one key list serves both modes, and the contains
        // check keeps each key once, in first-seen order; for example, ids 7, 3, 7 give the keys
        // "7" and "3".
        List<String> values = new ArrayList<String>();
        for (TimeRaceResultInfo timeRaceResultInfo : timeRaceResultInfos) {
            String value = isRelayEvent ? timeRaceResultInfo.getRelayTeamName() : String.valueOf(timeRaceResultInfo.getMemberId());
            if (!values.contains(value))
            {
                values.add(value);
            }
        }
        for (int i = 0; i < values.size(); i++) {
            SwimmerRaceHistory swimmerRaceHistory = new SwimmerRaceHistory();

            // set Relay Team Name or Parse to Swimmer Id
            if (isRelayEvent) {
                swimmerRaceHistory.setTeamName(values.get(i));
            } else {
                // Parses back the string that String.valueOf produced above, so non-relay keys
                // always parse.
                swimmerRaceHistory.setMemberId(Integer.parseInt(values.get(i)));
            }

            // Get list Race of Swimmer or Relay Team
            for (int j = 0; j < timeRaceResultInfos.size(); j++) {
                TimeRaceResultInfo timeRaceResultInfo = timeRaceResultInfos.get(j);
                // Because && binds tighter than ||, this reads as (not relay and same member id)
                // or (relay and same team name ignoring case); races from every match are appended
                // in input order.
                if (!isRelayEvent && timeRaceResultInfo.getMemberId() == swimmerRaceHistory.getMemberId() ||
                        isRelayEvent && timeRaceResultInfo.getRelayTeamName().equalsIgnoreCase(swimmerRaceHistory.getTeamName())) {
                    swimmerRaceHistory.getRaces().addAll(timeRaceResultInfo.getRaces());
                }
            }

            // Update items
            items.add(swimmerRaceHistory);
        }
    }

    /**
     * Backs every accessor below; it can become null only through setSwimmerRaceResults, which is
     * why the other methods check for null.
     */
    private List<SwimmerRaceHistory> items = new ArrayList<SwimmerRaceHistory>();

    public List<SwimmerRaceHistory> getSwimmerRaceResults() {
        if (items == null) items = new ArrayList<SwimmerRaceHistory>();
        return items;
    }

    public void setSwimmerRaceResults(List<SwimmerRaceHistory> items) {
        this.items = items;
    }

    public void insertRaceResults(List<SwimmerRaceHistory> results)
    {
        if (items == null)
        {
            items = new ArrayList<SwimmerRaceHistory>();
        }

        // Walking backwards while inserting at index 0 keeps the given order at the front; for
        // example, items [X] with results [A, B] become [B, X], then [A, B, X].
        for (int i = results.size() - 1; i >= 0; i--)
        {
            items.add(0, results.get(i));
        }
    }

    public void appendRaceResults(List<SwimmerRaceHistory> results)
    {
        if (items == null)
        {
            items = new ArrayList<SwimmerRaceHistory>();
        }

        // Unlike insertRaceResults, this adds the results after the existing entries.
        items.addAll(results);
    }

    public List<SwimmerRaceHistory> getSwimmerRaceHistory(int memberId)
    {
        // Always returns a new list, which is empty when nothing matches or items is null, so
        // callers need no null check.
        List<SwimmerRaceHistory> swimmerHistory = new ArrayList<SwimmerRaceHistory>();
        if(items != null && items.size() > 0)
        {
            for (SwimmerRaceHistory swimRaceHistory : items) {
                if(swimRaceHistory.getMemberId() == memberId)
                {
                    swimmerHistory.add(swimRaceHistory);
                }
            }
        }

        return swimmerHistory;
    }

    public List<SwimmerRaceHistory> getRelayTeamRaceHistory(String relayTeamName)
    {
        List<SwimmerRaceHistory> swimmerHistory = new ArrayList<SwimmerRaceHistory>();
        if(items != null && items.size() > 0)
        {
            for (SwimmerRaceHistory swimRaceHistory : items) {
                // Called on the argument, so the comparison ignores case and a history with a null
                // team name simply does not match.
                if(relayTeamName.equalsIgnoreCase(swimRaceHistory.getTeamName()))
                {
                    swimmerHistory.add(swimRaceHistory);
                }
            }
        }

        return swimmerHistory;
    }

    // group alls of EventAssignments of swimmers follow by event number
    public List<List<RMEventAssignment>> getEventAssignments (boolean isReleyEvent, List<String> ids) {
        // First pass: gathers the distinct event numbers across all the given ids, in first-seen
        // order, so that each event yields at most one group.
        List<String> eventNumbers = new ArrayList<String>();
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            // Relay ids are team names, and other ids are parsed as member ids, so a non-numeric
            // id in non-relay mode throws NumberFormatException.
            List<SwimmerRaceHistory> swimmerRaceHistories = isReleyEvent ?
                    getRelayTeamRaceHistory(id) :
                    getSwimmerRaceHistory(Integer.parseInt(id));
            for (SwimmerRaceHistory swimmerRaceHistory : swimmerRaceHistories) {
                for (RaceResult raceResult : swimmerRaceHistory.getRaces()) {
                    if (!eventNumbers.contains(raceResult.getEventNumber())) {
                        eventNumbers.add(raceResult.getEventNumber());
                    }
                }
            }
        }

        // get List to For items follow EventNumber
        List<List<RMEventAssignment>> eventAssignments = new ArrayList<>();
        if (eventNumbers.size() > 0) {
            for (int j = 0; j < eventNumbers.size(); j++) {
                String eventNumber = eventNumbers.get(j);

                List<RMEventAssignment> eventAssignmentList = new ArrayList<>();
                for (int i = 0; i < ids.size(); i++) {
                    String id = ids.get(i);

                    List<SwimmerRaceHistory> swimmerRaceHistories = isReleyEvent ?
                            getRelayTeamRaceHistory(id) :
                            getSwimmerRaceHistory(Integer.parseInt(id));
                    for (SwimmerRaceHistory swimmerRaceHistory : swimmerRaceHistories) {
                        for (int k = 0; k < swimmerRaceHistory.getRaces().size(); k++) {
                            RaceResult raceResult = swimmerRaceHistory.getRaces().get(k);
                            // Races with a total of -1 produce no assignment, even though the
                            // first pass still collected their event numbers.
                            if (raceResult.getTotal() != -1)
                            {
                                if (raceResult.getEventNumber().equalsIgnoreCase(eventNumber)) {
                                    EventAssignment eventAssignment = new EventAssignment();
                                    eventAssignment.setHeat(raceResult.getHeat());
                                    eventAssignment.setLane(raceResult.getLane());
                                    eventAssignment.getRaces().add(raceResult);
                                    eventAssignment.setEventNumber(eventNumber);

                                    // Turns cumulative entry splits into per-lap times by
                                    // subtracting the previous split; for example, splits [30, 62,
                                    // 95] give laps [30, 32, 33].
                                    List<Integer> entryList = new ArrayList<>();
                                    int totalSec = 0;
                                    for (int index = 0; index < raceResult.getEntryTimeSplits().size(); index++) {
                                        int value = raceResult.getEntryTimeSplits().get(index) - totalSec;
                                        entryList.add(value);
                                        totalSec = raceResult.getEntryTimeSplits().get(index);
                                    }
                                    eventAssignment.setEntryLapTimes(entryList);
                                    eventAssignment.setEntrySplitTimes(raceResult.getEntryTimeSplits());
                                    eventAssignment.setEntryTimeValue(raceResult.getEntryTimeValue());
                                    RMEventAssignment rmEventAssignment = new RMEventAssignment(eventAssignment);

                                    if (isReleyEvent) {
                                        // Tags the assignment with the id it was found under, so
                                        // each group lists which swimmer or team each race belongs
                                        // to.
                                        rmEventAssignment.setTeamName(ids.get(i));
                                    } else {
                                        rmEventAssignment.setMemberId(Integer.parseInt(ids.get(i)));
                                    }
                                    eventAssignmentList.add(rmEventAssignment);
                                }
                            }
                        }
                    }
                }
                // An event whose races were all skipped leaves an empty group, and that group is
                // dropped here.
                if (eventAssignmentList.size() > 0)
                    eventAssignments.add(eventAssignmentList);
            }
        }
        return eventAssignments;
    }

}
