/*
 * Immutable state for the move-location screen, combining an instance count, a savable flag, an
 * optional zone list and two picker field states for location and zone.
 */
package com.elrafen.attendance.model.uistate

import com.elrafen.gomocomponents.models.Item

data class MoveLocationUIState(
    val instanceCount: Int = 0,
    val savable: Boolean = false,
    val allSelectableZone: List<Item>? = null,
    val fieldLocation: FieldSelectableState = FieldSelectableState(),
    val fieldZone: FieldSelectableState = FieldSelectableState()
)
