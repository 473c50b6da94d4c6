package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.Period;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * What the assign-jobs screen opens with: the event, and for each account id the job periods
 * chosen for it. Passed in a Bundle, so Serializable.
 */
public class UIJobAssignments implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int eventId;
    private final HashMap<Integer, List<Period>> jobAssignments;

    public UIJobAssignments(int eventId, HashMap<Integer, List<Period>> jobAssignments) {
        this.eventId = eventId;
        this.jobAssignments = jobAssignments == null ? new HashMap<>() : jobAssignments;
    }

    public int getEventId() {
        return eventId;
    }

    public HashMap<Integer, List<Period>> getJobAssignments() {
        return jobAssignments;
    }
}
