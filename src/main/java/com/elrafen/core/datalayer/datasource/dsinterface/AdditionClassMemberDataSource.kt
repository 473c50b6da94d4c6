/*
 * Declares the reads for students who may be added to a class: those available for one slot
 * instance, and a paged search whose page also carries extra search data. Both return a DataResult
 * instead of throwing.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.entities.SearchStudentExtra
import com.elrafen.core.entities.SlotInstanceAvailableStudents
import com.elrafen.core.entities.Student
import com.elrafen.core.services.requestmodel.SearchAvailableStudentsPagination
import com.elrafen.core.services.response.PaginatedExtraResponse
import java.util.Date

interface AdditionClassMemberDataSource {

    /**
     * takenDate is nullable, so a slot can be queried without a specific date.
     */
    suspend fun getSlotInstanceAvailableStudents(
        classId: Int,
        slot: Int,
        weekDay: Int,
        takenDate: Date?
    ): DataResult<SlotInstanceAvailableStudents>

    suspend fun searchAvailableStudents(
        searchParam: SearchAvailableStudentsPagination
    ): DataResult<PaginatedExtraResponse<Student, SearchStudentExtra>>
}
