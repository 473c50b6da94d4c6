/*
 * Declares how students available for a class slot instance are fetched, keyed by class, slot,
 * week day and date with a refresh flag, and a paged search whose result carries an optional
 * extra.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.entities.SearchStudentExtra
import com.elrafen.core.entities.SlotInstanceAvailableStudents
import com.elrafen.core.entities.Student
import com.elrafen.core.models.paging.PagingExtraResult
import com.elrafen.core.services.requestmodel.SearchAvailableStudentsPagination

import java.util.Date

interface AdditionClassMemberRepository {
    suspend fun getSlotInstanceAvailableStudents(
        refresh: Boolean, classId: Int, slot: Int, weekDay: Int, takenDate: Date
    ): DataResult<SlotInstanceAvailableStudents>

    suspend fun searchAvailableStudents(searchParam : SearchAvailableStudentsPagination): DataResult<PagingExtraResult<Student, SearchStudentExtra?>>
}
