/*
 * Dashboard tile holding the upcoming events list; with no events, hasData is false, so the
 * inherited isEmpty reports the tile as empty.
 */
package com.elrafen.dashboard.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The Upcoming Events tile: the team's next events.
 */
public class HomeDashboardEvent extends HomeDashboardObject {
    private List<EventData> events;

    /** Never null. */
    public List<EventData> getEvents() {
        // Creating the list on first read spares callers a null check when the field was never
        // set.
        if (events == null) events = new ArrayList<>();
        return events;
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.EVENT;
    }

    @Override
    public boolean hasData() {
        return !getEvents().isEmpty();
    }
}
