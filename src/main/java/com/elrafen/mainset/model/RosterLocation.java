package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * The team's roster groups and locations, as the common service returns them together.
 */
public class RosterLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    private Roster[] rosters;
    private Location[] locations;

    public Roster[] getRosters() {
        return rosters;
    }

    public Location[] getLocations() {
        return locations;
    }
}
