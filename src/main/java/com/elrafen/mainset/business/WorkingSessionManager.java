/*
 * Builds a WorkingSession for the given user name that holds the login result's first team, or
 * returns null when the login result is null.
 */
package com.elrafen.mainset.business;

import com.elrafen.mainset.model.WorkingSession;
import com.elrafen.ondeck.entities.TeamsLoginResult;

public class WorkingSessionManager {
    public static WorkingSession makeWorkingSession(String userName, TeamsLoginResult loginResult) {
        if (loginResult == null) return null;
        WorkingSession session = new WorkingSession(userName);
        session.setTeam(loginResult.getFirstTeam());
        return session;
    }
}
