package com.elrafen.sestudio.dashboard.model;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.ondeck.entities.AssociatedContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Business publisher tile ("businessPublisherIntegration"): whether the team is connected to the
 * business publisher, and its locations (associated contacts).
 */
public class HomeDashboardBusinessPublisher extends HomeDashboardObject {
    private boolean connected;
    private List<AssociatedContact> locations;

    public boolean hasConnection() {
        return isSuccess() && connected;
    }

    /** Never null. */
    public List<AssociatedContact> getLocations() {
        if (locations == null) locations = new ArrayList<>();
        return locations;
    }

    @Override
    public boolean hasData() {
        return hasConnection() && !getLocations().isEmpty();
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.BUSINESS_PUBLISHER;
    }
}
