package com.elrafen.sestudio.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of a projected payment plan: the plan item and the slots (columns) its charges fall in.
 */
public class ProjectedPaymentPlanItem implements Serializable {

    private PaymentPlanItem paymentPlanItem;

    private List<ProjectionSlot> projectionSlots = new ArrayList<>();

    /** The rate plan the projection applies to this item; null when none applies. */
    private ProjectedRatePlan projectedRatePlan;

    public PaymentPlanItem getPaymentPlanItem() {
        return paymentPlanItem;
    }

    public void setPaymentPlanItem(PaymentPlanItem paymentPlanItem) {
        this.paymentPlanItem = paymentPlanItem;
    }

    public List<ProjectionSlot> getProjectionSlots() {
        if (projectionSlots == null) projectionSlots = new ArrayList<>();
        return projectionSlots;
    }

    public void setProjectionSlots(List<ProjectionSlot> projectionSlots) {
        this.projectionSlots = projectionSlots;
    }

    public ProjectedRatePlan getProjectedRatePlan() {
        return projectedRatePlan;
    }
}
