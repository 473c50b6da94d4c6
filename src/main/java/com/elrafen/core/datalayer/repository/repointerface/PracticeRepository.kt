package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.model.Practice
import com.elrafen.ondeck.entities.Member

/**
 * Declares practice reads; refresh asks for fresh data instead of cached data, and each read
 * returns a DataResult.
 */
interface PracticeRepository {
    suspend fun getMembersByRosterLocation(refresh: Boolean, locationId: Long, rosterId: Long): DataResult<List<Member>>
    suspend fun getFullPracticeById(refresh: Boolean, practiceScheduleId: Long): DataResult<Practice>
}
