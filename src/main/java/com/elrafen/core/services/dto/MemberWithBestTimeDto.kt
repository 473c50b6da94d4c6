/*
 * Serializable member record that pairs a best-time number with identity, category, roster,
 * location and registration fields.
 */
package com.elrafen.core.services.dto

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class MemberWithBestTimeDto(
    val bestTimeNumber: Int,
    val competitiveCategory: Int,
    val dob: @Contextual Date? = null,
    val genderId: Int,
    val locationId: Int,
    val rosterGroupId: Int,
    val preferredName: String?,
    val firstName: String?,
    val lastName: String?,
    val memberId: Int,
    val isUSAReg: Boolean,
    val sexCode: String = "",
    val status: Int,
    val swimmerOrgId: String
)
