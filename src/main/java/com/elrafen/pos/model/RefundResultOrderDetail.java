/*
 * Pairs an order detail returned by a refund with a warning string.
 */
package com.elrafen.pos.model;

import com.elrafen.dataviews.supports.model.BaseTeamDataModel;

public class RefundResultOrderDetail extends BaseTeamDataModel {
    private SaleOrderDetail order;
    private String warning;

    public SaleOrderDetail getOrder() {
        return order;
    }

    public void setOrder(SaleOrderDetail order) {
        this.order = order;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    /**
     * Casts the order's long id to int, so ids beyond Integer.MAX_VALUE wrap. It throws
     * NullPointerException if order is null.
     */
    public int getOrderId() {
        return (int)order.getId();
    }
}
