/*
 * Adapts a ChargeCategory to a spinner item: id and title are read from the category on each
 * access, and the text color is fixed.
 */
package com.elrafen.finance.model

import com.elrafen.core.R
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter

class ChargeCategorySpinnerItem(val item: ChargeCategory) :
    Custom2SpinnerAdapter.SimpleSpinnerItem() {
    override var id: Long = 0
        get() = item.id.toLong()
    override var title: String = ""
        get() = item.name
    override var textColor: Int = R.color.primary_text_color
        get() = R.color.primary_text_color
}
