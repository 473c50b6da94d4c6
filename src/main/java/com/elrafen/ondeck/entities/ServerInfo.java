package com.elrafen.ondeck.entities;

import com.elrafen.core.configs.ServerLocator;

/**
 * The server region the app works against (id, name, currency, url, with the region checks of
 * ServerLocator), plus the time zone of the team signed in on it.
 */
public class ServerInfo extends ServerLocator {
    private static final long serialVersionUID = 1L;

    private String timeZone;
    private int timeZoneOffset;

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }
}
