/*
 * Immutable state for the cancel-instances screen; canceling defaults to true and count to zero.
 */
package com.elrafen.attendance.model.uistate

data class CancelInstanceUIState(
    val isCancelingInstances: Boolean = true,
    val instanceCount: Int = 0,
    val canSendMessage: Boolean = false
)
