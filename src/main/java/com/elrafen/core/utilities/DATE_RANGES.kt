/*
 * Preset date-range choices, each carrying an integer value from 0 to 3 and a label read from
 * string resources through UIHelper.
 */
package com.elrafen.core.utilities

import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper

enum class DATE_RANGES(val value: Int) {
    ALL(0),
    THIS_MONTH(1),
    THREE_MONTHS(2),
    YEAR(3);

    /**
     * ALL has no branch of its own and falls to else, which returns the date_range_all label.
     */
    fun displayName(): String {
        return when (this) {
            THIS_MONTH -> UIHelper.getResourceString(R.string.date_range_this_month)
            THREE_MONTHS -> UIHelper.getResourceString(R.string.date_range_3_month_ago)
            YEAR -> UIHelper.getResourceString(R.string.date_range_year_ago)
            else -> UIHelper.getResourceString(R.string.date_range_all)
        }
    }
}
