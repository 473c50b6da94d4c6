/*
 * Copies a member's registration record into flat, nullable, display-ready fields with serialized
 * names, and decides which fields stay hidden. Call createUSASMemberDetail before relying on
 * isHiddenField, since it stores the display field list that isHiddenField reads. It fills each
 * field from the record and its first registration, formats dates as MM/dd/yyyy and formats fees
 * as prices. With no registrations, the registration fields stay null and status_2 falls back to
 * NotRegistered.
 */
package com.elrafen.ondeck.entities

import com.google.gson.annotations.SerializedName
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.Locale

class USASMemberDetailMapper : Member() {
    var firstRegistration: USASRegistration? = null
    var isExpired: Boolean = false
    @SerializedName("middle_name")
    var middleName: String? = null

    @SerializedName("preferred_name")
    var usasPreferredName: String? = null

    @SerializedName("birthdate")
    var birthdate: String? = null

    @SerializedName("old_id")
    var oldId: String? = null

    @SerializedName("new_id")
    var newId: String? = null


    @SerializedName("registration_date")
    var registrationDate: String? = null

    @SerializedName("registration_expired_date")
    var registrationExpiredDate: String? = null

    @SerializedName("registration_usas_fee")
    var registrationUSASFee: String? = null


    @SerializedName("registration_lcs_fee")
    var registrationLCSFee: String? = null

    @SerializedName("renewal")
    var renewal: String? = null

    @SerializedName("id_card")
    var idCard: String? = null


    @SerializedName("member_status")
    var memberStatus: String? = null

    var status_2: USASRegStatus = USASRegStatus.NotRegistered


    private var displayFields: List<String> = ArrayList()
    /**
     * Mutates and returns this same instance rather than building a new one.
     */
    fun createUSASMemberDetail(member: Member): USASMemberDetailMapper {
        this.idCard = member.swimmerOrgId
        // Throws a NullPointerException when the member carries no registration record.
        val usasMemberDetail = member.usasMemberDetail!!
        val firstRegistration = if (usasMemberDetail.registrations.isEmpty()) null else usasMemberDetail.registrations[0]
        this.firstRegistration = firstRegistration
        this.isExpired = usasMemberDetail.isExpired()
        this.middleName = usasMemberDetail.middleName
        this.usasPreferredName = usasMemberDetail.preferredName
        this.birthdate = DateFormatUtils.dateToString(usasMemberDetail.birthDate, "MM/dd/yyyy")
        this.newId = usasMemberDetail.memberId
        this.oldId = usasMemberDetail.oldUsasId
        this.registrationDate = firstRegistration?.let { DateFormatUtils.dateToString(it.registrationDate, "MM/dd/yyyy") }
        this.registrationExpiredDate = firstRegistration?.let { DateFormatUtils.dateToString(it.expirationDate, "MM/dd/yyyy") }

        this.registrationUSASFee = firstRegistration?.let { Utils.formatPOSPrice(it.usasFee) }
        this.registrationLCSFee = firstRegistration?.let { Utils.formatPOSPrice(it.lscFee) }

        // Gives YES or NO, or null when there is no registration.
        this.renewal = firstRegistration?.let { return@let if (it.renewal) "YES" else "NO" }

        this.memberStatus = null
        if (firstRegistration != null) {
            // This step reads registrationExpiredDate, so it must run after that field is set
            // above. An expired record yields the uppercased status label, a dash and the
            // MM/dd/yyyy expiry date; otherwise it yields only the uppercased label.
            this.memberStatus = if (usasMemberDetail.isExpired())
                    UIHelper.getResourceString(firstRegistration.regStatus.resourceId).uppercase(Locale.ROOT) + " - " + registrationExpiredDate
                else
                    UIHelper.getResourceString(firstRegistration.regStatus.resourceId).uppercase(Locale.ROOT)
        }

        status_2 = firstRegistration?.regStatus ?: USASRegStatus.NotRegistered
        displayFields = member.memberDetailInfo.displayFields
        return this
    }

    override fun isHiddenField(fieldName: String?): Boolean {
        // A field is hidden only when a display list exists, the field is not in it, and neither
        // section key is in it, so an empty list shows everything. For example, with a list of
        // only first_name, birthdate is hidden, but adding us_swimmer_info shows it again.
        return displayFields.isNotEmpty()
                && !displayFields.contains(fieldName)
                && !displayFields.contains(US_SWIMMER_INFO)
                && !displayFields.contains(UK_SWIMMER_INFO)
    }

    companion object {
        /**
         * Either key in the display list shows every field.
         */
        const val US_SWIMMER_INFO = "us_swimmer_info"
        const val UK_SWIMMER_INFO = "uk_swimmer_info"
    }
}
