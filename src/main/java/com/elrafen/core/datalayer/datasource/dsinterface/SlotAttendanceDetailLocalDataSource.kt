/*
 * Adds a cache write to the slot attendance contract, keyed by the same class, slot, weekday and
 * date values used for reads.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.entities.SlotInstanceAttendance
import java.util.Date

interface SlotAttendanceDetailLocalDataSource : SlotAttendanceDetailDataSource {
    suspend fun cacheSlotInstanceAttendance(slotInstanceAttendance: SlotInstanceAttendance, classId: Int, slot: Int, weekDay: Int, takenDate: Date)
}
