/*
 * Wraps a projection slot as one payment plan table column, giving its title as the header and a
 * background chosen by slot time type.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.gomotion.R;

public class PaymentPlanColumnModel {
    private ProjectionSlot projectionSlot;

    public PaymentPlanColumnModel(ProjectionSlot projectionSlot) {
        this.projectionSlot = projectionSlot;
    }

    /**
     * Class start gives the blue rectangle, registration the green one, and any other type the
     * plain background color.
     */
    public int getBgSpecialCol(){
        if(projectionSlot.getSlotTimeType()== ChargeTimeType.CLASS_START) return R.drawable.rectangle_blue_border_blue_fill;
        if(projectionSlot.getSlotTimeType()== ChargeTimeType.REGISTRATION) return R.drawable.rectangle_green_border_green_fill;
        return R.color.viewBackgroundColor;
    }

    public String getStringColHeader() {
        return projectionSlot.getTitle();
    }

    public String getStringRowSubHeader() {
        return null;
    }
}
