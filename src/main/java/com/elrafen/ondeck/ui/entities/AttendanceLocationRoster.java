/*
 * Pairs a roster group with a location for attendance and adds a flag for main-set group
 * attendance; the object takes its id from the location.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.RosterGroup;

public class AttendanceLocationRoster extends ODObject {
    private RosterGroup roster;
    private Location location;
    private boolean isMainSetGroupAttendance;

    public AttendanceLocationRoster() {
    }

    public AttendanceLocationRoster(RosterGroup roster, Location location) {
        this.location = location;
        this.roster = roster;
    }

    /**
     * Delegates to the location, so two rosters at the same location report the same id. Calling
     * this on an object built with the no-argument constructor, before setLocation, throws
     * NullPointerException.
     */
    @Override
    public int getId() {
        return this.location.getId();
    }

    public RosterGroup getRosterGroup() {
        return roster;
    }

    public void setRosterGroup(RosterGroup roster) {
        this.roster = roster;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isMainSetGroupAttendance() {
        return isMainSetGroupAttendance;
    }

    public void setMainSetGroupAttendance(boolean mainSetGroupAttendance) {
        isMainSetGroupAttendance = mainSetGroupAttendance;
    }
}
