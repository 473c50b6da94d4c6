package com.elrafen.core.services.dto

import kotlinx.serialization.Serializable

/**
 * Used for both locations and zones in CalendarChangeSlotInstanceDto; locationId may be null.
 */
@Serializable
data class SelectableOptionDto(
    val id: Long,
    /**
     * NB the value might be integer or valued like: "Sample Academy - Lakeside [ZZ]"
     */
    val locationId: Long?,
    val name: String
)
