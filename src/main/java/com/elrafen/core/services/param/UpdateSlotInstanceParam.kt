/*
 * Holds slot instance ids plus notification recipient, types and custom message.
 */
package com.elrafen.core.services.param

data class UpdateSlotInstanceParam  (
    val slotInstanceIds: List<Long>,
    val notificationRecipient:String,
    val notificationTypes:List<String>,
    val customMessage:String
)
