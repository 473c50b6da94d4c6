/*
 * Immutable data holder for a recipient's identity and optional name and avatar, with per-channel
 * verification flags and which channel options to show.
 */
package com.elrafen.core.modeluistate

data class RecipientUIState(
    val recipientId: Long,
    val fullName: String?,
    val avatarUrl: String?,
    val isEmailVerified: Boolean,
    val isSMSVerified: Boolean,
    val isPushEnabled: Boolean,
    val showEmailOption: Boolean,
    val showSMSOption: Boolean,
    val showPushOption: Boolean
)
