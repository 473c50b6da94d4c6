/*
 * Serializable wrapper around a single TeamInfo, stored and returned by reference; it reads null
 * until set.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.TeamInfo;

/**
 * One team an e-mail address belongs to.
 */
public class TeamInfoListResponse implements java.io.Serializable {
    private TeamInfo teamInfo;

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }
}
