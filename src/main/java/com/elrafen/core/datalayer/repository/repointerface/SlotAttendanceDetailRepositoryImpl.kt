/*
 * Fetches slot attendance cache-first. When refresh is false and the inherited setting permits
 * cached data, a non-null local Success is returned directly. Otherwise the remote source is
 * queried and its result returned unchanged.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.dsinterface.SlotAttendanceDetailLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.SlotAttendanceDetailRemoteDataSource
import com.elrafen.core.datalayer.repository.BaseRepository
import com.elrafen.core.entities.SlotInstanceAttendance
import java.util.Date
import javax.inject.Inject

class SlotAttendanceDetailRepositoryImpl @Inject constructor(
    private val remoteDataSource: SlotAttendanceDetailRemoteDataSource,
    private val localDataSource: SlotAttendanceDetailLocalDataSource
): BaseRepository(), SlotAttendanceDetailRepository {

    override suspend fun getSlotInstanceAttendance(
        refresh: Boolean,
        classId: Int,
        slot: Int,
        weekDay: Int,
        takenDate: Date
    ): DataResult<out SlotInstanceAttendance> {
        if (!refresh && isSettingsAllowToUseCachedData()) {
            val localData = localDataSource.getSlotInstanceAttendances(classId, slot, weekDay, takenDate)
            if (localData is DataResult.Success && localData.data != null) {
                // The local result is returned without mapping, so cached and remote results have
                // the same shape.
                return localData
            }
        }
        val remoteData = remoteDataSource.getSlotInstanceAttendances(classId, slot, weekDay, takenDate)
        // Only a non-null remote Success is cached, stored with the same four lookup arguments. An
        // Error is returned to the caller without touching the cache.
        if (remoteData is DataResult.Success && remoteData.data != null) {
            localDataSource.cacheSlotInstanceAttendance(remoteData.data!!, classId, slot, weekDay, takenDate)
        }
        return remoteData
    }
}
