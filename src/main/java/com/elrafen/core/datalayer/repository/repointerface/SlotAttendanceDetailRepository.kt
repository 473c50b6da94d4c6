/*
 * Declares one lookup for a slot instance's attendance, identified by class, slot, weekday and
 * taken date, where refresh requests fresh data.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.entities.SlotInstanceAttendance
import java.util.Date

interface SlotAttendanceDetailRepository {
    suspend fun getSlotInstanceAttendance(
        refresh: Boolean,
        classId: Int,
        slot: Int,
        weekDay: Int,
        takenDate: Date
    ): DataResult<out SlotInstanceAttendance>
}
