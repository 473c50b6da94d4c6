/*
 * Loads one swimmer's workouts for the intensity report, publishes them through LiveData and
 * builds the list of workout authors used as report filter options. loadSwimmerWorkouts shows a
 * waiting message and calls the repository on viewModelScope. On success it resolves author names
 * on the IO dispatcher before posting the response. On error it posts null. Either way it then
 * clears the message. The member property is read when loading starts, so it should be set first.
 */
package com.elrafen.swimcore.reports.intensity.workouts

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.WorkoutRepository
import com.elrafen.core.datalayer.usecase.SearchAccountByIdsUseCase
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.kotlinext.stringResource
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.business.ReportsDataManager
import com.elrafen.mainset.model.IntensityReport
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.service.request.WorkoutParam
import com.elrafen.mainset.service.response.WorkoutResponse
import com.elrafen.ondeck.entities.Author
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.Member
import com.elrafen.swimcore.R
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SwimmerWorkoutsViewModel @Inject constructor(
    val workoutRepository: WorkoutRepository,
    val searchAccountByIdsUseCase: SearchAccountByIdsUseCase
) : BaseViewModel() {

    var member: Member? = null
    var intensityReport: IntensityReport? = null
    var isMonthly: Boolean = false
    var dateRange: DateRange = DateRange(Constants.DATE_RANGE.THIRTY_DAYS)

    fun loadSwimmerWorkouts(dateRange: DateRange?) {
        showWaitingMessage.value = stringResource(R.string.progress_message_load_workouts)
        // A null argument falls back to the default range.
        val range = dateRange ?: DateRange.defaultDateRange()
        val workoutParam = WorkoutParam()
        workoutParam.offset = 0
        workoutParam.amount = Int.MAX_VALUE
        if (!hasCoachPermission()) {
            workoutParam.version = 2
        }
        workoutParam.forReport = true
        workoutParam.startDate = range.from
        val calendar = Calendar.getInstance();
        calendar.time = range.to; //set to calendar
        calendar.add(Calendar.SECOND, 1);
        workoutParam.endDate = calendar.time
        workoutParam.swimmerId = member?.id ?: 0

        viewModelScope.launch {
            // The third argument is true only for users without the coach permission.
            when (val result =
                workoutRepository.getMemberWorkout(
                    member?.id.safe().toLong(),
                    range,
                    !hasCoachPermission()
                )) {
                is DataResult.Success -> {
                    // Authors are stored before the response is posted, so observers reacting to
                    // the new workouts already find the matching author options.
                    setWorkoutAuthors(result.data!!.items)
                    onGetCurrentMemberWorkouts.value = result.data
                }
                is DataResult.Error -> {
                    // Observers receive null on failure and must handle it.
                    onGetCurrentMemberWorkouts.value = null
                }
            }
            // Runs after both branches, so the waiting message is cleared on success and on error.
            showWaitingMessage.value = null
        }
    }

    /**
     * Names come from locally known coaches first. Any author id not found locally is collected
     * and resolved in one batch account search, so a single remote call covers every unknown
     * author.
     */
    private suspend fun setWorkoutAuthors(items: List<Workout>) {
        withContext(Dispatchers.IO) {
            val accountIds: ArrayList<Long> = arrayListOf()
            val authors = arrayListOf<FilterOption>()
            items.forEach { workoutModel ->
                val authorId = workoutModel.createdBy
                val coach =
                    LocalDataManager.getInstance().findCoachByAccountId(authorId.toInt())
                val authorName =
                    if (coach != null) coach.fullName else {
                        // The empty name keeps unknown authors out of the list here; they are
                        // added from the search results instead.
                        accountIds.add(authorId)
                        ""
                    }

                if (!TextUtils.isEmpty(authorName)) {
                    authors.add(Author(authorId.toInt(), authorName))
                }

            }
            // The search is skipped when every author is a known coach; a null result adds no
            // entries.
            if (accountIds.isNotEmpty()) {
                // look up authors that are not known coaches
                val results = searchAccountByIdsUseCase(accountIds).successData()
                results?.result?.forEach {
                    authors.add(Author(it.id, it.fullName))
                }
            }
            // remove duplicates and sort by name
            ReportsDataManager.setWorkoutsAuthorOptions(authors.distinctBy { it.id }
                .sortedBy { it.name.lowercase(Locale.ROOT) }
                .toMutableList())
        }
    }

    private fun hasCoachPermission() =
        PermissionHelper.isAllow("ama_Is_Coach")

    /**
     * Created on first access and holds the last posted response, or null after an error.
     */
    val onGetCurrentMemberWorkouts: MutableLiveData<WorkoutResponse<Workout>> by lazy { MutableLiveData<WorkoutResponse<Workout>>() }
}
