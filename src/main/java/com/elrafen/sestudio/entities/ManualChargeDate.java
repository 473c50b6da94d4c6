package com.elrafen.sestudio.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * One charge of a manually scheduled payment plan item (ScheduleType.MANUAL): when it falls and
 * how much it is.
 */
public class ManualChargeDate implements Serializable {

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
