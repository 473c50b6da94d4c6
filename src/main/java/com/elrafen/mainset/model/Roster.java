/*
 * A roster option whose id falls back to a roster group id: the base id wins when non-zero, and
 * setting the group id writes both. Two rosters are equal by the base equals, or when the other's
 * resolved id is non-zero and matches this one's raw group id.
 */
package com.elrafen.mainset.model;

public class Roster extends BaseOption {

    public Roster() {

    }

    public Roster(String name, int id) {
        super(name, id);
    }

    int rosterGroupId;
    int type;
    public void setRosterGroupId(int roleGroupId) {
        this.rosterGroupId = roleGroupId;
        this.setId(this.rosterGroupId);
    }

    @Override
    public int getId() {
        int result = super.getId();
        if (result != 0)
            return result;
        else
            return this.rosterGroupId;
    }

    /**
     * Returns the resolved id, so a roster built with id 5 and no group id reports 5.
     */
    public int getRosterGroupId() {
        return getId();
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    @Override
    public boolean equals(Object that) {
        boolean isEqual =super.equals(that);
        if (isEqual)
            return isEqual;
        if (that instanceof Roster) {
            if (((Roster) that).getRosterGroupId()!=0
                    && ((Roster) that).getRosterGroupId() == this.rosterGroupId)
                return true;
        }
        return  false;
    }

    @Override
    public String getNameTitle() {
        return getName();
    }
}
