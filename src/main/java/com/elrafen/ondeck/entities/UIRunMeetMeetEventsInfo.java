package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.List;

/**
 * What the run meet and meet entries event screens pass on in their bundle: the meet, the event
 * opened, and the events to move between.
 */
public class UIRunMeetMeetEventsInfo implements Serializable {
    private static final long serialVersionUID = 6072188940113262390L;

    private MEMeet meet;
    private MEMeetEvent meetEvent;
    private List<MEMeetEvent> meetEvents;

    public UIRunMeetMeetEventsInfo(MEMeet meet, MEMeetEvent meetEvent, List<MEMeetEvent> meetEvents) {
        this.meet = meet;
        this.meetEvent = meetEvent;
        this.meetEvents = meetEvents;
    }

    public MEMeet getMeet() {
        return meet;
    }

    public MEMeetEvent getMeetEvent() {
        return meetEvent;
    }

    public void setMeetEvent(MEMeetEvent meetEvent) {
        this.meetEvent = meetEvent;
    }

    public List<MEMeetEvent> getMeetEvents() {
        return meetEvents;
    }
}
