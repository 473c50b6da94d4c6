/*
 * Payment methods, each carrying a Gson @SerializedName equal to its constant name, so JSON holds
 * strings such as "CreditCard".
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;

public enum PaymentMethod {
    @SerializedName("CreditCard") CreditCard, 
    @SerializedName("Check") Check,
    @SerializedName("Cash") Cash,
    @SerializedName("ECheck") ECheck,
    @SerializedName("Invoice") Invoice;

    /**
     * Returns the annotation value found by reflection, which is the name itself here; it returns
     * name() without an annotation and null if the field lookup fails.
     */
    public String getSerializedName() {
        try {
            SerializedName serializedName
                    = this.getClass().getField(name()).getAnnotation(SerializedName.class);
            return serializedName == null ? name() : serializedName.value();
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
