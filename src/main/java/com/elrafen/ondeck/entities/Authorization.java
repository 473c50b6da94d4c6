package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The result of authorizing a user on a team: the status ("OK" when allowed), the account and
 * team it applies to and the user's role there.
 */
public class Authorization implements Serializable {
    private String status;
    private int accountID;
    private int teamId;
    private String team;
    private String role;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    /**
     * The team's alias.
     */
    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
