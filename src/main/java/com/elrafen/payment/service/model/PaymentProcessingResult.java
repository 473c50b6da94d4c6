package com.elrafen.payment.service.model;

import com.elrafen.pos.model.SaleOrder;

import java.io.Serializable;

/**
 * The result of paying a point-of-sale cart: the sale order as paid.
 */
public class PaymentProcessingResult implements Serializable {
    private SaleOrder order;

    public SaleOrder getOrder() {
        return order;
    }

    public void setOrder(SaleOrder order) {
        this.order = order;
    }
}
