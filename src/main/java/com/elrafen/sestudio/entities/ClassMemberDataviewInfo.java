/*
 * Holds one member's class registration in a data view, adding class id and title, slot, waiting
 * text, payment plan, creation and registration dates and a cancel flag to DataViewMemberInfo.
 * Gson fills it: annotated fields read the named keys, and the rest read keys equal to their field
 * names, such as payment_plan_name.
 */
package com.elrafen.sestudio.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.DataViewMemberInfo;

import java.util.Date;

public class ClassMemberDataviewInfo extends DataViewMemberInfo {
    @SerializedName("slot")
    private int slot;

    public String getClassTitle() {
        return class_title;
    }

    @SerializedName("class_title")
    private String class_title;

    public int getSlot() {
        return slot;
    }

    public String getWaiting() {
        return waiting;
    }

    @SerializedName("waiting")
    private String waiting;

    public String getPaymentPlanName() {
        return payment_plan_name;
    }

    private String payment_plan_name;

    public Date getDateCreated() {
        return dt_created;
    }

    @SerializedName("dt_created")
    private Date dt_created;

    public int getClassId() {
        return classId;
    }

    @SerializedName("class_id")
    private int classId;


    public int getPaymentPlanId() {
        return payment_plan_id;
    }

    private int payment_plan_id;
    public double getPaymentPlanTotal() {
        return payment_plan_total_amount;
    }

    private double payment_plan_total_amount;


    public Date getRegistration() {
        return registration;
    }

    @SerializedName("dt_registration")
    private Date registration;

    public int getCanceled() {
        return canceled;
    }

    /**
     * Only the value 1 counts as canceled; 0 or any other number, such as 2, returns false.
     */
    public boolean isCanceled() {
        return canceled == 1;
    }

    private int canceled;
}
