/*
 * Implements WorkoutRepository over a local and a remote data source. Attendances are read from
 * the cache first when no refresh is requested and BaseRepository's settings check allows cached
 * data. Otherwise they are fetched remotely, and successful data is written back to the cache.
 * Member workouts always come from the remote source, with no caching.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.datasource.dsinterface.WorkoutLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.WorkoutRemoteDataSource
import com.elrafen.core.datalayer.repository.BaseRepository
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.service.response.WorkoutResponse
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.PracticeAttendee
import javax.inject.Inject

class WorkoutRepositoryImpl @Inject constructor (
    private val localDataSource: WorkoutLocalDataSource,
    private val remoteDataSource: WorkoutRemoteDataSource
) : BaseRepository(), WorkoutRepository {
    override suspend fun getWorkoutAttendances(
        refresh: Boolean,
        attendanceId: String,
        isMainSet: Boolean
    ): DataResult<List<PracticeAttendee>> {
        // Serve non-empty cached attendances unless a refresh is forced
        if(!refresh && isSettingsAllowToUseCachedData()){
            val localResult = localDataSource.getWorkoutAttendances(attendanceId, isMainSet)
            // A failed or empty local result counts as a cache miss, so an empty cached list still
            // leads to a remote fetch.
            if(localResult.successData()?.isNotEmpty() == true){
                return DataResult.Success(localResult.successData()!!)
            }
        }
        // Remote errors are returned unchanged and leave the cache untouched.
        return when(val result = remoteDataSource.getWorkoutAttendances(attendanceId, isMainSet)){
            is DataResult.Error -> result
            is DataResult.Success -> {
                // A success with null data becomes a NotFoundData error. Any non-null list is
                // cached before it is returned, even an empty one, which a later cache read will
                // skip.
                result.successData()?.let {
                    localDataSource.cacheWorkoutAttendance(attendanceId, isMainSet, it)
                    DataResult.Success(result.successData()!!)
                }?: DataResult.Error(NotFoundData())
            }
        }
    }

    override suspend fun getMemberWorkout(
        memberId: Long,
        dateRange: DateRange,
        hasCoachPermission: Boolean
    ): DataResult<WorkoutResponse<Workout>?> {
        return remoteDataSource.getMemberWorkouts(memberId, dateRange, hasCoachPermission)
    }

}
