package com.elrafen.dashboard.model;

import com.elrafen.ondeck.entities.TeamFeedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The Social Feed tile: the team feed's latest posts (the first is shown), and whether the
 * backend could load them.
 */
public class HomeDashboardSocial extends HomeDashboardObject {
    private boolean success = true;
    private List<TeamFeedItem> feedPosts;

    public boolean isSuccess() {
        return success;
    }

    /** Never null. */
    public List<TeamFeedItem> getFeedPosts() {
        if (feedPosts == null) feedPosts = new ArrayList<>();
        return feedPosts;
    }

    public boolean isNoPost() {
        return getFeedPosts().isEmpty();
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.SOCIAL;
    }
}
