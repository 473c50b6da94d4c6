package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RelayTeam;
import com.elrafen.ondeck.entities.Swimmer;

import java.io.Serializable;

/**
 * One row of a run-meet list: an individual swimmer or a relay team with its heat/lane assignment
 * (heatResult), or a placeholder for a heat that has no entries (empty heat).
 */
public class UISwimObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private Swimmer swimmer;
    private RelayTeam relayTeam;
    private RMEventAssignment heatResult;
    private boolean emptyHeat;
    private int heat;

    public UISwimObject() {
    }

    public UISwimObject(Swimmer swimmer, RMEventAssignment heatResult) {
        this.swimmer = swimmer;
        this.heatResult = heatResult;
    }

    public UISwimObject(RelayTeam relayTeam, RMEventAssignment heatResult) {
        this.relayTeam = relayTeam;
        this.heatResult = heatResult;
    }

    /**
     * A placeholder row for a heat with no entries.
     */
    public UISwimObject(int heat) {
        this.heat = heat;
        this.emptyHeat = true;
    }

    /**
     * The swimmer's member id for an individual entry (as an assignment's swim lane id), the relay
     * team's id for a relay, 0 for an empty heat.
     */
    public int getId() {
        if (swimmer != null) return swimmer.getMemberId();
        if (relayTeam != null) return relayTeam.getId();
        return 0;
    }

    public int getMemberId() {
        return swimmer != null ? swimmer.getMemberId() : 0;
    }

    /**
     * The swimmer's age; 0 for a relay team or an empty heat.
     */
    public int getAge() {
        return swimmer != null ? swimmer.getAge() : 0;
    }

    public boolean isSwimmerObject() {
        return swimmer != null;
    }

    public boolean isEmptyHeat() {
        return emptyHeat;
    }

    /**
     * The placeholder's heat, otherwise the heat of the assignment (0 when unassigned).
     */
    public int getHeat() {
        if (emptyHeat) return heat;
        return heatResult != null ? heatResult.getHeat() : 0;
    }

    public Swimmer getSwimmer() {
        return swimmer;
    }

    public void setSwimmer(Swimmer swimmer) {
        this.swimmer = swimmer;
    }

    public RelayTeam getRelayTeam() {
        return relayTeam;
    }

    public void setRelayTeam(RelayTeam relayTeam) {
        this.relayTeam = relayTeam;
    }

    public RMEventAssignment getHeatResult() {
        return heatResult;
    }

    public void setHeatResult(RMEventAssignment heatResult) {
        this.heatResult = heatResult;
    }

    /**
     * The relay team's name, or null for an individual swimmer.
     */
    public String getTeamName() {
        return relayTeam != null ? relayTeam.getTeamName() : null;
    }

    public String getRelayTeamName() {
        return getTeamName();
    }

    /**
     * The swimmer's full name, or the relay team's name.
     */
    public String getFullName() {
        if (swimmer != null) return swimmer.getFullName();
        return getTeamName();
    }

    /**
     * The swimmer's name as lists show it, or the relay team's name.
     */
    public String getFullNameInList() {
        if (swimmer != null) return swimmer.getFullNameInList();
        return getTeamName();
    }

    /**
     * Screen title: the swimmer's full name, or "RELAY" and the team name.
     */
    public String getTitleDisplayedFullName() {
        if (swimmer != null) return swimmer.getFullName();
        return "RELAY " + getTeamName();
    }
}
