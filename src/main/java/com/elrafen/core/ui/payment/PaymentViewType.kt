package com.elrafen.core.ui.payment

import com.google.gson.annotations.SerializedName

enum class PaymentViewType {
    @SerializedName("Cash")
    CASH,
    @SerializedName("Check")
    CHECK,
    @SerializedName("CreditCard")
    CARD,
    @SerializedName("Invoice")
    INVOICE,
    @SerializedName("ECheck")
    ACH;

    /**
     * Same lookup as PaymentFlow: CARD gives "CreditCard" and ACH gives "ECheck". Returns null
     * only if the field lookup fails.
     */
    fun getSerializedName(): String? {
        return try {
            javaClass.getField(name).getAnnotation(
                SerializedName::class.java
            )?.value ?: name
        } catch (e: NoSuchFieldException) {
            null
        }
    }
}
