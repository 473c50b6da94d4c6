package com.elrafen.swimcore.workouts

import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.service.ServiceError

/**
 * Convenient interfaces to get events after edit workout dialog's save button has clicked
 * */
interface IEditWorkoutListener<T: Workout> {
    /**
     * Called only for plain saves, not when a share or unshare follows.
     */
    fun onSaveSuccess(savedWorkout: T?)
    fun onUnShareAfterSaveSuccess(shareWorkout: T?)
    fun onShareAfterSaveSuccess(shareWorkout: List<T>?)
    /**
     * failedData holds the single workout whose share or check failed.
     */
    fun onError(serviceError: ServiceError?, t: Throwable?, failedData: List<T>?)
}
