/*
 * Declares the workout data contract: practice attendance lists looked up by attendance ID and
 * main-set flag, and a member's workouts within a date range, each wrapped in a DataResult.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.service.response.WorkoutResponse
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.PracticeAttendee

interface WorkoutRepository {
    suspend fun getWorkoutAttendances(
        refresh: Boolean,
        attendanceId: String,
        isMainSet: Boolean
    ): DataResult<List<PracticeAttendee>>

    suspend fun getMemberWorkout(memberId: Long, dateRange: DateRange, hasCoachPermission: Boolean): DataResult<WorkoutResponse<Workout>?>
}
