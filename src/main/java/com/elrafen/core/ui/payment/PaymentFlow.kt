/*
 * Payment entry points whose Gson names map to display-style strings.
 */
package com.elrafen.core.ui.payment

import com.google.gson.annotations.SerializedName

enum class PaymentFlow {
    @SerializedName("Billing Manager")
    BILLING_MANAGER,
    @SerializedName("Billing Summary")
    BILLING_SUMMARY,
    @SerializedName("Account Info")
    ACCOUNT_INFO,
    @SerializedName("Financial Info")
    FINANCIAL_INFO;

    /**
     * Reads the Gson SerializedName on this constant's field, for example BILLING_MANAGER gives
     * "Billing Manager", falling back to name, or null if the field lookup fails.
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
