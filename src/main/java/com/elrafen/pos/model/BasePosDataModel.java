package com.elrafen.pos.model;

import com.elrafen.dataviews.supports.model.BaseTeamDataModel;
/**
 * A point-of-sale record of the team: id, name and order in lists.
 */
public class BasePosDataModel extends BaseTeamDataModel {
    private static final long serialVersionUID = 1L;
}
