package com.elrafen.mainset.service.request;

/**
 * What to share a practice with: a subject and message, to the members of these locations and
 * roster groups, by e-mail and / or on the team feed.
 */
public class SharingParam {
    private String subject;
    private String message;
    private Integer[] locationIds;
    private Integer[] rosterGroupIds;
    private boolean emailShare;
    private boolean feedShare;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer[] getLocationIds() {
        return locationIds;
    }

    public void setLocationIds(Integer[] locationIds) {
        this.locationIds = locationIds;
    }

    public Integer[] getRosterGroupIds() {
        return rosterGroupIds;
    }

    public void setRosterGroupIds(Integer[] rosterGroupIds) {
        this.rosterGroupIds = rosterGroupIds;
    }

    public boolean isEmailShare() {
        return emailShare;
    }

    public void setEmailShare(boolean emailShare) {
        this.emailShare = emailShare;
    }

    public boolean isFeedShare() {
        return feedShare;
    }

    public void setFeedShare(boolean feedShare) {
        this.feedShare = feedShare;
    }
}
