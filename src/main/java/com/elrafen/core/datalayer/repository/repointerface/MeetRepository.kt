/*
 * Declares suspending lookups of per-meet swimmer counts and meet statistics, each keyed by a meet
 * id and returning a DataResult.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.ondeck.entities.MRMeetStatistic
import com.elrafen.ondeck.entities.MeetSwimmerCount

interface MeetRepository {
    suspend fun getMeetSwimmerCount(meetId: Long): DataResult<List<MeetSwimmerCount>>
    suspend fun getMeetResultsMeetStatistics(meetId: Long): DataResult<MRMeetStatistic>
}
