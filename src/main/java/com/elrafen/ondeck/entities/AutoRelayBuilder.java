/*
 * A plain holder for auto relay options, set field by field before the relay request that reads
 * them. Location, roster group and leg order start at -1, and totalTeam starts at 1. The explicit
 * exclusion list is created only by whoever calls the setter, while the implicit one is created on
 * first access.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;

public class AutoRelayBuilder extends ODObject {
    /**
     * A value of -1 stands for "not chosen" until the setter is called, and the same holds for
     * rosterGroupId and legOrderLogic.
     */
    private int locationId = -1;
    private int rosterGroupId = -1;
    private int ageFrom;
    private int ageTo;
    /**
     * Starts at one team unless the setter changes it.
     */
    private int totalTeam = 1;
    private boolean isSwimUp;
    private boolean includeNTSwimmers;
    private boolean isCommited;
    private boolean isInSession;
    private boolean isTwoMaleTwoFemale;
    private int legOrderLogic = -1;
    /**
     * Null until setExcludeMemberIds is called, and the setter stores the caller's list itself, so
     * the holder and the caller share later changes.
     */
    private ArrayList<String> excludeMemberIds;
    private ArrayList<String> implicitExcludeMemberIds;

    public boolean isTwoMaleTwoFemale() {
        return isTwoMaleTwoFemale;
    }

    public void setTwoMaleTwoFemale(boolean twoMaleTwoFemale) {
        isTwoMaleTwoFemale = twoMaleTwoFemale;
    }

    public int getLegOrderLogic() {
        return legOrderLogic;
    }

    public void setLegOrderLogic(int option) {
        legOrderLogic = option;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getRosterGroupId() {
        return rosterGroupId;
    }

    public void setRosterGroupId(int rosterGroupId) {
        this.rosterGroupId = rosterGroupId;
    }

    public int getAgeFrom() {
        return ageFrom;
    }

    public void setAgeFrom(int ageFrom) {
        this.ageFrom = ageFrom;
    }

    public int getAgeTo() {
        return ageTo;
    }

    public void setAgeTo(int ageTo) {
        this.ageTo = ageTo;
    }

    public int getTotalTeam() {
        return totalTeam;
    }

    public void setTotalTeam(int totalTeam) {
        this.totalTeam = totalTeam;
    }

    public boolean isSwimUp() {
        return isSwimUp;
    }

    public void setSwimUp(boolean useSwimUpTimes) {
        this.isSwimUp = useSwimUpTimes;
    }

    public boolean isIncludeNTSwimmers() {
        return includeNTSwimmers;
    }

    public void setIncludeNTSwimmers(boolean includeNTSwimmers) {
        this.includeNTSwimmers = includeNTSwimmers;
    }

    public boolean isCommited() {
        return isCommited;
    }

    public void setCommited(boolean commited) {
        isCommited = commited;
    }

    public boolean isInSession() {
        return isInSession;
    }

    public void setInSession(boolean inSession) {
        isInSession = inSession;
    }

    public ArrayList<String> getExcludeMemberIds() {
        return excludeMemberIds;
    }

    public void setExcludeMemberIds(ArrayList<String> excludeMemberIds) {
        this.excludeMemberIds = excludeMemberIds;
    }

    public ArrayList<String> getImplicitExcludeMemberIds() {
        // Creates the list on first call and returns that same instance afterwards, so callers add
        // ids to it directly.
        if (implicitExcludeMemberIds == null) implicitExcludeMemberIds = new ArrayList<>();
        return implicitExcludeMemberIds;
    }
}
