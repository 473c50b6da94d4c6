/*
 * Declares a suspending attendance lookup keyed by class, slot, weekday and the date taken.
 */
package com.elrafen.attendance.datalayer

import com.elrafen.core.entities.SlotInstanceAttendance
import java.util.Date

interface AttendanceRemoteDataSource {
    suspend fun getSlotInstanceAttendances(classId: Int, slot: Int, weekDay: Int, takenDate: Date): SlotInstanceAttendance
}
