/*
 * Flattens member OMR records into registration grid rows: each member yields one row per USAS
 * registration, or a single row when it has none. Member-level fields are copied onto every row of
 * that member, while registration fields are filled in only for rows that have one. isFirstMerge
 * and isLastMerge mark where each member's run of rows starts and ends. Dates pass through
 * dateFormater and code values through enumMap, so both should be set before toUIRegistrionData is
 * called.
 */
package com.elrafen.ama.usasregistration.model

import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.core.utilities.datetime.IDateFormater
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.DataViewMemberOMRRegistration
import com.elrafen.ondeck.entities.USASRegistration
import com.elrafen.ondeck.utilities.Utils
import java.util.Date

class USASMemberRegistrationMapper : USASRegistrationUIDataMapper<DataViewMemberOMRRegistration> {
    /**
     * When left null, every date field comes out as an empty string.
     */
    var dateFormater: IDateFormater? = null
    /**
     * Maps raw code values to display text; codes without an entry are shown unchanged.
     */
    var enumMap: Map<String, String>? = emptyMap()
    override fun toUIRegistrionData(list: List<DataViewMemberOMRRegistration>): List<USASRegistrationUIData> {
        val mapped = mutableListOf<USASRegistrationUIData>()
        list.forEach { memberData ->
            val serverData = memberData.getUSASMemberDetail()
            // Passed as total so the last registration of this member can be flagged isLastMerge.
            val dataSize = serverData?.registrations?.size ?: 0
            var mappedData: List<USASRegistrationUIData> = serverData?.registrations?.mapIndexed { index, data ->
                fromMemberToUIData(memberData, data, index, dataSize)
            } ?: emptyList()
            // members without registrations still get one row
            if (mappedData.isEmpty())
                // The lone row uses the default index 0 and total 0, so it is both first and last
                // of its run.
                mappedData = listOf(fromMemberToUIData(memberData, null))
            mapped.addAll(mappedData)
        }
        return mapped
    }

    /**
     * Builds one row from member fields, then overlays registration fields when a registration is
     * given.
     */
    private fun fromMemberToUIData(memberOMRDetail: DataViewMemberOMRRegistration,
                                   registration: USASRegistration? = null, transactionIndex: Int = 0,
                                   total: Int = 0): USASMemberRegistrationUIData {
        // Example: with 3 registrations, index 0 gets isFirstMerge and index 2 gets isLastMerge (2
        // == 3 - 1); total 0 makes the row last regardless of index.
        return USASMemberRegistrationUIData(
                memberOMR = memberOMRDetail,
                id = memberOMRDetail.getId(),
                first_name = memberOMRDetail.getFirstName(),
                last_name = memberOMRDetail.getLastName(),
                full_name = memberOMRDetail.getFullName(),

                account_last_name = memberOMRDetail.getAccountLastName(),
                account_first_name = memberOMRDetail.getAccountFirstName(),
                account_email = memberOMRDetail.getAccountEmail(),
                member_status_id = memberOMRDetail.getStatus(),
                rosterGroupName = memberOMRDetail.getRosterGroupName(),
                billingGroupName = memberOMRDetail.getBillingGroupName(),
                subBillingGroupName = memberOMRDetail.getSubBillingGroupName(),

                locationName = memberOMRDetail.getLocationName(),
                newUSASId = memberOMRDetail.getNewUSASId(),
                oldUSASId = memberOMRDetail.getOldUSASId(),

                usasRegStatus = toReplacementText(memberOMRDetail.getUsasRegStatus()),
                age = memberOMRDetail.getAge(),
                invitationSent = if (memberOMRDetail.getInvitationSent() == true) "Sent" else "Not Sent",

                // formatted for UI
                birthDate = toDateTime(memberOMRDetail.getBirthday()),
                lastInvited = toDateTime(memberOMRDetail.getLastInvited()),

                sex = PersonDisplayUtils.genderBySexCode(memberOMRDetail.getSex().safe())?.genderName,

                visibleFields = memberOMRDetail.visibleFields,
                isLastMerge = if (total == 0) true else transactionIndex == total - 1,
                isFirstMerge = transactionIndex == 0

        ).also {
            // Without a registration, the registration-specific properties are not assigned here.
            if (registration == null) return@also
            it.apply {
                registrationId = registration.id
                renewal = registration.renewal.toStringBool()
                attached = registration.attached.toStringBool()
                registrationType = toReplacementText(registration.registrationType)
                transactionType = toReplacementText(registration.transactionType)
                registrationDate = toDateTime(registration.registrationDate)
                expirationDate = toDateTime(registration.expirationDate)
                attachedDate = toDateTime(registration.attachedDate)
                // Fee text comes from Utils.formatPOSPrice, so it follows that helper's price
                // format.
                usasFee = registration.usasFee.toPrice()
            }
        }
    }


    ////// extension utils
    private fun Boolean.toStringBool(): String {
        // Renders the flag as "Yes" or "No" for display.
        return if (this == true) "Yes" else "No"
    }

    /**
     * Yields "" when the date is null, the formatter is unset or the formatter returns null.
     */
    private fun toDateTime(date: Date?): String {
        var result = ""
        if (date != null) {
            dateFormater?.format(date)?.let {
                result = it
            }
        }
        return result
    }

    private fun Double.toPrice(): String {
        return Utils.formatPOSPrice(this)
    }

    private fun toReplacementText(key: String?): String? {
        // Returns the raw key when enumMap is null or has no entry for it, so a null key gives
        // null.
        return enumMap?.get(key) ?: key
    }

}
