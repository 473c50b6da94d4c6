/*
 * Holds one member's registration record as immutable fields and derives expiry from the first
 * registration in the list only, so later registrations never change the result.
 */
package com.elrafen.ondeck.entities

import java.util.Date

data class USASMemberDetail(
    val birthDate: Date,
    val clubId: String,
    val competitionCategory: String,
    val firstName: String,
    val lastName: String,
    val linkedMemberId: Int,
    val memberId: String,
    val memberStatus: USASMemberStatus,
    val middleName: String,
    val modifiedDatetime: Date,
    val oldUsasId: String,
    val preferredName: String,
    val registrations: List<USASRegistration>,
    val sourceType: USASSourceType,
    val suffix: String,
    val teamId: Int
) : ODObject() {

    fun isExpired(): Boolean {
        // With no registrations, the member counts as not expired.
        if (registrations.isEmpty()) return false
        val firstRegistration = registrations[0]
        return firstRegistration.regStatus == USASRegStatus.Expired
    }
}
