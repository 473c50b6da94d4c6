package com.elrafen.sestudio.entities;

import com.elrafen.mainset.model.IdObject;

import java.io.Serializable;

/**
 * A class member as saved by saveAssignedStudents: the class and the payment plan assigned.
 */
public class PaymentPlanStudent extends IdObject implements Serializable {

    private int classInId;

    private int paymentPlanId;

    public int getClassInId() {
        return classInId;
    }

    public void setClassInId(int classInId) {
        this.classInId = classInId;
    }

    public int getPaymentPlanId() {
        return paymentPlanId;
    }

    public void setPaymentPlanId(int paymentPlanId) {
        this.paymentPlanId = paymentPlanId;
    }
}
