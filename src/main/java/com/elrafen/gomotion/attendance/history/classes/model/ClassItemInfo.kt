/*
 * One row of the class attendance history list, which is either an attendance entry or a text
 * header depending on which constructor built it. Rows compare equal only when their id values
 * match. Two rows holding the same data are therefore told apart in list lookups such as
 * ClassHeaderInfo.getIndexOf.
 */
package com.elrafen.gomotion.attendance.history.classes.model

import com.elrafen.core.entities.ClassAttendance
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.utilities.Utils

class ClassItemInfo {
     var id:Int = Utils.getRandomInt()
     var classAttendance: ClassAttendance? = null
         private set
     var isItemHeader: Boolean = false
         private set
     var itemHeader: String? = null
         private set
     var subHeader: String? = null

    constructor(classAttendance: ClassAttendance?) {
        this.classAttendance = classAttendance
    }

    constructor(header: String?) {
        isItemHeader = true
        itemHeader = header
    }

    fun getPercentage(): String {
        return if (classAttendance != null) String.format(
            "%d",
            classAttendance!!.attendancePercentage
        ) + "%" else ""
    }

    fun getTitle(): String? {
        if (isItemHeader) return itemHeader
        return if (classAttendance != null) Utils.dateToDateTimeString(classAttendance!!.modelStartDate) else ""
    }

    /**
     * Needs an attendance entry: header rows have no classAttendance, and the !! throws for them.
     * A program sort returns the classId, and any other sort returns the programId.
     */
    fun getSubItemId(sortBy: Constants.ATTENDANCE_HISTORY_SORT_BY?): Int {
        return if(sortBy == Constants.ATTENDANCE_HISTORY_SORT_BY.PROGRAM)
            classAttendance!!.classId else classAttendance!!.programId
    }

    override fun equals(other: Any?): Boolean {
        return if (other is ClassItemInfo) {
            id == other.id
        } else false
    }

    fun hasTokenRegistered():Boolean {
        return classAttendance?.hasTokenRegistered()?:false
    }
}
