package com.elrafen.dataviews.supports.model;

import com.elrafen.dataviews.supports.dataaccess.BaseDataModel;

/**
 * A data-view record that belongs to one team (point-of-sale orders, order items, stock ...).
 */
public class BaseTeamDataModel extends BaseDataModel {
    private long teamId;

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }
}
