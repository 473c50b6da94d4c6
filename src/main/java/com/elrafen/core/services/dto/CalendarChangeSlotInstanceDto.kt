/*
 * Carries the choices for notifying people about a calendar slot change, with counts per recipient
 * and message type, and optional location and zone options.
 */
package com.elrafen.core.services.dto

data class CalendarChangeSlotInstanceDto(
    val defaultMessage: String = "",
    val notificationRecipients: List<String>,

    val notificationTypes: List<String>,
    val recipientCounter: Map<RecipientDto, Map<MessageTypeDto, MessageTypeCounterDto>>,
    val locations: List<SelectableOptionDto>? = null,
    val zones: List<SelectableOptionDto>? = null
)
