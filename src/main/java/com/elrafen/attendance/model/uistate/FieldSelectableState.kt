/*
 * Immutable state of one picker field: its title, the current selection by id and name, the
 * options, and a changed flag, all empty or zero by default.
 */
package com.elrafen.attendance.model.uistate

import com.elrafen.gomocomponents.models.Item

data class FieldSelectableState(
    val pickerTitle: String = "",
    val selectedId: Int = 0,
    val selectedName: String = "",
    val selections: List<Item> = listOf(),
    val isChangedValue: Boolean = false
)
