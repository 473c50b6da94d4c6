/*
 * Three display states for the attendance pager: a list, a chart or an empty view.
 */
package com.elrafen.core.utilities

enum class AttendancePagerChartMode {
	LIST,
	CHART,
	EMPTY
}
