package com.elrafen.mainset.model;

import com.elrafen.ondeck.entities.Team;

import java.io.Serializable;

/**
 * The signed-in user's working session: the user name and the team worked in.
 */
public class WorkingSession implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String userName;
    private Team team;

    public WorkingSession(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
