/*
 * Lists finance operations, and each constant's SerializedName equals its own identifier, so Gson
 * reads and writes the bare name. ChargeInfo keys its availability map on these constants.
 * isNeedLoadRequisiteData marks which actions need requisite data loaded.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public enum FinancialAction {
    @SerializedName("VIEW_SUMMARY")
    VIEW_SUMMARY,

    @SerializedName("EXPORT_STATEMENT")
    EXPORT_STATEMENT,

    @SerializedName("VIEW_ACCOUNT_DETAIL")
    VIEW_ACCOUNT_DETAIL,

    @SerializedName("VIEW_ACCOUNT_WALLET")
    VIEW_ACCOUNT_WALLET,

    @SerializedName("NEW_CHARGE")
    NEW_CHARGE,

    @SerializedName("NEW_PAYMENT")
    NEW_PAYMENT,

    @SerializedName("NEW_CREDIT")
    NEW_CREDIT,

    @SerializedName("NEW_REFUND")
    NEW_REFUND,

    @SerializedName("UPDATE_CHARGE")
    UPDATE_CHARGE,

    @SerializedName("UPDATE_PAYMENT")
    UPDATE_PAYMENT,

    @SerializedName("UPDATE_CREDIT")
    UPDATE_CREDIT,

    @SerializedName("APPLY_PAYMENT")
    APPLY_PAYMENT,

    @SerializedName("APPLY_CREDIT")
    APPLY_CREDIT,

    @SerializedName("AUTO_APPLY_PAYMENTS")
    AUTO_APPLY_PAYMENTS,

    @SerializedName("AUTO_APPLY_PAYMENTS_TO_CHARGE")
    AUTO_APPLY_PAYMENTS_TO_CHARGE,

    @SerializedName("REPORT_ACCOUNT_CHARGE")
    REPORT_ACCOUNT_CHARGE,

    @SerializedName("BILLING_SIMULATION")
    BILLING_SIMULATION,

    @SerializedName("DELETE_CHARGE")
    DELETE_CHARGE,

    @SerializedName("DELETE_CREDIT")
    DELETE_CREDIT,

    @SerializedName("DELETE_PAYMENT")
    DELETE_PAYMENT,

    @SerializedName("DELETE_REFUND")
    DELETE_REFUND,

    @SerializedName("BULK_ACCOUNT_CHARGE_POSTING")
    BULK_ACCOUNT_CHARGE_POSTING,

    @SerializedName("BULK_ACCOUNT_PAYMENT_POSTING")
    BULK_ACCOUNT_PAYMENT_POSTING,

    @SerializedName("BULK_ACCOUNT_CREDIT_POSTING")
    BULK_ACCOUNT_CREDIT_POSTING,

    @SerializedName("VIEW_BILLING_SIMULATION")
    VIEW_BILLING_SIMULATION;

    /**
     * Reads the constant's annotation by reflection, falls back to name() when there is none, and
     * returns null only if the field is not found. Every annotation here equals its constant's
     * name, so NEW_PAYMENT gives "NEW_PAYMENT".
     */
    public String getSerializedName() {
        try {
            Field serializedName = this.getClass().getField(this.name());
            SerializedName annotations = serializedName.getAnnotation(SerializedName.class);
            if (annotations == null)
                return this.name();
            return annotations.value();
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /**
     * True only for bulk charge and bulk credit posting. BULK_ACCOUNT_PAYMENT_POSTING and every
     * other action return false.
     */
    public boolean isNeedLoadRequisiteData() {
        return this == BULK_ACCOUNT_CHARGE_POSTING || this == BULK_ACCOUNT_CREDIT_POSTING;
    }
}
