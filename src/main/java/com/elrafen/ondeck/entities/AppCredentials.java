package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * What silent and biometric login keep between runs: the team login (authentication), the user
 * (whose password is stored encrypted) and, when known, the server region. Stored through Java
 * serialization, so Serializable.
 */
public class AppCredentials implements Serializable {
    private static final long serialVersionUID = 1L;

    private final TeamsLoginResult authentication;
    private final User user;
    private final ServerInfo serverInfo;

    public AppCredentials(TeamsLoginResult authentication, User user) {
        this(authentication, user, null);
    }

    public AppCredentials(TeamsLoginResult authentication, User user, ServerInfo serverInfo) {
        this.authentication = authentication;
        this.user = user;
        this.serverInfo = serverInfo;
    }

    public TeamsLoginResult getAuthentication() {
        return authentication;
    }

    public User getUser() {
        return user;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }
}
