package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The app id and secret the team's configuration gives for a social network.
 */
public class SocialAppConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appId;
    private String appSecret;

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
