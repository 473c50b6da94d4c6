package com.elrafen.pos.model;


/**
 * A store location of the team where products are stocked and sold.
 */
public class TeamStoreLocation extends BasePosTeamDataModel {
    private static final long serialVersionUID = 1L;
}
