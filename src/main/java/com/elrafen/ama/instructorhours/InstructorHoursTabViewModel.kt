/*
 * Holds one instructor's availability for a tab and keeps two views of it in step: the domain
 * lists (durations with their weekly schedules, plus time-offs) and a flat list of UI rows built
 * by a mapper. `loadTime` fetches the data, copies it into mutable lists and turns it into rows
 * with `timeMapper`. Each edit (add, clone, remove, change time) changes the domain objects and
 * the rows together, then sends one incremental `ListUpdateState` so the list view can change only
 * the affected range. `saveAvailabilities` sends the edited lists to the service and turns
 * conflict codes into a retry payload. `setParams` or `readArguments` should run before
 * `loadTime`, so the rows come from the right mapper and timeline.
 */
package com.elrafen.ama.instructorhours

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.extensions.clearHour
import com.elrafen.core.extensions.setWeekDay
import com.elrafen.core.managers.AmaCommonManager
import com.elrafen.core.models.Availability
import com.elrafen.core.services.IInstructorAvailService
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.supports.NotFoundData
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.util.JobRequestUtils
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstructorHoursTabViewModel : BaseParameterViewModel() {

    companion object {
        private const val KEY_ERROR_NO_MATCHED_TIME = "NO_MATCHED_TIME"
        private const val KEY_ERROR_ASSIGNMENT_CONFLICT = "ASSIGNMENT_CONFLICT"
        private const val KEY_ERROR_CODE = "ERROR_CODE"
        private const val KEY_ERROR_MESSAGE = "ERROR_MESSAGE"
    }

    /**
     * Describes one incremental change to the row list: `position` is where it starts and `count`
     * is how many rows it covers; the default position of -1 is dropped by `postUpdate`.
     */
    class ListUpdateState<T>(val state: StateUpdate?, val items: List<T>, val position : Int = -1, val count: Int)

    enum class StateUpdate {
        Edited, Removed, Added,
    }

    /**
     * The setter copies `durations` and `timeOffs` into new mutable lists, so the edit methods can
     * add and remove entries. The `Duration` and `Schedule` objects inside are still shared with
     * this object.
     */
    private var timeAvailability: Availability.InstAvailability? = null
        set(value) {
            field = value
            timeDurations = value?.durations?.toMutableList()
            timeOffs = timeAvailability?.timeOffs?.toMutableList()
        }
    /**
     * Set by every add, clone, remove and input action. Cleared when a load starts and after a
     * save succeeds.
     */
    var dateChanged = false

    internal var timeDurations: MutableList<Availability.Duration>? = null
    internal var timeOffs: MutableList<Availability.Schedule>? = null

    val onGetAvailabilitiesAndTime by lazy { SingleLiveEvent<MutableList<ManagementHourUIModel>>() }
    val onUpdatedUIModules by lazy { SingleLiveEvent<ListUpdateState<ManagementHourUIModel>>() }
    val onChangedModel by lazy { SingleLiveEvent<ManagementHourUIModel>() }

    val onFailedLoadAvailability by lazy { SingleLiveEvent<Exception>() }
    val onRequestInputTime by lazy { SingleLiveEvent<ManagementHourUIModel>() }
    val onAvailabilitySaved by lazy { SingleLiveEvent<Boolean>() }
    val onConflictAvailability by lazy { SingleLiveEvent<Map<String, Any>>() }

    /**
     * Mirrors the displayed rows in order; every index passed to `postUpdate` is a position in
     * this list.
     */
    var timeUIModels: MutableList<ManagementHourUIModel> = mutableListOf()
    /**
     * The team zone is read once, when the view model is created; the editable mapper and all
     * calendars use it.
     */
    val teamTzName = CoreAppService.getTeamTimeZoneName()
    var timeZone: TimeZone = TimeZone.getTimeZone(teamTzName)
    internal var timeMapper: InstructorHourMapper = DetailInstructorHoursMapper()
    /**
     * "current" makes `loadTime` ask for the template data; the value is sent uppercased when
     * saving.
     */
    internal var timeLine = "current"

    /**
     * Starts at -1, so the first `loadTime` for any other account id always fetches.
     */
    internal var loadedAccountId = -1L

    /**
     * Takes the first String in `params` as the timeline and the first Boolean as the editable
     * flag; if either is missing, the defaults are "current" and read-only.
     */
    override fun setParams(params: List<Any>) {
        this.timeLine = params.firstOrNull { it is String }?.let { it as String } ?: "current"
        val editable = params.firstOrNull { it is Boolean }?.let { it as Boolean } ?: false
        timeMapper = initMapper(editable)
    }

    /**
     * The editable mapper receives the `timeZone` reference held at this moment; assigning
     * `timeZone` later does not update an existing mapper.
     */
    private fun initMapper(editable: Boolean): InstructorHourMapper {
        return when {
            editable -> EditableInstructorHourMngMapper().apply {
                displayTz = timeZone
            }
            else -> DetailInstructorHoursMapper()
        }
    }

    /**
     * A null bundle resets the timeline to "current" but keeps the current mapper. A bundle
     * without "k_editable" gives a read-only mapper, because `getBoolean` defaults to false.
     */
    fun readArguments(arguments: Bundle?) {
        timeLine = arguments?.getString("TAB_TYPE")?.let {it} ?: "current"
        if (arguments != null) timeMapper = initMapper(arguments.getBoolean("k_editable"))
    }

    fun reloadUIs() {
        refreshModelUis(timeAvailability)
    }

    /**
     * An empty mapping result is thrown as `NotFoundData`, so "nothing added" reaches observers
     * through the same failure event as a mapping exception.
     */
    private fun refreshModelUis(availabilities: Availability.InstAvailability?) {
        try {
            val uiModel = this.timeMapper.toUIModels(availabilities)
            if (uiModel.isNotEmpty()) onSuccessGetUi(uiModel.toMutableList()) else throw NotFoundData("Availabilities/Time-Offs is not added")
        } catch (ex: Exception) {
            onFailGetUi(ex)
        }
    }

    /**
     * Replaces the row list and posts that same list instance, so later in-place edits to
     * `timeUIModels` are also visible through the object the observer received.
     */
    private fun onSuccessGetUi(uiModels: MutableList<ManagementHourUIModel>) {
        this.timeUIModels = uiModels
        onGetAvailabilitiesAndTime.postValue(this.timeUIModels)
    }

    internal fun onFailGetUi(ex: Exception) {
        onFailedLoadAvailability.postValue(ex)
    }

    /**
     * The row index is taken before the state is updated. The target is changed on a background
     * dispatcher. The time-off date subKey sets the schedule's `specificDate`; otherwise "from" or
     * "to" picks the duration's start or end date. If the row is not in the list, the index is -1
     * and the update is dropped, but the target is still changed.
     */
    fun onChangedTime(date: Date?, model: ManagementHourUIModel.InputTimeField?) {
        model ?: return
        model.state ?: return
        val index = this.timeUIModels.indexOf(model)
        model.state?.updateTime(date)
        viewModelScope.launch(Dispatchers.Default) {
            if (model.subKey == "KEY_TIME_OFF_INPUT_DATE") {
                (model.target as? Availability.Schedule)?.specificDate = date
            } else {
                (model.target as? Availability.Duration)?.apply {
                    startDate = if (model.subKey?.equals("from").safe()) date else startDate
                    endDate = if (model.subKey?.equals("to").safe()) date else endDate
                }
            }
            postUpdate(StateUpdate.Edited, listOfNotNull(model), index, 1)
        }
    }

    /**
     * The row's target is a list that mixes the owning `Duration` and, for an existing row, its
     * `Schedule`; both times are moved onto weekday `day` in the team zone. An "add" subKey
     * creates a new schedule with id 0, appends it to the duration and inserts its rows at the add
     * row's position, which pushes that row down. Any other subKey rewrites the existing schedule
     * in place.
     */
    fun onChangedWeekDayTimes(startTime: Date, endTime: Date, weekDay: Long,
                              model: ManagementHourUIModel.InputTimeField?) {
        var weekState = model?.state as? ManagementHourUIModel.TimeWeekDayState
        model ?: return
        weekState ?: return
        val day = weekDay.toInt()
        val start = getTeamTzCalendar(startTime, day)
        val end = getTeamTzCalendar(endTime, day)
        val durations = (model.target as? List<*>)?.mapNotNull { it as? Availability.Duration }
        val duration = durations?.firstOrNull()
        if (model.subKey?.contains("add").safe()) {
            val uiIdx = this.timeUIModels.indexOf(model)
            val schedule = Availability.Schedule(0L)
            InstructorHourObHelper.setScheduleTime(schedule, day, start, end)
            (duration?.schedules as? MutableList<Availability.Schedule>)?.add(schedule)
            // The duration id, as text, becomes the group key of the new rows, so they share it
            // with the rows of their duration.
            val newUi = timeMapper.toDurationWeekDayUi(duration, schedule, "${duration?.id}", "")?.toList() ?: emptyList()
            this.timeUIModels.addAll(uiIdx, newUi)
            postUpdate(StateUpdate.Added, newUi, uiIdx, newUi.size)
        } else {
            val weekSchedules = model.target as? List<*> ?: return
            val weekDaySchedule = weekSchedules.mapNotNull { it as? Availability.Schedule }.firstOrNull() ?: return
            InstructorHourObHelper.setScheduleTime(weekDaySchedule, day, start, end)
            // These rows are built only to read the recomputed times. They are copied into the
            // existing state so that the row object in `timeUIModels` stays the same and
            // `indexOf(model)` still finds it.
            val weekDayUis = timeMapper.toDurationWeekDayUi(duration, weekDaySchedule, "${duration?.id}", "")
            val weekDayField = weekDayUis?.firstOrNull()?.let {
                it as? ManagementHourUIModel.InputTimeField } ?: return
            val weekDayState = weekDayField.state as? ManagementHourUIModel.TimeWeekDayState
            weekState.times = weekDayState?.times ?: weekState.times
            postUpdate(StateUpdate.Edited, listOfNotNull(model),
                this.timeUIModels.indexOf(model), 1)
        }
    }

    /**
     * Works only on rows whose state is a time range. The schedule gets weekday 1 with calendars
     * in `timeZone`. The range state keeps the same instants that were passed in, because setting
     * and then reading a Calendar's time returns the same Date.
     */
    fun onChangedTimeOffTimes(startTime: Date, endTime: Date,
                              model: ManagementHourUIModel.InputTimeField?) {
        model ?: return
        if (model.state !is ManagementHourUIModel.TimeRangeStage) return
        val newStartTime = Calendar.getInstance(timeZone).apply {
            time = startTime
        }
        val newEndTime = Calendar.getInstance(timeZone).apply {
            time = endTime
        }
        (model.target as? Availability.Schedule)?.let {
            InstructorHourObHelper.setScheduleTime(it, 1, newStartTime, newEndTime)
        }
        when (val range = model.state as? ManagementHourUIModel.TimeRangeStage) {
            null -> return
            else -> {
                range.startDate = newStartTime.time
                range.endDate = newEndTime.time
            }
        }
        val uiIdx = this.timeUIModels.indexOf(model)
        postUpdate(StateUpdate.Edited, listOf(model), uiIdx, 1)
    }

    /**
     * "DUR_add" adds a duration and "toff" adds a time-off; any other key, or a null title, only
     * marks the data as changed.
     */
    fun addItem(addableTitle: ManagementHourUIModel.AddableTitle?, index: Int) {
        dateChanged = true
        when (addableTitle?.key) {
            "DUR_add" -> addDuration(index)
            "toff" -> addTimeOff(index)
            else -> null
        }
    }

    /**
     * The new duration (id 0, team zone, no schedules) goes to the end of `timeDurations`, but its
     * rows go in at `uiPos`; row order and domain order can differ.
     */
    private fun addDuration(uiPos: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            val newDuration = Availability.Duration(0L, timezoneId = teamTzName, schedules = mutableListOf())
            timeDurations?.add(newDuration)
            val uiModules = timeMapper.toDurationUi(newDuration) ?: emptyList()
            this@InstructorHoursTabViewModel.timeUIModels.addAll(uiPos, uiModules)
            postUpdate(StateUpdate.Added, uiModules, uiPos, uiModules.size)
        }
    }

    /**
     * The new time-off uses the current date in the team zone with `clearHour` applied, and covers
     * 0:00 to 23:00.
     */
    private fun addTimeOff(uiPos: Int) {
        val newTimeOffStartTime = Calendar.getInstance(timeZone).clearHour()
        val newTimeOff = Availability.Schedule(
            0L,
            specificDate = newTimeOffStartTime.time,
            startHour = 0,
            startMinute = 0,
            endHour = 23,
            endMinute = 0)
        this.timeOffs?.add(newTimeOff)
        addUITimeOff(uiPos, newTimeOff)
    }

    /**
     * The mapper also receives `uiPos`, and the rows it returns are inserted there.
     */
    private fun addUITimeOff(uiPos: Int, timeOff: Availability.Schedule) {
        viewModelScope.launch(Dispatchers.Main) {
            val uiModules = timeMapper.toUITimeOf(timeOff, uiPos)
            this@InstructorHoursTabViewModel.timeUIModels.addAll(uiPos, uiModules)
            postUpdate(StateUpdate.Added, uiModules, uiPos, uiModules.size)
        }
    }

    /**
     * Uses `value` instead of `postValue`, so the call must come from the main thread, as LiveData
     * requires for `setValue`.
     */
    fun onInputTime(model: ManagementHourUIModel.InputTimeField?) {
        model ?: return
        onRequestInputTime.value = model
        dateChanged = true
    }

    /**
     * An action row whose subKey is "KEY_TIME_OFF" clones a time-off; every other subKey is
     * treated as a duration.
     */
    fun cloneItem(model: ManagementHourUIModel.ActionButtons) {
        dateChanged = true
        when (model.subKey) {
            "KEY_TIME_OFF" -> cloneTimeOff(model)
            else -> cloneDuration(model)
        }
    }

    /**
     * The copy's rows go just after the last row whose key equals the button's key. For example,
     * if that last row is at index 6, they are inserted at 7. If no row matches, -1 + 1 gives 0
     * and they go to the top. In `timeDurations` the copy is inserted at the source's index, which
     * puts it before the source.
     */
    private fun cloneDuration(ui: ManagementHourUIModel.ActionButtons) {
        val sourceDuration = ui.target as? Availability.Duration ?: return
        viewModelScope.launch(Dispatchers.Main) {
            val uiIndex = timeUIModels.indexOfLast { it.key.equals(ui.key) } + 1
            val clonedDuration = InstructorHourObHelper.copy(sourceDuration)
            timeDurations?.add(timeDurations?.indexOf(sourceDuration) ?: 0, clonedDuration)
            val newUi = timeMapper.toDurationUi(clonedDuration) ?: emptyList()
            this@InstructorHoursTabViewModel.timeUIModels.addAll(uiIndex, newUi)
            postUpdate(StateUpdate.Added, newUi, uiIndex, newUi.size)
        }
    }

    /**
     * The copy gets id 0 and is inserted before the source in `timeOffs`; its rows go directly
     * after the action row.
     */
    private fun cloneTimeOff(ui: ManagementHourUIModel.ActionButtons) {
        val orinSchedule = ui.target as? Availability.Schedule
        orinSchedule?.let { sourceTimeOff ->
            val clonedTimeOff = InstructorHourObHelper.copy(sourceTimeOff, 0L)
            this.timeOffs?.add(this.timeOffs?.indexOf(sourceTimeOff)!!, clonedTimeOff)
            val order = this.timeUIModels.indexOf(ui)
            addUITimeOff(order + 1, clonedTimeOff)
        }
    }

    /**
     * The row must be in the list and its target must contain a `Duration`. When it has no
     * `Schedule`, a blank `Schedule(0L)` is copied instead. The copy is appended to the duration,
     * and its rows, keyed with the source row's key, go directly after the source row.
     */
    fun cloneSchedule(model: ManagementHourUIModel.InputTimeField?) {
        model ?: return
        val uiIndex = timeUIModels.indexOf(model)
        //copy source schedule
        if(uiIndex < 0) return
        val duration = (model.target as? List<*>)?.mapNotNull { it as? Availability.Duration }?.firstOrNull() ?: return
        val sourceSchedule = (model.target as? List<*>)?.mapNotNull { it as? Availability.Schedule }?.firstOrNull()
        dateChanged = true
        viewModelScope.launch(Dispatchers.Main) {
            val schedule = sourceSchedule ?: Availability.Schedule(0L)
            val copySource = InstructorHourObHelper.copy(schedule, 0L)
            (duration.schedules as? MutableList<Availability.Schedule>)?.add(copySource)
            val uiModules = timeMapper.toDurationWeekDayUi(duration, copySource, model.key, "") ?: emptyList()
            timeUIModels.addAll(uiIndex + 1, uiModules)
            postUpdate(StateUpdate.Added, uiModules, uiIndex + 1, uiModules.size)
        }
    }

    /**
     * The index is read before the row is removed, because `postUpdate` needs the old position. If
     * the row was not in the list, the index is -1 and no update is posted, but the schedule is
     * still removed from its duration.
     */
    fun removeScheduleTime(model: ManagementHourUIModel.InputTimeField?) {
        model ?: return
        dateChanged = true
        viewModelScope.launch(Dispatchers.Main) {
            val uiIndex = timeUIModels.indexOf(model)
            timeUIModels.remove(model)
            val duration = (model.target as? List<*>)?.mapNotNull { it as? Availability.Duration }?.firstOrNull()
            val schedule = (model.target as? List<*>)?.mapNotNull { it as? Availability.Schedule }?.firstOrNull()
            schedule?.let {
                (duration?.schedules as? MutableList<Availability.Schedule>)?.remove(schedule)
            }
            postUpdate(StateUpdate.Removed, listOf(model),
                uiIndex, 1)
        }
    }

    /**
     * Time-off action rows are handed off to `removeTimeOff`. For a duration, every row whose key
     * contains the button's key is removed. The reported count is the span from the first to the
     * last match; for example, matches at 4 and 7 give 7 - 4 + 1 = 4, which is correct only when
     * the matches are contiguous. If nothing matches, the start is -1 and no update is sent.
     */
    fun removeDuration(model: ManagementHourUIModel.ActionButtons) {
        dateChanged = true
        when (model.subKey) {
            "KEY_TIME_OFF" -> {
                removeTimeOff(model)
                return
            }
        }
        val targetDuration = model.target as? Availability.Duration ?: return
        viewModelScope.launch(Dispatchers.Main) {
            val newKeyItem = model.key.safe()
            val indexItemStart = timeUIModels.indexOfFirst { it.key?.contains(newKeyItem).safe() }
            val indexItemEnd = timeUIModels.indexOfLast { it.key?.contains(newKeyItem).safe() }
            timeUIModels.removeAll { it.key?.contains(newKeyItem).safe() }
            timeDurations?.remove(targetDuration)
            postUpdate(StateUpdate.Removed, emptyList(), indexItemStart, indexItemEnd - indexItemStart + 1)
        }
    }

    /**
     * Uses the same key-substring match and span count as removing a duration; the schedule is
     * removed from `timeOffs` before the rows are.
     */
    private fun removeTimeOff(ui: ManagementHourUIModel.ActionButtons) {
        (ui.target as? Availability.Schedule)?.let {
            viewModelScope.launch(Dispatchers.Main) {
                timeOffs?.remove(it)
                val newKeyItem = ui.key ?: ""
                val indexItemStart = timeUIModels.indexOfFirst { item -> item.key?.contains(newKeyItem).safe() }
                val indexItemEnd = timeUIModels.indexOfLast { item -> item.key?.contains(newKeyItem).safe() }
                timeUIModels.removeAll { item -> item.key?.contains(ui.key ?: "").safe() }
                postUpdate(StateUpdate.Removed, emptyList(), indexItemStart, indexItemEnd - indexItemStart + 1)
            }
        }
    }

    /**
     * Any negative index is ignored, so callers can pass an `indexOf` result straight in.
     */
    internal fun postUpdate(listState: StateUpdate, items: List<ManagementHourUIModel>, uiIndex: Int, size: Int) {
        if(uiIndex < 0) return
        val listUi = ListUpdateState(listState, items, uiIndex, size)
        // postValue is used because some callers run on Dispatchers.Default.
        this.onUpdatedUIModules.postValue(listUi)
    }

    /**
     * Sets the progress flag with `value`, so the method must be called on the main thread. The
     * payload is built from the current edited lists unless a retry passes in the object returned
     * by a conflict event.
     */
    fun saveAvailabilities(quitEditing: Boolean, instructorAvailability: Availability.InstAvailability? = null) {
        this.showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val availabilities = instructorAvailability ?: Availability.InstAvailability(timeDurations, this@InstructorHoursTabViewModel.timeOffs)
                // The timeline is sent uppercased, for example "current" becomes "CURRENT".
                JobRequestUtils.sendJobRequestWaitDataResult({ ServiceFactory.get(IInstructorAvailService::class.java).saveInstructorAvailability(loadedAccountId, timeLine.uppercase(), availabilities) }, object : BaseDataManager.DataTypeManagerListener<Map<String, String>> {
                    override fun onResponse(response: Map<String, String>?) {
                        val errorMessage = response?.get(KEY_ERROR_MESSAGE)
                        val errorCode = response?.get(KEY_ERROR_CODE)
                        when {
                            // The same payload object is marked to skip this check and returned
                            // through the conflict event; if it is passed back to
                            // `saveAvailabilities`, the resend carries the flag.
                            errorCode == KEY_ERROR_NO_MATCHED_TIME -> {
                                availabilities.skipValidateAlign = true
                                val params =  mapOf(
                                    "quitEditing" to quitEditing,
                                    "errorMessage" to (errorMessage ?: "unknown error"),
                                    "instructorAvailability" to availabilities
                                )
                                onConflictAvailability.value = params
                            }
                            errorCode == KEY_ERROR_ASSIGNMENT_CONFLICT -> {
                                availabilities.skipValidateAssignment = true
                                val params =  mapOf(
                                    "quitEditing" to quitEditing,
                                    "errorMessage" to (errorMessage ?: "unknown error"),
                                    "instructorAvailability" to availabilities
                                )
                                onConflictAvailability.value = params
                            }
                            // A save counts as successful only when both the code and the message
                            // are null or empty. A message with no known code falls to the `else`
                            // branch and is shown as an error.
                            errorCode.isNullOrEmpty() && errorMessage.isNullOrEmpty() -> {
                                //save success
                                dateChanged = false
                                onAvailabilitySaved.value = quitEditing
                            }
                            else -> {
                                showError.value = errorMessage
                                    ?: UIHelper.getResourceString(R.string.message_save_availability_non_business_error)
                            }
                        }
                        showWaitingProgress.value = false
                    }
                    override fun onError(message: String) {
                        showWaitingProgress.value = false
                        showError.postValue(message)
                    }

                    override fun onPrepare() {}
                    override fun getType() = null
                }, null)
            } catch (e : Exception) {
                showError.postValue(e.message)
                showWaitingProgress.postValue(false)
            } catch (e : Error) {
                showError.postValue(e.message)
                showWaitingProgress.postValue(false)
            }
        }
    }

    fun loadTime(accountId: Long, forceLoad: Boolean = false) {
        if (!forceLoad && loadedAccountId == accountId) return
        // The account id is recorded before the fetch starts, on the calling thread. A repeat call
        // for the same account while it is loading (the tab's onResume and its account event both
        // ask on opening), or after it fails, is ignored unless forceLoad is set.
        loadedAccountId = accountId
        // Only the "current" timeline asks for the template data. A loading `NotFoundData` is
        // posted first, so the failure observer shows a placeholder until the rows arrive.
        viewModelScope.launch(Dispatchers.IO) {
            val loadTemplate = timeLine == "current"
            onFailGetUi(NotFoundData("Availabilities/Time-Offs are loading..."))
            dateChanged = false
            try {
                val availabilities = AmaCommonManager.getAccountAvailabilities(accountId, loadTemplate)
                availabilities?.durations?.let {
                    for(duration in it) {
                        // Each duration's schedules are copied into a mutable list, or an empty
                        // one if null; the later `as? MutableList` casts in the add, clone and
                        // remove methods depend on this.
                        duration.schedules = duration.schedules?.toMutableList() ?: mutableListOf()
                    }
                }
                // Assigning through the setter also rebuilds `timeDurations` and `timeOffs` from
                // the new data before the rows are mapped.
                timeAvailability = availabilities
                refreshModelUis(timeAvailability)
            } catch (e: Exception){
                withContext(Dispatchers.Main) {
                    onFailGetUi(e)
                }
            }
        }
    }

    /**
     * Builds a calendar in `timeZone` at the given time, with `setWeekDay` applied for weekday
     * `weekDay`.
     */
    private fun getTeamTzCalendar(time: Date, weekDay: Int) : Calendar {
        return Calendar.getInstance(timeZone).apply {
            setTime(time)
            setWeekDay(weekDay)
        }
    }
}
