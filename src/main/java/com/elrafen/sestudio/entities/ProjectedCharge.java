package com.elrafen.sestudio.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * One charge the backend projects for a payment plan slot: its amount, when it falls and, when an
 * override changed it, the id of that override (null otherwise).
 */
public class ProjectedCharge implements Serializable {

    private double amount;

    private ChargeTimeType chargeTimeType;

    private Date date;

    private Long chargeOverrideId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public ChargeTimeType getChargeTimeType() {
        return chargeTimeType;
    }

    public void setChargeTimeType(ChargeTimeType chargeTimeType) {
        this.chargeTimeType = chargeTimeType;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Long getChargeOverrideId() {
        return chargeOverrideId;
    }

    public void setChargeOverrideId(Long chargeOverrideId) {
        this.chargeOverrideId = chargeOverrideId;
    }
}
