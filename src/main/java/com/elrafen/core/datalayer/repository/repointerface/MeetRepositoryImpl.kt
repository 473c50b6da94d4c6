/*
 * Implements MeetRepository by forwarding each call unchanged to the injected
 * MeetRemoteDataSource. There is no caching or mapping, so results and errors come straight from
 * the remote source.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.dsinterface.MeetRemoteDataSource
import com.elrafen.ondeck.entities.MRMeetStatistic
import com.elrafen.ondeck.entities.MeetSwimmerCount
import javax.inject.Inject

class MeetRepositoryImpl @Inject constructor(
    val dataSource: MeetRemoteDataSource,
) : MeetRepository {
    override suspend fun getMeetSwimmerCount(meetId: Long): DataResult<List<MeetSwimmerCount>> {
        return dataSource.getMeetSwimmersCount( meetId )
    }

    override suspend fun getMeetResultsMeetStatistics(meetId: Long): DataResult<MRMeetStatistic> {
        return dataSource.getMeetResultsMeetStatistics( meetId )
    }

}
