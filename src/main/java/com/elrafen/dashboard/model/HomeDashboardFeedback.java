package com.elrafen.dashboard.model;

/**
 * The Provide Feedback tile; it carries no server data, DashboardManager adds it on the client.
 */
public class HomeDashboardFeedback extends HomeDashboardObject {
    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.FEEDBACK;
    }
}
