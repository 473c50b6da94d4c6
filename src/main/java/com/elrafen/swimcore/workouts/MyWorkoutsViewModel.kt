/*
 * Backs a workout list screen: it fetches the workout catalogue from the workout service, filters
 * it, and answers permission checks that decide which actions the screen offers. Loading and
 * single-workout cloning run in viewModelScope on the IO dispatcher and switch to the main
 * dispatcher before touching any LiveData, while deleting and multi-workout cloning go through
 * BaseSetService callbacks. Results and failures leave only through the LiveData and
 * SingleLiveEvent fields, and the base class's showWaitingProgress and showWaitingMessage drive
 * progress UI and are cleared on success and failure alike. Set excludeWorkouts and isDraftWorkout
 * before calling loadWorkouts, as the filter reads them.
 */
package com.elrafen.swimcore.workouts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.model.AttendanceWorkout
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.IWorkoutService
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.service.impl.BaseSetService
import com.elrafen.mainset.service.request.WorkoutParam
import com.elrafen.mainset.service.response.WorkoutResponse
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyWorkoutsViewModel : BaseViewModel() {
    var myCourseId: Int = 0
    var isForceSelection = false
    /**
     * Ids compared against workout.id when filtering; null is treated as an empty list.
     */
    var excludeWorkouts: List<Int>? = null
    /**
     * Defaults to true, so drafts are kept unless a caller turns this off.
     */
    var isDraftWorkout = true
    /**
     * Holds the last filtered response; getWorkoutResponse and getAttendanceWorkouts read it, so
     * both return null until a load succeeds.
     */
    val onWorkoutsLoaded: MutableLiveData<WorkoutResponse<Workout>> by lazy { MutableLiveData() }
    /**
     * Carries the exception's localized message, which can itself be null.
     */
    val onWorkoutsFailed: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    /**
     * Shared failure event for delete and both clone paths, fired through call() with no message.
     */
    val onProcessWorkoutFailed: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    val onCloneSingleWorkoutSuccess: SingleLiveEvent<Workout> by lazy { SingleLiveEvent() }
    val onCloneMulWorkoutsSuccess: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }
    val onDeleteWorkoutsSuccess: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }

    fun getWorkoutResponse(): WorkoutResponse<Workout>? {
        return onWorkoutsLoaded.value
    }

    fun getAttendanceWorkouts(): List<AttendanceWorkout>? {
        return getWorkoutResponse()?.attendanceWorkouts
    }

    fun getCanAddWorkout(): Boolean {
       return PermissionHelper.isAllow("workout_Can_Create_Workout")
    }

    fun getCanViewAllWorkouts(): Boolean {
        return PermissionHelper.isAllow("workout_Can_View_All")
    }

    fun getCanSendWorkout(): Boolean {
        return PermissionHelper.isAllow("workout_Can_Send_Workout")
    }

    fun getHaveBottomActionButtons(): Boolean {
        return PermissionHelper.isAllow(listOf(
            "workout_Can_CRUD_All_Workout",
            "workout_Can_CRUD_My_Workout",
            "workout_Can_Send_Workout"
        ))
    }

    /**
     * Null or empty input gives false. A user allowed to modify all workouts may delete any
     * selection; otherwise every workout must be editable, so one non-editable workout among five
     * blocks the whole delete.
     */
    fun canDeleteWorkouts(workouts: List<Workout>?): Boolean {
        if (workouts == null || workouts.isEmpty())
            return false
        if (PermissionHelper.isAllow("workout_Can_CRUD_All_Workout"))
            return true
        for (workout in workouts){
            if (!workout.isEditable)
                return false
        }
        return true
    }

    /**
     * The progress flag is set before launching so the UI shows it at once; both the success and
     * the failure branch clear it on the main thread.
     */
    fun loadWorkouts(){
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Base on permission to get all workout or version 2
                val param = WorkoutParam()
                param.offset = 0
                // Offset 0 with amount Int.MAX_VALUE asks for every workout in a single page.
                param.amount = Int.MAX_VALUE
                if (!getCanViewAllWorkouts()) {
                    param.version = 2
                }

                val workoutResponse =
                    ServiceFactory.get(IWorkoutService::class.java).browseWorkouts(param)

                val excludes = this@MyWorkoutsViewModel.excludeWorkouts ?: emptyList()
                // Excluded ids are always dropped; drafts are dropped only when isDraftWorkout
                // is false.
                if(workoutResponse.items != null) {
                    // Drop draft workouts and the excluded ones
                    val removeList = workoutResponse.items!!.filter { workout ->
                        (!isDraftWorkout && workout.isDraft) || excludes.indexOf(workout.id) > -1
                    }
                    // Items are removed in place from the response's own list before it is posted,
                    // so observers only ever see the filtered list.
                    workoutResponse.items!!.removeAll(removeList.toSet())
                }

                withContext(Dispatchers.Main) {
                    showWaitingProgress.value = false
                    // setValue is allowed here because this block runs on the main dispatcher.
                    onWorkoutsLoaded.setValue(workoutResponse)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    showWaitingProgress.value = false
                    onWorkoutsFailed.value = e.localizedMessage
                }
            }
        }
    }

    /**
     * Both callbacks clear the waiting message; an error is reported only as an event, without the
     * ServiceError details.
     */
    fun deleteWorkouts(ids: Array<Long>) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.progress_message_baseSet_delete)
        BaseSetService.deleteWorkout(ids, object : IServiceListener {
            override fun onSuccess(data: Any) {
                showWaitingMessage.value = null
                onDeleteWorkoutsSuccess.call()
            }

            override fun onError(e: ServiceError, t: Throwable) {
                showWaitingMessage.value = null
                onProcessWorkoutFailed.call()
            }
        }, null, null)
    }

    /**
     * Null or empty input does nothing; one workout is cloned from its fetched detail, while
     * several go to fillDetailAndCloneWorkout and finish with an event that carries no data.
     */
    fun cloneWorkouts(workouts: List<Workout>?) {
        workouts?.let {
            if (it.isNotEmpty()) {
                if (it.size == 1) {
                    cloneSingleWorkout(it[0].id.toLong())
                } else {
                    showWaitingMessage.value = UIHelper.getResourceString(R.string.progress_message_baseSet_clone)

                    BaseSetService.fillDetailAndCloneWorkout(it, object : IServiceListener {
                        override fun onSuccess(data: Any) {
                            showWaitingMessage.value = null
                            onCloneMulWorkoutsSuccess.call()
                        }

                        override fun onError(e: ServiceError, t: Throwable) {
                            showWaitingMessage.value = null
                            onProcessWorkoutFailed.call()
                        }
                    }, null, null)
                }
            }
        }
    }

    /**
     * Fetches the full workout on IO, then on the main thread turns it into a clone draft and
     * emits it; a null detail or any exception fires onProcessWorkoutFailed instead.
     */
    private fun cloneSingleWorkout(id: Long) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.progress_message_baseSet_clone)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val cloneWorkout = ServiceFactory.get(IWorkoutService::class.java).getDetail(id)
                withContext(Dispatchers.Main) {
                    showWaitingMessage.value = null
                    cloneWorkout?.let {
                        // The draft is cast to Workout; a failing cast throws inside the try and
                        // so also ends in onProcessWorkoutFailed.
                        onCloneSingleWorkoutSuccess.value = BaseSetService.getCloneDraft(it) as Workout
                    } ?: run {
                        onProcessWorkoutFailed.call()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    showWaitingMessage.value = null
                    onProcessWorkoutFailed.call()
                }
            }
        }
    }
}
