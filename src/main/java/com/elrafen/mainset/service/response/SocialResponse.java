package com.elrafen.mainset.service.response;

import java.io.Serializable;

/**
 * The result of sharing a post to a social network: the response code ("SUCCESS" or an error
 * code to look up) and the id of the post on that network.
 */
public class SocialResponse implements Serializable {
    private String responseCode;
    private String socialPostId;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getSocialPostId() {
        return socialPostId;
    }

    public void setSocialPostId(String socialPostId) {
        this.socialPostId = socialPostId;
    }
}
