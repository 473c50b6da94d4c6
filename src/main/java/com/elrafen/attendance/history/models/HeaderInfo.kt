/*
 * Groups attendance rows under one header: each PracticeAttendance is wrapped in an ItemInfo and
 * added to items. Callers append rows, then call calculatePercentage before reading getPercentage,
 * because the stored percentage stays 0 until it is computed. normalizeRosterList pads an empty
 * group with one placeholder header row and records whether any real rows exist.
 */
package com.elrafen.attendance.history.models

import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.utilities.Utils

class HeaderInfo(var headerId: Int, var title: String?) {

    var items: MutableList<ItemInfo>? = ArrayList()
    var isHasItem = false
        private set
    private var percentage = 0f

    fun getIndexOf(item: ItemInfo): Int {
        return if (items != null) {
            items!!.indexOf(item)
        } else -1
    }

    fun appendWorkoutToGroup(practiceAttendance: PracticeAttendance?, isGroupedByRoster: Boolean): ItemInfo? {
        val itemInfo = ItemInfo(practiceAttendance)
        if (isGroupedByRoster) {
            // When grouped by roster the sub-header shows the location; otherwise it shows the
            // roster group name.
            itemInfo.subHeader = itemInfo.locationName
        } else itemInfo.subHeader = itemInfo.rosterGroupName
        items!!.add(itemInfo)
        return itemInfo
    }

    fun appendWorkoutToMostRecentGroup(practiceAttendance: PracticeAttendance?): ItemInfo? {
        val itemInfo = ItemInfo(practiceAttendance, true)
        items!!.add(itemInfo)
        return itemInfo
    }

    fun getPercentage(): String {
        return "${String.format("%d", percentage.toInt())}%"
    }

    fun calculatePercentage() {
        if (items == null || items!!.isEmpty()) {
            percentage = 0f
            return
        }
        var totalAttendances = 0f
        var attendanceCount = 0
        if (items != null) {
            for (itemInfo in items!!) {
                // Header rows are not counted, and rows without a workout add 0. For example, two
                // entries at 80 and 60 give 140 / 2 = 70.
                if (!itemInfo.isItemHeader) attendanceCount++
                totalAttendances += if (itemInfo.workout != null) {
                    itemInfo.workout!!.attendedPercentage
                } else 0f
            }
        }
        percentage = Utils.round(totalAttendances / attendanceCount, 0).toFloat()
    }

    val workoutGroup: MutableList<PracticeAttendance>
        get() {
            val res = ArrayList<PracticeAttendance>()
            if (items != null) {
                for (itemInfo in items!!) {
                    if (itemInfo.workout != null) res.add(itemInfo.workout!!)
                }
            }
            return res
        }

    /**
     * Returns the number of rows to display, which is 1 for the padded placeholder.
     */
    fun normalizeRosterList(): Int {
        if (items!!.size > 0) {
            isHasItem = true
            return items!!.size
        } else {
            val itemInfo = ItemInfo("")
            items!!.add(itemInfo)
            isHasItem = false
            return 1
        }
    }
}
