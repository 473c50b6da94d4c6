/*
 * Fetches the same two lookups from the services with no caching: slot-instance students from
 * IClassAttendanceService and the paged search from IAttndService. Each method builds the request
 * and makes one service call. It wraps the reply in DataResult.Success, or any thrown exception in
 * DataResult.Error.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.entities.SearchStudentExtra
import com.elrafen.core.entities.SlotInstanceAvailableStudents
import com.elrafen.core.entities.Student
import com.elrafen.core.services.IAttndService
import com.elrafen.core.services.IClassAttendanceService
import com.elrafen.core.services.param.AttendanceParam
import com.elrafen.core.services.param.SearchAvailableStudentParam
import com.elrafen.core.services.requestmodel.SearchAvailableStudentsPagination
import com.elrafen.core.services.response.PaginatedExtraResponse
import com.elrafen.core.utilities.DateFormatUtils
import java.util.Date
import javax.inject.Inject

class AdditionClassMemberRemoteDataSourceImpl @Inject constructor(
    private val classAttendanceService: IClassAttendanceService,
    private val attndService: IAttndService
): AdditionClassMemberRemoteDataSource{
    override suspend fun getSlotInstanceAvailableStudents(
        classId: Int,
        slot: Int,
        weekDay: Int,
        takenDate: Date?
    ): DataResult<SlotInstanceAvailableStudents> {
        return try {
            // Arguments go in as named entries. takenDate is sent as an ISO string made by
            // DateFormatUtils, the same formatting the local cache key uses.
            val attendanceParam = AttendanceParam()
            attendanceParam["takenDate"] = DateFormatUtils.dateToStringISO(takenDate)
            attendanceParam["classId"] = classId
            attendanceParam["slot"] = slot
            attendanceParam["weekDay"] = weekDay
            val data = classAttendanceService.getSlotInstanceAvailableStudents(attendanceParam)
            DataResult.Success(data)
        }catch (e: Exception){
            DataResult.Error(e)
        }
    }

    override suspend fun searchAvailableStudents(searchParam: SearchAvailableStudentsPagination): DataResult<PaginatedExtraResponse<Student, SearchStudentExtra>> {
        return try {
            // The paging object is flattened into the service's own parameter type before the
            // call.
            val data = attndService.searchAvailableStudents(mapSearchPaginationToServiceParam(searchParam))
            DataResult.Success(data)
        }catch (e: Exception){
            DataResult.Error(e)
        }
    }

    /**
     * Paging fields are renamed on the way out: pageIndex goes to start and count stays count. All
     * other fields are copied unchanged.
     */
    private fun mapSearchPaginationToServiceParam(searchParam: SearchAvailableStudentsPagination): SearchAvailableStudentParam {
        return SearchAvailableStudentParam(
            classId = searchParam.classId,
            slot = searchParam.slot,
            weekDay = searchParam.weekDay,
            takenDate = searchParam.takenDate,
            groupBy = searchParam.groupBy,
            count = searchParam.pagingCriteria.count,
            start = searchParam.pagingCriteria.pageIndex,
            term = searchParam.term,
            orders = searchParam.orders
        )
    }
}
