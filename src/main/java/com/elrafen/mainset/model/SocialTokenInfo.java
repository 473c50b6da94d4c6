package com.elrafen.mainset.model;

import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialAccount;

import java.io.Serializable;

/**
 * The team's stored token for one social network (type "facebook", "twitter", ...), as the common
 * service reads and saves it: the token, the connected social account and, in extraData, the page
 * or group chosen for posting.
 */
public class SocialTokenInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String token;
    private String socialAccountId;
    private String socialAccountName;
    private SocialExtraData extraData;

    /**
     * The page or group selected for posting, and the token secret for networks that need one.
     */
    public static class SocialExtraData implements Serializable {
        private static final long serialVersionUID = 1L;
        private String pageId;
        private String pageName;
        private String pageToken;
        private String groupId;
        private String groupName;
        private String tokenSecret;

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public String getPageToken() {
            return pageToken;
        }

        public void setPageToken(String pageToken) {
            this.pageToken = pageToken;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getTokenSecret() {
            return tokenSecret;
        }

        public void setTokenSecret(String tokenSecret) {
            this.tokenSecret = tokenSecret;
        }
    }

    /**
     * A new social account built from this token: id, name, token and token secret. Each call
     * returns a fresh object.
     */
    public SocialAccount getAccount() {
        SocialAccount account = new SocialAccount();
        account.setId(socialAccountId);
        account.setFullname(socialAccountName);
        account.setToken(token);
        if (extraData != null) account.setTokenSecret(extraData.getTokenSecret());
        return account;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSocialAccountId() {
        return socialAccountId;
    }

    public void setSocialAccountId(String socialAccountId) {
        this.socialAccountId = socialAccountId;
    }

    public String getSocialAccountName() {
        return socialAccountName;
    }

    public void setSocialAccountName(String socialAccountName) {
        this.socialAccountName = socialAccountName;
    }

    public SocialExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(SocialExtraData extraData) {
        this.extraData = extraData;
    }
}
