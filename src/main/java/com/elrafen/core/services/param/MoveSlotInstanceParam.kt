/*
 * Bundles slot instance ids, one zone and location id, and notification details; every field is
 * required.
 */
package com.elrafen.core.services.param

data class MoveSlotInstanceParam(
    val slotInstanceIds: List<Long>,
    val zoneId: Long,
    val locationId: Long,
    val notificationRecipient: String,
    val notificationTypes: List<String>,
    val customMessage: String
)
