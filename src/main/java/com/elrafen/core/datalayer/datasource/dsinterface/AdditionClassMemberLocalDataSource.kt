/*
 * Extends the student data source with writes that store fetched results, keyed by the same
 * arguments used to read them.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.entities.SlotInstanceAvailableStudents
import com.elrafen.core.entities.Student
import com.elrafen.core.services.requestmodel.SearchAvailableStudentsPagination
import com.elrafen.core.services.response.PaginatedResponse
import java.util.Date

interface AdditionClassMemberLocalDataSource: AdditionClassMemberDataSource {

    /**
     * Takes the same classId, slot, weekDay and takenDate as the read, so the stored result lines
     * up with that query.
     */
    suspend fun cacheSlotAvailableStudent(
        slotInstanceAvailableStudents: SlotInstanceAvailableStudents,
        classId: Int,
        slot: Int,
        weekDay: Int,
        takenDate: Date?
    )

    /**
     * Stores a plain PaginatedResponse, not the extra-data response that the search returns.
     */
    suspend fun cacheSearchAvailableStudents(
        searchParam: SearchAvailableStudentsPagination,
        data: PaginatedResponse<Student>
    )
}
