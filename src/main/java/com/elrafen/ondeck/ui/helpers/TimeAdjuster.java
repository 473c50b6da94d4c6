package com.elrafen.ondeck.ui.helpers;

import com.elrafen.ondeck.entities.EventType;

/**
 * A bulk entry-time adjustment for one event type: the number of seconds (negative to lower) to
 * add to the entry times of that distance and stroke.
 */
public class TimeAdjuster {
    private final EventType eventType;
    private int timeAdjust;

    public TimeAdjuster(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getName() {
        return eventType == null ? "" : eventType.getName();
    }

    public int getTimeAdjust() {
        return timeAdjust;
    }

    public void setTimeAdjust(int timeAdjust) {
        this.timeAdjust = timeAdjust;
    }
}
