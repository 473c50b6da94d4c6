/*
 * Calls IMeetService for both lookups and wraps each reply in DataResult.Success, turning any
 * thrown Exception into DataResult.Error.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.ondeck.entities.MRMeetStatistic
import com.elrafen.ondeck.entities.MeetSwimmerCount
import com.elrafen.ondeck.services.IMeetService
import javax.inject.Inject

class MeetRemoteDataSourceImpl @Inject constructor(
    val meetService: IMeetService
) : MeetRemoteDataSource {

    override suspend fun getMeetSwimmersCount(meetId: Long): DataResult<List<MeetSwimmerCount>> {
        return try {
            // A null reply becomes an empty list, so a missing result and an empty one look the
            // same to callers.
            val result = meetService.getMeetSwimmersCount(meetId) ?: emptyList()
            DataResult.Success(result)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun getMeetResultsMeetStatistics(meetId: Long): DataResult<MRMeetStatistic> {
        return try {
            // The statistic is passed into Success as returned, with no empty default.
            val result = meetService.getMeetResultsMeetStatistics(meetId)
            DataResult.Success(result)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }
}
