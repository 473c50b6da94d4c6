package com.elrafen.pos.model;

import com.elrafen.dataviews.supports.model.BaseTeamDataModel;
/**
 * Amounts shared by a sale cart, a sale order and a refund summary.
 */
public class BasePosOrder extends BaseTeamDataModel {
    private static final long serialVersionUID = 1L;
}
