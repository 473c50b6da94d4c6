/*
 * Three chart mode constants, every one of which pairs distance with another measure.
 */
package com.elrafen.core.utilities

enum class ChartMode {
	DISTANCE_STRESS,
	DAY_WEEK_DISTANCE,
	ATTENDANCE_DISTANCE
}
