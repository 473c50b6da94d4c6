package com.elrafen.ama.usasregistration

import com.elrafen.core.R
import com.evrencoskun.tableview.sort.ISortableModel

/**
 * One cell of the USAS registration table. data is the text shown and textColor a colour resource;
 * width, backgroundResource (colour resource of the row) and isSeparator (bottom divider shown) are
 * set after creation.
 */
class USASRegistrationCellModel(private val cellId: String, val data: String, val textColor: Int) : ISortableModel {
    var width: Int = 0
    var backgroundResource: Int = R.color.common_background_cell_even
    var isSeparator: Boolean = true

    override fun getId(): String = cellId

    override fun getContent(): Any = data
}
