/*
 * Holds one account's billing summary, read by Gson with SerializedName mapping JSON keys onto
 * renamed properties. As an Account and IFinancialItem, its title and list name come from the
 * private first and last names. The item-level amount, date, type and color members return fixed
 * zero, null or empty values.
 */
package com.elrafen.finance.model

import com.google.gson.annotations.SerializedName
import com.elrafen.ondeck.entities.Account
import java.io.Serializable
import java.util.Date

data class FinancialAccountBillingItem(
    @SerializedName(value = "by_account_id")
    val accountId: Long = 0,
    val balance: Double = 0.0,
    var overdueBalance: Double = 0.0,
    @SerializedName(value = "totalChargeAmount")
    val totalCharges: Double = 0.0,
    @SerializedName(value = "totalPaymentAmount")
    val totalPayments: Double = 0.0,
    val displayTotalCreditAmount: Double = 0.0,
    val displayTotalPaymentAmount: Double = 0.0,
    @SerializedName(value = "totalCreditAmount")
    val totalCredits: Double = 0.0,
    val accountMembers: String? = null,
    @SerializedName(value = "bankCardMap")
    val mapCards: Map<String, Int>? = null,
    private val first_name: String? = null,
    private val last_name: String? = null,
    private val availabilityByFinancialActionMap: Map<FinancialAction, Boolean>? = null,
    val latestFailedPayment: PaymentInfo? = null
) : Account(), Serializable, IFinancialItem {
    fun getAccountName() = fullNameInList
    /**
     * Each null name becomes empty, so a missing first name gives "last, " and both missing give
     * ", ".
     */
    override fun getFullNameInList() = "${last_name ?: ""}, ${first_name ?: ""}"

    override fun getTitle() = getAccountName()
    override fun getTransactionTypeDisplayName() = ""
    override fun getDisplayAmount(): Double = 0.0
    /**
     * A null action, a null or empty map, or an action absent from the map all give false; only a
     * stored true value returns true.
     */
    fun checkVisibleFinancialAction(action: FinancialAction?) = action?.let {
        if (!availabilityByFinancialActionMap.isNullOrEmpty()) {
            availabilityByFinancialActionMap.getOrDefault(it, false)
        } else false
    } ?: false

    /**
     * Null when no failed payment is present.
     */
    fun getLatestFailedPaymentaDate(): Date? = latestFailedPayment?.createdAt

    override fun getAmount(): Double = 0.0
    override fun getChargeCategoryId(): Long = 0
    override fun getDateShow(): Date? = null
    override fun getDescription(): String? = null
    override fun getFinanceId(): Long = 0
    override fun getFinanceType(): FinancialItemType? = null
    override fun getTypeResourceColorId(): Int = 0
}
