/*
 * Contract for loading the attendance of one class slot instance on a given date, returned as a
 * DataResult.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.entities.SlotInstanceAttendance
import java.util.Date

interface SlotAttendanceDetailDataSource {
    suspend fun getSlotInstanceAttendances(classId: Int, slot: Int, weekDay: Int, takenDate: Date): DataResult<SlotInstanceAttendance>
}
