package com.elrafen.sestudio.entities;

import com.elrafen.mainset.model.IdObject;

import java.io.Serializable;
import java.util.Date;

/**
 * A change to one charge of a payment plan item: the amount and date that replace the planned
 * ones. Its id is what a projected charge names as chargeOverrideId.
 */
public class ChargeOverride extends IdObject implements Serializable {

    private double amount;

    private Date date;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
