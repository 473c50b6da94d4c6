/*
 * Carries one recipient's id plus optional full name, birth date and avatar URL.
 */
package com.elrafen.core.messaging.messagetype

import java.util.Date

data class RecipientMessageDOBUIState(
    val id: Long,
    val fullName: String?,
    val dob: Date?,
    val avatarUrl: String?
)
