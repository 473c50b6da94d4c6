package com.elrafen.sestudio.dashboard.model;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;

/**
 * Point of sale tile ("pointOfSale"): whether the team's POS is set up, its store locations and the
 * store location last used.
 */
public class HomeDashboardPOS extends HomeDashboardObject {
    private boolean isPOSFullySetup;
    private KDashboardTeamLocations teamStoreLocations;
    private Integer productItemCount;
    private Long defaultLocationId;

    public boolean isPOSFullySetup() {
        return isPOSFullySetup;
    }

    public KDashboardTeamLocations getTeamStoreLocations() {
        return teamStoreLocations;
    }

    /** The store location last used; null when not sent. */
    public Long getDefaultLocationId() {
        return defaultLocationId;
    }

    /** The number of products in the team's stores; null when not sent. */
    public Integer getProductItemCount() {
        return productItemCount;
    }

    @Override
    public boolean hasData() {
        return isSuccess();
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.POS;
    }
}
