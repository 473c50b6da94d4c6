/*
 * Bundles the slot instances to reschedule with the notification text, recipient and types;
 * rescheduleDate may be null.
 */
package com.elrafen.core.services.param

import java.util.Date

data class RescheduleSlotInstanceParam(val slotInstanceIds: kotlin.collections.List<kotlin.Long>, val customMessage: kotlin.String, val notificationRecipient: kotlin.String, val notificationTypes: kotlin.collections.List<kotlin.String>, val rescheduleDate: Date?)
