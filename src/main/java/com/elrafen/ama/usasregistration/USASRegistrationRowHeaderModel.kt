package com.elrafen.ama.usasregistration

import android.view.View

/**
 * Row header of the USAS registration table: the member id of the row, its selection, the row's
 * colour resource, whether the bottom divider shows and the checkbox visibility (only the first
 * row of a merged group shows it).
 */
class USASRegistrationRowHeaderModel(
    val dataId: Int,
    var isSelected: Boolean = false,
    val backgroundResource: Int = 0,
    val showSeparator: Boolean = true,
    val checkBoxVisibility: Int = View.VISIBLE
)
