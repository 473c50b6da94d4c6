/*
 * Fetches slot instance attendance from the class attendance service and wraps the outcome in a
 * DataResult.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.services.IClassAttendanceService
import com.elrafen.core.services.param.AttendanceParam
import com.elrafen.core.utilities.DateFormatUtils
import java.util.Date
import javax.inject.Inject

class SlotAttendanceDetailRemoteDataSourceImpl @Inject constructor(
    private val classAttendanceService: IClassAttendanceService
): SlotAttendanceDetailRemoteDataSource {

    override suspend fun getSlotInstanceAttendances(classId: Int, slot: Int, weekDay: Int, takenDate: Date): DataResult<SlotInstanceAttendance> {
        return try {
            // The parameter names are the keys the service request carries. The date uses the same
            // ISO formatting as the local cache key.
            val params = AttendanceParam()
            params.put("takenDate", DateFormatUtils.dateToStringISO(takenDate))
            params.put("classId", classId)
            params.put("slot", slot)
            params.put("weekDay", weekDay)
            // Any exception from the request is returned as DataResult.Error rather than thrown.
            val result = classAttendanceService.getSlotInstanceAttendances(params)
            DataResult.Success(result)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }
}
