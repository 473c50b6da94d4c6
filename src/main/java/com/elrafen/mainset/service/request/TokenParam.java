package com.elrafen.mainset.service.request;

/**
 * A device push token to register: the platform name and its type id, the token, and whether the
 * token is being removed.
 */
public class TokenParam {
    private String platform;
    private int platformType;
    private String token;
    private boolean deleted;

    public TokenParam(String platform, int platformType, String token, boolean deleted) {
        this.platform = platform;
        this.platformType = platformType;
        this.token = token;
        this.deleted = deleted;
    }

    public String getPlatform() {
        return platform;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getToken() {
        return token;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
