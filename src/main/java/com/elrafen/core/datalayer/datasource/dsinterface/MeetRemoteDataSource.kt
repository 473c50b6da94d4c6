/*
 * Declares two suspend lookups keyed by a meet id: per-meet swimmer counts and meet statistics,
 * each wrapped in DataResult.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.ondeck.entities.MRMeetStatistic
import com.elrafen.ondeck.entities.MeetSwimmerCount

interface MeetRemoteDataSource {
    suspend fun getMeetSwimmersCount(meetId: Long): DataResult<List<MeetSwimmerCount>>
    suspend fun getMeetResultsMeetStatistics(meetId: Long): DataResult<MRMeetStatistic>
}
