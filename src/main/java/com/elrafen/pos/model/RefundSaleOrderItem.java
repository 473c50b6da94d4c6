/*
 * A sale order item used as a refund line: which sold item, how many units, and which reason id.
 */
package com.elrafen.pos.model;

public class RefundSaleOrderItem extends SaleOrderItem {
    private long reasonId;
    private long saleOrderItemId;

    public long getReasonId() {
        return reasonId;
    }

    public void setReasonId(long reasonId) {
        this.reasonId = reasonId;
    }

    public long getSaleOrderItemId() {
        return saleOrderItemId;
    }

    public void setSaleOrderItemId(long saleOrderItemId) {
        this.saleOrderItemId = saleOrderItemId;
    }

    /**
     * Quantity goes through the inherited setter because that field lives in SaleOrderItem.
     * saleOrderItemId is kept apart from the inherited id.
     */
    public RefundSaleOrderItem(long saleOrderItemId, long quantity, long reasonId) {
        this.reasonId = reasonId;
        this.saleOrderItemId = saleOrderItemId;
        this.setQuantity(quantity);
    }

}
