package com.elrafen.ondeck.entities;

/**
 * A team an email address belongs to, as listed for single sign-on: its name and logo path (on the
 * server).
 */
public class TeamInfo extends ODObject {
    private static final long serialVersionUID = 1L;

    private String name;
    private String logoUrl;

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
