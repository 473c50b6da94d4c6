/*
 * Bundles an optional message text, its receiver type and a list of message types.
 */
package com.elrafen.attendance.model

import com.elrafen.core.messaging.MessageType

data class AttendanceMessageSelection(
    val message: String?,
    val receiverType: AttendanceReceiverType,
    val messageTypes: List<MessageType>
)
