package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.ui.entities.UISwimObject;

import java.util.List;

/**
 * The timed results of an event handed from race timing to the results and review screens: the
 * swimmers, the assignments of each timed heat (race), the swim ids and the index of the heat just
 * timed. Passed in a Bundle and deep-copied through serialization.
 */
public class UITimeRaceResultsInfo extends ODObject {
    private static final long serialVersionUID = 1L;

    private List<UISwimObject> swimmers;
    private MEMeet meet;
    private MEMeetEvent meetEvent;
    private List<? extends List<RMEventAssignment>> assignments;
    private List<String> swimIds;
    private int raceIndex;

    public UITimeRaceResultsInfo(List<UISwimObject> swimmers, MEMeet meet, MEMeetEvent meetEvent,
                                 List<? extends List<RMEventAssignment>> assignments,
                                 List<String> swimIds, int raceIndex) {
        this.swimmers = swimmers;
        this.meet = meet;
        this.meetEvent = meetEvent;
        this.assignments = assignments;
        this.swimIds = swimIds;
        this.raceIndex = raceIndex;
    }

    public List<UISwimObject> getSwimmers() {
        return swimmers;
    }

    public MEMeet getMeet() {
        return meet;
    }

    public MEMeetEvent getMeetEvent() {
        return meetEvent;
    }

    /**
     * The assignments of each timed heat, in timing order.
     */
    @SuppressWarnings("unchecked")
    public List<List<RMEventAssignment>> getAssignments() {
        return (List<List<RMEventAssignment>>) assignments;
    }

    public List<String> getSwimIds() {
        return swimIds;
    }

    public int getRaceIndex() {
        return raceIndex;
    }

    /**
     * True once the heat just timed is the last one (raceIndex is zero-based); also true with no
     * heats.
     */
    public boolean isFinishAllHeats() {
        return assignments == null || raceIndex >= assignments.size() - 1;
    }
}
