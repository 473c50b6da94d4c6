package com.elrafen.swimcore.ui.helpers;

import com.elrafen.ondeck.entities.MEMeetEvent;

/**
 * EventBus message posted when the user moves to another event of a meet, so the screens that show
 * that event's swimmers reload for it.
 */
public class EBMeetEvent {
    public MEMeetEvent meetEvent;

    public EBMeetEvent() {
    }

    public EBMeetEvent(MEMeetEvent meetEvent) {
        this.meetEvent = meetEvent;
    }

    public MEMeetEvent getMeetEvent() {
        return meetEvent;
    }

    public void setMeetEvent(MEMeetEvent meetEvent) {
        this.meetEvent = meetEvent;
    }
}
