/*
 * Serializable start and drop dates with editability flags that default to false.
 */
package com.elrafen.sestudio.entities

import java.io.Serializable
import java.util.Date

data class StartDropDate(
    var startDate: Date,
    var dropDate: Date,
    val editableStartDate: Boolean = false,
    val editableDropDate: Boolean = false
): Serializable
