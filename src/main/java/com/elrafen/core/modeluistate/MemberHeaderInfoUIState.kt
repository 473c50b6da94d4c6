/*
 * Holds the values for a member's header: identity, avatar, birth data, age, status, location,
 * roster group, display fields and registration status.
 */
package com.elrafen.core.modeluistate

import com.elrafen.core.models.MemberPropertyState
import com.elrafen.ondeck.entities.MemberStatus
import com.elrafen.ondeck.entities.USASRegStatus
import java.util.Date

/**
 * id defaults to 0L and the trailing fields to null, so callers must supply only name, avatar,
 * birthday, gender, age and status.
 */
data class MemberHeaderInfoUIState(
    val id: Long = 0L,
    val displayName: String?,
    val avatarUrl: String?,
    val birthDay: Date?,
    val gender: String?,
    val age: Int,
    val memberStatus: MemberStatus?,
    val location: MemberPropertyState? = null,
    val rosterGroup: MemberPropertyState? = null,
    val displayFields: List<String>? = null,
    val usasRegStatus: USASRegStatus? = null,
)
