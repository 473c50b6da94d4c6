/*
 * Declares practice reads: a full practice by schedule id and the members for a location and
 * roster, each as DataResult.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.model.Practice
import com.elrafen.ondeck.entities.Member

interface PracticeDataSource {
    suspend fun getFullPracticeById(practiceScheduleId: Long): DataResult<Practice>
    suspend fun getMembersByRosterLocation(locationId: Long, rosterId: Long): DataResult<List<Member>>
}
