/*
 * Holds an optional start and end date; both fields are mutable and may be null.
 */
package com.elrafen.core.uimodels

import java.util.Date

data class DateRange(var from: Date?, var to: Date?)
