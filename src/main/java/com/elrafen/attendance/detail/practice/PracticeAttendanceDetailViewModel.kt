/*
 * Loads, edits and saves one practice attendance for a detail screen. initPracticeAttendance or a
 * load method first sets practiceAttendance, which every getter reads and later steps change in
 * place. Main-set practices load through practiceRepository, or from the offline service when
 * there is no network. Other practices load through workoutRepository or a subclass hook. Saving
 * picks CalendarDataManger or AttendanceDataManager by the main-set flag, then funnels every
 * outcome through onSaveDone, which may chain a voice-note upload before the caller's Runnable
 * runs.
 */
package com.elrafen.attendance.detail.practice

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.attendance.detail.BaseAttendanceDetailViewModel
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.AttendanceRepository
import com.elrafen.core.datalayer.repository.repointerface.PracticeRepository
import com.elrafen.core.datalayer.repository.repointerface.WorkoutRepository
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase
import com.elrafen.core.practice.detail.PracticeDetailFragment
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.ServiceError
import com.elrafen.ondeck.asynctasks.UploadPracticeVoiceNoteTask
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.DataManagerFactory
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Uses state inherited from BaseAttendanceDetailViewModel (isInEditMode, showWaitingProgress,
 * showWaitingMessage, showToastMessage, showError, onAttendanceChanged) as the link between these
 * steps and the screen.
 */
open class PracticeAttendanceDetailViewModel @Inject constructor(attendanceRepository: AttendanceRepository, memberByIdsUseCase: SearchMemberByIdsUseCase, val practiceRepository: PracticeRepository, val workoutRepository: WorkoutRepository):
    BaseAttendanceDetailViewModel(attendanceRepository, memberByIdsUseCase) {

    /**
     * Only setFirstAttendance and getItemSize read this list; a null list counts as zero items.
     */
    var practiceAttendanceList: List<PracticeAttendance>? = null
    /**
     * The attendance every getter and save step works on; a load or init call replaces it, and
     * updatePractice changes it in place.
     */
    var practiceAttendance: PracticeAttendance? = null
    /**
     * Filled from the offline attendance's practice or from the practice fetched by id; it is left
     * unchanged when a load fails.
     */
    var mainsetPractice: Practice? = null

    /**
     * When true, setAthleteAttendanceStatus keeps each attendee's existing state instead of
     * applying the default from settings.
     */
    var isResumeEditingAttendance = false
    /**
     * Set after every successful save from SportsTypeUtils.isGomoTeam(); it is never cleared here.
     */
    var isShowReview: Boolean = false

    // region Event
    val onFullPracticeAttendanceDetailFailed : SingleLiveEvent<Unit> by lazy { SingleLiveEvent() }
    /**
     * Posted from background work, so observers get the value on the main thread later; being
     * MutableLiveData, it keeps the last loaded attendance for new observers.
     */
    val onFullPracticeAttendanceLoaded : MutableLiveData<PracticeAttendance> by lazy { MutableLiveData() }
    /**
     * Fired once per successful save with the edited attendance, after its id and workoutId are
     * replaced by the server's.
     */
    val onSaveAttendanceSuccess : SingleLiveEvent<PracticeAttendance> by lazy { SingleLiveEvent() }
    // endregion

    public fun getAttndAttendeeList(): MutableList<PracticeAttendee> {
        // With no attendance a fresh empty list comes back, so anything added to it is lost.
        return practiceAttendance?.attendanceList ?: ArrayList()
    }

    public fun getItemSize(): Int {
        return practiceAttendanceList?.size ?: 0
    }

    public fun getHasWorkout(): Boolean {
        // True if either the workout objects or the workout ids are non-empty; with no attendance
        // both sides are null and the result is false.
        return (!practiceAttendance?.getWorkouts().isNullOrEmpty()) || (!practiceAttendance?.getWorkoutIds().isNullOrEmpty())
    }

    public fun getWorkouts(): Array<Workout> {
        return practiceAttendance?.getWorkouts() ?: emptyArray()
    }

    public fun getWorkoutIds(): Array<Int?> {
        return practiceAttendance?.getWorkoutIds() ?: emptyArray()
    }

    public fun setFirstAttendance() {
        // Gives null when the list is null or empty.
        this.practiceAttendance = practiceAttendanceList?.firstOrNull()
    }

    /**
     * Reuses selectedPractice itself when the attendance is already changed or in edit mode, so
     * later edits write into the caller's object. Otherwise it builds a fresh PracticeAttendance
     * from selected fields and resets attendee states.
     */
    fun initPracticeAttendance(selectedPractice : PracticeAttendance) {
        if (isAttendanceChanged() || isInEditMode) {
            practiceAttendance = selectedPractice
        } else {
            val clone = PracticeAttendance()
            clone.locationId = selectedPractice.locationId
            clone.groupId = selectedPractice.groupId
            clone.setScheduleId(selectedPractice.scheduleId)
            clone.workouts = selectedPractice.workouts
            clone.setWorkoutIds(selectedPractice.workoutIds)
            clone.workoutId = selectedPractice.workoutId
            clone.isMainSetPractice = selectedPractice.isMainSetPractice

            if (selectedPractice.isMainSetPractice()) {
                // Only main-set practices copy distance, date and the practice object; the clone's
                // list is emptied first so only appendSwimmers fills it, and the !! throws if the
                // new object's list is null.
                clone.attendanceList!!.clear()
                clone.distance = selectedPractice.distance
                clone.distanceType = selectedPractice.distanceType
                clone.date = selectedPractice.date
                clone.practice = selectedPractice.practice
            }

            clone.locationName = selectedPractice.locationName
            clone.rosterGroupName = selectedPractice.rosterGroupName

            // Attendees are appended after the workouts and workout ids are copied, so
            // setDefaultWorkoutForSwimmers runs with the clone's workouts already set.
            clone.appendSwimmers(selectedPractice.attendanceList)
            clone.setDefaultWorkoutForSwimmers()

            clone.practiceName = selectedPractice.practiceName
            clone.startDate = selectedPractice.startDate
            clone.endDate = selectedPractice.endDate

            clone.note = selectedPractice.note

            practiceAttendance = clone
            // Runs only in the copy branch; a reused selectedPractice keeps its attendees' states.
            setAthleteAttendanceStatus()
        }
    }

    /**
     * Looks up the user's default attendance state for the practice type, where a null main-set
     * flag counts as false. It then writes that state's id and title onto every attendee, unless
     * editing is being resumed.
     */
    private fun setAthleteAttendanceStatus() {
        //get attendance state from settings if create new attendance
        if (!isResumeEditingAttendance) {
            val attendanceStateId = ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(
                safe(practiceAttendance?.isMainSetPractice, false)
            ).id
            val attndState = CacheDataManager.getAttendanceState(
                attendanceStateId,
                safe(practiceAttendance?.isMainSetPractice, false)
            )
            val attndList = practiceAttendance?.attendanceList
            attndList?.forEach {
                it.state = attndState.id
                it.attendance = attndState.title
            }
        }

    }

    /**
     * Replaces the attendee list with the result's swimmers followed by its visitors; clearing
     * first stops repeated calls from duplicating attendees.
     */
    fun updatePractice(result : Practice) {
        practiceAttendance?.apply {
            practice = result
            workouts = result.workouts
            attendanceList?.clear()
            appendSwimmers(result.attendanceList)
            appendVisitors(result.visitorList)
            // practiceDistance is converted to Float to match the attendance's distance field.
            distance = result.practiceDistance.toFloat()
            date = result.startDate
            startDate = result.startDate
            endDate = result.endDate
            practiceName = result.title
            locationId = result.locationId
            locationName = result.locationName
            rosterGroupName = result.rosterGroupName
            groupId = result.rosterGroupId
            duration = result.duration
        }
    }

    /**
     * Sets practiceAttendance at once, then fills the screen from locally stored data inside
     * viewModelScope. The isOfflineAttendance flag picks the source: a cached offline attendance,
     * or the info kept by preserveAttendanceInfo.
     */
    fun loadOfflinePracticeInstanceAttendances(practiceAttendance: PracticeAttendance) {
        showWaitingProgress.value = true
        this.practiceAttendance = practiceAttendance
        this.viewModelScope.launch {
            val offlineAttendance = if (practiceAttendance.isOfflineAttendance) {
                DataManagerFactory.getOfflineService().getOfflineAttendance(practiceAttendance) as PracticeAttendance?
            } else {
                DataManagerFactory.getOfflineService().restorePreservedAttendanceInfo(practiceAttendance) as PracticeAttendance?
            }

            // A missing result, or one with no practice, is treated as a failed load.
            if (offlineAttendance?.practice == null) {
                withContext(Dispatchers.Main) {
                    onFullPracticeAttendanceDetailFailed.call()
                }
            } else {
                // A restored attendance is always edited, not created, so a later save takes the
                // update path.
                isInEditMode = true
                mainsetPractice = offlineAttendance.practice
                setDefaultAttendancesState(offlineAttendance)

                onFullPracticeAttendanceLoaded.postValue(offlineAttendance)
                validateOutStandingBalances(offlineAttendance)
            }
            // Cleared on both the success and the failure branch.
            showWaitingProgress.postValue(false)
        }
    }

    /**
     * A null attendance does nothing. Non-main-set practices in edit mode fetch attendees from
     * workoutRepository, non-main-set practices not in edit mode go to
     * setupAttendeeForPracticeAttendance, and main-set practices fetch the full practice or fall
     * back to offline data.
     */
    open fun loadPracticeAttendanceDetail(refresh: Boolean, practiceAttendance : PracticeAttendance?) {
        if(practiceAttendance == null) return

        this@PracticeAttendanceDetailViewModel.practiceAttendance = practiceAttendance
        if (!practiceAttendance.isMainSetPractice) {
            if (isInEditMode) {
                showWaitingProgress.value = true
                viewModelScope.launch(Dispatchers.IO) {
                    when (val result = workoutRepository.getWorkoutAttendances(refresh, practiceAttendance.id.toString(), false)) {
                        is DataResult.Error -> {
                            withContext(Dispatchers.Main) {
                                onFullPracticeAttendanceDetailFailed.call()
                            }
                        }
                        is DataResult.Success -> {
                            val attendanceList = result.data.toMutableList()
                            // Attendees are sorted by fullName before they replace the
                            // attendance's list.
                            attendanceList.sortWith { o1, o2 -> o1.fullName.compareTo(o2.fullName) }
                            practiceAttendance.setAttendanceList(attendanceList)
                            setDefaultAttendancesState(practiceAttendance)

                            onFullPracticeAttendanceLoaded.postValue(practiceAttendance)
                            validateOutStandingBalances(practiceAttendance)
                        }
                    }
                    // The progress flag is cleared after either result, but only once the
                    // repository call returns.
                    showWaitingProgress.postValue(false)
                }

            } else {
                setupAttendeeForPracticeAttendance(practiceAttendance)
            }
        } else {
            // The offline path needs both no usable network and offline attendance enabled;
            // otherwise the practice is fetched online even when offline.
            if (!ConnectionManager.hasUsableNetworkConnection(CoreAppService.getInstance().applicationContext) &&
                CoreAppService.getInstance().isEnableOfflineAttendance) {
                loadOfflinePracticeInstanceAttendances(practiceAttendance)
            } else {
                showWaitingProgress.value = true
                viewModelScope.launch(Dispatchers.IO) {
                    // The practice is looked up by scheduleId, not by the attendance's id.
                    when (val result = practiceRepository.getFullPracticeById(refresh, practiceAttendance.scheduleId.toLong())) {
                        is DataResult.Error -> validateException(result.throwable)
                        is DataResult.Success -> {
                            val practice = result.successData() as Practice?

                            if (practice == null || practice.id < 0) {
                                withContext(Dispatchers.Main) {
                                    onFullPracticeAttendanceDetailFailed.call()
                                }
                            } else {
                                // Edit mode follows the server's editing flag, with null counting
                                // as false, so a practice not under editing is saved as new.
                                isInEditMode = safe(practice.isPracticeUnderEditing, false)
                                mainsetPractice = practice
                                practiceAttendance.updateBasicInfo(practice)
                                setDefaultAttendancesState(practiceAttendance)
                                // Basic info and default states are applied before fullLoad. The
                                // finished attendance is then handed to preserveAttendanceInfo,
                                // the store that the offline path reads back through
                                // restorePreservedAttendanceInfo.
                                practiceAttendance.fullLoad()

                                DataManagerFactory.getOfflineService().preserveAttendanceInfo(practiceAttendance)
                                onFullPracticeAttendanceLoaded.postValue(practiceAttendance)
                                validateOutStandingBalances(practiceAttendance)
                            }
                        }
                    }
                    showWaitingProgress.postValue(false)
                }
            }
        }
    }

    /**
     * The base class does nothing, so for non-main-set practices outside edit mode no attendee
     * load happens unless a subclass overrides this.
     */
    open protected fun setupAttendeeForPracticeAttendance(practiceAttendance: PracticeAttendance) {
        // Does nothing by default; subclasses may override
    }

    /**
     * Deletes the voice note file found by the attendance id; a null attendance does nothing.
     */
    protected open fun removePracticeCachedInfo(editPracticeAttendance: PracticeAttendance?) {
        editPracticeAttendance?.let {
            Utils.deleteFile(Utils.getPracticeVoiceNoteFilePath(CoreAppService.getInstance().applicationContext, it.id))
        }
    }

    /**
     * Runs synchronously: caches the attendance, posts "load_practice_list" on the EventBus, shows
     * a toast, then runs runWhenDone.
     */
    open fun savePracticeAttendanceOffline(practiceAttendance: PracticeAttendance, runWhenDone:Runnable?) {
        DataManagerFactory.getOfflineService().cacheOfflineAttendance(practiceAttendance)
        EventBus.getDefault().post(MessageEvent("load_practice_list"))
        showToastMessage.value = "Attendance is saved offline successfully"
        runWhenDone?.run()
    }

    /**
     * A null attendance is ignored. Outside edit mode the id and workoutId are zeroed, so the save
     * creates a new record. The main-set flag then picks the calendar service or the attendance
     * data manager, and both report back through onSaveDone.
     */
    open fun savePracticeAttendance(editPracticeAttendance: PracticeAttendance?, runWhenDone: Runnable?, onActionSave: Boolean) {
        editPracticeAttendance ?: return

        editPracticeAttendance.resetNotFoundWorkoutForAttendees()
        if (!isInEditMode) {
            editPracticeAttendance.setId(0)
            editPracticeAttendance.workoutId = 0
        }
        // The "saveNew" tracking event goes out on every save attempt, even edits, before
        // onSaveDone sends its own mode-specific event.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "Attendance",
            "saveNew", "", CacheDataManager.getCurrentAccountMemberCount())

        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_saving_practice_attendance)

        if (editPracticeAttendance.isMainSetPractice) {
            val listener = object : IServiceListener {
                // A null payload is passed to onError, so it ends in onSaveDone(null) and shows
                // the save error.
                override fun onSuccess(data: Any?) {
                    showWaitingMessage.value = null
                    data?.let {
                        val resultPractice = it as Practice
                        PracticeDetailFragment.PRACTICE_UPDATED = true
                        showToastMessage.value = "Practice Attendance saved!"

                        // The converted result takes the practice's scheduleId as its id, so
                        // onSaveDone copies the scheduleId into the edited attendance.
                        val result = resultPractice.convert()
                        result.setId(resultPractice.scheduleId)

                        editPracticeAttendance.updateBasicInfo(resultPractice)

                        onSaveDone(result, editPracticeAttendance, runWhenDone)

                        // These run after onSaveDone. The preserved copy is refreshed and any
                        // cached offline copy is deleted, then a sticky "practice_changed" event
                        // carries the saved practice.
                        DataManagerFactory.getOfflineService().preserveAttendanceInfo(editPracticeAttendance)
                        DataManagerFactory.getOfflineService().deleteOfflineAttendance(editPracticeAttendance)

                        val messageEvent = MessageEvent("practice_changed")
                        messageEvent.setExtraData(it)
                        EventBus.getDefault().postSticky(messageEvent)

                    } ?: this.onError(ServiceError.SERVICE_ERROR, Throwable("Date null."))
                }

                override fun onError(e: ServiceError, t: Throwable?) {
                    showWaitingMessage.value = null
                    onSaveDone(null, editPracticeAttendance, runWhenDone)
                }
            }

            // Edit mode picks updating an existing practice attendance over creating one.
            if (isInEditMode) {
                CalendarDataManger.updatePracticeAttendance(editPracticeAttendance, null, listener)
            } else {
                CalendarDataManger.createPracticeAttendance(editPracticeAttendance, null, listener)
            }
        } else {
            AttendanceDataManager.appendPracticeAttendance(editPracticeAttendance, object : BaseDataManager.DataManagerListener<PracticeAttendance> {
                // On error the waiting message is cleared and onSaveDone shows the save error.
                override fun onError(message: String?) {
                    showWaitingMessage.value = null
                    onSaveDone(null, editPracticeAttendance, runWhenDone)
                }

                override fun onPrepare() {
                }

                // The toast is shown before onSaveDone checks the response, so a null response
                // shows both the toast and the save error.
                override fun onResponse(response: PracticeAttendance?) {
                    showWaitingMessage.value = null
                    showToastMessage.value = "Practice Attendance saved!"
                    onSaveDone(response, editPracticeAttendance, runWhenDone)
                }
            }, null)
        }
    }

    /**
     * A null result shows the save error and leaves edit mode and ids unchanged. Otherwise it
     * records the result in AttendanceDataManager's map, clears each visitor's cached practice,
     * and adopts the server's id and workoutId. It then switches to edit mode and decides whether
     * a voice-note upload must finish before runWhenDone.
     */
    private fun onSaveDone(result : PracticeAttendance?, editPracticeAttendance : PracticeAttendance, runWhenDone: Runnable?) {
        if (result != null) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "Attendance",
                if(isInEditMode) "saveEdit" else "saveNew")

            AttendanceDataManager.updatePracticeInMap(result)
            editPracticeAttendance.attendanceList?.filter { it.visitor }?.forEach {
                AttendanceDataManager.clearSwimmerPracticeFromMap(it.memberId)
            }

            editPracticeAttendance.setId(result.id)
            editPracticeAttendance.workoutId = result.workoutId
            // The previous mode is kept before the flag is set, so the voice-note decision below
            // uses the mode the save started in.
            val wasInEditMode = isInEditMode
            isInEditMode = true
            isShowReview = SportsTypeUtils.isGomoTeam()
            onSaveAttendanceSuccess.value = editPracticeAttendance
            if (!editPracticeAttendance.isMainSetPractice) {
                // For non-main-set practices: with no local voice note, an edit still uploads with
                // an empty path and a new save finishes at once. With a local note its path is
                // copied onto the result and uploaded.
                if (TextUtils.isEmpty(editPracticeAttendance.voiceNoteLocalFilePath)) {
                    if (wasInEditMode) {
                        result.voiceNoteLocalFilePath = ""
                        saveVoiceNote(result, runWhenDone)
                    } else {
                        isInEditMode = true
                        notifySaveDone(runWhenDone)
                    }
                } else {
                    result.voiceNoteLocalFilePath =
                        editPracticeAttendance.voiceNoteLocalFilePath
                    saveVoiceNote(result, runWhenDone)
                }
            } else {
                notifySaveDone(runWhenDone)
            }
        } else {
            // Neither runWhenDone nor onAttendanceChanged is touched here, so the screen stays on
            // unsaved changes.
            showError.value = "Practice Attendance cannot be saved. Please try again!"
        }
    }

    /**
     * Clears the changed flag before running the callback, so the callback sees the attendance as
     * saved.
     */
    private fun notifySaveDone(runWhenDone: Runnable?) {
        onAttendanceChanged.value = false
        runWhenDone?.run()
    }

    /**
     * Uploads the voice note for the saved attendance and only then completes the save.
     */
    private fun saveVoiceNote(practiceAttendance: PracticeAttendance, backAfterFinish: Runnable?) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_saving_practice_attendance)
        val task = UploadPracticeVoiceNoteTask()
        task.setUploadListener(object : UploadPracticeVoiceNoteTask.UploadListener {
            override fun onPreExecute() {}

            override fun onProgressUpdate(progress: Float) {}

            override fun onPostExecute(result: String?) {
                showWaitingMessage.value = null
                // A non-empty result string means the upload failed; the attendance is marked
                // changed again and backAfterFinish is not run.
                if(!result.isNullOrEmpty()) {
                    showError.value = "Voice note was not saved!"
                    onAttendanceChanged.value = true
                } else {
                    notifySaveDone(backAfterFinish)
                }
            }

            // Cancellation only clears the waiting message; neither callback nor the changed flag
            // is updated.
            override fun onCancelled(result: String?) {
                showWaitingMessage.value = null
            }

            override fun onCancelled() {
                showWaitingMessage.value = null
            }
        })
        task.setPracticeAttendance(practiceAttendance)
        task.execute()
    }
}
