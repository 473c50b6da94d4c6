/*
 * Loads the shared workout library from the workout service on a background thread, removes any
 * workout whose id is in excludeWorkouts, and publishes the list or a failure through LiveData
 * events. It also copies chosen workouts into the user's own set through BaseSetService. Each
 * request raises a progress indicator first and clears it when the request ends. Set
 * excludeWorkouts before calling loadWorkouts, because the background task reads it at that point.
 */
package com.elrafen.swimcore.workouts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.IWorkoutService
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.service.impl.BaseSetService
import com.elrafen.mainset.service.request.PagingParam
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.swimcore.R
import com.elrafen.ondeck.ui.helpers.UIHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkoutLibraryPagerViewModel : BaseViewModel() {
  val onWorkoutsLoaded by lazy { MutableLiveData<List<Workout>>() }
  val onWorkoutsFailed by lazy { SingleLiveEvent<String>() }
  val onWorkoutsAddToMineSuccess by lazy { SingleLiveEvent<List<Workout>>() }
  val canAddWorkout: Boolean
    get() = PermissionHelper.isAllow("workout_Can_Create_Workout")

  var excludeWorkouts: List<Int>? = null
  var myCourseId: Int = 0
  /**
   * Forced selection always wins. Otherwise the user needs the create permission and the workout
   * must belong to another team. A missing ownerInfo counts as team 0, so with current team 5 such
   * a workout is selectable.
   */
  fun canSelectWorkout(workout: Workout, forceSelection: Boolean): Boolean {
    if (forceSelection) {
      return true
    }

    if (!canAddWorkout) {
      return false;
    }

    val currentTeamId = workout.ownerInfo?.teamId ?: 0
    return currentTeamId != CacheDataManager.getCurrentLoggedTeam().teamId
  }

  fun loadWorkouts() {
    this.showWaitingProgress.value = true
    // The service call runs on IO, and every LiveData write switches back to Main, where setting
    // value is allowed.
    viewModelScope.launch (Dispatchers.IO){
      try {
        // One page from offset 0 with size Int.MAX_VALUE asks for the whole shared library at
        // once.
        val response =
          ServiceFactory.get(IWorkoutService::class.java).browseSharedWorkouts(PagingParam(0, Int.MAX_VALUE))
        if (response != null) {
          // Null items become an empty list, so a response with no items still publishes an empty
          // list.
          val data = response.items ?: mutableListOf()
          if (excludeWorkouts != null) {
            val exclusiveIds = excludeWorkouts ?: listOf()
            val deleteElements = mutableListOf<Workout>()
            data.forEach {
              if (exclusiveIds.indexOf(it.id) > -1) {
                deleteElements.add(it)
              }
            }
            // Matches are collected during the loop and removed afterwards, because removing
            // inside forEach would throw ConcurrentModificationException.
            data.removeAll(deleteElements)
          }
          withContext(Dispatchers.Main) {
            showWaitingProgress.value = false
            onWorkoutsLoaded.value = data
          }
        } else {
          withContext(Dispatchers.Main) {
            showWaitingProgress.value = false
            onWorkoutsFailed.call()
          }
        }
      } catch (e: Exception) {
        withContext(Dispatchers.Main) {
          showWaitingProgress.value = false
          onWorkoutsFailed.call()
        }
      }
    }
  }

  fun addWorkoutsToMine(workouts: List<Workout>?) {
    // A null or empty list does nothing and shows no progress message.
    if (!workouts.isNullOrEmpty()) {
      val ids = LongArray(workouts.size)
      workouts.forEachIndexed { index, workout -> ids[index] = workout.id.toLong() }
      showWaitingMessage.value = UIHelper.getResourceString(R.string.progress_message_baseSet_clone)
      BaseSetService.addToMyWorkout(
        ids,
        object : IServiceListener {
          override fun onSuccess(data: Any) {
            showWaitingMessage.value = null
            // Publishes the list that was passed in, not the data the service returned.
            onWorkoutsAddToMineSuccess.value = workouts
          }

          override fun onError(e: ServiceError, t: Throwable) {
            showWaitingMessage.value = null
            onWorkoutsFailed.call()
          }
        },
        null,
        null
      )
    }
  }
}
