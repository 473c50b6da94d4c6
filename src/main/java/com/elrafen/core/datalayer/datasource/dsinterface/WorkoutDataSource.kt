/*
 * Declares the shared contract for loading workout data, returning a DataResult for a member's
 * workouts in a date range and for the attendee list of one workout.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.service.response.WorkoutResponse
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.PracticeAttendee

interface WorkoutDataSource {

    suspend fun getMemberWorkouts(
        memberId: Long,
        dateRange: DateRange,
        hasCoachPermission: Boolean
    ): DataResult<WorkoutResponse<Workout>>

    suspend fun getWorkoutAttendances(id: String, isMainSetPractice: Boolean): DataResult<List<PracticeAttendee>>
}
