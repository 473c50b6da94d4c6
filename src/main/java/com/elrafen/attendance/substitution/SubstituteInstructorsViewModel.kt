/*
 * Manages which instructors are assigned to, or substitute for, the original instructors of one
 * selected class instance. It loads the assignments and checks them with the calendar service,
 * applies the UI's add, remove and replace edits, and saves the result. After setClassInstances
 * and selectInstance, loadInitialAssignedInstructorsInSlot fills instanceInstructors and the
 * orgInstanceInstructorIds baseline. Each edit sets currentInstanceState.hasChanged and either
 * re-validates on the server or re-runs validateLoadedInstructorsOfInstance, which recomputes
 * savable and canOverride. Callback-based service requests are turned into suspending calls with
 * suspendCoroutine, and results reach the UI through SingleLiveEvent fields.
 */
package com.elrafen.attendance.substitution

import androidx.lifecycle.viewModelScope
import com.google.gson.internal.LinkedTreeMap
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.model.AssignedInstructor
import com.elrafen.attendance.model.AssignmentErrorState
import com.elrafen.attendance.model.IAttendanceMentor
import com.elrafen.attendance.model.InstructorState
import com.elrafen.attendance.model.StateErrorCode
import com.elrafen.core.models.classes.LessonInstructor
import com.elrafen.core.services.ICalendarService
import com.elrafen.core.services.param.AssignedInstructorParam
import com.elrafen.core.services.param.AssignedSlotInstructorParam
import com.elrafen.core.services.param.InstructorSubstitutionParam
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.mainset.util.JobRequestUtils
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class SubstituteInstructorsViewModel : BaseViewModel() {
    /**
     * Holds a non-blank action key given to the public saveInstructorsAssignment overload;
     * popLastPendingAction returns it once and then clears it.
     */
    private var actionKeyOnSavedChanged: String? = null

    /**
     * Edit flags for the current instance. Load and save replace it with a fresh instance.
     * hasChanged forces hasChangedAssignment to true, and checkedSaveOverrideConflict records the
     * user's choice from setOnOverrideConflict.
     */
    class EditableState(
        var hasChanged: Boolean = false,
        var savable: Boolean = true,
        var checkedSaveOverrideConflict: Boolean = false,
        var canOverride: Boolean = false
    )

    var pendingNavigateIndex: Int? = null
    /**
     * Row ids as last loaded or saved. It is null while a reload is running and is the baseline
     * for hasChangedAssignment and canTakeAttendance.
     */
    private var orgInstanceInstructorIds: List<Long>? = null
    /**
     * Set after a successful save and never reset, so onExitSubstituteInstructors posts its event
     * for any earlier save.
     */
    private var isSavedChange = false

    private var selectedClass: IAttendanceUIViewModel? = null
        set(value) {
            field = value
            // The map is rebuilt from the instance's mentors on every selection, so names added by
            // updateSubstituteInstructors are dropped.
            instructorsMap.clear()
            field?.instanceMentors?.forEach { instructorsMap[it.mentorId] = it }
        }

    fun getSelectedClass(): IAttendanceUIViewModel? = selectedClass

    val onSelectClassInstance: SingleLiveEvent<IAttendanceUIViewModel> by lazy {
        SingleLiveEvent<IAttendanceUIViewModel>()
    }
    val onCompleteReadArguments by lazy { SingleLiveEvent<Unit>() }
    val onLoadedInstructorAccount by lazy { SingleLiveEvent<Unit>() }
    val onSaveChanges by lazy { SingleLiveEvent<Boolean>() }
    val onShowProgressState by lazy { SingleLiveEvent<Boolean>() }

    val instructorsMap = mutableMapOf<Long, IAttendanceMentor>()
    val classes = mutableListOf<IAttendanceUIViewModel>()
    var currentInstanceState: EditableState = EditableState()
        private set

    fun setClassInstances(classes: List<IAttendanceUIViewModel>, selectedClass: IAttendanceUIViewModel?) {
        this.classes.clear()
        this.classes.addAll(classes)
        // With no selection given, the list must be non-empty, because first() throws on an empty
        // list.
        selectInstance(selectedClass ?: classes.first())
        onCompleteReadArguments.call()
    }

    fun selectInstance(instance: IAttendanceUIViewModel) {
        // While a load is in progress the selection is refused; observers get an event with no
        // value and the current selection stays.
        if (onShowProgressState.value == true) {
            onSelectClassInstance.call()
            return
        }
        // Instances not in classes are ignored.
        if (classes.contains(instance)) {
            selectedClass = instance
            onSelectClassInstance.postValue(selectedClass)
        }
    }

    fun updateSubstituteInstructors(instructors: List<LessonInstructor>?) {
        instructors?.forEach {
            val mentor = AttendanceUtils.convertLessonInstructorToAttendanceAccount(it)
            // Keyed by the converted mentor's id, so a later instructor with the same id
            // overwrites the earlier entry.
            instructorsMap[mentor.id.toLong()] = mentor
        }
    }

    /**
     * Each entry pairs a current instructorId with removedId, the originally assigned instructor
     * it stands in for. instructorId 0 with a non-zero removedId marks an empty slot left by a
     * removed original.
     */
    var instanceInstructors = mutableListOf<AssignedInstructor>()
        private set

    val unSelectableInstructorIds: List<Long>
        get() {
            // Empty slots have instructorId 0 and are excluded here.
            return instanceInstructors.mapNotNull { it.instructorId.takeIf { it > 0 } }
        }

    val canTakeAttendance: Boolean
        get() = ClassAccessLevelUtils.canTakeAttendanceOnInsClass(
            (orgInstanceInstructorIds ?: listOf()).map { it.toInt() }
        )

    /**
     * For each id, a matching or empty slot is reused, otherwise a row is appended. All rows still
     * in CHECKING, including earlier pending ones, are then sent for validation.
     */
    fun addInstructorIds(ids: List<Long>) {
        currentInstanceState.hasChanged = true
        for (instructorId in ids) {
            val pickedIndex = pickReplaceableInstructorIds(instructorId)
            if (pickedIndex >= 0) {
                val prevRemoveId = instanceInstructors[pickedIndex].removedId
                // Example: slot (instructor 0, removed 42). Adding 42 gives removedId 0, so the
                // original returns as a plain row. Adding 50 keeps removedId 42, so 50 substitutes
                // for 42.
                val removedAfterChange =
                    if (prevRemoveId == 0L || prevRemoveId == instructorId) null else prevRemoveId
                instanceInstructors[pickedIndex] = initAssignmentInstructor(
                    instructorId = instructorId,
                    removedId = removedAfterChange.safe(0L),
                    state = InstructorState.CHECKING
                )
            } else instanceInstructors.add(
                initAssignmentInstructor(
                    instructorId = instructorId,
                    state = InstructorState.CHECKING
                )
            )
        }
        onLoadedInstructorAccount.call()
        validateInstructorAssignments(
            instanceInstructors.filter { it.assignmentState == InstructorState.CHECKING }
        )
    }

    /**
     * pick replaceable index for the instructor
     * search the instructor browsed before
     * if not, pick the empty slot
     */
    private fun pickReplaceableInstructorIds(instructorId: Long): Int {
        // A row whose removedId equals the id wins first, even if another substitute occupies it.
        // Re-adding a removed original therefore takes back its own slot.
        instanceInstructors.indexOfFirst { it.removedId == instructorId }.let {
            if (it >= 0) return it
        }
        // Otherwise the first empty slot is used; -1 means the caller appends.
        instanceInstructors.forEachIndexed { i, item ->
            if (item.removedId != 0L && item.instructorId == 0L) return i
        }
        return -1
    }

    fun removeInstructor(instructorId: Int) {
        currentInstanceState.hasChanged = true
        val assignedIndex =
            getSelectedClass()?.assignedMentorIds ?: listOf()
        // The last row with this instructor is taken.
        val removedIndex = instanceInstructors.indexOfLast { it.instructorId == instructorId.toLong() }
        if (removedIndex < 0) return
        val removedItem = instanceInstructors[removedIndex]
        // The original instructor the row represents: its removedId if set, else its own
        // instructorId.
        val removedLongId = removedItem.removedId.takeIf { it > 0 } ?: removedItem.instructorId
        // Originals among assignedMentorIds leave an empty slot, so saving sends their removal.
        // Other rows are dropped. Example: assigned [7]; removing 9 from (9, removed 7) leaves (0,
        // removed 7), while (9, removed 0) is deleted.
        if (removedIndex >= 0 && assignedIndex.contains(removedLongId.toInt())) {
            initAssignmentInstructor(removedItem.id, 0L, removedItem.assignmentState, removedId = removedLongId).also {
                instanceInstructors[removedIndex] = it
            }
        } else {
            instanceInstructors.removeAt(removedIndex)
        }
        // Only local state is recomputed; no server validation runs for a removal.
        validateLoadedInstructorsOfInstance()
    }

    fun replace(id: Long, newId: Long) {
        currentInstanceState.hasChanged = true
        val assignedIds = getSelectedClass()?.assignedMentorIds ?: listOf()
        val replacedIndex = instanceInstructors.indexOfFirst { it.instructorId == id }
        if (replacedIndex < 0) return
        val removedItem = instanceInstructors[replacedIndex]
        // Example: assigned [5], row (5, removed 0); replace(5, 8) gives (8, removed 5). An
        // existing removedId is kept, so the slot still refers to the first original.
        val currentRemoveId: Long = removedItem.removedId.takeIf { it > 0 }
            ?: if (assignedIds.contains(removedItem.instructorId.toInt())) removedItem.instructorId else 0L

        // The row id is kept, so the row still counts as its original in the baseline comparison.
        initAssignmentInstructor(removedItem.id, newId, InstructorState.CHECKING, removedId = currentRemoveId).also {
            instanceInstructors[replacedIndex] = it
        }
        onLoadedInstructorAccount.call()
        // Only the replaced row is sent for validation.
        validateInstructorAssignments(listOf(instanceInstructors[replacedIndex]))
    }

    val hasChangedAssignment: Boolean
        get() {
            // A size difference or the hasChanged flag counts as changed without comparing ids.
            if (instanceInstructors.size != (orgInstanceInstructorIds?.size ?: 0) || currentInstanceState.hasChanged) return true
            // Otherwise changed when any row id is absent from the baseline.
            return instanceInstructors.map { it.id }
                .find { (orgInstanceInstructorIds ?: listOf()).count { dataId -> dataId == it } == 0 } != null
        }

    internal fun validateLoadedInstructorsOfInstance() {
        // ERROR comes only from NOT_FULL_DURATION and can be overridden; both flags are false when
        // nothing changed.
        val hasOverridableError =
            if (hasChangedAssignment) instanceInstructors.firstOrNull { it.assignmentState == InstructorState.ERROR } != null else false

        val canSave =
            if (hasChangedAssignment) (instanceInstructors.count { it.assignmentState == InstructorState.ERROR_NOT_OVERRIDE } == 0 && (!hasOverridableError || (hasOverridableError && currentInstanceState.checkedSaveOverrideConflict))) else false
        currentInstanceState.savable = canSave
        currentInstanceState.canOverride = hasOverridableError
        onLoadedInstructorAccount.postValue(Unit)
    }

    fun displayInitialCalendarInstructors() {
        // Shows the model's mentor ids as CHECKING rows before server data arrives; no validation
        // request is sent here.
        instanceInstructors =
            (getSelectedClass()?.modelMentorIds?.toList()?.map {
                initAssignmentInstructor(
                    instructorId = it.toLong(),
                    state = InstructorState.CHECKING
                )
            }
                ?: listOf()).toMutableList()
        currentInstanceState.savable = false
        currentInstanceState.canOverride = false
        onLoadedInstructorAccount.postValue(Unit)
    }

    fun popLastPendingAction(): String? {
        val action = actionKeyOnSavedChanged
        actionKeyOnSavedChanged = null
        return action
    }

    fun loadInitialAssignedInstructorsInSlot() {
        // The progress flag also makes selectInstance and the private save return early until the
        // finally block clears it.
        onShowProgressState.postValue(true)
        val slotInstId = selectedClass?.modelInstanceId ?: 0
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Cleared first, so canTakeAttendance and hasChangedAssignment see no baseline
                // while loading.
                orgInstanceInstructorIds = null
                instanceInstructors =
                    (executeValidateInstructorAssignments(slotInstId.toLong())
                        ?: listOf()).toMutableList()
                // State and baseline are reset only after a successful fetch; on an exception the
                // previous rows stay.
                currentInstanceState = EditableState()
                orgInstanceInstructorIds = instanceInstructors.map { it.id }
                validateLoadedInstructorsOfInstance()
            } catch (ex: Exception) {
                LogUtils.dLog("Exception ${ex.localizedMessage}")
                showError.postValue(ex.localizedMessage)
            } finally {
                onShowProgressState.postValue(false)
            }
        }
    }

    fun setOnOverrideConflict(allow: Boolean) {
        currentInstanceState.checkedSaveOverrideConflict = allow
        currentInstanceState.hasChanged = true
        validateLoadedInstructorsOfInstance()
    }

    /**
     * The response is keyed by slot instance id as a string, then by instructor id as a string,
     * with an error state for each.
     */
    private suspend fun executeValidateInstructorAssignments(slotInstId: Long) =
        suspendCoroutine<List<AssignedInstructor>?> { ucont ->
            JobRequestUtils.sendJobRequestWaitDataResult<LinkedTreeMap<String, LinkedTreeMap<String, AssignmentErrorState>>>({
                ServiceFactory.get(ICalendarService::class.java)
                    .validateAssignedInstructorsOfSlotInstances(
                        listOf(slotInstId)
                    )
            }, object :
                BaseDataManager.DataTypeManagerListener<LinkedTreeMap<String, LinkedTreeMap<String, AssignmentErrorState>>> {
                override fun getType(): Class<LinkedTreeMap<String, LinkedTreeMap<String, AssignmentErrorState>>>? {
                    return null
                }

                // A failed request resumes with an exception, which the caller reports.
                override fun onError(erMsg: String?) = ucont.resumeWithException(BaseException(erMsg))

                override fun onResponse(data: LinkedTreeMap<String, LinkedTreeMap<String, AssignmentErrorState>>?) {
                    // A missing slot entry yields no error rows.
                    val errorData = data?.get(slotInstId.toString())
                    val gson = ApplicationDataManager.createGson()

                    val realErrorIds = mutableListOf<Long>()
                    val instances = selectedClass?.instanceMentors ?: listOf()
                    val realErrorInstructors = errorData?.entries?.map {
                        // A non-numeric key becomes instructor -1.
                        val instructorId = it.key.toLongOrNull().safe(-1L)
                        realErrorIds.add(instructorId)
                        // The map value is serialized and parsed again to obtain a typed
                        // AssignmentErrorState.
                        val state = gson.fromJson(gson.toJson(errorData[it.key]), AssignmentErrorState::class.java)
                        return@map initAssignmentInstructor(
                            instructorId = instructorId,
                            state = mapErrorToState(state.errorCode ?: StateErrorCode.NO_CONFLICT),
                            errorState = state,
                            removedId = instances.find { it.mentorId == instructorId }?.substituteInstructorId
                                .safe().toLong()
                        )
                    } ?: listOf()

                    // Assigned mentors missing from the response and substituted by no instance
                    // mentor become empty slots (0, removed id) in CHECKING.
                    val assignedIds = selectedClass?.assignedMentorIds?.mapNotNull { id ->
                        if (!realErrorIds.contains(id.toLong()) && instances.none { it.substituteInstructorId == id }) {
                            initAssignmentInstructor(
                                id.toLong(), 0L, InstructorState.CHECKING,
                                removedId = id.toLong()
                            )
                        } else {
                            null
                        }
                    } ?: listOf()

                    try {
                        // resume throws IllegalStateException if the continuation was already
                        // resumed; that case is ignored.
                        ucont.resume(realErrorInstructors.plus(assignedIds))
                    } catch (ignored: IllegalStateException) {
                    }
                }

                override fun onPrepare() {

                }
            }, null)
        }

    fun onExitSubstituteInstructors() {
        if (isSavedChange) {
            EventBus.getDefault().post(MessageEvent("class_attendance_changed"))
        }
    }

    internal fun initAssignmentInstructor(
        id: Long = -1, instructorId: Long, state: InstructorState?,
        errorState: AssignmentErrorState? = null, removedId: Long = 0
    ): AssignedInstructor {
        // Names come from the instance's mentors first, then instructorsMap, else an empty string.
        val mentor = selectedClass?.instanceMentors?.find { mentor -> mentor.mentorId == instructorId }
        // A non-positive id falls back to instructorId as the row id, and a null state becomes
        // VALID.
        return AssignedInstructor(
            if (id > 0) id else instructorId,
            instructorId,
            mentor?.mentorFullName ?: instructorsMap[instructorId]?.mentorFullName ?: "",
            removedId,
            state ?: InstructorState.VALID,
            errorState
        )
    }

    internal fun mapErrorToState(errorCode: StateErrorCode): InstructorState =
        when (errorCode) {
            // The only overridable error; INSTRUCTOR_NOT_AVAILABLE and CONFLICT_TIME block saving,
            // and other codes are VALID.
            StateErrorCode.NOT_FULL_DURATION -> InstructorState.ERROR
            StateErrorCode.INSTRUCTOR_NOT_AVAILABLE -> InstructorState.ERROR_NOT_OVERRIDE
            StateErrorCode.CONFLICT_TIME -> InstructorState.ERROR_NOT_OVERRIDE
            else -> InstructorState.VALID
        }

    /**
     * Sends one request per account for the selected instance. The response updates the same
     * AssignedInstructor objects held in instanceInstructors, then the save flags are recomputed.
     */
    private fun validateInstructorAssignments(validateAccounts: List<AssignedInstructor>) {
        val slotInstId = selectedClass?.modelInstanceId ?: 0
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val slotRequests = validateAccounts.map {
                    AssignedSlotInstructorParam(
                        it.instructorId,
                        listOf((selectedClass?.modelInstanceId ?: 0).toLong()),
                        listOf()
                    )
                }
                JobRequestUtils.sendJobRequestWaitDataResult<Map<String, Map<String, Any?>>>({
                    ServiceFactory.get(ICalendarService::class.java)
                        .validateSlotInstanceAssignments(slotRequests)
                }, object : BaseDataManager.DataTypeManagerListener<Map<String, Map<String, Any?>>> {
                    override fun getType(): Class<Map<String, Map<String, Any?>>>? {
                        return null
                    }

                    // On failure, the accounts keep their CHECKING state and saving is blocked.
                    override fun onError(erMsg: String?) {
                        // On failure the accounts keep their CHECKING state and saving is blocked.
                        currentInstanceState.savable = false
                        showError.postValue(erMsg)
                        onLoadedInstructorAccount.postValue(Unit)
                    }

                    override fun onResponse(data: Map<String, Map<String, Any?>>?) {
                        val errorData = data?.get(slotInstId.toString())
                        val gson = ApplicationDataManager.createGson()
                        for (account in validateAccounts) {
                            // An instructor missing from the response serializes as null and
                            // parses to null, so it maps to NO_CONFLICT and becomes VALID.
                            val errorState = gson.fromJson(
                                gson.toJson(errorData?.get(account.instructorId.toString())),
                                AssignmentErrorState::class.java
                            )
                            account.errorState = errorState
                            account.assignmentState = mapErrorToState(errorState?.errorCode ?: StateErrorCode.NO_CONFLICT)
                        }
                        validateLoadedInstructorsOfInstance()
                    }

                    override fun onPrepare() {
                    }
                }, null)

            } catch (ex: Exception) {
                // Exceptions thrown while sending are only logged and leave the accounts in
                // CHECKING.
                LogUtils.dLog("Exception ${ex.localizedMessage}")
            }
        }
    }

    fun saveInstructorsAssignment(isForce: Boolean, actionKeyOnDone: String?) {
        // Null or blank keys are stored as null.
        actionKeyOnSavedChanged = actionKeyOnDone.takeIf { it?.isNullOrBlank() == false }
        saveInstructorsAssignment(isForce)
    }

    private fun saveInstructorsAssignment(isForce: Boolean) {
        // Ignored while the initial load is running.
        if (onShowProgressState.value == true) return
        viewModelScope.launch(Dispatchers.IO) {
            showWaitingMessage.postValue(UIHelper.getResourceString(com.elrafen.core.R.string.message_saving_data))
            try {
                executeSaveInstructorAssignments()
                showToastMessage.postValue("The assignment saved successfully.")
                // After saving, the current rows become the new baseline, so validation then sets
                // savable to false until the next edit.
                currentInstanceState = EditableState()
                orgInstanceInstructorIds = instanceInstructors.map { it.id }
                validateLoadedInstructorsOfInstance()
                onSaveChanges.postValue(true)
                isSavedChange = true
            } catch (ex: Exception) {
                showError.postValue(ex.localizedMessage)
                onSaveChanges.postValue(false)
            } finally {
                showWaitingMessage.postValue(null)
            }
        }
    }

    private suspend fun executeSaveInstructorAssignments() = suspendCoroutine<String?> { ucont ->
        val slotId = selectedClass?.modelInstanceId ?: 0

        // Each row sends its instructorId and removedId; an empty slot sends (0, removed
        // original).
        var requests = instanceInstructors.map {
            AssignedInstructorParam(
                it.instructorId,
                it.removedId
            )
        }
        if (requests.isEmpty()) {
            // With no rows, each assigned mentor is sent as (0, id), removing every original; with
            // no assigned mentors the empty list is sent.
            requests =
                (selectedClass?.assignedMentorIds?.takeIf { it.isNotEmpty() }
                    ?.map { AssignedInstructorParam(0, it.toLong()) })
                    ?: requests
        }

        // The slot id appears both as a string in the param and as the Long map key.
        val substitutionParams = InstructorSubstitutionParam(slotId.toString(), requests)
        JobRequestUtils.sendJobRequestWaitDataResult<String>({
            ServiceFactory.get(ICalendarService::class.java)
                .saveSlotInstanceSubstitution(mapOf(slotId.toLong() to substitutionParams)).safe()
        }, object : BaseDataManager.DataTypeManagerListener<String> {
            override fun getType(): Class<String>? {
                return null
            }

            // A failure resumes with BaseException, which the caller reports through showError and
            // onSaveChanges(false).
            override fun onError(erMsg: String?) = ucont.resumeWithException(BaseException(erMsg))

            override fun onResponse(data: String?) {
                try {
                    ucont.resume(data)
                } catch (ignored: IllegalStateException) {

                }
            }

            override fun onPrepare() {

            }
        }, null)
    }

}
