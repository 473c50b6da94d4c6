/*
 * Carries an optional title, required item type strings and a start and end date.
 */
package com.elrafen.core.services.param

import java.util.Date

data class CalendarCriteriaParam (
    val title: String? = null,
    val itemTypes: List<String>,
    val startDate: Date,
    val endDate: Date,
)
