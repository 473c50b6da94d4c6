package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.datasource.dsinterface.PracticeLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.PracticeRemoteDataSource
import com.elrafen.core.datalayer.repository.BaseRepository
import com.elrafen.mainset.model.Practice
import com.elrafen.ondeck.entities.Member
import javax.inject.Inject

class PracticeRepositoryImpl @Inject constructor(
    private val localDataSource: PracticeLocalDataSource,
    private val remoteDataSource: PracticeRemoteDataSource,
) : BaseRepository(), PracticeRepository {

    override suspend fun getMembersByRosterLocation(
        refresh: Boolean,
        locationId: Long,
        rosterId: Long
    ): DataResult<List<Member>> {
        if (!refresh && isSettingsAllowToUseCachedData()) {
            // if current config in DataSetting allows to get data from init cache, then we have to get it first
            val localData = localDataSource.getMembersByRosterLocation(locationId, rosterId)
            // Any non-null success counts as a cache hit, even an empty member list.
            if (localData.successData() != null) {
                return localData
            }
        }

        // if the temporary dto list is NULL or DataSetting wants to refresh, get data from remote
        val remoteData = remoteDataSource.getMembersByRosterLocation(locationId, rosterId)

        // Unlike the read, this write ignores the data settings; every remote success is cached
        // under the same location and roster pair, empty lists included, and failures leave the
        // cache untouched.
        remoteData.successData()?.let { list ->
            //already have data
            localDataSource.cacheMembersByRosterLocation(locationId, rosterId, list)
        }
        return remoteData
    }

    override suspend fun getFullPracticeById(refresh: Boolean, practiceScheduleId: Long): DataResult<Practice> {
        if (!refresh && isSettingsAllowToUseCachedData()) {
            // if current config in DataSetting allows to get data from init cache, then we have to get it first
            val localData = localDataSource.getFullPracticeById(practiceScheduleId)
            // Same rule as for members: a non-null cached practice is returned without asking the
            // remote.
            if (localData.successData() != null) {
                return localData
            }
        }

        // if the temporary dto list is NULL or DataSetting wants to refresh, get data from remote
        val remoteData = remoteDataSource.getFullPracticeById(practiceScheduleId)

        // Cached under the schedule id used for the lookup, so a later call without refresh finds
        // it.
        remoteData.successData()?.let { practice ->
            localDataSource.cacheFullPractice(practiceScheduleId, practice)
        }
        return remoteData
    }
}
