/*
 * Roster group used as a filter option, with two possible ID sources. It converts to a Roster and
 * matches practices and filter values by its resolved ID. Two groups are equal when their resolved
 * IDs are equal.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.model.Roster;

public class RosterGroup extends FilterOption {
    private static final long serialVersionUID = -1814585795374127975L;
    /**
     * Fallback ID, used only when the inherited ID is not positive.
     */
    private int rosterGroupId;

    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @SerializedName("type")
    private int rosterGroupType;

    public RosterGroup() {
        super();
    }

    /**
     * The Roster gets the resolved ID from getId, which may equal rosterGroupId.
     */
    public Roster toRoster() {
        Roster roster = new Roster();
        roster.setRosterGroupId(getRosterGroupId());
        roster.setId(getId());
        roster.setType(getRosterGroupType());
        roster.setName(getName());
        roster.setColor(getColor());
        return roster;
    }

    /**
     * The given ID is stored as the inherited ID, not as rosterGroupId.
     */
    public RosterGroup(int rosterGroupId, String name) {
        super();
        setName(name);
        setId(rosterGroupId);
    }

    public int getRosterGroupType() {
        return rosterGroupType;
    }

    public void setRosterGroupType(int rosterGroupType) {
        this.rosterGroupType = rosterGroupType;
    }

    /**
     * A positive inherited ID wins. For example, ID 0 with rosterGroupId 12 gives 12.
     */
    @Override
    public int getId() {
        if (super.getId() > 0) {
            return super.getId();
        }
        return rosterGroupId;
    }

    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    public boolean isPracticeMatched(PracticeAttendance practiceAttendance) {
        return practiceAttendance.getGroupId() == this.getId();
    }

    /**
     * An Integer matches when the option is ignored or equals the resolved ID; any other value
     * goes to the base check.
     */
    @Override
    public boolean isMatched(Object value) {
        if (value instanceof Integer) {
            return isIgnored() || this.getId() == ((Integer) value).intValue();
        } else {
            return super.isMatched(value);
        }
    }

    /**
     * Any ODObject with the same getId counts as equal, whatever its class.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ODObject) {
            if (obj == null) {
                return false;
            } else {
                if (this.getId() == ((ODObject) obj).getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return this.getName();
    }
}
