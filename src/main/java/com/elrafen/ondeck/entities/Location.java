/*
 * Location filter option that matches practice attendance and swimmer results by comparing their
 * location id with this option's id. It can also turn itself into the mainset model's Location
 * with the same id and name.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.TestSetReport;

public class Location extends FilterOption {
    public boolean isPracticeMatched(PracticeAttendance practice) {
        return practice.getLocationId() == this.getId();
    }

    public boolean isSwimmerResultMatched(TestSetReport.SwimmerResult field) {
        // An ignored option matches every swimmer result, so the filter lets all results through.
        // Practice matching has no such shortcut.
        return isIgnored() || field.getLocationId() == this.getId();
    }

    @Override
    public boolean isMatched(Object object) {
        if (object instanceof TestSetReport.SwimmerResult) {
            return isSwimmerResultMatched((TestSetReport.SwimmerResult)object);
        }

        return super.isMatched(object);
    }

    public Location() {
        setName("");
        setId(0);
    }

    private static final long serialVersionUID = -487947118667870528L;

    public com.elrafen.mainset.model.Location toLocation() {
        com.elrafen.mainset.model.Location location = new com.elrafen.mainset.model.Location();
        location.setId(this.getId());
        location.setName(this.getName());

        return location;
    }

    public Location(int location, String name){
        this.setName(name);
        this.setId(location);
    }

    @Override
    public String toString() {
        return this.getName();
    }
}
