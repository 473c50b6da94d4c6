/*
 * Represents one attendance history row: either an entry backed by a PracticeAttendance, or a
 * header row that carries only a text label. The entry constructors look up the roster group and
 * location names from CacheDataManager when the row is built. The header constructor skips that
 * lookup, so workout stays null and the derived properties fall back to -1 or empty text.
 */
package com.elrafen.attendance.history.models

import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.utilities.Utils

class ItemInfo {
    var locationName: String? = null
        private set
    var rosterGroupName: String? = null
        private set
    var subHeader: String? = null

    //Attendance
    var workout: PracticeAttendance? = null
        private set
    var isMostRecentItem = false
        private set
    var isItemHeader = false
        private set
    var itemHeader: String? = null
        private set

    constructor(practiceAttendance: PracticeAttendance?, isMostRecentItem: Boolean) {
        workout = practiceAttendance
        this.isMostRecentItem = isMostRecentItem
        setLocationAndRosterGroupName()
    }

    constructor(practiceAttendance: PracticeAttendance?) {
        workout = practiceAttendance
        setLocationAndRosterGroupName()
    }

    constructor(itemHeader: String?) {
        isItemHeader = true
        this.itemHeader = itemHeader
    }

    private fun setLocationAndRosterGroupName() {
        // The lookup dereferences workout with !!, so both entry constructors need a non-null
        // attendance.
        rosterGroupName = CacheDataManager.getRosterName(workout!!.groupId)
        locationName = CacheDataManager.getLocationName(workout!!.locationId)
    }

    val rosterId: Int
        get() = if (workout != null) workout!!.groupId else -1

    val locationId: Int
        get() = if (workout != null) workout!!.locationId else -1

    val percentage: String
        get() = if (workout != null) "${String.format("%d", workout!!.attendedPercentage.toInt())}%" else ""

    /**
     * Header rows show their label. The most recent entry shows only the time, other entries show
     * date and time, and a row with no workout shows empty text.
     */
    val title: String?
        get() = if (isItemHeader) itemHeader else workout?.let {
            if (isMostRecentItem) {
                Utils.dateToTimeString(it.date)
            } else Utils.dateToDateTimeString(it.date)
        } ?: ""
}
