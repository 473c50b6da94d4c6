/*
 * Holds one member's USAS registration row for display, pairing a DataViewMemberOMRRegistration
 * with flat display fields and implementing USASRegistrationUIData. colorOfValue picks a color
 * resource per column, and mergingData labels each column with "W_MERGED" or "DV_VALUE" depending
 * on whether it is in a fixed name list.
 */
package com.elrafen.ama.usasregistration.model

import com.elrafen.core.R
import com.elrafen.ondeck.entities.DataViewMemberOMRRegistration
import com.elrafen.ondeck.ui.helpers.UIHelper

/**
 * Only memberOMR and id lack defaults, so callers must supply them. Because this is a data class,
 * changing a var field after construction also changes equals and hashCode.
 */
data class USASMemberRegistrationUIData (
    val memberOMR: DataViewMemberOMRRegistration,
    var registrationId: Int = 0,
    override val id: Int,
    val last_name: String = "",
    val first_name: String = "",
    val full_name: String = "",
    val account_last_name: String? = "",
    val account_first_name: String? = "",
    val account_email: String? = "",
    val member_status_id: Int = 0,
    val rosterGroupName: String? = "",
    val billingGroupName: String? = "",
    val subBillingGroupName: String? = "",
    val locationName: String? = "",
    val newUSASId: String? = "",
    val oldUSASId: String? = "",
    var registrationType: String? = "",
    var transactionType: String? = "",
    val usasRegStatus: String? = "",
    val age: Int = 0,
    val invitationSent: String? = "Not Sent",
    var renewal: String? = "",
    var attached: String? = "",
    var birthDate: String? = "",
    var registrationDate: String? = "",
    var expirationDate: String? = "",
    var attachedDate: String? = "",
    var lastInvited: String? = "",
    var usasFee: String? = "",
    val sex: String? = "",
    override val visibleFields: List<String>? = listOf(),
    override val isLastMerge: Boolean = true,
    override val isFirstMerge: Boolean = true,
): USASRegistrationUIData {
    /**
     * For usasRegStatus and expirationDate the passed value is ignored; this object's
     * usasRegStatus is compared to "expired" case-insensitively. So "Expired" makes both columns
     * red. Unknown field names get the default text color.
     */
    override fun colorOfValue(fieldName: String, value: String): Int {
        when (fieldName) {
            "first_name", "last_name" -> return R.color.primary_blue_text
            "member_status_id" -> return UIHelper.getTextColorResIDByStatus(value)
            "usasRegStatus", "expirationDate" ->
                return if (usasRegStatus.equals("expired", true)) R.color.primary_red_text
                else R.color.primary_text_color
            else -> return R.color.primary_text_color
        }
    }

    /**
     * Matching is exact and case-sensitive. For example, "age" gives "W_MERGED", while "sex",
     * "usasFee" or "Age" give "DV_VALUE".
     */
    override fun mergingData(fieldName: String): String {
        if (enableToEmpty(fieldName)) return "W_MERGED"
        return "DV_VALUE"
    }

    private fun enableToEmpty(fieldName: String) : Boolean {
        // The list is rebuilt on every call.
        val emptyableFields = listOf(
            "first_name", "last_name",
            "full_name", "account_last_name", "account_first_name", "account_email",
            "invitationSent", "age",
            "member_status_id", "rosterGroupName",
            "locationName", "billingGroupName",
            "subBillingGroupName", "newUSASId",
            "oldUSASId",
            "birthDate", "lastInvited"
        )
        return emptyableFields.contains(fieldName)
    }
}
